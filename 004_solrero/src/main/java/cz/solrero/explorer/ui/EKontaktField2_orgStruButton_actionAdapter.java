/*
 * Forwards the org-structure button's action events to
 * EKontaktField2.orgStruButton_actionPerformed on the panel it was built with.
 */
package cz.solrero.explorer.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EKontaktField2_orgStruButton_actionAdapter implements ActionListener {
	private EKontaktField2 adaptee;
	
	EKontaktField2_orgStruButton_actionAdapter(EKontaktField2 adaptee) {
		this.adaptee = adaptee;
	}
	
	public void actionPerformed(ActionEvent e) {
		adaptee.orgStruButton_actionPerformed(e);
	}
}
