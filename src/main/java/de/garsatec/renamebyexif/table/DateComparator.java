package de.garsatec.renamebyexif.table;

import de.garsatec.imagefilechooser.ImageFileObj;

import java.util.Date;

/**
 * Comparator for table rows by image date; the direction comes from the inherited sortup flag.
 */
class DateComparator extends ImageFileComparator {
	private static DateComparator instance = null;
	
	private DateComparator(){}
	
	/**
	 * Shared instance, so its sort direction applies to every caller.
	 */
	public static DateComparator getInstance() {
		if(instance == null) {
			instance = new DateComparator();
		}
		return instance;
	}

	/**
	 * Gives -1 unless both are ImageFileObj; one without a date comes first; with sortup false,
	 * later dates come first.
	 */
	public int compare(Object o1, Object o2) {
		int result = -1;
		if ((o1 instanceof ImageFileObj) && (o2 instanceof ImageFileObj)) {
			Date d1 = ((ImageFileObj) o1).getImageDate();
			Date d2 = ((ImageFileObj) o2).getImageDate();
			if(d1 != null && d2 != null) {
				if(sortup)
					result = d1.compareTo(d2);
				else
					result = d2.compareTo(d1);
			} else
				result = (d1 == null ? 0 : 1) - (d2 == null ? 0 : 1);
		}
		return result;
	}
	
}
