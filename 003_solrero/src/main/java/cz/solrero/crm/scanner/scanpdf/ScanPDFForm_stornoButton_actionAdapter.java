/*
 * Forwards clicks on the cancel button to the scan form's handler, so the form decides how
 * cancelling behaves.
 */
package cz.solrero.crm.scanner.scanpdf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScanPDFForm_stornoButton_actionAdapter implements ActionListener {
    private ScanPDFForm adaptee;

    ScanPDFForm_stornoButton_actionAdapter(ScanPDFForm adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.stornoButton_actionPerformed(e);
    }
  }
