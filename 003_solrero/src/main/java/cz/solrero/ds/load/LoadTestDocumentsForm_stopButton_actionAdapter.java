/*
 * Forwards action events from the Stop button to the form's stopButton_actionPerformed, which asks
 * the running document test to stop.
 */
package cz.solrero.ds.load;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoadTestDocumentsForm_stopButton_actionAdapter
	implements ActionListener {
	private LoadTestDocumentsForm adaptee;

	LoadTestDocumentsForm_stopButton_actionAdapter(LoadTestDocumentsForm adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.stopButton_actionPerformed(e);
	}
}
