/*
 * Shows loaded image files in a three-column table (name, date, size) backed by an
 * ImageFileTableModel that stores each ImageFileObj in column 0 of its row. addData skips files
 * whose md5 sum is already recorded in hashTab, and tableChanged rebuilds that map from the
 * remaining rows after any delete event. A press on the header goes to HeaderListener, which
 * records the column, marks it pushed on the SortButtonRenderer and calls setSorted(true). That
 * call runs sortingTable, which reads the direction for the column from the renderer and has the
 * model sort by it.
 */
package de.garsatec.renamebyexif.table;

import de.garsatec.imagefilechooser.ImageFileObj;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Holds a table with the directory loaded.
 */

public class ImageFileTable extends JTable {

	/**
	 * The length of this array sets how many columns the constructor configures, so columnWidth
	 * needs at least as many entries.
	 */
	private String[] headerStr = {"Name", "Date",
			"Size [kB]" };

	/**
	 * A width of 0 leaves that column at its default limits. For example, Date gets minimum 20,
	 * preferred 150 and maximum 200.
	 */
	private int[] columnWidth = {0, 150, 75 };

	private HeaderListener headerListener;

	private int lastSelectedColumn;

	private SortButtonRenderer sortRenderer;

	private boolean isSorted;

	/**
	 * Maps the md5 sum of each inserted entry to its file path, so that every entry is stored only once
	 */
	Hashtable<String, String> hashTab;

	public ImageFileTable() {
		super();
		hashTab = new Hashtable<String, String>();
		// Column 1, the date, is the column sorted on when setSorted(true) runs before any header
		// click.
		lastSelectedColumn = 1;
		isSorted = true;
		ImageFileTableModel tableModel = new ImageFileTableModel();
		tableModel.setColumnIdentifiers(headerStr);
		setModel(tableModel);

		setShowVerticalLines(true);
		setShowHorizontalLines(false);

		DateCellRenderer dateRenderer = new DateCellRenderer();
		sortRenderer = new SortButtonRenderer();
		TableColumnModel colModel = this.getColumnModel();

		int n = headerStr.length;
		for (int i = 0; i < n; i++) {
			colModel.getColumn(i).setHeaderRenderer(sortRenderer);
			// The one DateCellRenderer instance is used for every column, not just the date.
			colModel.getColumn(i).setCellRenderer(dateRenderer);
			if (columnWidth[i] > 0) {
				colModel.getColumn(i).setMinWidth(20);
				colModel.getColumn(i).setPreferredWidth(columnWidth[i]);
				colModel.getColumn(i).setMaxWidth(200);
			}
		}
		final JTableHeader header = getTableHeader();
		headerListener = new HeaderListener(header, sortRenderer);
		header.addMouseListener(headerListener);

		this.setSelectionModel(new DummyListSelectionModel());
	}

	/**
	 * Returns false if the model refused any newly added element. Duplicates are only printed and
	 * do not affect the result, so an empty array or all-duplicate input gives true.
	 */
	public boolean addData(ImageFileObj[] listData) {
		boolean isAllEXIF = true;
		TableModel model = this.getModel();
		if (!(model instanceof ImageFileTableModel)) {
			model = new ImageFileTableModel();
			this.setModel(model);
		}

		for (ImageFileObj addElement : listData) {
			// make sure the entrys are not doubled
			if (!hashTab.containsKey(addElement.getMd5sum())) {
				// The key is stored before the model is asked, so an element the model refuses
				// still blocks later elements with the same md5 sum.
				hashTab.put(addElement.getMd5sum(), addElement.getFile().getAbsolutePath());
				// False once any element is refused; true if nothing is added.
				isAllEXIF &= ((ImageFileTableModel) model).addElement(addElement);
			} else {
				System.out.println("Allready insterted: " + addElement.getFile().getAbsolutePath());
			}
		}

		return isAllEXIF;
	}

	public boolean addData(ImageFileObj listData) {
		return this.addData(new ImageFileObj[]{listData});
	}

	/**
	 * Clearing the data vector directly sends no event, so the change is fired by hand. hashTab is
	 * emptied so the same files can be added again.
	 */
	public void removeAllData() {
		((ImageFileTableModel) this.getModel()).getDataVector().clear();
		hashTab.clear();
		// tells the table, which then drops its selection
		((ImageFileTableModel) this.getModel()).fireTableDataChanged();
		this.repaint();
	}

