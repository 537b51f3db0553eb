/*
 * Orders image file objects by name. Only one lazily created instance exists, so its sort
 * direction is shared by every caller.
 */
package de.garsatec.renamebyexif.table;

import de.garsatec.imagefilechooser.ImageFileObj;

class NameComparator extends ImageFileComparator {
	private static NameComparator instance = null;

	private NameComparator() {
	}

	public static NameComparator getInstance() {
		if (instance == null) {
			instance = new NameComparator();
		}
		return instance;
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Gives -1 unless both arguments are ImageFileObj. With sortup true, names are compared
		// ascending by String.compareTo, and otherwise the order is reversed.
		int result = -1;
		if ((o1 instanceof ImageFileObj) && (o2 instanceof ImageFileObj)) {
			String s1 = ((ImageFileObj) o1).getName();
			String s2 = ((ImageFileObj) o2).getName();

			if (sortup) {
				result = s1.compareTo(s2);
			} else {
				result = s2.compareTo(s1);
			}
		}
		return result;
	}

}
