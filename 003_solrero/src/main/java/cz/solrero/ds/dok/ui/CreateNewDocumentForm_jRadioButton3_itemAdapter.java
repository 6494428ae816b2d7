/*
 * Forwards item events of the "K úpravám" radio to the form, which recomputes the handover
 * sub-form's visibility.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CreateNewDocumentForm_jRadioButton3_itemAdapter implements ItemListener {
    private CreateNewDocumentForm adaptee;
    CreateNewDocumentForm_jRadioButton3_itemAdapter(CreateNewDocumentForm adaptee) {
        this.adaptee = adaptee;
    }
    public void itemStateChanged(ItemEvent e) {
        adaptee.jRadioButton3_itemStateChanged(e);
    }
}
