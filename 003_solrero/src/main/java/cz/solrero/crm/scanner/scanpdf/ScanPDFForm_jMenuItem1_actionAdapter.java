/*
 * Forwards the popup's "Vybrat jiný soubor..." item to ScanPDFForm.jMenuItem1_actionPerformed,
 * which opens the chooser for an outside PDF.
 */
package cz.solrero.crm.scanner.scanpdf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScanPDFForm_jMenuItem1_actionAdapter implements ActionListener {
  private ScanPDFForm adaptee;
  ScanPDFForm_jMenuItem1_actionAdapter(ScanPDFForm adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem1_actionPerformed(e);
  }
}
