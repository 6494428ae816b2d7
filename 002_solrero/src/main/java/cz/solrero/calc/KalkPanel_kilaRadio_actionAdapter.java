/*
 * Action listener forwarding each action event unchanged to hmotnostRadio_actionPerformed on the
 * KalkPanel given at construction, keeping no state of its own.
 */
package cz.solrero.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KalkPanel_kilaRadio_actionAdapter implements ActionListener {

    KalkPanel adaptee;

    KalkPanel_kilaRadio_actionAdapter(KalkPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.hmotnostRadio_actionPerformed(e);
    }
}
