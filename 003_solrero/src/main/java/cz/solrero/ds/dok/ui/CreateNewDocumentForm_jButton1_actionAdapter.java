/*
 * Forwards the scan button's action events to CreateNewDocumentForm.jButton1_actionPerformed,
 * which starts a PDF scan.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateNewDocumentForm_jButton1_actionAdapter implements ActionListener {
    private CreateNewDocumentForm adaptee;
    CreateNewDocumentForm_jButton1_actionAdapter(CreateNewDocumentForm adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
