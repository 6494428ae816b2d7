package cz.solrero.ds.pageviewer.ui;

import cz.solrero.explorer.ElementFormFrame;

public class PrintScannerDocumentWindow extends ElementFormFrame {

	public final static String WINDOWNAME = "printScannerDocumentWindow";
	private PrintScannerDocumentForm form = null;

	/**
	 * 
	 * @param print true - tisk stranek dokumentu, false - ulozeni stranek dokumentu jako obrazkoveho pdf
	 */
	public PrintScannerDocumentWindow(boolean print) {
		super(WINDOWNAME, "properties");
		
		if (print) {
			this.setTitle("Tisk");
		} else {
			this.setTitle("Uložit jako pdf");
		}
		form = new PrintScannerDocumentForm(print);
		this.setForm(form);
		this.setResizable(false);
	}

}
