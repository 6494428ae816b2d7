/*
 * Forwards action events from the poukazky button to KalkPanel.poukazkyButton_actionPerformed on
 * the panel given at construction.
 */
package cz.solrero.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KalkFrame_poukazkyButton_actionAdapter implements ActionListener {
    KalkPanel adaptee;

    KalkFrame_poukazkyButton_actionAdapter(KalkPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.poukazkyButton_actionPerformed(e);
    }
}
