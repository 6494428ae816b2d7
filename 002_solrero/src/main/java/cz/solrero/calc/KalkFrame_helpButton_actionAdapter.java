/*
 * Forwards action events from the help button to KalkPanel.helpButton_actionPerformed on the panel
 * given to the constructor.
 */
package cz.solrero.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KalkFrame_helpButton_actionAdapter implements ActionListener {
    KalkPanel adaptee;

    KalkFrame_helpButton_actionAdapter(KalkPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.helpButton_actionPerformed(e);
    }
}
