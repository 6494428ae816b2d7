/*
 * Passes each item event from the second radio button to the form's
 * jRadioButton2_itemStateChanged, keeping only the form as state.
 */
package cz.solrero.explorer.picker;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SelectElementObecneForm_jRadioButton2_itemAdapter implements ItemListener {
    private SelectElementObecneForm adaptee;

    SelectElementObecneForm_jRadioButton2_itemAdapter(SelectElementObecneForm adaptee) {
        this.adaptee = adaptee;
    }
    public void itemStateChanged(ItemEvent e) {
        adaptee.jRadioButton2_itemStateChanged(e);
    }
}
