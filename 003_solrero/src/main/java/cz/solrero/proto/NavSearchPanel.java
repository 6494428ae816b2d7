/*
 * Lays out a search strip by absolute positions: an icon, a label, a text field showing gray
 * placeholder text, a button under the field and an icon-only button to its right. The field's
 * focus events reach jTextField1_focusGained and jTextField1_focusLost through the adapter class.
 * Both handlers use emptyText as the sign that the field holds no user input.
 */
package cz.solrero.proto;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class NavSearchPanel extends JPanel {
  /**
   * It is compared with equals against the field contents, so typing exactly this text counts the
   * same as leaving the field empty.
   */
  String emptyText="Hledan\ufffd text...";
  public NavSearchPanel() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    // With a null layout every child needs setBounds; without it the child has zero size and is
    // not seen.
    this.setLayout(null);
    iconLabel.setIcon(imageIcon1);
    iconLabel.setBounds(new Rectangle(1, 4, 56, 51));
    jLabel1.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 11));
    jLabel1.setText("Naj\ufffdt:");
    jLabel1.setBounds(new Rectangle(43, 5, 41, 14));
    jTextField1.setForeground(Color.gray);
    jTextField1.setBorder(border2);
    jTextField1.setText(emptyText);
    jTextField1.setBounds(new Rectangle(79, 3, 125, 19));
    jTextField1.addFocusListener(new NavSearchPanel_jTextField1_focusAdapter(this));
    jButton1.setBounds(new Rectangle(79, 26, 125, 23));
    jButton1.setText("D\ufffdkladn\ufffd hled\ufffdn\ufffd");
    jButton2.setBounds(new Rectangle(206, 0, 46, 38));
    jButton2.setBorder(null);
    jButton2.setOpaque(false);
    jButton2.setIcon(imageIcon2);
    this.setOpaque(false);
    this.add(iconLabel, null);
    this.add(jLabel1, null);
    this.add(jTextField1, null);
    this.add(jButton1, null);
    this.add(jButton2, null);
  }
  Border border1 = BorderFactory.createEmptyBorder(3,3,3,3);
  JLabel iconLabel = new JLabel();
  JLabel jLabel1 = new JLabel();
  JTextField jTextField1 = new JTextField();
  Border border2 = BorderFactory.createEmptyBorder(1,3,1,3);
  JButton jButton1 = new JButton();
  /**
   * Field initialisers run before the constructor body, so a failure here, such as a null URL when
   * the image is missing from the classpath, is not caught by the try around jbInit.
   */
  ImageIcon imageIcon1 = new ImageIcon(getClass().getResource("/resource/img/proto/i48x48/actions/viewmag.png"));
  ImageIcon imageIcon2 = new ImageIcon(getClass().getResource("/resource/img/proto/i32x32/actions/player_play.png"));
  JButton jButton2 = new JButton();
  public void jTextField1_focusGained(FocusEvent e) {
    // Only the placeholder is cleared, so text the user typed earlier survives focus changes; the
    // foreground turns black in either case.
    if (jTextField1.getText().equals(emptyText))
      jTextField1.setText(null);
    jTextField1.setForeground(Color.black);
  }
  public void jTextField1_focusLost(FocusEvent e) {
    // Example: leaving an empty field puts emptyText back, while leaving it with "abc" keeps "abc"
    // but still turns it gray, so gray text alone does not mean the placeholder is showing.
    if (jTextField1.getText().equals(""))
      jTextField1.setText(emptyText);
    jTextField1.setForeground(Color.gray);
  }
}
