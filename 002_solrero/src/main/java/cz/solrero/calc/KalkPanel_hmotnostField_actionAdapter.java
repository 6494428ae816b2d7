/*
 * Forwards action events to KalkPanel.hmotnostField_actionPerformed on the panel given to the
 * constructor.
 */
package cz.solrero.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KalkPanel_hmotnostField_actionAdapter implements ActionListener {
	KalkPanel adaptee;

	KalkPanel_hmotnostField_actionAdapter(KalkPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.hmotnostField_actionPerformed(e);
	}
}
