/*
 * Forwards action events to KalkPanel.cenaField_actionPerformed on the panel held in adaptee.
 */
package cz.solrero.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KalkPanel_cenaField_actionAdapter implements ActionListener {
    KalkPanel adaptee;

    KalkPanel_cenaField_actionAdapter(KalkPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cenaField_actionPerformed(e);
    }
}
