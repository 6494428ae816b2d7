/*
 * Forwards the hyperlink label's action events to
 * DocumentVersionCheckPanel.hyperlinkLabel1_actionPerformed, which opens the latest version's
 * document in a properties window.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentVersionCheckPanel_hyperlinkLabel1_actionAdapter
    implements ActionListener {
  private DocumentVersionCheckPanel adaptee;
  DocumentVersionCheckPanel_hyperlinkLabel1_actionAdapter(DocumentVersionCheckPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.hyperlinkLabel1_actionPerformed(e);
  }
}
