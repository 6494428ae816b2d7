/*
 * A cached enumeration backed by one database query, shared by subclasses. setSelect builds the
 * query's data source and setInstantiator chooses how a row becomes an element. init reopens the
 * source, getSize reports its row count, and getElementOnceAt turns a row into an element whose
 * parent is this enumeration's parent. A comparator change calls refresh, which runs the base
 * refresh and then hard-reopens the source.
 */
package cz.solrero.ds.api.impldb;

import cz.solrero.db.DBDataServer;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.CachedElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.PropertyElementInstantiator;
import cz.solrero.explorer.ex.UnsupportedComparatorException;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;

public class PropertyElementEnumerationDB extends CachedElementEnumeration {

    private DataSource dataSource;
    private PropertyElementInstantiator instantiator;

    public PropertyElementEnumerationDB(Element parent, ElementFilter ... filter) {
	super(parent, filter);
    }

    public void applyComparator(ElementComparator comparator)
	    throws UnsupportedComparatorException {
	super.applyComparator(comparator);
	// The rows are reloaded right after the comparator is applied, so the new order takes effect
	// without a separate init.
	refresh();
    }

    public Object getElementOnceAt(int index) {
	// With no instantiator or source this yields null. If the instantiator itself returns null, no
	// parent is set.
	if (getInstantiator() == null || getDataSource() == null) return null;
	Element e = getInstantiator().getElementInstance(getDataSource().getRowData(index));
	if (e != null) e.setParentElement(getParent());
	return e;
    }

    public void setSelect(String selectPart, String fromPart, String wherePart, String groupByPart, String orderByPart){
	// Cached elements are dropped before the source changes, because they were built from the
	// previous query's rows.
	clearCache();
	// The new source is only created here; it gets its rows when init or refreshHard reopens it.
	setDataSource(new DBDataServer(SQLBuilder.createBuilder(
		selectPart,
		fromPart,
		wherePart,
		groupByPart,
		orderByPart)).getDataSource());
    }

    public int getSize() {
	return getDataSource() != null ? getDataSource().getRowCount() : 0;
    }

    public void init() {
	if (getDataSource() == null) return;
	try{
	    // Both branches call reopen, so init reopens the source whether or not its server is
	    // already open; errors are ignored.
	    if (getDataSource().getDataServer() != null &&
		    getDataSource().getDataServer().isOpen()) {
		getDataSource().reopen();
	    }
	    else getDataSource().reopen();
	} catch (Exception ex) { }
    }


    public void refresh() {
	super.refresh();
	refreshHard();
    }

    public void refreshHard(){
	if(getDataSource() != null){
	    try {
		// A failed hard reopen is printed and leaves the source as it was.
		getDataSource().reopenHard();
	    } catch (Exception ex) { ex.printStackTrace(); }
	}
    }

    public PropertyElementInstantiator getInstantiator() {
	return instantiator;
    }

    public void setDataSource(DataSource dataSource) {
	this.dataSource = dataSource;
    }

    public void setInstantiator(PropertyElementInstantiator instantiator) {
	this.instantiator = instantiator;
    }

    public DataSource getDataSource() {
	return dataSource;
    }

}
