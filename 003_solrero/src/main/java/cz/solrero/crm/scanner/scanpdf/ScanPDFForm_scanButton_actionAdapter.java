/*
 * Forwards clicks on the scan button to the scan form's handler, which decides what scanning
 * actually does here.
 */
package cz.solrero.crm.scanner.scanpdf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScanPDFForm_scanButton_actionAdapter implements ActionListener {
    private ScanPDFForm adaptee;

    ScanPDFForm_scanButton_actionAdapter(ScanPDFForm adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.scanButton_actionPerformed(e);
    }
  }
