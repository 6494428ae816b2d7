/*
 * Frame that hosts a single ScannerDocumentForm, created together with the window, under a fixed
 * window name and title.
 */
package cz.solrero.ds.pageviewer.ui;

import cz.solrero.explorer.ElementFormFrame;

public class ScannerDocumentWindow extends ElementFormFrame {

	public final static String WINDOW_NAME = "ScannerDocumentWindow";
	private ScannerDocumentForm scannerDocumentForm = new ScannerDocumentForm();

	
	public ScannerDocumentWindow() {
		super(WINDOW_NAME, "properties");
		this.setForm(scannerDocumentForm);
		this.setTitle("Předloha dokumentu");
	}
}
