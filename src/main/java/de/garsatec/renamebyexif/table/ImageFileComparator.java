/*
 * Provides the common base for the table's column comparators, which share one sort direction flag
 * that each subclass reads in compare.
 */
package de.garsatec.renamebyexif.table;

import java.util.Comparator;

abstract class ImageFileComparator implements Comparator {

	protected boolean sortup = false;

	public abstract int compare(Object o1, Object o2);

	public boolean isSortDirectionUp() {
		return sortup;
	}

	public void setSortDirection(boolean sortUp) {
		sortup = sortUp;
	}

	/**
	 * Two comparators count as equal whenever they are of the same concrete class, whatever their
	 * sort direction.
	 */
	public boolean equals(Object obj) {
		if (obj != null && obj.getClass() == getClass()) {
			return true;
		}
		return false;
	}
}
