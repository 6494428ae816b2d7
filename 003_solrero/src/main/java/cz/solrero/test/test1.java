/*
 * Panel holding one label that shows an icon loaded from a fixed file path, together with centred
 * HTML text.
 */
package cz.solrero.test;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class test1
    extends JPanel
{
  public test1 ()
  {
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  Icon ico = new ImageIcon("c:\\Documents and Settings\\someuser\\jbproject\\WebAdmin\\src\\resource\\img\\32_ds_pocitac.png");
  JLabel jLabel1 = new JLabel();

  private void jbInit () throws Exception
  {
    // LEADING puts the text on the leading side of the icon, which is the left side in
    // left-to-right locales.
    jLabel1.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel1.setIcon(ico);
    jLabel1.setText(
        "<html><center>Tento po\ufffd\ufffdta\ufffd</center></html>");
    this.add(jLabel1);
  }

}
