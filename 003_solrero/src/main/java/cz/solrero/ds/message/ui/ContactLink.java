/*
 * Hyperlink label that shows one recipient address and, when activated, opens a popup menu with
 * that address and contact actions. The address can come from a string, a Recipient's display text
 * or a contact's email address.
 */
package cz.solrero.ds.message.ui;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ContactLink
extends cz.solrero.ui.HyperlinkLabel
implements java.awt.event.ActionListener
{

  String rcpt;
  javax.swing.JPopupMenu popup;
  /**
   * Set by the mouse listener below on each press; until the first press it is null, and the popup
   * opens at 0,0.
   */
  java.awt.event.MouseEvent lastMouseClick;

  {
    // The popup opens where the link was last clicked.
    addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent e) {
        lastMouseClick = e;
      }
    });
  }

  public java.awt.event.MouseEvent getLastMouseClick()
  {
    return lastMouseClick;
  }

  public ContactLink()
  {
    addActionListener(this);
    setText("kontakt");

  }

  public ContactLink(cz.solrero.explorer.adresar.AdresarKontaktElement ake)
  {
    setRcpt(ake.getEmailAddress());
  }

  public ContactLink(cz.solrero.ds.message.Recipient r)
  {
    setup(r);
  }

  public ContactLink(String rcpt)
  {
    this();
    setRcpt(rcpt);
  }

  public void setup(cz.solrero.ds.message.Recipient r)
  {
    setRcpt(r.toString());
  }

  /**
   * A null address shows "---", and updateMenu then leaves the popup unbuilt.
   */
  public void setRcpt(String rcpt)
  {
    this.rcpt = rcpt;
    if (rcpt != null)
      setText(rcpt);
    else
      setText("---");
  }

  public String getRcpt()
  {
    return rcpt;
  }

  public void actionPerformed(ActionEvent e)
  {
    updateMenu();
    System.out.println("ContactLink.actionPerformed(e)");
    java.awt.Point p = this.getLastMouseClick() != null ? getLastMouseClick().  getPoint() : null;
    if (popup != null) popup.show(this,
        p != null ? p.x : 0, p != null ? p.y : 0);
  }

  /**
   * Rebuilds the menu on each activation, reusing the popup after the first time so a changed
   * address is shown. With no address it returns early, and any popup built earlier keeps its old
   * items.
   */
  void updateMenu()
  {
    if (getRcpt() == null) return;
    if (popup == null)
    {
      popup = new JPopupMenu();
    }
    else
    {
      popup.removeAll();
    }
    JMenuItem mi;
    mi = new JMenuItem(getRcpt());
    mi.setEnabled(false);
    popup.add(mi);
    popup.addSeparator();
    mi = new JMenuItem("Nová zpráva pro "+getRcpt());
    popup.add(mi);
    mi = new JMenuItem("Vyhledat všechny zprávy");
    popup.add(mi);
    popup.addSeparator();
    mi = new JMenuItem("Vlastnosti");
    popup.add(mi);
  }

}
