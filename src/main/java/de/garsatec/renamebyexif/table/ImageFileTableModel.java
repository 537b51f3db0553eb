/*
 * Table model holding one row per accepted image and sorting its rows in place.
 */
package de.garsatec.renamebyexif.table;

import de.garsatec.imagefilechooser.ImageFileObj;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Rows of Name | Date | Size [kB]; column 0 holds the ImageFileObj itself.
 */
public class ImageFileTableModel extends DefaultTableModel {

	/**
	 * Adds a row for the file; a file without image date is not added.
	 * 
	 * @return false if the file has no image date
	 */
	public boolean addElement(ImageFileObj imageFile) {
		Date imageDate = imageFile.getImageDate();
		if (imageDate == null)
			return false;
		// Column 1 repeats the date read above and column 2 is the file length.
		addRow(new Object[] { imageFile, imageDate, imageFile.getFileLength() });
		return true;
	}

	/**
	 * Removes a row vector as returned by ImageFileTable.getSelectedObjectRows().
	 */
	public void removeObjectRow(Object row) {
		int index = getDataVector().indexOf(row);
		// A row that is no longer present gives -1 and is ignored.
		if (index >= 0)
			removeRow(index);
	}

	public void sortByColumn(final int column, final boolean up) {
		// Sets the direction on the shared comparator instances, where it stays after this sort.
		NameComparator.getInstance().setSortDirection(up);
		DateComparator.getInstance().setSortDirection(up);

		Collections.sort(getDataVector(), new Comparator() {
			public int compare(Object o1, Object o2) {
				Vector row1 = (Vector) o1;
				Vector row2 = (Vector) o2;
				// Name and date compare the ImageFileObj in column 0, not the cell values.
				if (column == 0)
					return NameComparator.getInstance().compare(row1.get(0), row2.get(0));
				if (column == 1)
					return DateComparator.getInstance().compare(row1.get(0), row2.get(0));
				Long size1 = (Long) row1.get(2);
				Long size2 = (Long) row2.get(2);
				// Sizes are Longs; up=true sorts ascending, e.g. 0, 1, 2, while false gives 2, 1,
				// 0.
				return up ? size1.compareTo(size2) : size2.compareTo(size1);
			}
		});
		// Sorting the data vector directly sends no model events, so listeners are told here.
		fireTableDataChanged();
	}

	/**
	 * An edit would put a String where the ImageFileObj stands.
	 */
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
