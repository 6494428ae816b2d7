/*
 * Forwards item events of the "K revizi" radio to the form, which recomputes the handover
 * sub-form's visibility.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CreateNewDocumentForm_jRadioButton2_itemAdapter implements ItemListener {
    private CreateNewDocumentForm adaptee;
    CreateNewDocumentForm_jRadioButton2_itemAdapter(CreateNewDocumentForm adaptee) {
        this.adaptee = adaptee;
    }
    public void itemStateChanged(ItemEvent e) {
        adaptee.jRadioButton2_itemStateChanged(e);
    }
}
