/*
 * Lays out a takeover view at fixed positions. It has two picker fields, each with a non-editable
 * text area below it, a date field, a combo, and a panel shown as a property table. setup ignores
 * its element, and jbInit gives no field a property name.
 */
package cz.solrero.ds.dok.tr;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.properties.ui.PropertyTableViewMode;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.EDateField;
import cz.solrero.explorer.ui.EPickerField;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.ui.StrokeLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class PrevzetiForm extends FormExplorerVisual {
  public PrevzetiForm() {
    super();
    setName("Převzetí");
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The element is not read, so the fields keep whatever they already hold.
   */
  public void setup(Element element) {

  }

  private void jbInit() throws Exception {

    // With a null layout, components are placed only by setBounds, and the preferred size set at
    // the end replaces a computed one.
    this.setLayout(null);
    jLabel1.setText("Převzato od");
    jLabel1.setBounds(new Rectangle(11, 91, 67, 14));
    ePickerField1.setBounds(new Rectangle(88, 88, 328, 21));
    jScrollPane1.setBounds(new Rectangle(88, 109, 328, 45));
    // Both text areas are non-editable and use the control background colour.
    eTextArea1.setBackground(SystemColor.control);
    eTextArea1.setEditable(false);
    eTextArea1.setText("");
    jLabel2.setText("Převzato kdy");
    jLabel2.setBounds(new Rectangle(11, 170, 67, 14));
    eDateField1.setBounds(new Rectangle(88, 167, 172, 21));
    strokeLabel1.setText("Způsob převzetí");
    // The stroke label spans nearly the full width above the Přes row and the table panel.
    strokeLabel1.setBounds(new Rectangle(11, 202, 405, 14));
    jLabel3.setText("Přes");
    jLabel3.setBounds(new Rectangle(20, 226, 34, 14));
    eComboBox1.setBounds(new Rectangle(88, 223, 172, 21));
    elementPanel1.setBounds(new Rectangle(88, 247, 327, 110));
    jLabel4.setText("Převzal");
    jLabel4.setBounds(new Rectangle(11, 12, 69, 14));
    ePickerField2.setBounds(new Rectangle(88, 9, 328, 21));
    jScrollPane2.setBounds(new Rectangle(88, 30, 328, 45));
    eTextArea2.setBackground(SystemColor.control);
    // The white caret colour is set on eTextArea2 only.
    eTextArea2.setCaretColor(Color.white);
    eTextArea2.setEditable(false);
    eTextArea2.setText("");
    this.add(jLabel4, null);
    this.add(ePickerField2, null);
    this.add(jLabel1, null);
    this.add(ePickerField1, null);
    this.add(jScrollPane1, null);
    this.add(jScrollPane2, null);
    this.add(eDateField1, null);
    this.add(jLabel2, null);
    this.add(jLabel3, null);
    this.add(eComboBox1, null);
    this.add(elementPanel1, null);
    this.add(strokeLabel1, null);
    jScrollPane2.getViewport().add(eTextArea2, null);
    jScrollPane1.getViewport().add(eTextArea1, null);
    elementPanel1.setViewModeFixed(new PropertyTableViewMode());
    // 425x375 covers the furthest component: the element panel ends at x 415 (88+327) and y 357
    // (247+110).
    this.setPreferredSize(new Dimension(425, 375));
  }


  JLabel jLabel1 = new JLabel();
  EPickerField ePickerField1 = new EPickerField();
  JScrollPane jScrollPane1 = new JScrollPane();
  ETextArea eTextArea1 = new ETextArea();
  JLabel jLabel2 = new JLabel();
  EDateField eDateField1 = new EDateField();
  StrokeLabel strokeLabel1 = new StrokeLabel();
  JLabel jLabel3 = new JLabel();
  EComboBox eComboBox1 = new EComboBox();
  ElementPanel elementPanel1 = new ElementPanel();
  JLabel jLabel4 = new JLabel();
  EPickerField ePickerField2 = new EPickerField();
  JScrollPane jScrollPane2 = new JScrollPane();
  ETextArea eTextArea2 = new ETextArea();
}
