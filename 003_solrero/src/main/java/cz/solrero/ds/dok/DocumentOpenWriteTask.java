/*
 * A ServerFileTask that opens a document's fetched local file for editing and waits for the
 * external program to exit. While the program runs, the LocalDocument for that file and document
 * id is marked dirty. The document must be set, through the constructor or setDocument, before the
 * task runs.
 */
package cz.solrero.ds.dok;

import cz.solrero.explorer.AbstractTask;
import cz.solrero.ui.Dlg;
import cz.solrero.webadmin.FileElement;

import java.io.File;

/**
 * Uloha, ktera po ziskani souboru dokumentu otevre soubor pro upravy a ceka na ukonceni editace.
 * 
 */
public class DocumentOpenWriteTask extends ServerFileTask {
	
	private Document document;
	public DocumentOpenWriteTask() {
		super();	
		setFinisherTask(new FinishWriteTask());
	}
	public DocumentOpenWriteTask( Document d ) {
		this();
		setDocument(d);
	}
	public void setDocument(Document document) {
		this.document = document;
		setServerFile( getDocument().getServerFile() );
	}
	public Document getDocument() {
		return document;
	}
	class FinishWriteTask extends AbstractTask {
		public void run() {
			File f = getServerFile().getLocalDataAsFile();
			try {
				/* zahajeni sledovani */
				
				LocalDocument watch = LocalDocument.getInstance( f, getDocument().getId() );
				// The file is marked dirty before the editor starts and cleared only after
				// shellExecWait returns. An exception skips the reset and is shown in a dialog.
				watch.setDirty(true);
				System.out.println("starting process");
				FileElement.shellExecWait( f );
				System.out.println("process finished");
				watch.setDirty(false);
			} catch (Exception ex) {
				Dlg.exception( ex );
			}
		}
	}
}
