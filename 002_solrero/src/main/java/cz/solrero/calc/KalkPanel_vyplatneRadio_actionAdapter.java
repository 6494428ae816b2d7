/*
 * Action listener forwarding each action event to vyplatneRadio_actionPerformed on the KalkPanel
 * passed at construction, without inspecting or altering the event.
 */
package cz.solrero.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KalkPanel_vyplatneRadio_actionAdapter implements ActionListener {

    KalkPanel adaptee;

    KalkPanel_vyplatneRadio_actionAdapter(KalkPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.vyplatneRadio_actionPerformed(e);
    }
}
