/*
 * Routes focus loss to KalkPanel.hmotnostField_focusLost, the handler the delka field focus
 * adapter also calls.
 */
package cz.solrero.calc;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class KalkPanel_dobirkaField_focusAdapter extends FocusAdapter {
    KalkPanel adaptee;

    KalkPanel_dobirkaField_focusAdapter(KalkPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void focusLost(FocusEvent e) {
        adaptee.hmotnostField_focusLost(e);
    }
}
