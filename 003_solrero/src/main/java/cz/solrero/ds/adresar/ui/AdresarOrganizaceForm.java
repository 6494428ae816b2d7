/*
 * Edits four text properties of a property element: organisation unit, building, room and working
 * hours. Each field is bound to its property by name. setup loads them from the element, and apply
 * writes them back. Labels and fields are placed at fixed pixel positions.
 */
package cz.solrero.ds.adresar.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.ui.StrokeLabel;

import java.awt.Rectangle;

import javax.swing.JLabel;

public class AdresarOrganizaceForm extends FormExplorerVisual {
  public AdresarOrganizaceForm() {
    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
    // Registers the four text fields as this form's fields.
    setFormFields(new EFormField[] {eTextField1, eTextField2, eTextField3, eTextField4});
  }

  /**
   * Anything other than a PropertyElement leaves the fields untouched.
   */
  public void setup(Element element) {
    if (element instanceof PropertyElement) {
      PropertyElement pe = (PropertyElement)element;
      eTextField1.setup(pe);
      eTextField2.setup(pe);
      eTextField3.setup(pe);
      eTextField4.setup(pe);
    }
  }

  /**
   * Writes the four fields back only if the form's current element is a PropertyElement. The
   * method still returns true when it is not.
   */
  public boolean apply() throws Exception {
    if (!verify()) return false;
    if (getElement() instanceof PropertyElement) {
      PropertyElement pe = (PropertyElement)getElement();
      eTextField1.put(pe);
      eTextField2.put(pe);
      eTextField3.put(pe);
      eTextField4.put(pe);
    }
    return true;
  }

  StrokeLabel strokeLabel1 = new StrokeLabel();
  JLabel jLabel1 = new JLabel();
  ETextField eTextField1 = new ETextField();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  ETextField eTextField2 = new ETextField();
  ETextField eTextField3 = new ETextField();
  ETextField eTextField4 = new ETextField();
 private void jbInit() throws Exception {
    // The null layout means every component is placed only by the setBounds calls below.
    this.setLayout(null);
    strokeLabel1.setText("Organizační jednotka");
    strokeLabel1.setBounds(new Rectangle(0, 3, 320, 14));
    jLabel1.setText("Organizace");
    jLabel1.setBounds(new Rectangle(10, 26, 64, 14));
    eTextField1.setPropertyName("A001_ORGJEDNOTKA");
    eTextField1.setText("");
    eTextField1.setBounds(new Rectangle(85, 24, 235, 19));
    jLabel2.setToolTipText("");
    jLabel2.setText("Budova");
    jLabel2.setBounds(new Rectangle(10, 48, 64, 14));
    jLabel3.setText("Místnost");
    jLabel3.setBounds(new Rectangle(158, 48, 49, 14));
    jLabel4.setText("Pracovní doba");
    jLabel4.setBounds(new Rectangle(10, 70, 76, 14));
    eTextField2.setPropertyName("A001_ORGBUDOVA");
    eTextField2.setText("");
    eTextField2.setBounds(new Rectangle(85, 46, 56, 19));
    eTextField3.setPropertyName("A001_ORGMISTNOST");
    eTextField3.setText("");
    eTextField3.setBounds(new Rectangle(208, 46, 56, 19));
    eTextField4.setPropertyName("A001_ORGPRACDOBA");
    eTextField4.setText("");
    eTextField4.setBounds(new Rectangle(85, 68, 179, 19));
    this.add(strokeLabel1, null);
    this.add(jLabel4, null);
    this.add(eTextField4, null);
    this.add(jLabel3, null);
    this.add(eTextField3, null);
    this.add(jLabel1, null);
    this.add(eTextField1, null);
    this.add(eTextField2, null);
    this.add(jLabel2, null);
    setFormFields(new EFormField[] {eTextField1, eTextField2, eTextField3, eTextField4});
  }
}
