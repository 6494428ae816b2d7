/*
 * Forwards clicks on the OK button to the scan form's handler, which holds all the logic for the
 * confirmation.
 */
package cz.solrero.crm.scanner.scanpdf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScanPDFForm_okButton_actionAdapter implements ActionListener {
    private ScanPDFForm adaptee;

    ScanPDFForm_okButton_actionAdapter(ScanPDFForm adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.okButton_actionPerformed(e);
    }
  }
