/*
 * One button serves as the header renderer for every column; it stores which column is sorted and
 * in which direction, and click handling updates that state through setPushedColumn.
 */
package de.garsatec.renamebyexif.table;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Header button of every column; the sorted column shows its direction. The arrow points the way
 * the values grow: DOWN is sorted ascending, UP descending.
 */
class SortButtonRenderer extends JButton implements TableCellRenderer {

	public static final Integer NONE = new Integer(0);
	public static final Integer DOWN = new Integer(1);
	public static final Integer UP = new Integer(2);

	private boolean rendererEnabled = true;

	/**
	 * -1 means no column is sorted yet.
	 */
	private int selectedColumn = -1;

	private Integer selectedState = DOWN;

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		String text = (value == null) ? "" : value.toString();
		if (rendererEnabled && column == selectedColumn) {
			text += selectedState.equals(UP) ? " \u25B2" : " \u25BC";
		}
		setText(text);
		// The same button is returned for every header, so its text is reset on each call.
		return this;
	}

	public void setRendererEnabled(boolean enabled) {
		rendererEnabled = enabled;
	}

	/**
	 * A click on a header: the sorted column reverses, another column starts ascending.
	 */
	public void setPushedColumn(int col) {
		// Example: a first click on column 2 selects it ascending (DOWN), a second click on it
		// flips to UP.
		if (col == selectedColumn) {
			selectedState = selectedState.equals(UP) ? DOWN : UP;
		}
		setSelectedColumn(col);
	}

	/**
	 * Sorting by a column keeps its direction; another column starts ascending.
	 */
	public void setSelectedColumn(int col) {
		if (col != selectedColumn) {
			selectedColumn = col;
			selectedState = DOWN;
		}
	}

	public Integer getState(int col) {
		return (col == selectedColumn) ? selectedState : NONE;
	}
}
