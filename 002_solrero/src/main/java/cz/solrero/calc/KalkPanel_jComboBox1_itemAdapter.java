/*
 * Item listener passing every combo box item state change, selection and deselection alike, to
 * jComboBox1_itemStateChanged on its KalkPanel.
 */
package cz.solrero.calc;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class KalkPanel_jComboBox1_itemAdapter implements ItemListener {

    KalkPanel adaptee;

    KalkPanel_jComboBox1_itemAdapter(KalkPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e) {
        adaptee.jComboBox1_itemStateChanged(e);
    }
}
