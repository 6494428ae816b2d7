/*
 * Item listener passing every item state change of the combo box it observes to
 * poukazkaCombo_itemStateChanged on the KalkPanel supplied at construction.
 */
package cz.solrero.calc;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class KalkPanel_poukazkaCombo_itemAdapter implements ItemListener {

    KalkPanel adaptee;

    KalkPanel_poukazkaCombo_itemAdapter(KalkPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e) {
        adaptee.poukazkaCombo_itemStateChanged(e);
    }
}
