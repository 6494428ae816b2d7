package cz.solrero.explorer;

import cz.solrero.db.DBDataServerMonitor;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.ex.UnsupportedComparatorException;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Dedecnej tuto tridu pokud chces vytvorit novy ListModel a predavat ho
 * elemeneExploreru nebo komponente ktera akceptuje ElementEnumeration
 */
public abstract class AbstractElementEnumeration implements
		Enumeration,
		ListModel,
		ElementListener,
		ElementEnumeration,
		DBDataServerMonitor {

	ArrayList<ElementFilter> filters;

	private ElementComparator[] comparators;

	protected ArrayList listeners = new ArrayList();

	ArrayList<ElementEnumerationListener> elementEnumerationListeners;

	ArrayList<ElementEnumerationFetchingListener> enumerationFethingFinishedListeners;

	Element parent;

	private boolean initialized = false;

	private boolean immediateFilterSupport = false;

	IndexCache indexCache = null;

	private boolean immediateChildren = true;

	private boolean cancelled = false;

	/**
	 * Vytvori neinicializovanou instanci enumeratoru
	 */
	public AbstractElementEnumeration() {
	}

	/**
	 * Vytvori neinicializovanou instanci enumeratoru s danymi filtry
	 * 
	 * @param filter
	 *            Filtry ktere ovlivnuji vyber elementu do enumeratoru.
	 */
	public AbstractElementEnumeration(ElementFilter... filter) {
		setFilter(filter);
	}

	public AbstractElementEnumeration(Element parent) {
		setParent(parent);
	}

	public AbstractElementEnumeration(Element parent, ElementFilter... filter) {
		setParent(parent);
		setFilter(filter);
	}

	/**
	 * Zaregistruje listener informovany o prubehu nacitani enumeratoru
	 * 
	 * @param listener
	 */
	public void addElementEnumerationListener(
			ElementEnumerationListener listener) {

		if (elementEnumerationListeners == null) {
			elementEnumerationListeners = new ArrayList<ElementEnumerationListener>();
		}
		elementEnumerationListeners.add(listener);
	}

	/**
	 * Odebere listener prubehu nacitani enumeratoru
	 * 
	 * @param listener
	 */
	public void removeElementEnumerationListener(
			ElementEnumerationListener listener) {

		if (elementEnumerationListeners != null) {
			elementEnumerationListeners.remove(listener);
		}
	}

	/**
	 * Vrati zaregistrovane listenery samotneho enumeratoru
	 */
	public ElementEnumerationListener[] getElementEnumerationListeners() {

		if (elementEnumerationListeners != null) {
			return elementEnumerationListeners.toArray(new ElementEnumerationListener[elementEnumerationListeners.size()]);
		} else {
			return new ElementEnumerationListener[] {};
		}
	}

	public void fireElementEnumerationFetching(
			ElementEnumeration source,
			boolean inProgress) {

		if (elementEnumerationListeners != null) {
			for (int i = 0; i < elementEnumerationListeners.size(); i++) {
				// Passes this as the source regardless of the source argument.
				elementEnumerationListeners.get(i).elementEnumerationFetching(this, inProgress);
			}
		}
	}

	/**
	 * Zaregistruje listener informovany o dokonceni nacitani enumeratoru
	 * 
	 * @param listener
	 */
	public void addEnumerationFetchingFinishedListener(
			ElementEnumerationFetchingListener listener) {

		if (enumerationFethingFinishedListeners == null) {
			enumerationFethingFinishedListeners = new ArrayList<ElementEnumerationFetchingListener>();
		}
		enumerationFethingFinishedListeners.add(listener);
	}

	public void removeEnumerationFetchingFinishedListener(
			ElementEnumerationFetchingListener listener) {

		if (enumerationFethingFinishedListeners != null) {
			enumerationFethingFinishedListeners.remove(listener);
		}
	}

	public ElementEnumerationFetchingListener[] getEnumerationFetchingFinishedListeners() {

		if (enumerationFethingFinishedListeners != null) {
			return enumerationFethingFinishedListeners.toArray(new ElementEnumerationFetchingListener[enumerationFethingFinishedListeners.size()]);
		} else {
			return new ElementEnumerationFetchingListener[] {};
		}
	}

	/**
	 * Zavola na vsech zaregistrovanych listenerech
	 * {@link ElementEnumerationFetchingListener#enumerationFetchingFinished()}
	 */
	public void fireEnumerationFetchingFinished() {

		if (enumerationFethingFinishedListeners != null) {
			for (ElementEnumerationFetchingListener listener : enumerationFethingFinishedListeners) {
				listener.enumerationFetchingFinished();
			}
		}
	}

	/**
	 * Nastavi rodice, jehoz potomky chceme najit.
	 */
	public void setParent(Element parent) {

		this.parent = parent;
	}

	/**
	 * @return Element, jehoz potomky prave iterujeme.
	 */
	public Element getParent() {

		return parent;
	}

	@Deprecated
	public void setFilter(ElementFilter... filter) {

		// Existing filters are cleared before the new ones are added, so this replaces the list; a
		// null array just empties it.
		clearFilters();
		if (filter != null) {
			for (int i = 0; i < filter.length; i++) {
				addFilter(filter[i]);
			}
		}
	}

	void ensureFilters() {

		if (filters == null) {
			filters = new ArrayList<ElementFilter>();
		}
	}

	public int addFilter(ElementFilter filter) {

		ensureFilters();
		filters.add(filter);
		// Index of the new filter, valid only until a filter is inserted or removed before it.
		return (filters.size() - 1);
	}

	public void addFilter(int i, ElementFilter filter) {

		ensureFilters();
		filters.add(i, filter);
	}

	public void replaceFilter(int i, ElementFilter newFilter) {

		if (filters != null) {
			filters.set(i, newFilter);
		}
	}

	public void replaceFilter(ElementFilter oldFilter, ElementFilter newFilter) {

		if (filters != null) {
			// If oldFilter is not in the list, indexOf gives -1 and set throws
			// IndexOutOfBoundsException.
			replaceFilter(filters.indexOf(oldFilter), newFilter);
		}
	}

	public ElementFilter getFilter(int i) {

		if (filters != null) {
			return filters.get(i);
		} else {
			return null;
		}
	}

	public int getFilterCount() {

		return filters != null ? filters.size() : 0;
	}

	public void clearFilters() {

		if (filters != null) {
			filters.clear();
		}
	}

	public void removeFilter(int i) {

		if (filters != null) {
			filters.remove(i);
		}
	}

	public void removeFilter(ElementFilter filter) {

		if (filters != null) {
			filters.remove(filter);
		}
	}

	public ElementFilter getFilter(String filterClass) {

		if (filterClass == null || filters == null) {
			return null;
		}

		for (int i = 0; i < getFilterCount(); i++) {
			if (getFilter(i) != null
					&& filterClass.equals(getFilter(i).getFilterClass())) {
				return getFilter(i);
			}
		}

		return null;
	}

	public ElementFilter getFilter(Class<? extends ElementFilter> filterClass) {

		if (filterClass == null || filters == null) {
			return null;
		}

		for (int i = 0; i < filters.size(); i++) {
			ElementFilter tmp = getFilter(i);
			if (tmp != null) {
				if (filterClass.isInstance(tmp)) {
					return tmp;
				}
			}
		}
		return null;
	}

	public ElementFilter[] getFilters(Class<? extends ElementFilter> filterClass) {

		if (filterClass == null || filters == null) {
			return null;
		}

		ArrayList<ElementFilter> tmp = new ArrayList<ElementFilter>();
		for (int i = 0; i < filters.size(); i++) {
			if (filterClass.isInstance(getFilter(i))) {
				tmp.add(getFilter(i));
			}
		}

		// Returns null rather than an empty array when nothing matches, so callers must check for
		// null.
		return tmp.size() > 0 ? tmp.toArray(new ElementFilter[tmp.size()])
				: null;
	}

	/**
	 * Vraci zadana filtracni kriteria
	 */
	public ElementFilter[] getFilters() {

		return filters == null ? null
				: filters.toArray(new ElementFilter[filters.size()]);
	}

	/**
	 * zexpanduje filtry(rozbali compundy filtry)
	 */
	public static ElementFilter[] expandFilters(ElementFilter[] filters) {

		// Empty or null input returns null. Only one level of compound filter is unpacked; a
		// compound inside a compound stays as is.
		if (filters == null || filters.length == 0) {
			return null;
		}
		ArrayList<ElementFilter> target = new ArrayList<ElementFilter>();

		for (int i = 0; i < filters.length; i++) {

			if (filters[i] instanceof CompoundElementFilter) {
				for (int j = 0; j < ((CompoundElementFilter) filters[i]).getFilters().size(); j++) {
					target.add(((CompoundElementFilter) filters[i]).getFilters().get(j));
				}
			} else {
				target.add(filters[i]);
			}
		}

		return target.toArray(new ElementFilter[target.size()]);
	}

	public ElementFilter[] getFiltersExpanded() {

		return filters != null ? expandFilters(filters.toArray(new ElementFilter[filters.size()]))
				: null;
	}

	/**
	 * Vymeni filtr se stejnym identifikatorem nebo prida jestlize v seznamu filtru
	 * takovy jeste neni
	 * 
	 * @param filter
	 *            filtr k nahrazeni nebo pridani
	 */
	public void replaceOrAdd(ElementFilter filter) {

		if (filter == null) {
			return;
		}
		// Filters are matched by getFilterClass, and only the first match is replaced; later
		// filters with the same class are kept.
		ElementFilter toReplace = getFilter(filter.getFilterClass());
		if (toReplace != null) {
			replaceFilter(toReplace, filter);
		} else {
			addFilter(filter);
		}
	}

	/**
	 * Nastavi dane razeni jako jedine; null razeni zrusi.
	 * 
	 * @param comparator
	 *            Razeni
	 */
	public void setComparator(ElementComparator comparator)
			throws UnsupportedComparatorException {

		if (comparator == null) {
			setComparators(null);
		} else {
			setComparators(new ElementComparator[] { comparator });
		}
	}

	public void setComparators(ElementComparator[] comparators)
			throws UnsupportedComparatorException {

		this.comparators = comparators;
	}

	@Deprecated
	public ElementFilter getFilter() {

		if (getFilterCount() > 0) {
			return getFilter(0);
		}
		return null;
	}

	/**
	 * Vrati prvni z nastavenych razeni, nebo null. <i>Viz.</i> <code>getComparators()</code>.
	 */
	public ElementComparator getComparator() {

		if (comparators != null) {
			// Throws if comparators was set to an empty array; setComparator never does that, but
			// setComparators accepts one.
			return comparators[0];
		}
		return null;
	}

	/**
	 * vrati vsechna nastavena razeni
	 */
	public ElementComparator[] getComparators() {

		return comparators;
	}

	/**
	 * Aplikuje dane razeni.
	 */
	public abstract void applyComparator(ElementComparator comparator)
			throws UnsupportedComparatorException;

	/**
	 * Nastavi smer razeni
	 * 
	 * @param descending
	 *            true pokud chceme descending, jinak false
	 */
	public void setDescending(boolean descending) {

		if (getComparator() != null) {
			try {
				// The descending flag is kept by swapping in a clone of the first comparator, so
				// any further comparators are dropped; failures to clone or apply are ignored and
				// the old sorting stays.
				setComparator(getComparator().clone(descending));
			} catch (CloneNotSupportedException e) {

			} catch (UnsupportedComparatorException e) {

			}
		}
	}

	/**
	 * Zeptej se vysledneho razeni jestli je sestupne / vzestupne. Pokud razeni je
	 * <code>null</code>, nevadi.
	 * 
	 * @return true pokud je razeni sestupne, jinak vraci false
	 */
	public boolean isDescending() {

		return getComparator() != null ? getComparator().isDescending()
				: false;
	}

	/**
	 * Nastavi tabulku indexu
	 */
	public void setIndexCache(IndexCache indexCache) {

		this.indexCache = indexCache;
	}

	/**
	 * Vrati referenci na tabulku indexu
	 */
	public IndexCache getIndexCache() {

		return indexCache;
	}

	int enumerationCursor = 0;

	Object selectedItem;

	private ElementEnumerationInfo info;

	public boolean hasMoreElements() {

		return enumerationCursor < getSize();
	}

	public Object nextElement() {

		// Returns null once the cursor reaches the end instead of throwing NoSuchElementException
		// as Enumeration normally would; reset() starts the walk over.
		return hasMoreElements() ? getElementAt(enumerationCursor++) : null;
	}

	public void reset() {

		enumerationCursor = 0;
	}

	public abstract int getSize();

	public abstract Object getElementAt(int index);

	public void addListDataListener(ListDataListener l) {

		listeners.add(l);
	}

	public void addListDataListenerNoDuplicity(ListDataListener l) {

		// Keeps a listener from being registered twice, which would make it receive every event
		// twice.
		if (listeners.contains(l)) {
			return;
		}
		listeners.add(l);
	}

	public void removeListDataListener(ListDataListener l) {

		listeners.remove(l);
	}

	public ListDataListener[] getListDataListeners() {

		return (ListDataListener[]) listeners.toArray(new ListDataListener[listeners.size()]);
	}

	/**
	 * Naplni enumerator potomky.
	 */
	public abstract void init();

	/**
	 * Inicializuje enumerator, pokud jeste nebyl inicializovan nebo byl zrusen.
	 * 
	 * @return true pokud probehla inicializace
	 */
	public boolean ensureInitialized() {

		// A cancelled enumeration is rebuilt on the next call even if it was initialized before;
		// the flag is cleared before init so a cancel raised during init survives and forces
		// another init later.
		if (cancelled || !initialized) {
			cancelled = false;
			init();
			initialized = true;
			return true;
		}
		return false;
	}

	/**
	 * Znovu inicializuje model; vychozi implementace vola <code>init()</code>.
	 */
	public void refresh() {

		// Unlike ensureInitialized, this always calls init and leaves initialized and cancelled
		// untouched.
		init();
	}

	/**
	 * Viz {@link #refresh()}
	 */
	public void refreshHard() {

		init();
	}

	/**
	 * Hleda element mezi potomky podle identity nebo <code>equals</code>.
	 * 
	 * @return index elementu, kdyz takovej je v potomcich(listu), jinak -1
	 */
	public int getIndex(Element elementToFind) {

		for (int i = 0; i < getSize(); i++) {
			// Throws NullPointerException for a null elementToFind when the list is not empty.
			if (elementToFind == getElementAt(i)
					|| elementToFind.equals(getElementAt(i))) {
				return i;
			}
		}
		return -1;
	}

	public int getIndexRealQuick(Element elementToFind) {

		return -1;
	}

	public void fireContentsChanged() {

		// The range runs from 0 to getSize(), one past the last index; listeners get the whole
		// list rather than an exact interval.
		fireContentsChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, getSize()));
	}

	public void fireContentsChanged(ListDataEvent e) {

		// Events whose type does not match the method are dropped silently, as is everything while
		// notifications are turned off through setNotifyEnabled.
		if (notifyEnabled && e.getType() == ListDataEvent.CONTENTS_CHANGED) {
			for (int i = 0; i < listeners.size(); i++) {
				((ListDataListener) listeners.get(i)).contentsChanged(e);
			}
		}
	}

	public void fireIntervalAdded() {

		fireIntervalAdded(new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, 0, getSize()));
	}

	public void fireIntervalAdded(ListDataEvent e) {

		if (notifyEnabled && e.getType() == ListDataEvent.INTERVAL_ADDED) {
			for (int i = 0; i < listeners.size(); i++) {
				((ListDataListener) listeners.get(i)).intervalAdded(e);
			}
		}
	}

	public void fireIntervalRemoved() {

		fireIntervalRemoved(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, 0, getSize()));
	}

	public void fireIntervalRemoved(ListDataEvent e) {

		if (notifyEnabled && e.getType() == ListDataEvent.INTERVAL_REMOVED) {
			for (int i = 0; i < listeners.size(); i++) {
				((ListDataListener) listeners.get(i)).intervalRemoved(e);
			}
		}
	}

	public boolean isImmediateFilterSupport() {

		return immediateFilterSupport;
	}

	public void setImmediateFilterSupport(boolean immediateFilterSupport) {

		this.immediateFilterSupport = immediateFilterSupport;
	}

	public void elementChanged(ElementEvent e) {

		// The base getIndexRealQuick always returns -1, so unless a subclass overrides it every
		// element change is reported as a change of the whole range.
		int index = getIndexRealQuick(e.getElement());
		ListDataEvent event = null;

		// Doesnt have to contain other element. We need check index
		if (index >= 0) {
			event = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, index, index);
		} else {
			event = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, getSize());
		}

		fireContentsChanged(event);
	}

	public void elementChildrenChanged(ElementEvent e) {

		fireContentsChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, getSize()));
	}

	public void elementExecuted(ElementEvent e) {

	}

	public void destroy() throws Exception {

	}

	private boolean notifyEnabled = true;

	public void setSelectedItem(Object anItem) {

		selectedItem = anItem;
		// Every selection change tells listeners the whole list changed.
		fireContentsChanged();
	}

	public void setInfo(ElementEnumerationInfo info) {

		this.info = info;
	}

	public Object getSelectedItem() {

		return selectedItem;
	}

	/**
	 * Vrati nastavene info, jinak vychozi info s poctem prvku
	 */
	public ElementEnumerationInfo getInfo() {

		if (this.info != null) {
			return this.info;
		}
		// Without a set info, a fresh object is built on each call with the current size given as
		// both counts.
		ElementEnumerationInfo info = new ElementEnumerationInfo();
		info.addCountInfo(DokservKomponentyI18nMessage.getInstance().getMessage("AbstractElementEnumeration.info"), getSize(), getSize());
		return info;

	}

	/**
	 * Nastavi, zda se maji vracet jen primi potomci
	 */
	public void setImmediateChildren(boolean immediateChildren) {

		this.immediateChildren = immediateChildren;
	}

	public boolean setNotifyEnabled(boolean value) {

		// Returns the previous value so a caller can turn notifications off for a batch and
		// restore the earlier state afterwards.
		boolean old = this.notifyEnabled;
		this.notifyEnabled = value;
		return old;
	}

	public boolean isImmediateChildren() {

		return immediateChildren;
	}

	/**
	 * Pouze nastavi priznak ukonceni
	 */
	public void cancelImmediately() {

		// Only the flag is set; running work is not stopped here, and the next ensureInitialized
		// will run init again.
		cancelled = true;

	}

	public boolean isCancelled() {

		return cancelled;
	}

	public boolean isNotifyEnabled() {

		return notifyEnabled;
	}

	public void dBDataServerPageFail(int pageNo, int state) {

		// Only state 1 is reported as fetching in progress; any other state is reported as not in
		// progress.
		fireElementEnumerationFetching(this, state == 1);
	}

	public String getNextMatchAsString(String prefix, int startIndex, String field) {

		return getMatchAsString(getNextMatch(prefix, startIndex, field), field);
	}

	/**
	 * Od startIndex cyklicky hleda prvni polozku, jejiz hodnota zacina danym prefixem
	 * (bez ohledu na velikost pismen). Pro field==null se porovnava nazev elementu,
	 * jinak hodnota daneho pole. Je-li pro pole dostupna tabulka indexu, pouzije se ta.
	 * 
	 * @param prefix
	 *            hledany prefix
	 * @param startIndex
	 *            index, od ktereho se zacina hledat
	 * @param field
	 *            nazev pole nebo null pro nazev elementu
	 * @return index shody, jinak -1
	 * @throws IllegalArgumentException
	 *             pokud je prefix null nebo startIndex mimo rozsah
	 */
	public int getNextMatch(String prefix, int startIndex, String field) {

		if (prefix == null) {
			throw new IllegalArgumentException();
		}

		IndexCache ic = getIndexCache();
		// The index table is used only when it reports the given field as available; otherwise the
		// scan falls back to the elements, which may be slower but gives the same kind of result.
		boolean icExists = ic != null && ic.isCacheAvailable(field);

		int max = icExists ? ic.size(field) : getSize();

		// The range check uses the index-table size when the table is available, so startIndex is
		// validated against the same count the scan wraps on, not against getSize().
		if (startIndex < 0 || startIndex >= max) {
			throw new IllegalArgumentException();
		}

		// Both the prefix and each candidate are upper-cased, so the match ignores case;
		// o.toUpperCase uses the default locale.
		prefix = prefix.toUpperCase();

		int increment = 1;
		int index = startIndex;

		if (icExists) {
			while (true) {
				String o = ic.get(index, field);
				if (o != null) {
					o = o.toUpperCase();
					if (o.startsWith(prefix)) {
						return index;
					}
				}

				// Wraps around: with max 5 and startIndex 3 the scan visits 3,4,0,1,2 and stops
				// before returning to 3, so each row is checked exactly once. Adding max keeps the
				// sum non-negative should increment ever be negative.
				index = (index + increment + max) % max;
				if (index == startIndex) {
					break;
				}
			}
		} else {
			/* Bez tabulky indexu se prochazi primo elementy */

			boolean oldImmediate = isImmediateChildren();
			// Forces direct children for the duration of the scan so getElementAt indexes the same
			// rows the list shows; the previous value is restored in finally even when
			// getElementAt or a property read throws.
			setImmediateChildren(true);

			try {
				Element e = null;
				String o = null;
				while (true) {
					e = (Element) getElementAt(index);
					o = null;
					// A null field matches on the element name; a named field is read only from a
					// PropertyElement, and any other element counts as no value and is skipped.
					if (field == null) {
						o = e.getName();
					} else if (e instanceof PropertyElement) {
						Object tmp = ((PropertyElement) e).get(field);
						o = tmp != null ? tmp.toString() : null;
					}

					if (o != null) {
						o = o.toUpperCase();
						if (o.startsWith(prefix)) {
							return index;
						}
					}

					index = (index + increment + max) % max;
					if (index == startIndex) {
						break;
					}
				}
			} finally {
				setImmediateChildren(oldImmediate);
			}
		}

		return -1;
	}

	/**
	 * Vrati hodnotu polozky na danem indexu; pokud je dostupna tabulka indexu, vezme
	 * se z ni, jinak z elementu.
	 * 
	 * @param index
	 * @param field
	 *            nazev pole nebo null pro nazev elementu
	 * @return hodnota nebo null
	 */
	public String getMatchAsString(int index, String field) {

		// -1 is the no-match result of getNextMatch and maps to null; any other index out of range
		// throws.
		if (index == -1) {
			return null;
		}

		if (getIndexCache() != null && getIndexCache().isCacheAvailable(field)) {
			return getIndexCache().get(index, field);
		}

		if (field == null) {
			Element e = (Element) getElementAt(index);
			return e.getName();
		} else {
			Element e = (Element) getElementAt(index);
			Object o = e instanceof PropertyElement ? ((PropertyElement) e).get(field)
					: null;
			return o != null ? o.toString() : null;
		}
	}

}
