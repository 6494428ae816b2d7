/*
 * General tab of a number generator: a name field and a NumberGeneratorFormatForm for the format
 * string. setup loads both from a PropertyElement and shows the name row only when D006_TYP is
 * "S". verify throws with a message when a visible name is empty or the format is blank. apply
 * runs verify first, then writes the name through eTextField1 and the format into D006_FORMAT.
 * Elements that are not PropertyElements are ignored by both setup and apply.
 */
package cz.solrero.ds.numgen;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class NumberGeneratorForm extends FormExplorerVisual {
  public NumberGeneratorForm() {
    try {
      jbInit();
      // Only the name field is registered; the format is read in setup and written in apply.
      setFormFields(new EFormField[] {eTextField1});
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setup(Element element) {
    if (element instanceof PropertyElement) {
      PropertyElement ng = (PropertyElement) element;
      // Type "S" shows the name row. Any other value, including null, hides it.
      jPanel1.setVisible("S".equals(ng.get("D006_TYP")));
      eTextField1.setup(element);

      this.numberGeneratorFormatForm1.setValue((ng.gets("D006_FORMAT")));

    }
  }

  public boolean verify() throws Exception {
          // The name is checked only while its row is visible, so a hidden empty name passes.
          if (jPanel1.isVisible() && eTextField1.isEmpty())
              throw new Exception("Název generátoru je neplatný.");
          // Rejects a null, empty or whitespace-only format.
          if (numberGeneratorFormatForm1.getValue() == null ||
          "".equals(numberGeneratorFormatForm1.getValue().trim()))
          {
              throw new Exception("Formát číselného generátoru je neplatný.");
          }

          return true;
  }

  public boolean apply() throws Exception {
          // verify reports failures by throwing, so an invalid form leaves apply before anything
          // is written.
          if (!verify())
              return false;

          if (getElement() instanceof PropertyElement) {
              PropertyElement ng = (PropertyElement) getElement();
              eTextField1.put(ng);
              ng.set("D006_FORMAT", this.numberGeneratorFormatForm1.getValue());
          }

          return true;
  }

  public void setReadOnly(boolean readOnly) {
          super.setReadOnly(readOnly);
          // Also passes the read-only state to the format editor.
          numberGeneratorFormatForm1.setReadOnly(readOnly);

  }

  private void jbInit() throws Exception {
    this.setName("Obecné");
    // Replaces the 15-pixel top border from the initializer with an empty one, so jPanel2 has no
    // inset.
    border1 = BorderFactory.createEmptyBorder();
    this.setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);
    jLabel1.setPreferredSize(new Dimension(40, 40));
    jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel1.setVerticalAlignment(SwingConstants.TOP);
    jPanel2.setLayout(verticalFlowLayout1);
    eTextField1.setPropertyName("D006_NAZEV");
    eTextField1.setText("");
    jPanel2.setBorder(border1);
    jPanel2.setOpaque(false);
    jPanel1.setOpaque(false);
    jPanel1.setPreferredSize(new Dimension(62, 50));
    jPanel3.setLayout(borderLayout3);
    strokeLabel1.setPreferredSize(new Dimension(34, 20));
    strokeLabel1.setText("Formát");
    jPanel3.setOpaque(false);
    numberGeneratorFormatForm1.setOpaque(false);
    this.setBorder(border2);
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jLabel1, BorderLayout.WEST);
    jPanel1.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(eTextField1, null);
    this.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(strokeLabel1, BorderLayout.NORTH);
    jPanel3.add(numberGeneratorFormatForm1, BorderLayout.CENTER);

    // Uses the generator icon scaled to 32 pixels, sized to fit the label's 40 by 40 preferred
    // size.
    jLabel1.setIcon(DSIcon.NUMBER_GENERATOR.getScaledInstance(32));
  }

  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel2 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  ETextField eTextField1 = new ETextField();
  Border border1 = BorderFactory.createEmptyBorder(15, 0, 0, 0);
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  StrokeLabel strokeLabel1 = new StrokeLabel();
  NumberGeneratorFormatForm numberGeneratorFormatForm1 = new
      NumberGeneratorFormatForm();
  Border border2 = BorderFactory.createEmptyBorder(8, 8, 8, 8);
}
