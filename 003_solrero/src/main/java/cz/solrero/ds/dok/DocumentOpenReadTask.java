/*
 * A ServerFileTask for one Document: once the document's server file has been fetched, the
 * finisher opens its local copy with the system's shell handler. The document must be set, through
 * the constructor or setDocument, before the task runs.
 */
package cz.solrero.ds.dok;

import cz.solrero.explorer.AbstractTask;
import cz.solrero.ui.Dlg;
import cz.solrero.webadmin.FileElement;

import java.io.File;

/**
 * Uloha, ktera po ziskani souboru dokumentu otevre soubor pro cteni.
 * 
 */
public class DocumentOpenReadTask extends ServerFileTask {
	
	private Document document;
	public DocumentOpenReadTask() {
		super();	
		setFinisherTask(new FinishReadTask());
	}
	public DocumentOpenReadTask( Document d ) {
		this();
		setDocument(d);
	}
	public void setDocument(Document document) {
		this.document = document;
		// Dereferences the document, so a null argument throws NullPointerException.
		setServerFile( getDocument().getServerFile() ); 
	}
	public Document getDocument() {
		return document;
	}
	class FinishReadTask extends AbstractTask {
		public void run() {
			File f = getDocument().getServerFile().getLocalDataAsFile();
			// When there is no local copy, only a console message is printed and no dialog is
			// shown.
			if (f!=null) {
				try {					
					FileElement.shellExec( f );
				} catch (Exception ex) {
					Dlg.exception( ex );					
				}
			} else {
				System.out.println("Neni soubor");
			}
		}
	}
}
