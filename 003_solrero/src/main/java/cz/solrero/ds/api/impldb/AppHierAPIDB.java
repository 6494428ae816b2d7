package cz.solrero.ds.api.impldb;

import cz.solrero.db.DBDataServer;
import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.admin.AppHierAdminElement;
import cz.solrero.explorer.api.AppHierAPI;
import cz.solrero.explorer.search.ElementFilter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  Pro komunikaci s doménou, která reprezentuje hierarchii aplikačních prvků. Obsahuje metody
 * pro správu této oblasti.
 */
public class AppHierAPIDB implements AppHierAPI{


	// ******************************* TRIDNI ENUMERATORY ******************************
	/** Vraci tridu enumerace, s jejiz pomoci se vytvari objekty postupne vztahujici
	 *  se ke vsem uloham.
	 */
	public Class <? extends ElementEnumeration> getAppStructureEnumeration() {
		return AppStructureEnumerationDB.class;
	}

	/* (non-Javadoc)
	 * @see cz.solrero.explorer.api.AppHierAPI#getAdminStructureEnumeration()
	 */
	public Class <? extends ElementEnumeration> getAdminStructureEnumeration() {
		return AdminStructureEnumerationDB.class;
	}



	/**
	 * Invalid input with no class name is only logged to stderr and skipped; no exception is
	 * thrown.
	 */
	public void put(AppHierAdminElement e) throws Exception {
		if (e==null||
			e.getClassName()==null||
			e.getClassName().trim().equals("")) {
			System.err.println("AppHierAPIDB.put(e): Nelze ulozit - spatne parametry.");
			return;
		}
		/* kontrola, jsetli nenastavuji rodicovkverzi na svuj potomky nebo sebe, aby
		 * se nezacyklil zpet graf */
		Object parentId=null;
		// An explicit parent id takes precedence over the parent element.
		if (e.getParentId()!=null) parentId=e.getParentId();
		else if (e.getParentElement()!=null) {
			if (e.getParentElement() instanceof AppHierAdminElement) {
				parentId=((AppHierAdminElement)e.getParentElement()).getRepresentedId();
			}
			else if (e.getParentElement() instanceof AppElement) {
				// A plain AppElement parent is linked through its hier id, an admin element
				// through its represented id.
				parentId=((AppElement)e.getParentElement()).getHierID();
			}
		}
		// A node may not become its own parent or the child of its own descendant, or the
		// hierarchy would form a cycle; new nodes skip this check.
		if (e.getRepresentedId()!=null&&(e.getRepresentedId().equals(parentId)||DBUtil.isChild("D000HIER", parentId, e.getRepresentedId(), "D000_ID", "D000_ID_PARENT"))) {
			throw new AppHierAPI.BadParentException();
		}
		Object id=DBUtil.insertOrUpdate("D000HIER",
				new String[]{"D000_ID_PARENT", "D000_CLASS", "D000_INITSTR", "D000_UNIQ", "D000_ORDR", "D000_ACTIVE", "D000_A001_ID_OWNER", "D000_D020_ID"},
				new Object[]{parentId, e.getClassName(), e.getInitString()!=null?e.getInitString().toString():null, e.getUniqId(), e.getOrdr(), e.isActive()?"A":"N", e.getOwnerId(), e.getRightsSetId()},
				"D000_ID", e.getRepresentedId());
		// The key from insertOrUpdate is written back, so a new node gets its id here.
		e.setRepresentedId(id);
	}

	public void delete(AppHierAdminElement e, boolean recursive) throws Exception {
		// A node that was never stored has nothing to delete.
		if (e.getRepresentedId()==null) return;
		if (recursive) {
			ElementEnumeration enu=e.getChildren((ElementFilter)null);
			enu.ensureInitialized();
			// Children are removed before the parent, depth first, when recursive.
			for(int i=0; i<enu.getSize(); i++) delete(((AppHierAdminElement)enu.getElementAt(i)), recursive);
		}
		DBUtil.delete("D000HIER", "D000_ID", e.getRepresentedId());
	}


	    public AppHierAdminElement getAppHierAdminElement(Object id, AppHierAdminElement target) {
	    	DBDataServer dbs=new DBDataServer(SQLBuilder.createBuilder("*", "D000HIER", SQLBuilder.getWherePair("D000_ID", id), null, null));
	        DataSource ds=dbs.getDataSource();
	        if (target==null) target=new AppHierAdminElement();
	        try {
	            ds.open();
	            // Row 0 is mapped; if no row matches or the query fails, null is returned.
	            return fill(ds, 0, target);
	        }
	        catch(Exception ex){return null;}
	    }


	/* (non-Javadoc)
	 * @see cz.solrero.explorer.api.AppHierAPI#getAppHierAdminElement(java.lang.String, cz.solrero.explorer.admin.AppHierAdminElement)
	 */
	public AppHierAdminElement getAppHierAdminElement(String uniqId, AppHierAdminElement target) {
    	DBDataServer dbs=new DBDataServer(SQLBuilder.createBuilder("*", "D000HIER", SQLBuilder.getWherePair("D000_UNIQ", uniqId), null, null));
        DataSource ds=dbs.getDataSource();
        if (target==null) target=new AppHierAdminElement();
        try {
            ds.open();
            return fill(ds, 0, target);
        }
        catch(Exception ex){return null;}
	}


