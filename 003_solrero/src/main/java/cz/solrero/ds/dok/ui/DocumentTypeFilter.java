/*
 * A filter that accepts only Document elements whose D002_D004_ID value equals a document type id.
 * The id is set directly or taken from a parent DocumentType. getWhere renders the same condition
 * as an SQL where fragment.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.DocumentType;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.tools.SPUtils;

public class DocumentTypeFilter implements ElementFilter {
	
	private Object documentTypeId;
	private DocumentType parent;

	public DocumentTypeFilter() {
		
	}
	
	public DocumentTypeFilter(Object documentTypeId) {
		this.setDocumentTypeId(documentTypeId);
	}
	
	public DocumentTypeFilter(DocumentType parent) {
		this.setParent(parent);
	}
	
	public boolean accept(Element e) {
		// Non-documents are always rejected; the comparison goes through SPUtils.equals rather
		// than Object.equals.
		return e instanceof Document && SPUtils.equals(((Document)e).get("D002_D004_ID"), this.getDocumentTypeId());	
	}

	public boolean acceptsNothing() {
		return false;
	}

	public String getFilterClass() {
		return "DocumentTypeFilter";
	}

	public void setDocumentTypeId(Object documentTypeId) {
		this.documentTypeId = documentTypeId;
	}

	public void setParent(DocumentType parent) {
		this.parent = parent;
	}

	public Object getDocumentTypeId() {
		// An explicit id takes precedence over the parent's id. With neither set, the result is
		// null, so getWhere returns an empty string.
		return documentTypeId != null ? documentTypeId : this.getParent() != null ? this.getParent().getId() : null;
	}

	public DocumentType getParent() {
		return parent;
	}

	public String getWhere() {
		String ret = "";
		if (this.getDocumentTypeId() != null) {
			ret += SQLBuilder.getWherePair("D002_D004_ID", this.getDocumentTypeId());
		}
		return ret;
	}

}
