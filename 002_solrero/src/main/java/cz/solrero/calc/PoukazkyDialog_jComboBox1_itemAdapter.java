/*
 * Passes item events from PoukazkyDialog's country combo box to jComboBox1_itemStateChanged, which
 * reloads the vouchers for the chosen country.
 */
package cz.solrero.calc;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PoukazkyDialog_jComboBox1_itemAdapter implements ItemListener {
    PoukazkyDialog adaptee;

    PoukazkyDialog_jComboBox1_itemAdapter(PoukazkyDialog adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        adaptee.jComboBox1_itemStateChanged(e);
    }
}
