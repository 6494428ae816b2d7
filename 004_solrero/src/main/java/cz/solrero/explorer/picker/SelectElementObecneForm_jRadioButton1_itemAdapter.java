/*
 * Passes each item event from the first radio button to the form's jRadioButton1_itemStateChanged,
 * keeping only the form as state.
 */
package cz.solrero.explorer.picker;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SelectElementObecneForm_jRadioButton1_itemAdapter implements ItemListener {
    private SelectElementObecneForm adaptee;

    SelectElementObecneForm_jRadioButton1_itemAdapter(SelectElementObecneForm adaptee) {
        this.adaptee = adaptee;
    }
    public void itemStateChanged(ItemEvent e) {
        adaptee.jRadioButton1_itemStateChanged(e);
    }
}
