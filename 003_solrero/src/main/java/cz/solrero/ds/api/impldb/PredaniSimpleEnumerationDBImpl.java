/*
 * Lists the D012TR rows of one document, ordered by D012_ID. The rows are left-joined with two
 * address names, the D002 version number and the D010TRK name. The document id comes from the
 * PredaniSimpleFilter kept among the enumeration's filters. init runs the query, then getSize and
 * getElementOnceAt read rows from the opened source.
 */
package cz.solrero.ds.api.impldb;

import cz.solrero.db.DBDataServer;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.api.DocAPI;
import cz.solrero.ds.dok.tr.PredaniSimpleElement;
import cz.solrero.ds.dok.tr.PredaniSimpleFilter;
import cz.solrero.explorer.CachedElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;

public class PredaniSimpleEnumerationDBImpl extends CachedElementEnumeration
	implements DocAPI.PredaniSimpleEnumeration {

    DataSource ds;
    private PredaniSimpleFilter predaniFilter;

    public PredaniSimpleEnumerationDBImpl(Element parent, ElementFilter ... filter) {
	super(parent, filter);
    }

    public Object getElementOnceAt(int index) {
	PredaniSimpleElement pse = new PredaniSimpleElement();
	// Copies the whole row into a new element; this needs ds to be non-null, meaning init
	// succeeded.
	pse.set(ds.getRowData(index));
	return pse;
    }

    public int getSize() {
	return ds != null ? ds.getRowCount() : 0;
    }

    public void init() {
	// A missing filter or document id clears ds, so getSize reports zero instead of rows from an
	// earlier document.
	if (getPredaniFilter() == null ||
		getPredaniFilter().getDocumentId() == null) {
	    ds = null;
	    return;
	}
	// The left joins keep rows whose referenced address, version or D010 entry is missing, and the
	// joined names come back under separate PSE_ column aliases.
	DBDataServer dbs = new DBDataServer(
		"D012_ID, D012_D001_ID, D012_A001_ID_PREDAL, " +
		"D012_A001_ID_KOMU, D012_DAT, D012_D002_ID, D012_STAV, " +
		"D012_DATDO, D012_POZN, D012_D010_ID, D012_TYP, D012_D012_ID_PREV, " +
		"D012_D012_ID_NEXT, D012_POZN_VYRIZENI, D012_DATVYRIZENI, " +
		"A001PREDAL.A001_NAZEV PSE_A001_NAZEV_PREDAL, " +
		"A001KOMU.A001_NAZEV PSE_A001_NAZEV_KOMU, " +
		"D002DOCVER.D002_VERSION PSE_D002_VERSION, " +
		"D010TRK.D010_NAZEV PSE_D010_NAZEV",
		"D012TR " +
		"LEFT JOIN A001ADRESA A001PREDAL ON A001PREDAL.A001_ID = D012_A001_ID_PREDAL "+
		"LEFT JOIN A001ADRESA A001KOMU ON A001KOMU.A001_ID = D012_A001_ID_KOMU " +
		"LEFT JOIN D002DOCVER ON D002_ID = D012_D002_ID " +
		"LEFT JOIN D010TRK ON D010_ID = D012_D010_ID",
		SQLBuilder.getWherePair("D012_D001_ID", getPredaniFilter().getDocumentId()),
		"", "D012_ID"
	);
	ds = dbs.getDataSource();
	try{
	    ds.open();
	} catch(Exception ex){
	    ex.printStackTrace();
	    // A failed open also resets ds, so the enumeration reports itself as empty.
	    ds = null;
	}
    }

    public void setPredaniFilter(PredaniSimpleFilter predaniFilter) {
	// The filter is kept in the enumeration's filter set, where getPredaniFilter finds it by
	// class; init must run again for a new document id to take effect.
	replaceOrAdd(predaniFilter);
    }

    public PredaniSimpleFilter getPredaniFilter() {
	return (PredaniSimpleFilter) getFilter(PredaniSimpleFilter.class);
    }

}
