/*
 * Adapts elements to the table-facing DataServer contract: rows come from an ElementEnumeration,
 * either the children of a parent element or an instance of an enumeration class, and each row's
 * cells are read through an ElementPropertyModel whose table-column properties become the
 * DataSource columns. Row arrays are built lazily in get() and kept in a bounded Cache keyed by
 * row index. List events from the enumeration clear or refill that cache and fire table changes,
 * some of them merged by a Swing timer. Rows from add() wait in addBuffer after the enumeration's
 * rows until the next reopen. Sorting turns a column index into comparators on the enumeration and
 * stores the choice in configuration under the model name.
 */
package cz.solrero.explorer;

import cz.solrero.db.Column;
import cz.solrero.db.DataServer;
import cz.solrero.db.DataSource;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.DefaultElementPropertyComparator;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.tools.Cache;
import cz.solrero.tools.SPConfigure;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TableModelEvent;

/**
 * Listens to its own enumeration for list events and to newly created elements for element events;
 * constructors only store the element, model and filters, and the enumeration and data source are
 * built on first use.
 */
public class ElementDataServer implements DataServer, ListDataListenerExtended, ElementListener {

	/**
	 * Read once when the class loads and used as the size of both row caches, 2000 when the key is
	 * not configured.
	 */
	public static int MAX_CACHED_ROWS = SPConfigure.getConfig().getInt("elementDataServer.cacheSize", 2000);
	
	private Element element;
	private Class<? extends ElementEnumeration> elementEnumerationBase;
	private ElementPropertyModel model;
	
	/**
	 * Built by ensureEnumeration when null; reopen(true) sets it back to null so that the next
	 * access builds a new one.
	 */
	private ElementEnumeration currentEnumeration;
	/**
	 * Placeholder returned by createRow when an index has no element, holding one null per column;
	 * callers compare it by identity so that it never enters the cache.
	 */
	private RowEntry emptyRowData;

	/**
	 * Keys are the row index each new element got, equal to size() when it was added. Example:
	 * with 10 enumeration rows the first add is stored at 10, size() becomes 11, and the next add
	 * goes to 11.
	 */
	protected HashMap<Integer, Element> addBuffer = new HashMap<Integer, Element>();
	
	/**
	 * Last values given to _setSort; getSortType reads the enumeration's comparator instead of
	 * sortType.
	 */
	int sortColumn, sortType;
	/**
	 * Lists of filter objects keyed by an integer filter class, created on the first addFilter;
	 * kept apart from the filter array that is handed to the enumeration.
	 */
	HashMap filters;
	
	Cache rowCache;
	
	public ElementDataServer() {
		// Field initializers run before this body, so rowCacheFull already exists here;
		// contentSwaped later switches between the two caches.
		rowCache = rowCacheFull;
	}	

	public ElementDataServer(Element source, ElementPropertyModel childrenModel) {
		this();
		setElement(source);
		setModel(childrenModel);
	}

	public ElementDataServer(Class<? extends ElementEnumeration> enumerationClass, ElementPropertyModel childrenModel) {
		this(enumerationClass, childrenModel, (ElementFilter[])null);
	}
	
	public ElementDataServer(Class<? extends ElementEnumeration> enumerationClass, ElementPropertyModel childrenModel, ElementFilter...filter) {
		this();
		setElementEnumerationBase(enumerationClass);
		setModel(childrenModel);
		setFilter(filter);
	}
	
	public ElementDataServer(Element source) {
		this(source, (ElementFilter)null);
	}
	
	public ElementDataServer(Element source, ElementFilter ...filter) {
		this();
		setFilter(filter);
		setElement(source);
		// The children model is taken from PropertyElementParent first, then
		// AbstractPropertyElement, and the default model is used when neither gives one.
		if (source instanceof PropertyElementParent && ((PropertyElementParent)source).getChildrenPropertyModel() != null) {
			setModel(((PropertyElementParent)source).getChildrenPropertyModel());
		}
		else if (source instanceof AbstractPropertyElement && ((AbstractPropertyElement)source).getChildrenPropertyModel() != null) {
			setModel(((AbstractPropertyElement)source).getChildrenPropertyModel());
		}
		else {
			setModel(ElementPropertyModel.getDefaultModel());
		}
	}
	
