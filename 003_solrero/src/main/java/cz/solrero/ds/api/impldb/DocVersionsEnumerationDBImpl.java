/*
 * Lists the versions of one document, newest first. init loads the document through the document
 * API, adds its latest version, then follows each version's D002_D002_ID_PREVIOUS id, adding one
 * DocumentVersion per step. It reuses a single query and swaps only its id filter between steps.
 * setDocumentId must be called before init; otherwise init adds nothing.
 */
package cz.solrero.ds.api.impldb;

import cz.solrero.db.DBDataServer;
import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.api.DocAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.DocumentVersion;
import cz.solrero.explorer.DefaultElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;

public class DocVersionsEnumerationDBImpl extends DefaultElementEnumeration implements
										    DocAPI.DocVersionsEnumeration{

    Object documentId;
    DataSource ds;

    public DocVersionsEnumerationDBImpl(Element parent,
	    ElementFilter ... filter) {
	super(parent, filter);
    }

    public void init(){
	if (getDocumentId() == null)return;
	Document d = DSAPI.getDocAPI().fill(getDocumentId(), (Document) null);
	DocumentVersion tmp = d.getLatestVersion();
	add (tmp);
	DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder(
		DocAPIDB.DOCUMENTVERSION_SELECT_PART,
		DocAPIDB.DOCUMENTVERSION_FROM_PART, "", "", ""));
	DataSource ds = dbs.getDataSource();
	// walk the chain of previous versions until there is none
	Object findVer = tmp.get("D002_D002_ID_PREVIOUS");
	// Any exception ends the walk, but the versions added so far stay in the enumeration.
	try{
	while (findVer != null){
	    ds.replaceFilters(SQLBuilder.getWherePair("D002_ID", findVer));
	    // The source is opened only while its server is not yet open, so later steps reuse it
	    // after replaceFilters swaps in the next id.
	    if (! dbs.isOpen()) ds.open();
	    // A non-null id in row 0 means the previous version exists. Example: latest version 3
	    // points to 2, 2 points to 1, and 1 has a null previous id, so three versions are added
	    // and the loop ends.
	    if (ds.getValueAt(0, "D002_ID") != null) { // znamena to ze to naslo zaznam
		tmp = new DocumentVersion(d);
		DBUtil.fill(ds, 0, tmp);
		add( tmp );
		findVer = tmp.get("D002_D002_ID_PREVIOUS");
	    }
	    else findVer = null;
	}
	} catch (Exception ex) { ex.printStackTrace(); }
    }

    public void setDocumentId(Object id){
	this.documentId = id;
    }

    public Object getDocumentId(){
	return documentId;
    }

}
