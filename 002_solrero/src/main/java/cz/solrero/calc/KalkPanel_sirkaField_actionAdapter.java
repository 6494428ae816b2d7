/*
 * Action listener forwarding each action event to hmotnostField_actionPerformed on its KalkPanel,
 * a handler shared with the nepravouhlyCheck, svitekCheck and vyskaField adapters.
 */
package cz.solrero.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KalkPanel_sirkaField_actionAdapter implements ActionListener {

    KalkPanel adaptee;

    KalkPanel_sirkaField_actionAdapter(KalkPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.hmotnostField_actionPerformed(e);
    }
}
