/*
 * Forwards action events from the window's Storno button to
 * ReactionWindow.jButton1_actionPerformed, which only disposes the window.
 */
package cz.solrero.explorer.datatransfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReactionWindow_jButton1_actionAdapter implements ActionListener {
	private ReactionWindow adaptee;

	ReactionWindow_jButton1_actionAdapter(ReactionWindow adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton1_actionPerformed(e);
	}
}
