/*
 * Forwards each click of the location-select button to LokalitaForm.jButton1_actionPerformed, on
 * the form given at construction.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LokalitaForm_jButton1_actionAdapter
    implements ActionListener {
    private LokalitaForm adaptee;
    LokalitaForm_jButton1_actionAdapter(LokalitaForm adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
