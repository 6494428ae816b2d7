/*
 * Forwards button action events to SimpleComboSearchForm.cancelButton_actionPerformed, which
 * resets the form through clearSearch.
 */
package cz.solrero.explorer.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimpleComboSearchForm_jButton2_actionAdapter implements
		ActionListener {
	private SimpleComboSearchForm adaptee;

	SimpleComboSearchForm_jButton2_actionAdapter(
			SimpleComboSearchForm adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cancelButton_actionPerformed(e);
	}
}
