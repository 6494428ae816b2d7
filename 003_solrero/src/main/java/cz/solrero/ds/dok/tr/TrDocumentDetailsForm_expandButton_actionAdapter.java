/*
 * Forwards action events from the expand button to
 * TrDocumentDetailsForm.expandButton_actionPerformed, which toggles the form's body.
 */
package cz.solrero.ds.dok.tr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TrDocumentDetailsForm_expandButton_actionAdapter implements ActionListener {
  private TrDocumentDetailsForm adaptee;
  TrDocumentDetailsForm_expandButton_actionAdapter(TrDocumentDetailsForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.expandButton_actionPerformed(e);
  }
}
