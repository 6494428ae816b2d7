/*
 * Forwards action events from the dobirka radio button to KalkPanel.dobirkaRadio_actionPerformed
 * on the held panel.
 */
package cz.solrero.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KalkPanel_dobirkaRadio_actionAdapter implements ActionListener {
    KalkPanel adaptee;

    KalkPanel_dobirkaRadio_actionAdapter(KalkPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.dobirkaRadio_actionPerformed(e);
    }
}
