/*
 * Launches the scanner window for manual testing: it starts the DS startup sequence, then shows a
 * `ScannerDocumentWindow` bound to a new, empty scanner document container.
 */
package cz.solrero.ds.dok.scanner;

import cz.solrero.application.DefaultApp;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.pageviewer.IScannerDocument;
import cz.solrero.ds.pageviewer.ui.ScannerDocumentWindow;

public class TestDokScanner {
    public void test() {
        IScannerDocument scannerDocument = new ScannerDocumentDok();
        ScannerDocumentWindow window = new ScannerDocumentWindow();
        window.setElement(scannerDocument);
        window.setVisible(true);
    }

    public static void main(String[] args) {
        DefaultApp.makeAppLookNice();
        try {
            DSStartup.start();
        } catch (Exception ex) {
            // Startup failure ends the process with status 3 before any window opens.
            System.exit(3);
        }
        TestDokScanner test = new TestDokScanner();
        test.test();
    }
}
