/*
 * Lists the active child nodes of an AppElement's node in table D000HIER, ordered by D000_ORDR and
 * then D000_ID. Each row is turned into an Element by ElementToolkit from its class name and init
 * string. It receives the parent's hier object, rights set, owner and ids, and is dropped when the
 * read-rights check fails. The fields itemCount and folderCount are shared by init, setFilter and
 * processFilteredElement to put the folder and item counts into the enumeration info.
 */
package cz.solrero.ds.api.impldb;

import cz.solrero.db.DBDataServerMonitored;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.DefaultElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumerationInfo;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.rights.RightsManager;
import cz.solrero.explorer.search.ElementFilter;

/**
 * Enumerator vraci vsechny potomky daneho rodice.
 */
public class AppStructureEnumerationDB extends DefaultElementEnumeration{

	DataSource ds;
	int itemCount=0, folderCount=0;


	public AppStructureEnumerationDB(Element parent, ElementFilter...filter) {
		super(parent, filter);
	}

	@Override
	public void setFilter(ElementFilter... filter) {
		System.out.println("AppStructureEnumerationDB.setFilter(filter)");
		// The counters are zeroed before delegating, so the counts reported below are only what
		// processFilteredElement adds after this point.
		folderCount=0; itemCount=0;
		super.setFilter(filter);
		setInfo(new ElementEnumerationInfo(this));
		if (getInfo()!=null) {
			if (folderCount>0) getInfo().addCountInfo("Složek", folderCount, folderCount);
			if (itemCount>0) getInfo().addCountInfo("Položek", itemCount, itemCount);
		}
	}

	public void processFilteredElement(Element e) {
		if (e.getAllowsChildren()) folderCount++;
		else itemCount++;
	};

	@Override
	public void init() {
		if (isCancelled()) return;
		// Notifications are turned off only around clear() and then restored to their earlier
		// state, not forced back on.
		boolean old=setNotifyEnabled(false);
		clear();
		setNotifyEnabled(old);
		setInfo(new ElementEnumerationInfo(this));
		// A parent that is not an AppElement gives an empty enumeration with no data source.
		if (!(getParent() instanceof AppElement)) {ds=null; return;}
		Integer parentId=(Integer)((AppElement)getParent()).getHierID();
		DBDataServerMonitored dbs=new DBDataServerMonitored(SQLBuilder.createBuilder("*", "D000HIER", SQLBuilder.getWherePair("D000_ACTIVE", "A"), "", "D000_ORDR, D000_ID"), this);
		ds=dbs.getDataSource();
		// The parent condition is added as a filter on top of the base query, which already
		// selects only rows whose D000_ACTIVE is 'A'.
		ds.addFilter(SQLBuilder.getWherePair("D000_ID_PARENT", parentId), 0);
		itemCount=0; folderCount=0;
		try {
			ds.open();
			// A cancel returns at once, leaving the elements added so far and an info object
			// without size or counts.
			if (isCancelled()) return;
			String className=null, initString=null;
			Element e=null;
			for (int i=0; i<ds.getRowCount(); i++) {
				if (isCancelled()) return;
				className=(String)ds.getValueAt(i, "D000_CLASS");
				initString=(String)ds.getValueAt(i, "D000_INITSTR");
				try {
					e=ElementToolkit.instance(className, initString);
					if (e instanceof AppElement) {
						AppElement ae=(AppElement)e;
						ae.setHierObject(((AppElement)getParent()).getHierObject());
						// sadu prav, kterou si prvek nastavil sam (domovska slozka kontaktu), radek neprepise
						if (ae.getRightsSetId()==null) ae.setRightsSetId(ds.getValueAt(i, "D000_D020_ID"));
						ae.setOwnerId(ds.getValueAt(i, "D000_A001_ID_OWNER"));
						// The real hier ID always comes from the row. The hier ID is taken from
						// the row only when the element has not set its own.
						ae.setRealHierID((Integer)ds.getValueAt(i, "D000_ID"));
						if (!ae.isHierIDhasBeenSet()) {
							ae.setHierID((Integer)ds.getValueAt(i, "D000_ID"));
						}
						// prvky bez prava cteni se vynechaji
						try {if (!RightsManager.check("r", ae)) continue;}
						catch(Exception ex){continue;}
					}
					e.setParentElement(getParent());
					e.addElementListener(this);
					if (e!=null) {
						add(e);
						// Elements that allow children count as folders and all others count as
						// items.
						if (e.getAllowsChildren()) folderCount++;
						else itemCount++;
					}
				}
				catch(Exception ex){ex.printStackTrace();}
			}
			// Size is the row count, which includes rows skipped by the rights check or by a
			// failed instantiation.
			getInfo().setSize(ds.getRowCount());
			if (folderCount>0) getInfo().addCountInfo("Složek", folderCount, folderCount);
			if (itemCount>0) getInfo().addCountInfo("Položek", itemCount, itemCount);
			// Zeroed after reporting so a later setFilter starts from zero.
			itemCount=0; folderCount=0;
		}
		catch(Exception ex){ds=null; ex.printStackTrace();}
	}




}
