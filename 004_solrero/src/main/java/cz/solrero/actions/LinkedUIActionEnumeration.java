package cz.solrero.actions;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ex.UnsupportedComparatorException;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;

import java.util.ArrayList;

/**
 * Allows keeping multiple UIActionEnumeration objects (and thus presenting this objects as one).
 * Also, it propagates most calls (related to enumeration construction) to sub objects.
 * Warning: not all methods (e.g. addFilter(i, filter) supported. Who should rule the order
 * of elements? all filters of all underlying enumeration???
 *
 */
public class LinkedUIActionEnumeration extends UIActionEnumeration {

    /**
     * Child enumerations in display order; their elements are presented as one concatenated
     * sequence.
     */
    private ArrayList chain = new ArrayList();
    /**
     * Cached total of child sizes, updated on add and remove; if a child changes size afterwards
     * it stays stale until recomputeSize runs.
     */
    int size;

    public LinkedUIActionEnumeration() {
        super();
    }

    /** Creates a new instance of LinkedUIActionEnumeration */
    public LinkedUIActionEnumeration(UIActionEnumeration... enus) {
        this();
        if (enus != null) {
            for (int i = 0; i < enus.length; i++) {
                addItem(enus[i]);
            }
        }
    }

    public int addFilter(ElementFilter filter) {
        super.addFilter(filter);
        // and propagate filters to children objects
        if (chain != null) {
            for (int i = 0; i < getItemCount(); i++) {
                getItem(i).addFilter(filter);
            }
        }
        // Always -1, since there is no single index in the combined filter list.
        return -1; // special behaviour, see UIActionEnumeration#addFilter definition
    }

    /**
     * Not propagated: only prints a warning, and neither this nor the children change.
     */
    public void addFilter(int i, ElementFilter filter) {
        System.err.println("LinkedUIActionEnumeration.addFilter(i, filter) Varovani, neni implementovano");
    }

    public void clearFilters() {
        super.clearFilters();
        for (int i = 0; i < getItemCount(); i++) {
            getItem(i).clearFilters();
        }
    }

    public void addItem(UIActionEnumeration item) {
        if (item != null) {
            chain.add(item);
            size += item.getSize();
        }
    }

    public void removeItem(int index) {
        // Size must be read before removal, while the index still points to the item.
        size -= getItem(index).getSize();
        chain.remove(index);
    }

    public void removeItem(UIActionEnumeration item) {
        if (item != null) {
            // Size drops only if the item was actually present, so removing an absent item leaves
            // the count intact.
            if (chain.remove(item)) {
                size -= item.getSize();
            }
        }
    }

    public UIActionEnumeration getItem(int index) {
        return ((UIActionEnumeration) chain.get(index));
    }

    public int getItemCount() {
        return (chain == null) ? (0) : (chain.size());
    }

    public void applyComparator(ElementComparator comparator) throws UnsupportedComparatorException {
        return; // for now not supported..
    }

    /**
     * Initializes every child, not stopping at the first success, then resyncs the cached size.
     */
    public boolean ensureInitialized() {
        boolean atLeastSome = false;
        for (int i = 0; i < getItemCount(); i++) {
            atLeastSome |= getItem(i).ensureInitialized();
        }
        recomputeSize();
        return atLeastSome;
    }

    /**
     * compute sum of sizes of underlying enumerations
     */
    public void recomputeSize() {
        size = 0;
        for (int i = 0; i < getItemCount(); i++) {
            size += getItem(i).getSize();
        }
    }

    public ElementComparator getComparator() {
        return null; // TODO chceme vubec?
    }

    public void setComparator(ElementComparator comparator) throws UnsupportedComparatorException {
        return; // for now not supported..
    }

    public void setFilter(ElementFilter... filter) {
        super.setFilter(filter);
        // and propagate filters to children objects
        if (chain != null) {
            for (int i = 0; i < getItemCount(); i++) {
                getItem(i).setFilter(filter);
            }
        }
    }

    // cursory implementation of 'smart' set methods - basically do nothing
    public Element add(Element element) {
        return null;
    }

    public void clear() {
        return;
    }

    /**
     * Linear scan over all combined elements; a null argument never matches because e.equals(null)
     * is false.
     */
    public boolean contains(Element element) {
        Element e = null;
        for (int i = 0; i < getSize(); i++) {
            e = (Element) getElementAt(i);
            if (e != null && (e == element || e.equals(element))) {
                return true;
            }
        }
        return false;
    }

    public void remove(Element element) {
        return;
    }

    /**
     * Maps a global index to a child by running totals: with child sizes 3 and 2, index 4 gives
     * child 1 at local index 1; an index past the end gives null.
     */
    public Object getElementAt(int index) {
        int sizeSoFar = 0;
        int tmp;
        for (int i = 0; i < getItemCount(); i++) {
            tmp = getItem(i).getSize();
            if (tmp + sizeSoFar > index) { // requested element lies in this enumeration
                return getItem(i).getElementAt(index - sizeSoFar);
            }
            sizeSoFar += tmp;
        }
        // nothing found
        return null;
    }

    public int getSize() {
        return size;
    }
}
