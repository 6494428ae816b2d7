/*
 * Passes every item selection change to DocumentObecneForm.jRadioButton3_itemStateChanged, for
 * both selection and deselection events alike.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DocumentObecneForm_jRadioButton3_itemAdapter implements ItemListener {
  private DocumentObecneForm adaptee;
  DocumentObecneForm_jRadioButton3_itemAdapter(DocumentObecneForm adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.jRadioButton3_itemStateChanged(e);
  }
}
