/*
 * An ElementFilter that carries a document id. The id is given to the constructor or to
 * setDocumentId and read back with getDocumentId; the no-argument constructor leaves it null.
 */
package cz.solrero.ds.dok.tr;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;

public class PredaniSimpleFilter implements ElementFilter {
	
	private Object documentId;
	
	public PredaniSimpleFilter() {
		
	}
	
	public PredaniSimpleFilter(Object documentId) {
		setDocumentId(documentId);
	}

	@Override
	public boolean accept(Element element) {
		return false;
	}

	public boolean acceptsNothing() {
		return false;
	}

	public String getFilterClass() {
		return "";
	}

	public void setDocumentId(Object documentId) {
		this.documentId = documentId;
	}

	public Object getDocumentId() {
		return documentId;
	}

}
