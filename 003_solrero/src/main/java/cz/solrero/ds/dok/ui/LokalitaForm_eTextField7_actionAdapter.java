/*
 * Forwards each action event from the shelf text field to
 * LokalitaForm.eTextField7_actionPerformed, on the form given at construction.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LokalitaForm_eTextField7_actionAdapter
    implements ActionListener {
    private LokalitaForm adaptee;
    LokalitaForm_eTextField7_actionAdapter(LokalitaForm adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.eTextField7_actionPerformed(e);
    }
}
