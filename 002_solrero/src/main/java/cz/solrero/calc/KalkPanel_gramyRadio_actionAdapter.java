/*
 * Routes action events to KalkPanel.hmotnostRadio_actionPerformed on the panel given to the
 * constructor.
 */
package cz.solrero.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KalkPanel_gramyRadio_actionAdapter implements ActionListener {
    KalkPanel adaptee;

    KalkPanel_gramyRadio_actionAdapter(KalkPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.hmotnostRadio_actionPerformed(e);
    }
}
