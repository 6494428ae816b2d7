/*
 * Lists every D010TRK row as a TrKanal, ordered by D010_ID, from a static list shared by all
 * instances. The first init builds the list with one query, and each init then adds all cached
 * entries to its enumeration.
 */
package cz.solrero.ds.api.impldb;

import cz.solrero.db.DBDataServer;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.dok.tr.TrKanal;
import cz.solrero.explorer.DefaultElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;

import java.util.ArrayList;

public class TrKanalyEnumerationDBImpl extends DefaultElementEnumeration  {

    public TrKanalyEnumerationDBImpl(Element parent,
	    ElementFilter ... filter) {
	super(parent, filter);
    }

    /**
     * Shared across instances and built only once, so rows changed later in D010TRK are not seen
     * by later enumerations.
     */
    static ArrayList<TrKanal> cache = null;

    public void init(){
	if (cache == null) buildCache();
	if (cache != null)
	    for (int i = 0; i < cache.size();i++)
		add(cache.get(i));
    }

    static void buildCache(){
	// The list is assigned before the query runs, so a failed query leaves it empty and later
	// calls to init do not retry.
	cache = new ArrayList<TrKanal>();
	DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder(
		"D010TRK.*",
		"D010TRK", "", "",
		"D010_ID"));
	DataSource ds = dbs.getDataSource();
	try{
	    ds.open();
	    for (int i = 0; i < ds.getRowCount(); i++){
		TrKanal tmp = new TrKanal();
		// The casts expect D010_ID to be an Integer and the text columns to be Strings; a mismatch
		// stops the loading and keeps the channels read so far.
		tmp.setId( (Integer) ds.getValueAt(i, "D010_ID"));
		tmp.setName( (String) ds.getValueAt(i, "D010_NAZEV"));
		tmp.setModelName( (String) ds.getValueAt(i, "D010_D910_MODELNAME") );
		tmp.setHandlerName( (String) ds.getValueAt(i, "D010_HANDLER") );
		cache.add(tmp);
	    }
	} catch (Exception ex) { }
    }

}
