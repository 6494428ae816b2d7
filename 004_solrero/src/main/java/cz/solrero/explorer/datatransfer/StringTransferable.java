package cz.solrero.explorer.datatransfer;

import java.awt.datatransfer.StringSelection;

/**
 * Prenasi text pri drag and drop a pres schranku (textove flavors JDK StringSelection).
 */
public class StringTransferable extends StringSelection {

	/**
	 * All flavors and data handling come from StringSelection.
	 */
	public StringTransferable(String data) {
		super(data);
	}
}
