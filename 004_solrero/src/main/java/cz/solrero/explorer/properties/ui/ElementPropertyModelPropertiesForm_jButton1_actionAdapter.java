/*
 * Action listener that forwards a click on the "Odebrat" button to the form's
 * jButton1_actionPerformed, passing the event through unchanged.
 */
package cz.solrero.explorer.properties.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ElementPropertyModelPropertiesForm_jButton1_actionAdapter implements ActionListener {
  private ElementPropertyModelPropertiesForm adaptee;

  ElementPropertyModelPropertiesForm_jButton1_actionAdapter(ElementPropertyModelPropertiesForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
