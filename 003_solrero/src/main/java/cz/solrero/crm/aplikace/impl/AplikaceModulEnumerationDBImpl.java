/*
 * Lists every application row of C001APLIKACE, sorted by C001_NAZEV, as a cached enumeration.
 * init() must run first: until it sets the data source, getSize returns 0 and getElementOnceAt
 * returns null. Each row becomes an AplikaceElement named after C001_NAZEV, parented to this
 * enumeration's parent and observed by this enumeration.
 */
package cz.solrero.crm.aplikace.impl;

import cz.solrero.crm.aplikace.AplikaceElement;
import cz.solrero.db.DBDataServer;
import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.api.AplikaceAPI;
import cz.solrero.explorer.CachedElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;

import javax.swing.event.ListDataEvent;

public class AplikaceModulEnumerationDBImpl extends CachedElementEnumeration implements AplikaceAPI.AplikaceModulEnumeration {
	private DataSource ds;
	/**
	 * Holds only the most recently built element; each getElementOnceAt call overwrites it.
	 */
	private AplikaceElement ame = null;

	/**
	 * Konstruktor
	 * @param parent vlastnik
	 * @param filter filtr
	 */
	public AplikaceModulEnumerationDBImpl(Element parent, ElementFilter... filter) {
		super(parent,  filter);
	}

	public Object getElementOnceAt(int index) {
		if (ds != null) {
			ame = new AplikaceElement();
			ame.setDisplayName((String)ds.getValueAt(index, "C001_NAZEV"));
			ame.setName((String)ds.getValueAt(index, "C001_NAZEV"));
			// The enumeration registers itself as a listener on every element it builds.
			ame.addElementListener(this);
			ame.setParentElement(getParent());
			DBUtil.fill(ds, index, ame);
			return ame;
		}
		return null;
	}

	@Override
	public int getSize() {
		return ds != null ? ds.getRowCount() : 0;
	}

	public void init() {
		// Drops elements built from the previous data source before the query is rerun.
		clearCache();
		String select = "*";
		String tables = "C001APLIKACE";
		String orderBy = "C001_NAZEV";
		// The empty where clause means no filter, so every row of the table is returned.
		SQLBuilder builder = SQLBuilder.createBuilder(select, tables, "", "", orderBy);
		DBDataServer dbs = new DBDataServer(builder);
		ds = dbs.getDataSource();
		try {
			// Open failures are swallowed; execution continues and reads the row count from the
			// data source.
			ds.open();
		}
		catch (Exception ex) {
		}
		// Event type 0 is ListDataEvent.CONTENTS_CHANGED, spanning index 0 to the row count, so
		// listeners reload the whole list.
		this.fireContentsChanged(new ListDataEvent(this, 0, 0, ds.getRowCount()));	
	}

}
