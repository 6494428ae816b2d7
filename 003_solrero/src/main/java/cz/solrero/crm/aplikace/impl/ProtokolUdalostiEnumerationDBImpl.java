/*
 * Lists the events of one client event log from D049PROTUDALOST, keeping rows whose D049_D800_ID
 * equals the log's id and sorting them by D049_DATUM. init() must run before any data is
 * available: until then getSize returns 0 and getElementOnceAt returns null. Unlike the
 * application enumeration, init here fires no contents-changed event.
 */
package cz.solrero.crm.aplikace.impl;

import cz.solrero.crm.aplikace.AplikaceKlientProtokolUdalostiElement;
import cz.solrero.crm.aplikace.AplikaceKlientUdalostElement;
import cz.solrero.db.DBDataServer;
import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.api.AplikaceAPI;
import cz.solrero.explorer.CachedElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;

public class ProtokolUdalostiEnumerationDBImpl extends CachedElementEnumeration implements AplikaceAPI.ProtokolUdalostiEnumeration {
	private DataSource ds;
	private AplikaceKlientProtokolUdalostiElement protokol = null;

	/**
	 * Konstruktor
	 * @param parent vlastnik
	 * @param filter filtr
	 */
	public ProtokolUdalostiEnumerationDBImpl(Element parent, ElementFilter... filter) {
		super(parent, filter);
		// The parent must be an AplikaceKlientProtokolUdalostiElement; any other type fails this
		// cast during construction.
		protokol = (AplikaceKlientProtokolUdalostiElement)parent;
	}

	public Object getElementOnceAt(int index) {
		if (ds != null) {
			AplikaceKlientUdalostElement udalost = new AplikaceKlientUdalostElement();
			udalost.setParentElement(protokol);
			// The parent is set first, and DBUtil.fill then copies the row's columns into the new
			// event.
			DBUtil.fill(ds, index, udalost);
			return udalost;
		}
		return null;
	}

	@Override
	public int getSize() {
		return ds != null ? ds.getRowCount() : 0;
	}

	public void init() {
		clearCache();
		String select = "*";
		String tables = "D049PROTUDALOST";
		String order = "D049_DATUM";
		// Reads protokol's id at each init, so a log's events are found through the same
		// D049_D800_ID column the append action writes.
		String where = SQLBuilder.getWherePair("D049_D800_ID", protokol.getId());
		SQLBuilder builder = SQLBuilder.createBuilder(select, tables, where, "", order);
		DBDataServer dbs = new DBDataServer(builder);
		ds = dbs.getDataSource();
		try {
			// Open failures are swallowed, leaving whatever rows the data source reports
			// afterwards.
			ds.open();
		}
		catch (Exception ex) {
		}
	}

}
