/*
 * Forwards the popup's "Změnit program" item to ScanPDFForm.jMenuItem5_actionPerformed, which lets
 * the user pick the scanner program file.
 */
package cz.solrero.crm.scanner.scanpdf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScanPDFForm_jMenuItem5_actionAdapter implements ActionListener {
  private ScanPDFForm adaptee;
  ScanPDFForm_jMenuItem5_actionAdapter(ScanPDFForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem5_actionPerformed(e);
  }
}
