/*
 * Forwards button action events to SimpleTextSearchForm.jButton2_actionPerformed, which clears the
 * search.
 */
package cz.solrero.explorer.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimpleTextSearchForm_jButton2_actionAdapter implements ActionListener {
	private SimpleTextSearchForm adaptee;

	SimpleTextSearchForm_jButton2_actionAdapter(SimpleTextSearchForm
			adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton2_actionPerformed(e);
	}
}
