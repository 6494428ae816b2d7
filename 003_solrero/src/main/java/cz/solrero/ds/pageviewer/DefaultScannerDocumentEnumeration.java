/*
 * Holds the ordered children of a scanner document in a list and serves them by index to the
 * element enumeration base class. The containing document interleaves pages with separators.
 * Entries are added at the end or at a position. Removing a page drops two entries, starting at
 * the page's own index. The comparator and init hooks do nothing, so the order is only what the
 * add calls produced.
 */
package cz.solrero.ds.pageviewer;

import cz.solrero.explorer.AbstractElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ex.UnsupportedComparatorException;
import cz.solrero.explorer.sort.ElementComparator;

import java.util.ArrayList;

/**
 * Pomocná enumeration pro kontejnery
 */
public class DefaultScannerDocumentEnumeration extends AbstractElementEnumeration
{
    private IScannerDocument parent;
    private ArrayList<Element> data = new ArrayList<Element>();

    public DefaultScannerDocumentEnumeration(IScannerDocument element)
    {
        super();
        this.parent = element;
    }

    /**
     * Left empty, so a sort request keeps the list in insertion order.
     */
    public void applyComparator(ElementComparator comparator) throws UnsupportedComparatorException
    { }

    @Override
    public Object getElementAt(int p0)
    {
        return data.get(p0);
    }

    @Override
    public int getSize()
    {
        return data.size();
    }

    public void init()
    { }

    @Override
    public IScannerDocument getParent()
    {
        return this.parent;
    }

    public void setParent(IScannerDocument parent)
    {
        this.parent = parent;
    }

    public void add(Element page)
    {
        data.add(page);
    }

    public void add(int index,Element page)
    {
        data.add(index, page);
    }

    /**
     * Odstrani stranku i separator, ktery za ni nasleduje.
     */
    public void removePage(IScannerDocumentPage page)
    {
        // getIndex comes from the base class. Both removals use the same index because the first
        // one shifts the following entry down: with [S, P1, S, P2, S], removing P1 at index 1
        // leaves [S, P2, S].
        int index = getIndex(page);
        data.remove(index);
        data.remove(index);
    }
}
