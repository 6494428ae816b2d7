/*
 * Forwards each action event to the adaptee's adresaVlastnostiButton_actionPerformed, so a button
 * can be wired to that method.
 */
package cz.solrero.crm.aplikace.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CRMAplikaceKlientDetail_adresaVlastnostiButton_actionAdapter
    implements ActionListener {
  private CRMAplikaceKlientDetail adaptee;

  CRMAplikaceKlientDetail_adresaVlastnostiButton_actionAdapter(
      CRMAplikaceKlientDetail adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.adresaVlastnostiButton_actionPerformed(e);
  }
}
