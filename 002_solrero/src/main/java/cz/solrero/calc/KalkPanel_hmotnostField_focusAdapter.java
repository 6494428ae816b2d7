/*
 * Focus listener that, whenever the component it is attached to loses focus, calls
 * hmotnostField_focusLost on the KalkPanel passed to its constructor.
 */
package cz.solrero.calc;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class KalkPanel_hmotnostField_focusAdapter extends FocusAdapter {

    KalkPanel adaptee;

    KalkPanel_hmotnostField_focusAdapter(KalkPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void focusLost(FocusEvent e) {
        adaptee.hmotnostField_focusLost(e);
    }
}
