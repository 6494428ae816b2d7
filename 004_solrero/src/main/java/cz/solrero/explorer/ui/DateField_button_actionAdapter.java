/*
 * Passes each action event from the calendar button unchanged to the date field's
 * `button_actionPerformed`.
 */
package cz.solrero.explorer.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Preda stisk tlacitka kalendare datovemu poli.
 */
class DateField_button_actionAdapter implements ActionListener {

	EDateField adaptee;

	DateField_button_actionAdapter(EDateField adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.button_actionPerformed(e);
	}
}
