/*
 * Form named "Spis" laid out with absolute bounds. It has a file-number field bound to X200_SPISNO
 * and an archiving and shredding section with two picker fields and two day-count fields, each
 * followed by a unit label. Among these inputs only the file-number field has a property name set.
 * The constructor does not call setFormFields, and setup has an empty body.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.EPickerField;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.ui.StrokeLabel;

import java.awt.Rectangle;

import javax.swing.JLabel;

public class SpisPropertiesForm extends FormExplorerVisual {
  public SpisPropertiesForm() {
      setName("Spis");
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Overrides the inherited setup with an empty body, so the element passed in is not pushed into
   * any component here.
   */
  public void setup(Element element) {


  }

  /**
   * Uses a null layout, so the bounds below fix every position. The day-unit labels sit at x 173,
   * just right of the numeric fields that end near x 164.
   */
  private void jbInit() throws Exception {
      this.setOpaque(true);
      this.setGradient(BG_GRADIENT);

      jLabel1.setText("Spisové číslo");
      jLabel1.setBounds(new Rectangle(9, 16, 83, 21));
      this.setLayout(null);
      eTextField1.setToolTipText("");
      eTextField1.setPropertyName("X200_SPISNO");
      eTextField1.setBounds(new Rectangle(104, 16, 127, 21));
      strokeLabel1.setIconTextGap(10);
      strokeLabel1.setText("Archivační a skartační řád");
      strokeLabel1.setBounds(new Rectangle(9, 61, 371, 14));
      jLabel2.setText("Archivační řád");
      jLabel2.setBounds(new Rectangle(9, 83, 83, 21));
      jLabel3.setText("Archivovat za");
      jLabel3.setBounds(new Rectangle(9, 107, 83, 21));
      jLabel4.setText("Skartovat po");
      jLabel4.setBounds(new Rectangle(9, 155, 83, 21));
      jLabel5.setText("Cílový archiv");
      jLabel5.setBounds(new Rectangle(9, 131, 83, 21));
      ePickerField1.setBounds(new Rectangle(102, 83, 233, 21));
      eTextField2.setBounds(new Rectangle(102, 107, 62, 21));
      jLabel6.setText("dnů");
      jLabel6.setBounds(new Rectangle(173, 107, 34, 21));
      ePickerField2.setBounds(new Rectangle(102, 131, 233, 21));
      eTextField3.setBounds(new Rectangle(102, 155, 62, 21));
      jLabel7.setText("dnech");
      jLabel7.setBounds(new Rectangle(173, 155, 34, 21));
      this.add(ePickerField1, null);
      this.add(jLabel6, null);
      this.add(jLabel7, null);
      this.add(jLabel2, null);
      this.add(jLabel3, null);
      this.add(jLabel5, null);
      this.add(jLabel4, null);
      this.add(eTextField3, null);
      this.add(ePickerField2, null);
      this.add(eTextField2, null);
      this.add(strokeLabel1, null);
      this.add(jLabel1, null);
      this.add(eTextField1, null);
  }

  /**
   * Initialized before the constructor body, so jbInit can configure every component.
   */
  JLabel jLabel1 = new JLabel();
  ETextField eTextField1 = new ETextField();
  StrokeLabel strokeLabel1 = new StrokeLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  EPickerField ePickerField1 = new EPickerField();
  ETextField eTextField2 = new ETextField();
  JLabel jLabel6 = new JLabel();
  EPickerField ePickerField2 = new EPickerField();
  ETextField eTextField3 = new ETextField();
  JLabel jLabel7 = new JLabel();
}
