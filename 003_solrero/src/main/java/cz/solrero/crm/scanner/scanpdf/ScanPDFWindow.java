/*
 * Frame for picking scanned PDFs: it shows a ScanPDFForm bound to the given worker and uses a
 * ScanPDFElement as the frame's element, with a PDF file-type icon.
 */
package cz.solrero.crm.scanner.scanpdf;

import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.ElementFormFrame;

public class ScanPDFWindow extends ElementFormFrame {
    ScanPDFWorker pdfElement = null;         
    ScanPDFForm form = new ScanPDFForm();
    ScanPDFElement scanPDFElement = new ScanPDFElement();
    public ScanPDFWindow(ScanPDFWorker pdfElement) {
    	super("ScanPDFUI","properties");
    	setPdfElement(pdfElement);
    	// The form receives the same worker as the window, so form actions reach the worker that
    	// created this window.
    	form.setPdfElement(pdfElement);
    	setForm(form);
    	setElement(scanPDFElement);
    	setIconImage(DSIcon.FILETYPES.get("pdf").getScaledImage(32));
	}
	public ScanPDFWorker getPdfElement() {
		return pdfElement;
	}
	public void setPdfElement(ScanPDFWorker pdfElement) {
		this.pdfElement = pdfElement;
	}
}
