package cz.solrero.ds.pageviewer;

import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.scanner.ScannerDocumentDok;
import cz.solrero.ds.pageviewer.ui.PageViewerWindow;
import cz.solrero.ds.pageviewer.ui.ScannerDocumentWindow;

import javax.swing.WindowConstants;

/**
 * Třída zajištující základní operace nad dokumenty vztahem kardinality 1:N
 *
 */
public class ScannerDocumentService {
	/**
	 * Only static methods; no instances.
	 */
	private ScannerDocumentService() {
	}

	/**
	 * Zobrazit dokument(Obrázky/Stránky/Separatory)
	 * 
	 * @param container
	 */
	public static void viewPage(IScannerDocument container) {
		PageViewerWindow pageViewerWindow = new PageViewerWindow();
		// Closing this window disposes only the viewer.
		pageViewerWindow.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		pageViewerWindow.setElement(container);
		pageViewerWindow.setVisible(true);
	}

	/**
	 * Zobrazit dokument s pripoutanym dok.scanner dokumentem nebo jen samotné
	 * edaktoru
	 * 
	 * @param document
	 *            dokument [dok]
	 */
	public static void viewScannerDocument(Document document) {
		// A null id means no scanner document is linked yet, so the window opens on an empty,
		// uninitialised one; otherwise it is loaded via init() before showing.
		Object idScannerDocument = document.get("D002_D001_ID_SCAN");
		ScannerDocumentDok scannerDocument = new ScannerDocumentDok();
		scannerDocument.setDocument(document);
		ScannerDocumentWindow window = new ScannerDocumentWindow();
		if (idScannerDocument == null) {
			window.setElement(scannerDocument);
			window.setVisible(true);
		} else {
			scannerDocument.setId(document.get("D002_D001_ID_SCAN"));
			scannerDocument.init();
			window.setElement(scannerDocument);
			window.setVisible(true);
		}
	}
}
