/*
 * Action listener that forwards every action event unchanged to pouzitUdanaCheck_actionPerformed
 * on the KalkPanel it was constructed with, holding no state of its own.
 */
package cz.solrero.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KalkPanel_pouzitUdanaCheck_actionAdapter implements ActionListener {

    KalkPanel adaptee;

    KalkPanel_pouzitUdanaCheck_actionAdapter(KalkPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.pouzitUdanaCheck_actionPerformed(e);
    }
}
