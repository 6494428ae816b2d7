/*
 * Forwards clicks on the first button of ThisComputerPopupPanel to jButton1_actionPerformed, which
 * runs the sync action and closes the popup.
 */
package cz.solrero.ds.watchdog.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThisComputerPopupPanel_jButton1_actionAdapter implements ActionListener {
	private ThisComputerPopupPanel adaptee;
	ThisComputerPopupPanel_jButton1_actionAdapter(ThisComputerPopupPanel adaptee) { this.adaptee = adaptee; }
	public void actionPerformed(ActionEvent e) { adaptee.jButton1_actionPerformed(e); }
}