	/**
	 * A file that left the list may be added again: the md5 sums are taken anew from the rows
	 * that stay.
	 */
	public void tableChanged(TableModelEvent e) {
		super.tableChanged(e);
		if (e.getType() == TableModelEvent.DELETE) {
			hashTab.clear();
			for (Object row : ((ImageFileTableModel) getModel()).getDataVector()) {
				// Relies on column 0 of every row holding the ImageFileObj itself.
				ImageFileObj imageFile = (ImageFileObj) ((Vector) row).get(0);
				hashTab.put(imageFile.getMd5sum(), imageFile.getFile().getAbsolutePath());
			}
		}
	}

	/**
	 * Returns the model's row vectors for the selected indexes in ascending order. An empty vector
	 * means nothing is selected. The loop covers only min to max, and the indexes are used as
	 * model rows without any view conversion.
	 */
	public Vector getSelectedObjectRows() {
		Vector selectedRows = new Vector();
		int iMin = selectionModel.getMinSelectionIndex();
		int iMax = selectionModel.getMaxSelectionIndex();

		if ((iMin == -1) || (iMax == -1)) {
			return selectedRows;
		}

		Vector rows = ((ImageFileTableModel) getModel()).getDataVector();

		for (int i = iMin; i <= iMax; i++) {
			if (selectionModel.isSelectedIndex(i)) {
				selectedRows.add(rows.get(i));
			}
		}
		return selectedRows;
	}

	public boolean isSorted() {
		return isSorted;
	}

	/**
	 * Passing false only disables the header renderer and leaves the row order as it is. Passing
	 * true re-sorts by lastSelectedColumn.
	 */
	public void setSorted(boolean isSorted) {
		this.isSorted = isSorted;
		this.headerListener.setEnableRenderer(isSorted);
		if (isSorted)
			this.headerListener.sortingTable(lastSelectedColumn);
	}

	class HeaderListener extends MouseAdapter {
		JTableHeader header;

		SortButtonRenderer renderer;

		HeaderListener(JTableHeader header, SortButtonRenderer renderer) {
			this.header = header;
			this.renderer = renderer;
		}

		void setEnableRenderer(boolean enabled) {
			this.renderer.setRendererEnabled(enabled);
			this.header.repaint();
		}

		public void mousePressed(MouseEvent e) {
			// isEnabled is the table's enabled state, since MouseAdapter has no such method.
			if (!isEnabled())
				return;
			int col = header.columnAtPoint(e.getPoint());
			lastSelectedColumn = col;
			renderer.setPushedColumn(col);
			setSorted(true);
		}

		public void mouseReleased(MouseEvent e) {
			if (!isEnabled())
				return;
			header.repaint();
		}

		public void sortingTable(int col) {
			// With no rows, neither the renderer nor the order changes.
			if (this.header.getTable().getModel().getRowCount() > 0) {
				lastSelectedColumn = col;
				renderer.setSelectedColumn(col);
				header.repaint();
				if (isSorted()) {
					if (header.getTable().isEditing()) {
						// Editing is ended first so the pending value is committed before rows
						// move.
						header.getTable().getCellEditor().stopCellEditing();
					}
					// If the press missed every column, the index is -1 and it is passed through
					// as -1, so no sort happens.
					int sortCol = header.getTable().convertColumnIndexToModel(col);
					if (sortCol >= 0) {
						ImageFileTableModel model = (ImageFileTableModel) header.getTable()
								.getModel();
						// A column whose renderer state is UP is sorted with false. Any other
						// state is sorted with true.
						if (renderer.getState(sortCol).equals(SortButtonRenderer.UP)) {
							model.sortByColumn(sortCol, false);
						} else {
							model.sortByColumn(sortCol, true);
						}
					}
				}
			}
		}
	}

	/**
	 * Prints every cell's toString to standard output, one row per line with cells joined by "; ",
	 * followed by a separator line.
	 */
	void printModel() {
		int blubber = 0;
		ImageFileTableModel imageFileTableModel = (ImageFileTableModel) this.getModel();
		int maxCol = imageFileTableModel.getColumnCount();
		int maxRow = imageFileTableModel.getRowCount();
		for (int r = 0; r < maxRow; r++) {
			for (int c = 0; c < maxCol; c++) {
				Object item = imageFileTableModel.getValueAt(r, c);
				System.out.print(item.toString() + "; ");
			}
			System.out.println("");
		}
		blubber++;

		System.out.println(" " + blubber
				+ "-----------------------------------------------------");
	}

	public int getLastSelectedColumn() {
		return lastSelectedColumn;
	}

	/**
	 * Only moves the pushed marker on the header. Nothing is sorted until setSorted(true) runs.
	 */
	public void setLastSelectedColumn(int lastSelectedColumn) {
		this.lastSelectedColumn = lastSelectedColumn;
		sortRenderer.setPushedColumn(lastSelectedColumn);
	}

	public class DummyListSelectionModel extends DefaultListSelectionModel {

		DummyListSelectionModel() {
		}
	}
}
