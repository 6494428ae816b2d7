/*
 * Action listener that forwards a click on the "Přidat" button to the form's
 * jButton2_actionPerformed, passing the event through unchanged.
 */
package cz.solrero.explorer.properties.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ElementPropertyModelPropertiesForm_jButton2_actionAdapter implements ActionListener {
  private ElementPropertyModelPropertiesForm adaptee;

  ElementPropertyModelPropertiesForm_jButton2_actionAdapter(ElementPropertyModelPropertiesForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
