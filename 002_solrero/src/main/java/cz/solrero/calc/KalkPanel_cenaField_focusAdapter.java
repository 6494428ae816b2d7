/*
 * Calls KalkPanel.cenaField_focusLost when the component loses focus; gaining focus does nothing.
 */
package cz.solrero.calc;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class KalkPanel_cenaField_focusAdapter extends FocusAdapter {
    KalkPanel adaptee;

    KalkPanel_cenaField_focusAdapter(KalkPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void focusLost(FocusEvent e) {
        adaptee.cenaField_focusLost(e);
    }
}
