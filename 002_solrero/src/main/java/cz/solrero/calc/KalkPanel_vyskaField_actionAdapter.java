/*
 * Action listener passing each action event to hmotnostField_actionPerformed on its KalkPanel, the
 * handler also reached from the sirkaField, svitekCheck and nepravouhlyCheck adapters.
 */
package cz.solrero.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KalkPanel_vyskaField_actionAdapter implements ActionListener {

    KalkPanel adaptee;

    KalkPanel_vyskaField_actionAdapter(KalkPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.hmotnostField_actionPerformed(e);
    }
}
