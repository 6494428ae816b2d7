/*
 * Forwards the popup's "Otevřít složku" item to ScanPDFForm.jMenuItem3_actionPerformed, which
 * opens the scanner folder in the system shell.
 */
package cz.solrero.crm.scanner.scanpdf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScanPDFForm_jMenuItem3_actionAdapter implements ActionListener {
  private ScanPDFForm adaptee;
  ScanPDFForm_jMenuItem3_actionAdapter(ScanPDFForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem3_actionPerformed(e);
  }
}
