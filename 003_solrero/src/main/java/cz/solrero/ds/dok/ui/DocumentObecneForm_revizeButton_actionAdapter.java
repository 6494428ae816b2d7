/*
 * Forwards every action event it receives to DocumentObecneForm.revizeButton_actionPerformed,
 * keeping the handling logic in the form and only a form reference here.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentObecneForm_revizeButton_actionAdapter implements ActionListener {
    private DocumentObecneForm adaptee;
    DocumentObecneForm_revizeButton_actionAdapter(DocumentObecneForm adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.revizeButton_actionPerformed(e);
    }
  }
