/*
 * Explorer form that shows an element's large icon under a caption label. setup, also reached
 * through elementChanged, copies the element's name and icon onto the form and puts getIcon(128)
 * into the centre label. A null element is ignored, so the previous content stays in place.
 */
package cz.solrero.test.forms;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.FormExplorerVisual;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;

public class IconForm
    extends FormExplorerVisual
{
  public IconForm ()
  {
    this.setName("Ikona");
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public void setup (Element element)
  {
    if (element != null)
    {
      this.setName(element.getName());
      this.setIcon(element.getSPIcon());
      jLabel2.setIcon(element.getIcon(128));
    }
  }
  public void elementChanged (ElementEvent e)
  {
    this.setup(e.getElement());
  }

  private void jbInit () throws Exception
  {
    this.setBackground(Color.white);
    // Because the panel is not opaque, it does not paint the white background set just above.
    this.setOpaque(false);
    this.setLayout(borderLayout1);
    jLabel1.setText("Velmi velká ikona");
    jLabel2.setText("jLabel2");
    this.add(jLabel1, BorderLayout.NORTH);
    this.add(jLabel2, BorderLayout.CENTER);
  }

  public boolean verify() throws Exception {
    return false;
  }

  BorderLayout borderLayout1 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();

}