	public ElementDataServer(Class<? extends ElementEnumeration> enumerationClass) {
		this();
		setElementEnumerationBase(enumerationClass);
		setModel(ElementPropertyModel.getDefaultModel());
	}
	
	/**
	 * ensureEnumeration() builds the enumeration first; a lookup for the element then fills any
	 * gap that is still left.
	 */
	public ElementEnumeration getEnumeration() {
		ensureEnumeration();
		if (currentEnumeration == null) {
			currentEnumeration = EnumerationFactory.getEnumerationForObject(element);
		}
		else {			
			if (currentEnumeration == null) {
				currentEnumeration = EnumerationFactory.getEnumerationForClass(element.getClass());
			}
		}
		return currentEnumeration;
	}
	
	/**
	 * The listener moves to the new enumeration, and the old one is destroyed, only when a
	 * different instance is passed. reopen(false) then keeps this enumeration instead of building
	 * a new one, clears the caches and reruns open without restoring the saved sort.
	 */
	public void setEnumeration(ElementEnumeration enu) {		
		if (enu != null) {
			if (enu != currentEnumeration) {
				if (currentEnumeration != null) {
					currentEnumeration.removeListDataListener(this);
					destroyCurrentEnumeration();
				}
				enu.addListDataListener(this);
			}
			setElement(enu.getParent());
			currentEnumeration = enu;		
			try {
				reopen(false);
			}
			catch (Exception ex) {				
			}
		}
	}
	
	private void destroyCurrentEnumeration() {
		try {
			currentEnumeration.destroy();
		}
		catch (Exception e) {
			System.err.println("Nepodarilo se zrusit starou enumeraci pri volani ElementDataServer.setEnumeration()");
			e.printStackTrace();
		}
	}
	
	/**
	 * Cached rows belong to the enumeration being replaced, so the cache is cleared first. Sources
	 * are tried in order: the element's children with the current filter, then a new instance of
	 * the base class with a fresh DefaultElement parent, then the factory lookup. Registering this
	 * as a listener is what routes later list events to the handlers below.
	 */
	void ensureEnumeration() {
		if (currentEnumeration == null) {
			clearCache();
			if (getElement() != null) {				
				currentEnumeration = getElement().getChildren(getFilter());
			}
			else {
				if (getElementEnumerationBase() != null) {
					currentEnumeration = ElementEnumerationToolkit.instantiateEnumeration(getElementEnumerationBase(), new DefaultElement(), getFilter());
				}
			}
			if (currentEnumeration == null) {
				currentEnumeration = EnumerationFactory.getEnumerationForClass(getElement());
			}
			if (currentEnumeration != null) {
				currentEnumeration.setImmediateChildren(false);
				currentEnumeration.addListDataListener(this);
			}
			else {
				System.err.println("ElementDataServer.ensureEnumeration(): enumerace je null, to je divne");
			}
		}
	}
	
	public void setElement(Element element) {
		this.element = element;
	}
	
	public void setModel(ElementPropertyModel model) {
		this.model = model;
	}
	
	public void setElementEnumerationBase(Class elementEnumerationBase) {
		this.elementEnumerationBase = elementEnumerationBase;
	}

	public Element getElement() {
		return element;
	}

	public ElementPropertyModel getModel() {
		return model;
	}

	public Class getElementEnumerationBase() {
		return elementEnumerationBase;
	}
	
	public synchronized void clearCache() {
		rowCache.clear();
	}
	
	/**
	 * Both caches have the same size; contentSwaped only changes which one rowCache points to, so
	 * entries in the other one stay.
	 */
	Cache rowCacheFull = new Cache(MAX_CACHED_ROWS, "ElementDataServer");
	Cache rowCacheLight = new Cache(MAX_CACHED_ROWS, "ElementDataServer");
	
	@Override
    public void contentSwaped(boolean fullLoading) {
		if(fullLoading) {
			rowCache = rowCacheFull;			
		}
		else {
			rowCache = rowCacheLight;
		}
	}
	
	DataSource dataSource;
	boolean opened;
	Timer tableChangeTimer;
	private ElementFilter[] filter;
	
