/*
 * Frame that only sets its window name; it installs no form itself.
 */
package cz.solrero.ds.pageviewer.ui;

import cz.solrero.explorer.ElementFormFrame;

public class ScannerPageWindow extends ElementFormFrame {

	public static final String WINDOWNAME = "scannerPageWindow";

	public ScannerPageWindow() {
		super(WINDOWNAME, "properties");
	}
}
