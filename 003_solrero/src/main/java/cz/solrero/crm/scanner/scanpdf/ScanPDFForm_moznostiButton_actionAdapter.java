/*
 * Forwards clicks on the options button to the scan form's own handler, so the form holds the
 * actual behaviour.
 */
package cz.solrero.crm.scanner.scanpdf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScanPDFForm_moznostiButton_actionAdapter implements ActionListener {
    private ScanPDFForm adaptee;

    ScanPDFForm_moznostiButton_actionAdapter(ScanPDFForm adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.moznostiButton_actionPerformed(e);
    }
  }
