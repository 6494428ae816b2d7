/*
 * Reads and writes pick-list definitions. getSelectElementTemplates returns one column-to-value
 * map per D900SELECT row, keyed by D900_SID. fill loads the items of one select element from that
 * element's own source table, adding one child per row. The delete and put methods remove or
 * upsert rows by SID, either in D900SELECT or in the element's source table.
 */
package cz.solrero.ds.api.impldb;

import cz.solrero.db.DBDataServer;
import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.api.PickerAPI;
import cz.solrero.explorer.picker.DefaultSelectElement;
import cz.solrero.explorer.picker.SelectElement;

import java.util.HashMap;
import java.util.Map;

public class PickerAPIDB implements PickerAPI {

    /**
     * startupOnly limits the rows to D900_ONSTARTUP = "A". The rows are ordered by name, but the
     * HashMap result does not keep that order.
     */
    public Map<String/* sid */, Map<String /* nazev sloupce */, Object /* hodnota */>> getSelectElementTemplates(boolean startupOnly) {
	DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder(
		"D900_SID, D900_NAZEV, D900_POPIS, D900_ELEMENT, D900_ONSTARTUP",
		"D900SELECT",
		startupOnly ? SQLBuilder.getWherePair("D900_ONSTARTUP", "A") : "",
		"",
		"D900_NAZEV"));
	DataSource ds = dbs.getDataSource();
	Map<String , Map<String , Object> > tmp = new HashMap<String , Map<String , Object>>();
	try{
	    ds.open();
	    for (int i = 0; i < ds.getRowCount(); i++){
		Map<String , Object> one = new HashMap<String , Object>();
		for (int j = 0; j < ds.getColumnCount(); j++){
		    one.put(ds.getColumn(j).getColumnName(), ds.getValueAt(i, j));
		}
		// A duplicate SID lets the later row replace the earlier map.
		tmp.put((String) one.get("D900_SID"), one);
	    }
	} catch (Exception ex){
	    ex.printStackTrace();
	    return null;
	}
	// An empty result returns null, the same as a failure, so callers must treat null as "no
	// templates".
	return tmp.size() > 0 ? tmp : null;

    }

    public DefaultSelectElement fill(DefaultSelectElement element) {
	// A missing element, SID or source table returns null without querying.
	if (element == null || element.getSid() == null
		|| element.getSourceTable() == null) return null;
	// Without an id column every row of the source table becomes a child. With one, only rows
	// whose id column equals the SID are loaded.
	String where = (element.getSourceTableIdCol() != null) ?
		SQLBuilder.getWherePair(element.getSourceTableIdCol(), element.getSid())
		: "";
	DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder(
		"*",
		element.getSourceTable(),
		where,
		"",
		element.getSourceTableOrdrCol()
		));
	DataSource ds = dbs.getDataSource();
	try{
	    // Open or read errors are ignored, and the element is returned with whatever children were
	    // added before the failure.
	    ds.open();
	    for (int i = 0; i < ds.getRowCount(); i++){
		Element e = element.createItem(ds.getRowData(i));
		element.addChild(e);
	    }
	} catch (Exception ex){  }
	return element;
    }

    public void delete(SelectElement selectElement) throws Exception {
	if (selectElement == null) return;
	DBUtil.delete("D900SELECT", "D900_SID", selectElement.getSid());
    }

    public void delete(DefaultSelectElement defaultSelectElement)
	    throws Exception {
	// Without an id column nothing is deleted, since there is no column to match the SID against.
	if (defaultSelectElement == null
		|| defaultSelectElement.getSourceTableIdCol() == null) return;
	DBUtil.delete(defaultSelectElement.getSourceTable(), defaultSelectElement.getSourceTableIdCol(),
		defaultSelectElement.getSid());
    }

    public void put(SelectElement selectElement) throws Exception {
	if (selectElement == null) return;
	// A definition without a SID is rejected, because D900_SID is the key used for the upsert
	// below.
	if (selectElement.getSid() == null) throw
		new IllegalArgumentException("Číselník musí mít zadaný idetifikátor SID");
	// The whole element is stored as a string in D900_ELEMENT, and the startup flag is passed as a
	// Boolean.
	DBUtil.insertOrUpdate("D900SELECT",
		new String[]{"D900_NAZEV", "D900_POPIS", "D900_ELEMENT", "D900_ONSTARTUP"},
		new Object[]{selectElement.getName(), selectElement.getDescription(),
			ElementToolkit.getElementString(selectElement),
			Boolean.valueOf(selectElement.isInstantiateOnStartup())
		},
		"D900_SID", selectElement.getSid() ,
		true
	);
    }

}
