/*
 * Forwards the popup's "Odstranit" item to ScanPDFForm.jMenuItem2_actionPerformed, which removes
 * the selected file from the list or the disk.
 */
package cz.solrero.crm.scanner.scanpdf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScanPDFForm_jMenuItem2_actionAdapter implements ActionListener {
  private ScanPDFForm adaptee;
  ScanPDFForm_jMenuItem2_actionAdapter(ScanPDFForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem2_actionPerformed(e);
  }
}
