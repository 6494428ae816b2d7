/*
 * Forwards the code-generation button's action events to
 * Posta2002ProdejForm.jButton1_actionPerformed on the form it was built with.
 */
package cz.solrero.crm.prodej;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Posta2002ProdejForm_jButton1_actionAdapter implements ActionListener {
	private Posta2002ProdejForm adaptee;

	Posta2002ProdejForm_jButton1_actionAdapter(Posta2002ProdejForm adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton1_actionPerformed(e);
	}
}
