/*
 * Focus listener calling hmotnostField_focusLost on its KalkPanel when focus is lost, the same
 * handler the hmotnostField and vyskaField focus adapters use.
 */
package cz.solrero.calc;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class KalkPanel_sirkaField_focusAdapter extends FocusAdapter {

    KalkPanel adaptee;

    KalkPanel_sirkaField_focusAdapter(KalkPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void focusLost(FocusEvent e) {
        adaptee.hmotnostField_focusLost(e);
    }
}
