/*
 * Forwards clicks on an EPickerField pick button to that field's jButton1_actionPerformed method.
 */
package cz.solrero.explorer.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EPickerField_jButton1_actionAdapter implements ActionListener {
    private EPickerField adaptee;

    EPickerField_jButton1_actionAdapter(EPickerField adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
