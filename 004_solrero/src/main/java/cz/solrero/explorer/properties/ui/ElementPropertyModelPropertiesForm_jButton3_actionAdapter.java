/*
 * Action listener that forwards a click on the "Vlastnosti" button to the form's
 * jButton3_actionPerformed, passing the event through unchanged.
 */
package cz.solrero.explorer.properties.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ElementPropertyModelPropertiesForm_jButton3_actionAdapter implements ActionListener {
  private ElementPropertyModelPropertiesForm adaptee;

  ElementPropertyModelPropertiesForm_jButton3_actionAdapter(ElementPropertyModelPropertiesForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton3_actionPerformed(e);
  }
}
