/*
 * Demo explorer form holding a caption, three buttons and a label that shows the current element.
 * setup renames the form, sets its visibility and fills the label from an Element, and
 * elementChanged calls setup with the element of each event. The third button is wired through an
 * adapter to jButton3_actionPerformed.
 */
package cz.solrero.test.forms;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.ui.SPIcon;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;

public class ButtonedForm
    extends FormExplorerVisual
{
  public ButtonedForm ()
  {
    this.setName("Buttons");
    // The image is looked up as a classpath resource relative to this class, so it must be
    // packaged with the application.
    this.setIcon(new SPIcon(getClass().getResource("/resource/img/proto/i48x48/apps/demo.png")));
    this.setOpaque(false);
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
    // A null element gives the name "BF-null", the label text "null" and no icon.
    this.setName("BF-" + (element != null ? element.getName() : "null"));
    // The form is hidden only when the element is named "vis"; a null element or any other name
    // shows it.
    this.setVisibility(element == null || ! (element.getName().equals("vis")));
    jLabel2.setText( (element != null ? element.getName() : "null"));
    jLabel2.setIcon(element != null ? element.getIcon(32) : null);
  }

  private void jbInit () throws Exception
  {
    this.setLayout(verticalFlowLayout1);
    jButton1.setPreferredSize(new Dimension(100, 23));
    jButton1.setText("Prvni button");
    jButton2.setPreferredSize(new Dimension(100, 23));
    jButton2.setText("Druhy button");
    jButton3.setPreferredSize(new Dimension(100, 23));
    jButton3.setText("Treti button");
    jButton3.addActionListener(new  ButtonedForm_jButton3_actionAdapter(this));
    // With horizontal fill off, the buttons keep their 100-pixel preferred width instead of
    // stretching to the width of the form.
    verticalFlowLayout1.setHorizontalFill(false);
    jLabel1.setPreferredSize(new Dimension(100, 14));
    jLabel1.setText("ja jsem ButtonedForm");
    jLabel2.setText("element=");
    this.add(jLabel1);
    this.add(jButton1);
    this.add(jButton2);
    this.add(jButton3);
    this.add(jLabel2);
  }
  public void elementChanged (ElementEvent e)
  {
    this.setup(e.getElement());
  }

  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JButton jButton3 = new JButton();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();

  public void jButton3_actionPerformed(ActionEvent e)
  {
  }

}
