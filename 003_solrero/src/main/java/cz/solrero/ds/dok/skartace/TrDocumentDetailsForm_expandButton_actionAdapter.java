/*
 * Forwards each button action event to expandButton_actionPerformed of the SkartaceDetailsForm
 * given at construction.
 */
package cz.solrero.ds.dok.skartace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TrDocumentDetailsForm_expandButton_actionAdapter implements ActionListener {
  private SkartaceDetailsForm adaptee;

  TrDocumentDetailsForm_expandButton_actionAdapter (SkartaceDetailsForm adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.expandButton_actionPerformed(e);
  }
}
