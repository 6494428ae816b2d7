/*
 * Forwards clicks on the view button to the scan form's handler, which decides how the selected
 * file is shown.
 */
package cz.solrero.crm.scanner.scanpdf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScanPDFForm_viewButton_actionAdapter implements ActionListener {
    private ScanPDFForm adaptee;

    ScanPDFForm_viewButton_actionAdapter(ScanPDFForm adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.viewButton_actionPerformed(e);
    }
  }
