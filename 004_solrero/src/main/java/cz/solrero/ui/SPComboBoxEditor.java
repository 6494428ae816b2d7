package cz.solrero.ui;

import javax.swing.BorderFactory;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Editor comboboxu bez vlastniho okraje; vnitrni odsazeni textu nastavi setBorder.
 */
public class SPComboBoxEditor extends BasicComboBoxEditor {

	public SPComboBoxEditor() {
		super();
		// Default padding is 2 points on the left only; setBorder replaces it as a whole, so pass
		// every side.
		editor.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
	}

	/** Odsazeni textu v editoru (nahore, vlevo, dole, vpravo). */
	public void setBorder(int top, int left, int bottom, int right) {
		editor.setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
	}
}
