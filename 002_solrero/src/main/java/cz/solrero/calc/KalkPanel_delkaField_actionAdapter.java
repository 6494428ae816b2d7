/*
 * Passes action events to KalkPanel.hmotnostField_actionPerformed, the handler the hmotnost field
 * adapter also calls.
 */
package cz.solrero.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KalkPanel_delkaField_actionAdapter implements ActionListener {
    KalkPanel adaptee;

    KalkPanel_delkaField_actionAdapter(KalkPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.hmotnostField_actionPerformed(e);
    }
}
