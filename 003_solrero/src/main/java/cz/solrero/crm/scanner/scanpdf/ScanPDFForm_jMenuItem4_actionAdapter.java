/*
 * Forwards the popup's "Změnit složku" item to ScanPDFForm.jMenuItem4_actionPerformed, which lets
 * the user pick a new scanner folder.
 */
package cz.solrero.crm.scanner.scanpdf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScanPDFForm_jMenuItem4_actionAdapter implements ActionListener {
  private ScanPDFForm adaptee;
  ScanPDFForm_jMenuItem4_actionAdapter(ScanPDFForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem4_actionPerformed(e);
  }
}
