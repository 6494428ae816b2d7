/*
 * Forwards clicks on the second contact row's toggle button to
 * PredaniForm.jButton2_actionPerformed, which toggles that row's details pane.
 */
package cz.solrero.ds.dok.tr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PredaniForm_jButton2_actionAdapter
        implements ActionListener {
    private PredaniForm adaptee;

    PredaniForm_jButton2_actionAdapter(PredaniForm adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