	/**
	 * The row array is not read; a row is added only when the element implements
	 * CreateNewInstance. Registering as a listener makes each edit of the new element trigger
	 * elementChanged and thus a full open.
	 */
	public void add(Object [] radek) {
		if (getElement() instanceof CreateNewInstance) {
			Element object = ((CreateNewInstance)(getElement())).createEmptyChildrenInstance();
			object.addElementListener(this);
			addBuffer.put(size(), object);
		}
	}
	
	/**
	 * Same as add(Object[]) except that the element is created with
	 * createEmptyChildrenInstance(true).
	 */
	public void add(Object [] radek, boolean predplnStredisko) {
		if (getElement() instanceof CreateNewInstance) {
			Element object = ((CreateNewInstance)(getElement())).createEmptyChildrenInstance(true);
			object.addElementListener(this);
			addBuffer.put(size(), object);
		}
	}
	
	/**
	 * Dokud nebude plne implementovano, nebude delat nic!
	 */
	public void add(int index, Object [] radek) {};
	
	/**
	 * Drops both this cache and the data source's cache, but leaves addBuffer alone, unlike
	 * reopen.
	 */
	public void clear() {
		clearCache();
		if (getDataSource() != null) {
			getDataSource().clearCache();
		}
	}
	
	public boolean delete(int row) throws Exception {
		return delete(new int [] { row });
	}
	
