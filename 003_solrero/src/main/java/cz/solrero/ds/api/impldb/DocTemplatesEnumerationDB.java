/*
 * Enumerates document templates using the data source and query built by the parent enumeration,
 * but turns each row into a DocumentTemplate rather than a Document, Spis or SpisDokument. Each
 * row is read lazily by index, filled with the document and version columns, and attached to the
 * enumeration's parent.
 */
package cz.solrero.ds.api.impldb;

import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.ds.dok.DocumentModel;
import cz.solrero.ds.dok.DocumentTemplate;
import cz.solrero.ds.dok.DocumentVersion;
import cz.solrero.ds.dok.DocumentVersionModel;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;

public class DocTemplatesEnumerationDB extends DocEnumerationDB {
	
	public DocTemplatesEnumerationDB(Element parent, ElementFilter... filter) {
		super(parent, filter);
	}

	@Override
	public Object getElementOnceAtInBackground(int index) {
		// Unlike the parent class, this does not register the enumeration as a listener on the
		// element.
		DocumentTemplate d = fillTemplate(ds, index, null);
		d.setParentElement(getParent());
		return d;
	}
	
	//TODO: extract it because a similar method is also in DocEnumerationDB (copy/paste)
	public DocumentTemplate fillTemplate(DataSource ds, int rowIndex, DocumentTemplate d) {
		if (ds != null && ds.getDataServer().isOpen()) {
			if (d == null) d = new DocumentTemplate();
			
			d = (DocumentTemplate)DBUtil.fill(ds, rowIndex, d, DocumentModel.getInstance().getPropertyNames(new String[]{"D001", "D000"}));
			DocumentVersion ver = new DocumentVersion();
			DBUtil.fill(ds, rowIndex, ver, DocumentVersionModel.getInstance().getPropertyNames(new String[]{"D002", "A001"}));
			ver.setModified(false);
			// Only the last version is set here; no working version is assigned, unlike the
			// parent's fill.
			d.setLastVersion(ver);
			
			d.setModified(false);
			return d;
		} else {
			return null;
		}
	}

}