	/** Metoda provadi mapovani mezi zaznamem jak to je ve zdroji dat a objektem na strane
     * modelu.
	 */
	public static AppHierAdminElement fill(DataSource ds, int rowIndex, AppHierAdminElement e) {
		if (e==null) e=new AppHierAdminElement();
		e.setParentId(ds.getValueAt(rowIndex, "D000_ID_PARENT"));
		e.setClassName((String)ds.getValueAt(rowIndex, "D000_CLASS"));
		e.setInitString((String)ds.getValueAt(rowIndex, "D000_INITSTR"));
		e.setUniqId((String)ds.getValueAt(rowIndex, "D000_UNIQ"));
		e.setRepresentedId(ds.getValueAt(rowIndex, "D000_ID"));
		e.setOrdr((Integer)ds.getValueAt(rowIndex, "D000_ORDR"));
		// Any value other than "A", including null, maps to inactive.
		e.setActive((ds.getValueAt(rowIndex, "D000_ACTIVE")!=null&&ds.getValueAt(rowIndex, "D000_ACTIVE").equals("A"))?true:false);
		e.setOwnerId((Integer)ds.getValueAt(rowIndex, "D000_A001_ID_OWNER"));
		e.setRightsSetId(ds.getValueAt(rowIndex, "D000_D020_ID"));
		return e;
	}

	/**
	 * Prekryto proto, aby vratilo Element z AppHierElement
	 */
	public Element getHierElement(String uniqId) {
		try {
			// A missing node makes getAppHierAdminElement return null; the resulting exception is
			// caught and null returned.
			return getAppHierAdminElement(uniqId, null).getRepresentedElementInstance();
		}
		catch(Exception ex){ex.printStackTrace(); return null;}
	};

	public Element getHierElement(Object id) {
		try {
			return getAppHierAdminElement(id, null).getRepresentedElementInstance();
		}
		catch(Exception ex){ex.printStackTrace(); return null;}
	};

/**
 * Lazily created and never cleared or invalidated; null results are cached too, so a missing
 * uniqId is not queried again.
 */
HashMap<String, Element> hierElementCache;

	public Element getHierElementCached(String uniqId) {
		if (uniqId==null) return null;
		if (hierElementCache==null) {
			hierElementCache=new HashMap<String, Element>();
			Element e=getHierElement(uniqId);
			hierElementCache.put(uniqId, e);
			return e;
		}
		else {
			if (hierElementCache.containsKey(uniqId)) {
				return hierElementCache.get(uniqId);
			}
			else {
				Element e=getHierElement(uniqId);
				hierElementCache.put(uniqId, e);
				return e;
			}
		}
	}

	/**
	 * Vrati pole ID virtualnich elementu vztahujicich se potomkovi elementu s ID
	 * hierID. Vraceni id muze byt vyuzito jako ID pro metodu, ktera vztahuje ke konkretnimu
	 * elementu virtualni element (napr. AppHierObjectAPI.getAplikaceElement(id), apod).
	 * @param hierID ID, ke kteremu se vztahuji hledane potomci.
	 * @param recursive Pokud je recursive = true, potom jsou by do vysledku zahrnuti lisi potomci
	 * primi, ale i potozi potomci tehoz.
	 */
	public Object[] getChildrenIds(Object hierID, boolean recursive) {
		ArrayList visited=new ArrayList();
		ArrayList result=new ArrayList();
		_getChildrenIds(hierID, recursive, result, visited);
		// result is never null here, so the array is always returned, and is empty if there are no
		// children.
		return result!=null?result.toArray():null;
	}
	/**
	 * visited stops repeat visits, so a cyclic parent chain cannot recurse forever; query errors
	 * are swallowed and leave a partial result.
	 */
	void _getChildrenIds(Object hierID, boolean recursive, ArrayList result, ArrayList visited) {
		if (hierID!=null) visited.add(hierID);
		DBDataServer dbs=new DBDataServer(SQLBuilder.createBuilder("D000_ID", "D000HIER",
				SQLBuilder.getWherePair("D000_ID_PARENT", hierID), "", ""));
		DataSource ds=dbs.getDataSource();
		try {
			ds.open();
			Object tmpId;
			for (int i=0; i<ds.getRowCount(); i++) {
				tmpId=ds.getValueAt(i, "D000_ID");
				if (!visited.contains(tmpId)) {
					result.add(tmpId);
					if (recursive) _getChildrenIds(tmpId, recursive, result, visited);
				}
			}
		}
		catch(Exception ex){}
	}

	/**
	 * Vrati ID sady pravalicenzi asociovanych k dannemu uzlu hierarchie.
	 * @param hierID ID uzlu hierarchie
	 * @return ID sady prav.licenzi, ktera je asociovana k elementu hierarchie.
	 * Pokud je mimoradne ID neplatne (neexistuje k nemu zaznam), vraci null.
	 */
	public Object getAppElementRightsSetId(Object hierID) {
		if (hierID==null) return null;
		// Reads row 0; if no node exists the result is null.
		return DBUtil.select("D000_D020_ID", "D000HIER", SQLBuilder.getWherePair("D000_ID", hierID), 0);
	}

}
