/*
 * Shows a directory contact as a label with an icon and name, and opens an AdresarKontaktWindow
 * for it on a left click. A contact is given directly through setAke, or by id through setAkeId,
 * which loads it via the directory API. Either way setAke refreshes the icon, cursor and text.
 * visualize renders the text as HTML, underlined and blue while hovered if a contact is present.
 */
package cz.solrero.ds.adresar.ui;

import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.adresar.AdresarKontaktElement;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Pomocný Button pro editaci kontaktů do formulářů
 */
public class AdresarKontaktButton extends JPanel {
  private AdresarKontaktElement ake;
  private Integer akeId;
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  /**
   * Holds the fallback text until a contact with a non-null name is set, and returns to it when
   * the contact is cleared.
   */
  String labelText = "Nelze zjistit";

  public AdresarKontaktButton() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public AdresarKontaktButton(AdresarKontaktElement ake) {
    this();
    setAke(ake);
  }

  public AdresarKontaktButton(Integer akeId) {
    this();
    setAkeId(akeId);
  }

  public Integer getAkeId() {
    return akeId;
  }

  public void setAke(AdresarKontaktElement ake) {
    this.ake = ake;
    if (ake != null) {
      jLabel1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      jLabel1.setIcon(ake.getIcon(16));
      // A contact whose name is null still gets the fallback text.
      labelText = ake.getName() == null ? "Nelze zjistit" : ake.getName();
      visualize(false);
    }
    else {
      labelText = "Nelze zjistit";
      visualize(false);
      jLabel1.setCursor(Cursor.getDefaultCursor());
    }

  }

  /**
   * Rollover styling applies only when a contact is set. For example, labelText Foo hovered
   * becomes <html><u><font color="blue">Foo</font></u></html>; otherwise it is just
   * <html>Foo</html>.
   */
  void visualize(boolean isRollover) {
    jLabel1.setText("<html>" +
                    (isRollover && getAke() != null ?
                     "<u><font color=\"blue\">" : "") +
                    labelText +
                    (isRollover && getAke() != null ?
                     "</font></u>" : "") +
                    "</html>");
  }

  public void setAkeId(Integer akeId) {
    this.akeId = akeId;
    // Whatever the API returns, null included, goes through setAke. A null result shows the
    // fallback text and the default cursor.
    setAke(DSAPI.getAdresarAPI().fill(akeId, (AdresarKontaktElement)null));
  }

  public AdresarKontaktElement getAke() {
    return ake;
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    jLabel1.setIcon(ExpIcon.USER.getScaledInstance(16));
    jLabel1.setText(labelText);
    jLabel1.addMouseListener(new AdresarKontaktButton_jLabel1_mouseAdapter(this));
    jLabel1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    this.setOpaque(false);
    jLabel1.setToolTipText("Kliknutím otevřete vlastnosti kontaktu");
    this.addMouseListener(new AdresarKontaktButton_this_mouseAdapter(this));
    this.add(jLabel1, BorderLayout.CENTER);
  }

  public void jLabel1_mouseEntered(MouseEvent e) {
    visualize(true);
  }

  public void jLabel1_mouseExited(MouseEvent e) {
    visualize(false);
  }

  public void this_mouseClicked(MouseEvent e) {

  }

  public void jLabel1_mouseClicked(MouseEvent e) {
    // Any left click, single or double, opens a new window for the contact. With no contact set,
    // nothing happens.
    if (e.getClickCount() > 0 && SwingUtilities.isLeftMouseButton(e) && getAke() != null) {
      AdresarKontaktWindow win = new AdresarKontaktWindow();
      win.setElement(getAke());
      win.setVisible(true);
    }

  }

}
