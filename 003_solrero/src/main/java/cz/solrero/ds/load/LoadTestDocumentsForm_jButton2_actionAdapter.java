/*
 * Forwards action events from the Start button to the form's jButton2_actionPerformed, which
 * starts or stops the test run.
 */
package cz.solrero.ds.load;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoadTestDocumentsForm_jButton2_actionAdapter
	implements ActionListener {
	private LoadTestDocumentsForm adaptee;

	LoadTestDocumentsForm_jButton2_actionAdapter(LoadTestDocumentsForm adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton2_actionPerformed(e);
	}
}