	/**
	 * Rows go from last to first, so if a deletion shifts later rows, the indexes still waiting
	 * are lower and unaffected. Notification is switched off for every element except the one at
	 * position 0, which is deleted last. Example: rows {2,5,7} delete 7 and 5 silently and then 2
	 * with notification. The result is true for any non-empty array and false for an empty one.
	 */
	public boolean delete(int rows []) throws Exception {
		printDeleteInfo(rows);
		for (int i = rows.length - 1; i >= 0; i--) {
			int rowIndex = printRowDeleteInfo(rows[i]);
			if (i > 0) {
				getElementAt(rowIndex).setNotifyEnabled(false);
			} else  {
				getElementAt(rowIndex).setNotifyEnabled(true);
			}
			getElementAt(rowIndex).delete();
		}
		
		if (rows.length > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	private void printDeleteInfo(int[] rows) {
		StringBuilder message = new StringBuilder("ElementDataServer.delete(): Pozadavek na smazani nasledujich zaznamu (indexu):");
		for (int i = 0; i < rows.length; i++) {
			message.append(" " + rows[i]);
		}
		System.out.println(message.toString());
	}
	
	/**
	 * Logs the index and a null warning, and returns the index unchanged.
	 */
	private int printRowDeleteInfo(int rowIndex) {
			System.out.println("Mazu zaznam s indexem: " + rowIndex);
			if (getElementAt(rowIndex) == null) {
				System.err.println("Mazany zaznam je null");
			}
			return rowIndex;
	}
	
	/**
	 * A miss builds the row; the placeholder is not cached, so an index that had no element is
	 * tried again on the next call.
	 */
	public synchronized Object[] get(int rowIndex) {
		if (rowCache.containsKey(rowIndex)) {
			return ((RowEntry)(rowCache.get(rowIndex))).rowData;
		}
		RowEntry row = createRow(rowIndex);
		if (row != emptyRowData) {
			rowCache.put(rowIndex, row);
		}
		return row.rowData;
	}
	
	/**
	 * Builds one cell per data source column, asking the model for the value of the column's name
	 * on the element, so the array length always equals the column count.
	 */
	public RowEntry createRow(int rowIndex) {
		Element e = getElementAt(rowIndex);
		if (e == null) return emptyRowData;
		Object [] rowData = new Object[getDataSource().getColumnCount()];
		for (int i = 0; i < getDataSource().getColumnCount(); i++) {
			rowData[i] = getModel().get(getDataSource().getColumn(i).getColumnName(), e);
		}
		return new RowEntry(rowData, e);
	}
	
	/**
	 * Cache entries carry the element, so a cached row answers first. Indexes below the
	 * enumeration size go to the enumeration and the rest go to addBuffer. Example: 10 enumeration
	 * rows and 2 buffered rows, index 11 comes from addBuffer and index 12 gives null.
	 */
	public synchronized Element getElementAt(int rowIndex) {
		if (rowCache.containsKey(rowIndex)) {
			RowEntry re = (RowEntry)(rowCache.get(rowIndex));
			return (re != null) ? re.element : null;
		}
		if (rowIndex < enumerationSize()) {						
			return (Element)(getEnumeration().getElementAt(rowIndex));
		}
		else {
			return addBuffer.get(rowIndex);
		}
	}

	@Override
    public DataSource getDataSource() {
		if (dataSource == null) {
			tryCreatingDataSource();
		}
		return dataSource;
	}
	
	/**
	 * Stops event delivery without destroying the enumeration.
	 */
	public void detachEnumeration() {
		if (currentEnumeration != null) {
			currentEnumeration.removeListDataListener(this);
		}
	}
	
	void tryCreatingDataSource() {
		if (getModel() == null) return;
		dataSource = populateDataSource(null);
	}
	
	/**
	 * A passed-in source is bound to this server, while a new one is constructed with it. Only
	 * properties flagged as table columns are added, in model order, so column i is the i-th such
	 * property. Its line cache is switched off because rows are cached here, and the placeholder
	 * row is rebuilt to the new column count.
	 */
	DataSource populateDataSource(DataSource ds) {
		if (getModel() == null) return null;
		if (ds == null) {
			ds = getNewDataSource();
		}
		else {
			ds.setDataServer(this);
		}
		ds.setUseLineCache(false);
		for (int i = 0; i < getModel().size(); i++) {
			if (getModel().getProperty(i).isTableColumn()) {
				ds.addColumn(getModel().getProperty(i));
			}
		}
		if (ds.getColumnCount() == 0) {
			System.err.println("VAROVANI: model[" + getModel() + "] nedefinuje zadne tabulkove sloupce, nastavte ElementPropertyModel.setTableColumns()");
		}
		
		emptyRowData = new RowEntry(new Object[ds.getColumnCount()], null);
		return ds;
	}
	
	/**
	 * Creation hook used by populateDataSource when no source is given.
	 */
	protected DataSource getNewDataSource() {
		return new DataSource(this);
	}	
	
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
	
	@Override
    public boolean isOpen() {
		return opened;
	}
	
	public void open() throws Exception {
		open(true);
	}
	
	/**
	 * Order matters: the enumeration is obtained or built first; the saved sort is applied with
	 * doReopen false, because reopen calls back into open; the enumeration is initialized before
	 * the caches are cleared. A stored column of -1 means no saved sort, and the sort type
	 * defaults to 1. opened becomes true only when a data source exists; otherwise an exception is
	 * thrown.
	 */
	public void open(boolean setSort) throws Exception {
		ElementEnumeration enu = getEnumeration();
		if (enu == null) return;
		if(setSort && getModel() != null && getModel().getModelName() != null) {			
			int sortcolumn = SPConfigure.getConfig().getInt(getModel().getModelName() + ".tableSortColumn", -1);
			int sorttype = SPConfigure.getConfig().getInt(getModel().getModelName() + ".tableSortType", 1);
			if (sortcolumn != -1) {
				_setSort(sortcolumn, sorttype, false);
			}
		}
		enu.ensureInitialized();
		clear();
		if (getDataSource() != null) {
			getDataSource().setLastRefreshTime();
			opened = true;
		}
		else {
			throw new Exception("ElementDataServer.open(): getDataSource() vraci null, pravdepodne neni ElementPropertyModel.");
		}
	}
	
	public void reopen() throws Exception {
		reopen(true);
	}
	
	/**
	 * Buffered new rows are detached and dropped first. With trueReopen, the old enumeration's
	 * listeners and filters are saved, the enumeration is destroyed and nulled so that open builds
	 * a new one, and the saved listeners are added to it afterwards. With false, the current
	 * enumeration stays and open skips the saved sort. A full table-change event is fired at the
	 * end.
	 */
	public void reopen(boolean trueReopen) throws Exception {
		Set<Integer> keys = addBuffer.keySet();
		for (Integer key : keys) {
			addBuffer.get(key).removeElementListener(this);
		}
		addBuffer.clear();
		clear();
		ListDataListener [] listeners = null;
		ElementEnumerationListener [] elementEnumerationListeners = null;
		ElementEnumerationFetchingListener [] enumerationFetchingFinishedListeners = null;
		if (trueReopen) {
			if (currentEnumeration != null) {
				listeners = currentEnumeration.getListDataListeners();
				elementEnumerationListeners = currentEnumeration.getElementEnumerationListeners();
				enumerationFetchingFinishedListeners = currentEnumeration.getEnumerationFetchingFinishedListeners();
				// The filters are copied so that the enumeration built next applies the same ones.
				setFilter(currentEnumeration.getFilters());
				destroyCurrentEnumeration();
			}
			currentEnumeration = null;
		}
		getDataSource().clearCache();
		open(trueReopen);
		if (currentEnumeration != null) {
			if (listeners != null) {				
				for (int i = 0; i < listeners.length; i++) {
					currentEnumeration.addListDataListener(listeners[i]);
				}
			}
			if (elementEnumerationListeners != null) {
				for (int i = 0; i < elementEnumerationListeners.length; i++) {
					currentEnumeration.addElementEnumerationListener(elementEnumerationListeners[i]);
				}
			}
			if (enumerationFetchingFinishedListeners != null) {
				for (int i = 0; i < enumerationFetchingFinishedListeners.length; i++) {
					currentEnumeration.addEnumerationFetchingFinishedListener(enumerationFetchingFinishedListeners[i]);
				}
			}
		}
		getDataSource().fireTableChanged(new TableModelEvent(dataSource));
	}

	/**
	 * Enumeration rows plus buffered new rows, matching the index split in getElementAt.
	 */
	public int size() {
		return enumerationSize() + addBuffer.size();
	}
	
	private int enumerationSize() {
		return (getEnumeration() != null) ? getEnumeration().getSize() : 0;
	}	

	public boolean checkRow(int rowIndex, ArrayList duvody) {
		return false;
	}

	public int uninsertedLinesCount() {
		return 0;
	}

	/**
	 * Writes the value to the element's property named after the column; only PropertyElement rows
	 * change, and the result is true whatever the row holds.
	 */
	public boolean update(int row, Column column, Object newValue) throws Exception {
		if (getElementAt(row) instanceof PropertyElement) {
			((PropertyElement)getElementAt(row)).set(column.getColumnName(), newValue);
		}
		return true;
	}

	public boolean update(int rowIndex, Object[] oldValues, Object[] newValues) throws ClassNotFoundException, SQLException {
		return false;
	}

	/**
	 * Null and objects that are not an ElementFilter give -1. lastIndexOf returns the position of
	 * the last equal entry, which is the one just appended. These lists are not passed to the
	 * enumeration by this code.
	 */
	public int addFilter(Object filter, int filterClass) {
		if (filter == null) return -1;
		if (!(filter instanceof ElementFilter)) return -1;
		
		if (filters == null) filters = new HashMap();
		if (filters.get(filterClass) == null) {
			filters.put(filterClass, new ArrayList());
		}
		
		ArrayList filterStrip = (ArrayList)filters.get(filterClass);
		filterStrip.add(filter);
		
		return filterStrip.lastIndexOf(filter);

	}

	public int addFilter(Object filter) {
		return addFilter(filter, 1);
	}

	/**
	 * Stores null for the class, so getFilters then returns null and the next addFilter starts a
	 * fresh list.
	 */
	public void clearAllFilters(int filterClass) {
		if (filters == null) return;
		filters.put(filterClass, null);
	}

	public void clearAllFilters() {
		clearAllFilters(1);
	}

	public ArrayList getFilters(int filterClass) {
		if (filters == null) return null;
		return (ArrayList)(filters.get(filterClass));
	}

	public ArrayList getFilters() {
		return getFilters(1);
	}

	/**
	 * Returns a view of the entries from filterId to the end and stores a new list holding the
	 * entries before it. Example: [a,b,c] with id 1 returns [b,c] and keeps [a]. The view stays
	 * readable because the old list is not changed afterwards.
	 */
	public List removeFilter(int filterId, int filterClass) {
		if (filters == null) return null;
		
		ArrayList fl = (ArrayList)(filters.get(filterClass));
		List removed = fl.subList(filterId, Math.max(((ArrayList)filters.get(Integer.valueOf(filterClass))).size(), 0));
		
		ArrayList keep = new ArrayList();
		for (int i = 0; i < filterId; i++) {
			keep.add(fl.get(i));
		}
		filters.put(filterClass, keep);
		
		return removed;
	}

	public List removeFilter(int filterId) {
		return removeFilter(filterId, 1);
	}

	/**
	 * The choice is stored only when _setSort accepts it and the model has a name, under the same
	 * keys that open reads.
	 */
	public void setSort(int columnIndex, int sortType) throws Exception {
		if(_setSort(columnIndex, sortType, true) && getModel() != null && getModel().getModelName() != null) {			
			SPConfigure.getConfig().set(getModel().getModelName() + ".tableSortColumn", String.valueOf(columnIndex));
			SPConfigure.getConfig().set(getModel().getModelName() + ".tableSortType", String.valueOf(sortType));
		}
	}

	
	/**
	 * A missing model or enumeration, or a column outside 0 to column count minus 1, gives false
	 * with nothing changed.
	 */
	boolean _setSort (int columnIndex, int sortType, boolean doReopen) throws Exception {
		if (getModel() == null || columnIndex < 0 || columnIndex >= getDataSource().getColumnCount() || getEnumeration() == null) return false; 

		String propertyName = ((ElementProperty)getDataSource().getColumn(columnIndex)).getColumnName();
		ElementProperty property = null;
		
		// For this model name and column, sorting uses the P000_PODACI_CISLO column instead of the
		// one shown.
		if("odchoziZasilkyMain".equals(getModel().getModelName()) && "P000_PODACI".equalsIgnoreCase(propertyName)) {
			property = (ElementProperty)getDataSource().getColumn("P000_PODACI_CISLO");
		} else {
			property = (ElementProperty)getDataSource().getColumn(columnIndex);
		}
		
		ElementProperty propertyAdditionalSortingColumn = null;
		// The class name of the data source's server is checked, so subclasses whose names contain
		// these strings get an extra comparator on P000_ID or r402_id.
		if(getDataSource().getDataServer().getClass().getName().contains("OdchoziZasilka") || getDataSource().getDataServer().getClass().getName().contains("DoslaZasilka")) {
			propertyAdditionalSortingColumn = (ElementProperty)getDataSource().getColumn("P000_ID");
		}
		if(getDataSource().getDataServer().getClass().getName().contains("VydejovePoukazky")) {
			propertyAdditionalSortingColumn = (ElementProperty)getDataSource().getColumn("r402_id");
		}
		
		sortColumn = columnIndex;
		this.sortType = sortType;
		
		List<DefaultElementPropertyComparator> comparators = new ArrayList<DefaultElementPropertyComparator>();
		
		// 0 = bez razeni, 1 = vzestupne, 2 = sestupne
		switch (sortType) {
			case 0:
				getEnumeration().setComparator(null);
				if (doReopen) {
					if (getEnumeration() != null) {
						getEnumeration().refresh();
					}
					reopen(false);
				}
				break;
			case 1:
				if(propertyAdditionalSortingColumn!= null) {
					comparators.add(new DefaultElementPropertyComparator(propertyAdditionalSortingColumn, false));
				}
				if(property != null) {
					comparators.add(new DefaultElementPropertyComparator(property, false));
				}
				getEnumeration().setComparators(comparators.toArray(new ElementComparator[comparators.size()]));
				if (doReopen) {
					if (getEnumeration() != null) {
						getEnumeration().refresh();
					}
					reopen(false);
				}
				break;
			case 2:
				if(propertyAdditionalSortingColumn!= null) {
					comparators.add(new DefaultElementPropertyComparator(propertyAdditionalSortingColumn, true));
				}
				if(property != null) {
					comparators.add(new DefaultElementPropertyComparator(property, true));
				}
				
				getEnumeration().setComparators(comparators.toArray(new ElementComparator[comparators.size()]));
				if (doReopen) {
					if (getEnumeration() != null) {
						getEnumeration().refresh();
					}
					reopen(false);
				}
				break;
		}
		return true;
	}
	
	public int getSortColumn() {
		return sortColumn;
	}

	/**
	 * Derived from the enumeration's comparator, so it can differ from the stored sortType: 0
	 * without a comparator, 2 when it is descending, otherwise 1.
	 */
	public int getSortType() {
		if (getEnumeration() == null || getEnumeration().getComparator() == null) return 0;
		return getEnumeration().getComparator().isDescending() ? 2 : 1;
	}

	public void clearAllSorting() throws Exception {
		
	}
	
	public ElementFilter[] getFilter() {
		return filter;
	}
	
	public void setFilter(ElementFilter [] filter) {
		this.filter = filter;
	}

	/**
	 * Merges bursts of changes: the timer fires once, 50 ms after the last call, because each call
	 * while it is running restarts it. The firing runs on the Swing event thread and updates the
	 * refresh time before notifying.
	 */
	void fireTableChangedDelayed() {
		if (tableChangeTimer == null) {
			tableChangeTimer = new Timer(50, new ActionListener() {				
				@Override
				public void actionPerformed(ActionEvent e) {
					if (getDataSource() != null) {
						getDataSource().setLastRefreshTime();
						getDataSource().fireTableChanged(new TableModelEvent(dataSource));
					}
				}
			});
			tableChangeTimer.setRepeats(false);
		}
		if (tableChangeTimer.isRunning()) {
			tableChangeTimer.restart();
		}
		else {
			tableChangeTimer.start();
		}
	}
	
	/**
	 * Indexes after an insertion shift, so the whole cache is dropped rather than a range.
	 */
	@Override
	public void intervalAdded(ListDataEvent e) {		
		if (e != null) {
			clearCache();
			fireTableChangedDelayed();
		}
	}
	
	@Override
	public void intervalRemoved(ListDataEvent e) { 
		for (int i = 0; i < size(); i++) {
		}
		
		// Unlike additions, removal fires at once and then schedules revalidation and repainting
		// of the table on the Swing event thread.
		if (e != null) {
			clearCache();
			getDataSource().fireTableChanged(null);
			if (getDataSource().getTable() != null) {
				SwingUtilities.invokeLater(new Runnable() {			
					@Override
                    public void run() {
						getDataSource().getTable().revalidate();
						getDataSource().getTable().validate();
						getDataSource().getTable().invalidate();
						getDataSource().getTable().repaint();
					}
				});
			}
		}		
	}
	
	/**
	 * With an event, the changed rows are rebuilt and put back in the cache instead of being
	 * dropped, with the end clamped to the last row. Example: index0 3, index1 20 and size 10
	 * rebuild rows 3 to 9. A null event, as sent by elementChanged, runs a full open and an
	 * immediate table change.
	 */
	@Override
	public synchronized void contentsChanged(ListDataEvent e) {
		if (e != null) {
			if (getEnumeration() != null) {
				getEnumeration().ensureInitialized();
			}
			int end = Math.min(size() - 1, e.getIndex1());
			for (int i = e.getIndex0(); i <= end; i++) {
				RowEntry row = createRow(i);
				if (row != emptyRowData) {					
					rowCache.put(i, row);
				}
			}
			fireTableChangedDelayed();
		}
		else {
			try {
				open();
				getDataSource().fireTableChanged(new TableModelEvent(dataSource));
			}
			catch (Exception ex) {				
			}
		}
	}
	
	/**
	 * Bounds may come in either order and both are inclusive. Example: (7, 4) removes rows 4 to 7.
	 */
	synchronized void clearCache(int start, int end) {
		if (start > end) {
			int tmp = end;
			end = start;
			start = tmp;
		}
		for (int i = start; i <= end; i++) {
			rowCache.remove(i);
		}
	}
	
	/**
	 * Keeps the element next to its cells, so getElementAt can answer from the cache without
	 * touching the enumeration.
	 */
	static class RowEntry {
		public Object [] rowData;
		public Element element;
		public RowEntry(Object [] rowData, Element element) {
			this.rowData = rowData;
			this.element = element;
		}
	}

	/**
	 * Any change to a listened element, such as a buffered new row, leads to a full open through
	 * contentsChanged(null).
	 */
	@Override
	public void elementChanged(ElementEvent e) {
		contentsChanged(null);
	}

	@Override
	public void elementChildrenChanged(ElementEvent e) {	
	}

	@Override
	public void elementExecuted(ElementEvent e) {
		
	}
}
