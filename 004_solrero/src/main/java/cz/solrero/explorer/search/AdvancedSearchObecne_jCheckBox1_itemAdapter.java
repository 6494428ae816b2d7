/*
 * Passes every item state change of the checkbox it is attached to on to the adaptee form's
 * jCheckBox1_itemStateChanged method.
 */
package cz.solrero.explorer.search;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class AdvancedSearchObecne_jCheckBox1_itemAdapter implements
		ItemListener {
	private AdvancedSearchObecne adaptee;

	AdvancedSearchObecne_jCheckBox1_itemAdapter(
			AdvancedSearchObecne adaptee) {
		this.adaptee = adaptee;
	}

	public void itemStateChanged(ItemEvent e) {
		adaptee.jCheckBox1_itemStateChanged(e);
	}
}
