/*
 * Calls KalkPanel.hmotnostField_focusLost on focus loss, the handler the dobirka field focus
 * adapter shares; gaining focus does nothing.
 */
package cz.solrero.calc;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class KalkPanel_delkaField_focusAdapter extends FocusAdapter {
    KalkPanel adaptee;

    KalkPanel_delkaField_focusAdapter(KalkPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void focusLost(FocusEvent e) {
        adaptee.hmotnostField_focusLost(e);
    }
}
