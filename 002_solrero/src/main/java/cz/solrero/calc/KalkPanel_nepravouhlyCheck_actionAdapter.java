/*
 * Action listener forwarding each action event to hmotnostField_actionPerformed on its KalkPanel,
 * the same handler the sirkaField, vyskaField and svitekCheck adapters call.
 */
package cz.solrero.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KalkPanel_nepravouhlyCheck_actionAdapter implements ActionListener {

    KalkPanel adaptee;

    KalkPanel_nepravouhlyCheck_actionAdapter(KalkPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.hmotnostField_actionPerformed(e);
    }
}
