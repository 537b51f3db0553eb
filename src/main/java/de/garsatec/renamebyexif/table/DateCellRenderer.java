/*
 * Table cell renderer that formats Date values with the default locale's date-time style.
 */
package de.garsatec.renamebyexif.table;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a Date as date and time, any other value as the default renderer does.
 */
class DateCellRenderer extends DefaultTableCellRenderer {

	private DateFormat dateFormat = DateFormat.getDateTimeInstance();

	protected void setValue(Object value) {
		if (value instanceof Date) {
			setText(dateFormat.format((Date) value));
		} else {
			// Non-dates, null included, keep the default text handling.
			super.setValue(value);
		}
	}
}
