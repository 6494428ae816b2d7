/*
 * Forwards every action event it receives to DocumentObecneForm.jButton4_actionPerformed, keeping
 * the handling logic in the form and only a form reference here.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentObecneForm_jButton4_actionAdapter implements ActionListener {
    private DocumentObecneForm adaptee;
    DocumentObecneForm_jButton4_actionAdapter(DocumentObecneForm adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.jButton4_actionPerformed(e);
    }
  }
