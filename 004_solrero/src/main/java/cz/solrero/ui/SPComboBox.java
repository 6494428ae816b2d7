package cz.solrero.ui;

import javax.swing.JComboBox;

/**
 * Combobox aplikace: editovatelna podoba pouziva {@link SPComboBoxEditor}.
 */
public class SPComboBox extends JComboBox {

	/**
	 * Replaces the look-and-feel editor; this only shows once the box is made editable.
	 */
	public SPComboBox() {
		super();
		setEditor(new SPComboBoxEditor());
	}
}
