/*
 * Edits one ElementProperty on an absolutely positioned panel. There is a description field, a
 * name field, and two radio buttons that switch between a primitive-type panel and a second panel
 * with two combos. setup copies the element into the controls and selects a radio button; the
 * radio button's ItemEvent then shows the matching panel. apply runs verify and then writes the
 * description, the name and the primitive type back to the element.
 */
package cz.solrero.explorer.properties.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.ui.StrokeLabel;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ElementPropertyPropertiesForm extends FormExplorerVisual implements ItemListener {
  public ElementPropertyPropertiesForm() {
    setName("Obecné");
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Nastavi element
   */
  public void setup(Element element) {
    if (element instanceof ElementProperty) {
      ElementProperty ep = (ElementProperty)element;
      // The description goes into the first field and the name into the second, matching the
      // property names D910_POPIS and D910_NAME set in jbInit.
      eTextField1.setText(ep.getDescription());
      eTextField2.setText(ep.getName());
      if (ep.getColumnClass()!=null) {
        // Uses the full class name, for example "java.lang.Integer", which matches an entry of
        // createPrimitiveTypes.
        eComboBox1.setSelectedItem(ep.getColumnClass().getName());
        eComboBox2.setSelectedItem(ep.getColumnClass().getName());
      }
      if (ep.getPickList()!=null) {
        // Selecting a radio button fires the ItemEvent that swaps the panels. Before the first
        // setup, neither radio button is selected and both panels are visible.
        jRadioButton2.setSelected(true);
      } else {
        jRadioButton1.setSelected(true);
      }
    }
  }

  public boolean apply() throws Exception {
    // verify throws on invalid input and never returns false, so an invalid form ends apply with
    // an exception.
    if (!verify()) return false;

    eTextField1.put(getElement());
    eTextField2.put(getElement());
    // Only the two text fields and the primitive-type combo are written; eComboBox2 and eComboBox3
    // are not passed to put.
    eComboBox1.put(getElement());

    return true;
  }

  public boolean verify() throws Exception {
    // The description is checked first, so when both fields are empty the message is about the
    // description.
    if (eTextField1.isEmpty()) {
      throw new Exception("Zadaný název vlastnosti je prázdný nebo není platný.");
    }
    if (eTextField2.isEmpty()) {
      throw new Exception("Vlastnost musí mít zadaný identifikátor.");
    }
    return true;
  }

  private void jbInit() throws Exception {
    // A null layout, so every child below needs explicit bounds, except the children of jPanel1,
    // which its vertical flow layout places.
    this.setLayout(null);
    jLabel1.setText(null);
    jLabel1.setIcon(ExpIcon.PROPERTY_ICON.getScaledInstance(48));
    jLabel1.setBounds(new Rectangle(8, 8, 56, 56));
    eTextField1.setToolTipText("Název vlastnosti");
    eTextField1.setPropertyName("D910_POPIS");
    eTextField1.setBounds(new Rectangle(84, 14, 251, 21));
    strokeLabel1.setText("Vlastnost");
    strokeLabel1.setBounds(new Rectangle(8, 72, 328, 13));
    jLabel2.setText("Identifikátor");
    jLabel2.setBounds(new Rectangle(19, 97, 60, 14));
    strokeLabel2.setText("Datový typ");
    strokeLabel2.setBounds(new Rectangle(8, 136, 328, 13));
    jPanel1.setOpaque(false);
    jPanel1.setBounds(new Rectangle(19, 154, 316, 206));
    // Stacks the first radio button, primitivPanel, the second radio button and ciselnikPanel from
    // top to bottom; the preferred heights of 35 and 80 decide how much room each panel gets.
    jPanel1.setLayout(verticalFlowLayout1);
    verticalFlowLayout1.setHgap(0);
    verticalFlowLayout1.setVgap(1);
    jRadioButton1.setOpaque(false);
    jRadioButton1.setText("Primitivní datový typ");
    jRadioButton2.setOpaque(false);
    jRadioButton2.setText("Číselníková hodnota");
    primitivPanel.setLayout(null);
    primitivPanel.setOpaque(false);
    primitivPanel.setPreferredSize(new Dimension(1, 35));
    // Editable, so a type name outside the three listed can be typed in.
    eComboBox1.setEditable(true);
    eComboBox1.setPropertyName("D910_TYPE");
    eComboBox1.setBounds(new Rectangle(21, 5, 294, 21));
    ciselnikPanel.setLayout(null);
    ciselnikPanel.setOpaque(false);
    ciselnikPanel.setPreferredSize(new Dimension(1, 80));
    jLabel3.setText("Číselník");
    jLabel3.setBounds(new Rectangle(21, 6, 71, 14));
    jLabel4.setText("Návratový typ");
    jLabel4.setBounds(new Rectangle(21, 31, 71, 14));
    eComboBox2.setBounds(new Rectangle(98, 3, 217, 21));
    eComboBox3.setBounds(new Rectangle(98, 28, 217, 21));
    eTextField2.setToolTipText("Identifikátor vlastnosti");
    eTextField2.setPropertyName("D910_NAME");
    eTextField2.setBounds(new Rectangle(84, 94, 251, 21));
    this.add(jLabel1, null);
    this.add(eTextField1, null);
    this.add(strokeLabel1, null);
    this.add(eTextField2, null);
    this.add(jLabel2, null);
    this.add(jPanel1, null);
    jPanel1.add(jRadioButton1, null);
    jPanel1.add(primitivPanel, null);
    primitivPanel.add(eComboBox1, null);
    jPanel1.add(jRadioButton2, null);
    jPanel1.add(ciselnikPanel, null);
    ciselnikPanel.add(eComboBox3, null);
    ciselnikPanel.add(jLabel4, null);
    ciselnikPanel.add(jLabel3, null);
    ciselnikPanel.add(eComboBox2, null);
    this.add(strokeLabel2, null);
    // The button group keeps the two radio buttons mutually exclusive, which the panel toggling in
    // itemStateChanged relies on.
    buttonGroup1.add(jRadioButton1);
    buttonGroup1.add(jRadioButton2);
    jRadioButton1.addItemListener(this);
    jRadioButton2.addItemListener(this);

    // Set last, replacing the combo's default model.
    eComboBox1.setModel(createPrimitiveTypes());
  }


  /**
   * The three entries are the names that Class.getName returns, so setup can select them directly.
   */
  ComboBoxModel createPrimitiveTypes() {
    DefaultComboBoxModel m = new DefaultComboBoxModel();
    m.addElement("java.lang.String");
    m.addElement("java.lang.Integer");
    m.addElement("java.util.Date");
    return m;
  }

  JLabel jLabel1 = new JLabel();
  ETextField eTextField1 = new ETextField();
  StrokeLabel strokeLabel1 = new StrokeLabel();
  JLabel jLabel2 = new JLabel();
  StrokeLabel strokeLabel2 = new StrokeLabel();
  JPanel jPanel1 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JRadioButton jRadioButton1 = new JRadioButton();
  JPanel primitivPanel = new JPanel();
  JRadioButton jRadioButton2 = new JRadioButton();
  JPanel ciselnikPanel = new JPanel();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  EComboBox eComboBox1 = new EComboBox();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  EComboBox eComboBox2 = new EComboBox();
  EComboBox eComboBox3 = new EComboBox();
  ETextField eTextField2 = new ETextField();
  public void itemStateChanged(ItemEvent e) {
    // Deselection events are ignored, because selecting the other radio button fires its own
    // SELECTED event that performs the swap.
    if (e.getStateChange()==ItemEvent.SELECTED) {
      if (e.getSource() == jRadioButton1) {
        primitivPanel.setVisible(true);
        ciselnikPanel.setVisible(false);
      } else if (e.getSource() == jRadioButton2) {
        primitivPanel.setVisible(false);
        ciselnikPanel.setVisible(true);
      }
    }
  }
}
