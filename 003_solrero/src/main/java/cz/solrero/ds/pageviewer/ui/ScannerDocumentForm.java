/*
 * Shows a scanner document by placing one inner panel in its center, chosen by the document's page
 * type, and rebuilds that panel when the document reports page changes. setup stores the document,
 * builds the panel and registers the form as a listener, after which each pageChanged call runs
 * initizalizeInnerPage again.
 */
package cz.solrero.ds.pageviewer.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.ds.pageviewer.IScannerDocument;
import cz.solrero.ds.pageviewer.ScannerDocumentType;
import cz.solrero.ds.pageviewer.listener.ScannerDocumentListener;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class ScannerDocumentForm extends FormExplorerVisual implements ScannerDocumentListener {

	private IScannerDocument scannerDocument = null;
	private JPanel innerPanel = null;
	private ScannerDocumentType scannerDocumentType = null;
	ExecEnv execEnv = new ExecEnv("scannerDocumentForm", "properties", null);
	
	public ScannerDocumentForm() {
		initizalizeUI();
		setEnv(execEnv);
	}
	
	public void setup(Element element) {
		if (!(element instanceof IScannerDocument)) return;  //pokud se nejedna o scannerDocument konci
		setScannerDocument((IScannerDocument)element);
		
		// The document must be set before initizalizeInnerPage, which reads it without a null
		// check.
		initizalizeInnerPage();
		// From here on, each pageChanged notification from the document rebuilds the inner panel.
		scannerDocument.addScannerDocumentListener(this);
		
	}

	private void initizalizeUI() {
		this.setLayout(new BorderLayout());
	}
	
	public void initizalizeInnerPage() {
		System.out.println("scannerDocument.getScannerDocumentPagesType()" + scannerDocument.getScannerDocumentPagesType()); 
		// The old panel is removed first, so only one panel sits in the center after a rebuild.
		if (innerPanel != null) {
			this.remove(innerPanel);
			innerPanel = null;
		}
		// Empty, image and PDF documents each get their own panel; any other type gets a blank
		// JPanel.
		if (scannerDocument.getScannerDocumentPagesType().equals(ScannerDocumentType.emptyPages)) {
			innerPanel = new EmptyScannerDocumentPane(getScannerDocument(), this);
		} else if (scannerDocument.getScannerDocumentPagesType().equals(ScannerDocumentType.imagePages)) {
			innerPanel = new ImagePageForm();
			((FormExplorerVisual)innerPanel).setElement(getScannerDocument());
		} else if (scannerDocument.getScannerDocumentPagesType().equals(ScannerDocumentType.pdfPages)) {
			innerPanel = new PDFScannerDocumentPane(getScannerDocument(), this);
		} else {
			innerPanel = new JPanel();
		}
		// Records the type the current panel was built for, readable through
		// getScannerDocumentType.
		setScannerDocumentType(scannerDocument.getScannerDocumentPagesType());
		this.add(innerPanel, BorderLayout.CENTER);
		// repaint and refresh are called after the swap so that the new panel is displayed.
		this.repaint();
		this.refresh();
	}
	
	public IScannerDocument getScannerDocument() {
		return scannerDocument;
	}

	public void setScannerDocument(IScannerDocument scannerDocument) {
		this.scannerDocument = scannerDocument;
	}

	public JPanel getInnerPanel() {
		return innerPanel;
	}

	public void setInnerPanel(JPanel innerPanel) {
		this.innerPanel = innerPanel;
	}
	
	
	public void pageChanged() {
		System.out.println("ScannerDocumentWindow pageChanged");
		initizalizeInnerPage();
	}

	public ScannerDocumentType getScannerDocumentType() {
		return scannerDocumentType;
	}

	public void setScannerDocumentType(ScannerDocumentType scannerDocumentType) {
		this.scannerDocumentType = scannerDocumentType;
	}
	
}
