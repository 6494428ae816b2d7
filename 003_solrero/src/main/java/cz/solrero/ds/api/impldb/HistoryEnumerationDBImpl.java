/*
 * An enumeration that is always empty: its size is zero, every index yields null, and init and
 * comparator changes have no effect.
 */
package cz.solrero.ds.api.impldb;

import cz.solrero.explorer.AbstractElementEnumeration;
import cz.solrero.explorer.ex.UnsupportedComparatorException;
import cz.solrero.explorer.sort.ElementComparator;

public class HistoryEnumerationDBImpl extends AbstractElementEnumeration{

    public void applyComparator(ElementComparator comparator) throws UnsupportedComparatorException {
    }

    public Object getElementAt(int index) {
	return null;
    }

    public int getSize() {
	return 0;
    }

    public void init() {

    }

}
