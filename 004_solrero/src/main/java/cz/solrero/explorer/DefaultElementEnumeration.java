/*
 * Holds a list of explorer elements with an optional filter. All elements live in data, while
 * filteredData is either the very same list when no filter is set or a separate list of only the
 * accepted elements. Every index-based read (getElementAt, getSize, getIndex, contains) goes
 * through filteredData. Mutators update both lists and then fire Swing ListDataEvents so listening
 * views refresh.
 */
package cz.solrero.explorer;

import cz.solrero.explorer.ex.UnsupportedComparatorException;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.search.ElementFilterToolkit;
import cz.solrero.explorer.sort.ElementComparator;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.event.ListDataEvent;

public class DefaultElementEnumeration extends AbstractElementEnumeration implements Cloneable
{

    /*
     * Vsechna data enumerace
     */
    ArrayList<Element> data         = new ArrayList<>();

    /*
     * Filtrovana data; bez filtru je to tentyz seznam jako data
     */
    ArrayList<Element> filteredData = data;


    public DefaultElementEnumeration(final Element parent, final ElementFilter... filter)
    {
	super(parent);
	setFilter(filter);
    }


    @Override
    @SuppressWarnings("unchecked")
    public void applyComparator(final ElementComparator comparator) throws UnsupportedComparatorException
    {
	// A null comparator leaves the order unchanged and fires no event.
	if (comparator == null)
	{
	    return;
	}

	// With no parent every comparator is accepted; otherwise the parent must report it as
	// supported.
	if (getParent() != null && !getParent().isSupportedComparator(comparator))
	{
	    throw new UnsupportedComparatorException();
	}

	Collections.sort(data, comparator);
	// When both fields hold one shared list it was already sorted just above, so a second sort is
	// skipped.
	if (data != filteredData)
	{
	    Collections.sort(filteredData, comparator);
	}

	fireContentsChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, getSize() - 1));
    }


    /**
     * setFilter() nastavi filtry a podle nich prefiltruje data
     * 
     */
    @Override
    public void setFilter(final ElementFilter... filter)
    {
	// The filters are stored in the superclass first, so getFilter and add already see them while
	// the list is rebuilt below.
	super.setFilter(filter);

	if (filter == null || filter.length == 0)
	{
	    filteredData = data;
	}
	else
	{
	    filteredData = new ArrayList<>();
	    if (data != null)
	    {
		ensureInitialized();
		// Clearing after ensureInitialized drops anything that call may have put into the new
		// list, so the loop fills it exactly once from data.
		this.filteredData.clear();
		for (int i = 0; i < data.size(); i++)
		{
		    if (ElementFilterToolkit.accept(filter, data.get(i)))
		    {
			Element e = data.get(i);
			filteredData.add(e);
			processFilteredElement(e);
		    }

		}
	    }

	}
	fireContentsChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, data.size()));
    }


    /**
     * processFilteredElement, provede se pro kazdy element, ktery prosel filtrem
     * 
     * @param e
     *            aktualne iterovany filtrovany Element
     */
    public void processFilteredElement(final Element e)
    {
    }


    @Override
    public Object getElementAt(final int index)
    {
	return index >= 0 && index < filteredData.size() ? filteredData.get(index) : null;
    }


    @Override
    public int getSize()
    {
	return filteredData.size();
    }


    /*
     * Tento model nema neco dorabit
     */
    @Override
    public void init()
    {
    }


    /**
     * add metoda
     * 
     * @return pridany element, null pokud je element null
     */
    public Element add(final Element element)
    {
	if (element == null)
	{
	    return null;
	}
	data.add(element);
	// An element the filter rejects is kept in data only, and no event is fired for it.
	if (getFilter() == null || (getFilter().accept(element)))
	{
	    // With shared lists the element is already visible through data, so it must not be added a
	    // second time.
	    if (filteredData != data)
	    {
		filteredData.add(element);
	    }
	    // The event covers just the new last row, e.g. rows 2 to 2 once the filtered list has
	    // grown to three elements.
	    fireIntervalAdded(new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, filteredData.size() - 1, filteredData.size() - 1));
	}
	return element;

    }


	public ArrayList getData()
	{
		return data;
	}


    public void add(final Element[] elements)
    {
	if (elements != null)
	{
	    for (int i = 0; i < elements.length; i++)
	    {
		add(elements[i]);
	    }
	}
    }


    public void add(final ElementEnumeration elementEnum)
    {
	if (elementEnum == null)
	{
	    return;
	}

	// The source is initialized first so its size and contents are current; elements are copied in
	// the source's filtered order, and null ones are skipped by add.
	elementEnum.ensureInitialized();

	for (int i = 0; i < elementEnum.getSize(); i++)
	{
	    add((Element) elementEnum.getElementAt(i));
	}

    }


    public void remove(final Element element)
    {

	// The index is read before removal so the event reports the row the element held in the
	// filtered view; an element that was not visible fires no event.
	int index = getIndex(element);
	data.remove(element);
	filteredData.remove(element);
	if (index >= 0)
	{
	    fireIntervalRemoved(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, index, index));
	}
    }


    public void remove(final int index)
    {
	if (getFilter() == null)
	{ // bez filtru odstran pres strukturu dat, s filtrem pres filtrovaci pole
	    data.remove(index);
	}
	else
	{
	    // With a filter the index is a filtered position, so the element is looked up there and
	    // removed from data by value.
	    Element e = (Element) getElementAt(index);
	    data.remove(e);
	    filteredData.remove(index);
	}
	fireIntervalRemoved(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, index, index));
    }


    @Override
    public int getIndex(final Element element)
    {
	return filteredData.indexOf(element);
    }


    @Override
    public int getIndexRealQuick(final Element element)
    {
	return getIndex(element);
    }


    public boolean contains(final Element element)
    {
	return filteredData.contains(element);
    }


    public void clear()
    {
	// Size is captured before clearing; an empty list still fires a removal for rows 0 to 0
	// because of Math.max.
	int size = filteredData.size();
	filteredData.clear();
	data.clear();
	fireIntervalRemoved(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, 0, Math.max(size - 1, 0)));
    }


    @SuppressWarnings("unchecked")
	@Override
    public Object clone() throws CloneNotSupportedException
    {
	// The shallow copy still points at this object's lists, so both fields are replaced below
	// before the clone is returned.
	DefaultElementEnumeration enu = (DefaultElementEnumeration) super.clone();

	// The lists are copied for the clone but the elements are shared. When no filter is set the
	// clone keeps one shared list for both, as the original does.
	enu.data = data != null ? (ArrayList) data.clone() : null;
	enu.filteredData = filteredData == data ? enu.data : (filteredData != null ? (ArrayList) filteredData.clone() : null);

	return enu;
    }

    /**
     * Reads filteredData live on every call instead of storing values, so there is nothing to
     * invalidate; clear does nothing and isCacheAvailable reports false.
     */
    class OptimizedIndexCache implements IndexCache {

		/* (non-Javadoc)
		 * @see cz.solrero.explorer.IndexCache#get(int)
		 */
		@Override
		public String get(int index) {
	        return (DefaultElementEnumeration.this.filteredData != null ? DefaultElementEnumeration.this.filteredData.get(index).getName() : null);
		}

		/* (non-Javadoc)
		 * @see cz.solrero.explorer.IndexCache#size()
		 */
		@Override
		public int size() {
			return (DefaultElementEnumeration.this.filteredData != null ? DefaultElementEnumeration.this.filteredData.size() : 0);
		}

		/* (non-Javadoc)
		 * @see cz.solrero.explorer.IndexCache#clear()
		 */
		@Override
		public void clear() {
		}

		/* (non-Javadoc)
		 * @see cz.solrero.explorer.IndexCache#isCacheAvailable(String)
		 */
		@Override
		public boolean isCacheAvailable(String cacheKey) {
			return false;
		}

		@Override
		public String get(int index, String cacheKey) {
			// A null or "name" key gives the element name; other keys read that property from a
			// PropertyElement and give null for any other element type.
			if (cacheKey == null || "name".equals(cacheKey)) {
				return get(index);
			}
			final Element e = (DefaultElementEnumeration.this.filteredData != null ? DefaultElementEnumeration.this.filteredData.get(index) : null);
			return (e instanceof PropertyElement) ? ((PropertyElement)e).gets(cacheKey) : null;
		}

		@Override
		public int size(String cacheKey) {
			return 0;
		}
    	
    	
    };
    
    /* (non-Javadoc)
     * @see cz.solrero.explorer.AbstractElementEnumeration#getIndexCache()
     */
    @Override
    public IndexCache getIndexCache() {
    	// The cache is created on the first call and stored, so later calls return the same
    	// instance.
    	if (super.getIndexCache() == null) {
    		setIndexCache(new OptimizedIndexCache());
    	}
		return super.getIndexCache();
    }
}
