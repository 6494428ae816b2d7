/*
 * Forwards clicks on the first contact row's toggle button to
 * PredaniForm.jButton1_actionPerformed, which shows or hides that row's details pane.
 */
package cz.solrero.ds.dok.tr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Adapter pro zobrazeni/skryti detailu o kontaktu
 */

class PredaniForm_jButton1_actionAdapter
        implements ActionListener {
    private PredaniForm adaptee;

    PredaniForm_jButton1_actionAdapter(PredaniForm adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
