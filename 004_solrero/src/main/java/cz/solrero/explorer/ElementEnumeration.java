package cz.solrero.explorer;

import cz.solrero.explorer.ex.UnsupportedComparatorException;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;

import java.util.Enumeration;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * List model over the children of one parent element, shaped by an ordered filter list and
 * comparators; it also listens to element changes.
 */
public interface ElementEnumeration extends Enumeration, ListModel, ElementListener
{
    /**
     * Throws UnsupportedComparatorException when this enumeration cannot sort by the given
     * comparator.
     */
    public void applyComparator(ElementComparator comp) throws UnsupportedComparatorException;

    public boolean ensureInitialized();

    public void addElementEnumerationListener(ElementEnumerationListener listener);
    public void removeElementEnumerationListener(ElementEnumerationListener listener);

    /**
     * The boolean tells listeners whether fetching is starting or has finished.
     */
    public void fireElementEnumerationFetching(ElementEnumeration parent, boolean init);

    public void addEnumerationFetchingFinishedListener(ElementEnumerationFetchingListener listener);
    public void removeEnumerationFetchingFinishedListener(ElementEnumerationFetchingListener listener);

    public void fireEnumerationFetchingFinished();

    public ElementEnumerationFetchingListener[] getEnumerationFetchingFinishedListeners();

    /**
     * Rozesle vsem navazanym listenerum model zmenu.
     */
    public void fireContentsChanged();
    public void fireContentsChanged(ListDataEvent e);

    public void fireIntervalAdded();
    public void fireIntervalAdded(ListDataEvent e);

    public void fireIntervalRemoved();
    public void fireIntervalRemoved(ListDataEvent e);

    public ElementComparator getComparator();
    public ElementComparator[] getComparators();
    public ElementFilter getFilter();
    /**
     * Filters are kept in order and addressed by position, so indexes shift when a filter is added
     * or removed.
     */
    public ElementFilter getFilter(int index);
    public int getFilterCount();

    public void clearFilters();
    public void removeFilter(int index);
    public void removeFilter(ElementFilter filter);

    /**
     * Returns the position of the element in the filtered and sorted output.
     */
    public int getIndex(Element e);

    /**
     * Hleda element maximalně efektivním způsobem, použijí se všechny triky pro zvýšení rychlosti,
     * např. multifiltry. Nicmene v urcitych situacich muze padnout vyjimka.
     * @param e element, jehož index ve výstupní enumeration hledáme
     * @return index elementu ve výstupní enumeration nebo -1, pokud takový prvek neexistuje
     */
    public int getIndexRealQuick(Element e);

    public Element getParent();

    public void init();

    public boolean isDescending();

    public boolean isImmediateFilterSupport();

    public void refresh();
    /**
     * Together with refresh, offers two ways to reload, refreshHard being the heavier one.
     */
    public void refreshHard();

    public void reset();

    public void setComparator(ElementComparator comp) throws UnsupportedComparatorException;

    public void setComparators(ElementComparator[] comps) throws UnsupportedComparatorException;

    public void setDescending(boolean descending);

    /**
     * Odstrani vsechny dosavadni filtry a nastavi aktualni.
     * @param filters
     */
    public void setFilter(ElementFilter... filters);

    /**
     * Prida filter na konec seznamu vsech filtru a vrati index takto pridaneho filtru.
     * @param filter
     */
    public int addFilter(ElementFilter filter);

    /**
     * Prida filter na zadanou pozici v seznamu vsech filtru.
     * @param index
     * @param filter
     */
    public void addFilter(int index, ElementFilter filter);

    /**
     * Nahradi stavajici filtr, ktery je na zadanem indexu. Postup je tedy odstranit stavajici filtr a pridat novy filtr
     * @param index
     * @param filter
     */
    public void replaceFilter(int index, ElementFilter filter);

    /**
     * Keeps the position of oldFilter so the filter order stays the same.
     */
    public void replaceFilter(ElementFilter oldFilter, ElementFilter newFilter);

    public ElementFilter getFilter(String filterName);

    /**
     *
     * @param filterClass trida filtru
     * @return filtr pokud je v seznamu vsech filtru; jinak return null
     */
    public ElementFilter getFilter(Class<? extends ElementFilter> filterClass);

    /**
     *
     * @param filterClass trida filtru
     * @return pole filtru vsech filtru dane tridy; pokud nenajde, vraci pole delky 0
     */
    public ElementFilter[] getFilters(Class<? extends ElementFilter> filterClass);

    public ElementFilter[] getFilters();


    /**
     * podiva se jestli v seznamu vsech filtru existuje stejny typ filtru; pokud ne, prida zadany filtr na konec seznamu
     * (odpovida addFilter); jinak nahradi stavajici filtr zpet na stejnou pozici.
     * @param filter
     */
    public void replaceOrAdd(ElementFilter filter);

    /**
     * Povoli/zakaze okamzite filtrovat v ramci jednoho volani
     * @param immediateFilterSupport
     */
    public void setImmediateFilterSupport(boolean immediateFilterSupport);

    public void setParent(Element parent);

    public void destroy() throws Exception;

    public ElementEnumerationInfo getInfo();

    public IndexCache getIndexCache();

    public void setImmediateChildren(boolean immediate);
    public boolean isImmediateChildren();

    /**
     * Meant to stop fetching that is in progress without waiting for it to end.
     */
    public void cancelImmediately();

    public ListDataListener[] getListDataListeners();
    public ElementEnumerationListener[] getElementEnumerationListeners();
}
