package cz.solrero.ds.dok.skartace;

import cz.solrero.ds.dok.Document;

/**
 * Udalost o dokonceni zpracovani jednoho dokumentu ve skartacnim rizeni:
 * dokument, vysledek a pripadna vyjimka.
 */
public class SkartacniRizeniDocumentFinishedEvent {

	/**
	 * Mutable holder. status is false and exception is null until they are set.
	 */
	private Document document;
	private boolean status;
	private Exception exception;

	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}
}
