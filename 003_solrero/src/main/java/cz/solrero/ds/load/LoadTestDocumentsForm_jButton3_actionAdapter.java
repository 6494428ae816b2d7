/*
 * Forwards action events from the Close button to the form's jButton3_actionPerformed, which stops
 * the run and disposes the window.
 */
package cz.solrero.ds.load;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoadTestDocumentsForm_jButton3_actionAdapter
	implements ActionListener {
	private LoadTestDocumentsForm adaptee;

	LoadTestDocumentsForm_jButton3_actionAdapter(LoadTestDocumentsForm adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton3_actionPerformed(e);
	}
}
