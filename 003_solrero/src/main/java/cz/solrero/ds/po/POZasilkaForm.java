/*
 * Builds a Swing panel whose labelled fields are each bound to a named property of an explorer
 * element. The fields are placed at fixed pixel positions. `setup` loads every field from an
 * element, `setEditable` and `setEnabled` switch them together, and `apply` writes them back into
 * the form's current element once `verify` passes. The same seven fields are listed in the
 * constructor array and in each of these methods, so a field added to the layout has to be added
 * in all of them to stay in step. When `PostOfficeAPI.isAvailable()` holds at build time, a button
 * is placed on the panel that opens a `DocZasilkyWindow` for the current element if it is a
 * `Document`.
 */
package cz.solrero.ds.po;

import cz.solrero.ds.dok.Document;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.EDateField;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.integ.postoffice.PostOfficeAPI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

public class POZasilkaForm extends FormExplorerVisual {
  /**
   * `jbInit` runs first and any exception it throws is only printed, so construction always
   * completes even with a partly built layout.
   */
  public POZasilkaForm() {
    try {
      jbInit();
    } catch(Exception ex) {
      ex.printStackTrace();
    }
    // Registers the seven bound fields with the base form after layout, so the array refers to
    // fully configured components.
    setFormFields(new EFormField[] {eTextField1, eTextField2, eTextField5, eTextField6, eTextArea1, eDateField1, eDateField2});
  }

  /**
   * Goes through the lazy getter, so the button is created even when `jbInit` did not add it to
   * the panel; in that case showing it has no visible effect.
   */
  public void nextZasilkyActionButtonVisible(boolean visible) {
      getNextZasilkyActionButton().setVisible(visible);
  }
  /**
   * Every field gets the same element; which property each one reads is fixed by the name given to
   * it in `jbInit`.
   */
  public void setup(Element e) {
    eTextField1.setup(e);
    eTextField2.setup(e);
    eTextField5.setup(e);
    eTextField6.setup(e);
    eTextArea1.setup(e);
    eDateField1.setup(e);
    eDateField2.setup(e);
  }
  /**
   * Always returns true, so `apply` as written never stops at this gate.
   */
  public boolean verify() throws Exception {
    // zde muzes verifikovat zadana data
    return true;
  }
  public void setEditable(boolean val) {
    eTextField1.setEditable(val);
    eTextField2.setEditable(val);
    eTextField5.setEditable(val);
    eTextField6.setEditable(val);
    eTextArea1.setEditable(val);
    eDateField1.setEditable(val);
    eDateField2.setEditable(val);
  }
  public void setEnabled(boolean val) {
    eTextField1.setEnabled(val);
    eTextField2.setEnabled(val);
    eTextField5.setEnabled(val);
    eTextField6.setEnabled(val);
    eTextArea1.setEnabled(val);
    eDateField1.setEnabled(val);
    eDateField2.setEnabled(val);
  }
  /**
   * Fields are written one by one in this order, and an exception from any `put` propagates to the
   * caller after the earlier fields have already been stored in the element.
   */
  public boolean apply() throws Exception {
    if (!verify()) return false;
    eTextField1.put(getElement());
    eTextField2.put(getElement());
    eTextField5.put(getElement());
    eTextField6.put(getElement());
    eTextArea1.put(getElement());
    eDateField1.put(getElement());
    eDateField2.put(getElement());
    return true;
  }

  private void jbInit() throws Exception {
    setPreferredSize(new Dimension(325, 240));
    setBorder(null);
    setGradient(null);
    // The outer panel uses a border layout holding `jPanel2`, which in turn holds `jPanel3`; only
    // `jPanel3` carries the components.
    setLayout(borderLayout1);
    jPanel2.setOpaque(false);
    jPanel2.setLayout(borderLayout2);
    jPanel3.setOpaque(false);
    // With a null layout nothing is sized automatically, so every component added to `jPanel3`
    // needs explicit bounds. Labels sit at x 5 with width 74, and fields start at x 79 with width
    // 230, ending at 309 inside the 325 preferred width.
    jPanel3.setLayout(null);
    jLabel2.setText("Typ zásilky");
    jLabel2.setBounds(new Rectangle(5, 5, 74, 21));
    eTextField1.setPropertyName("ZASTYP");
    eTextField1.setText("");
    eTextField1.setBounds(new Rectangle(79, 5, 230, 21));
    jLabel3.setText("Podací číslo");
    jLabel3.setBounds(new Rectangle(5, 53, 74, 21));
    jLabel4.setText("Odesláno");
    jLabel4.setBounds(new Rectangle(173, 29, 60, 21));
    eTextField2.setPropertyName("ZASPC");
    eTextField2.setText("");
    eTextField2.setBounds(new Rectangle(79, 53, 230, 20));
    jLabel1.setText("Doručeno");
    jLabel1.setBounds(new Rectangle(5, 29, 74, 21));
    jLabel5.setText("Odesílatel");
    jLabel5.setBounds(new Rectangle(5, 78, 74, 21));
    jScrollPane1.setBounds(new Rectangle(79, 77, 230, 80));
    eTextArea1.setText("");
    eTextArea1.setPropertyName("ZASODES");
    jLabel6.setText("Přidělené číslo");
    jLabel6.setBounds(new Rectangle(5, 160, 74, 21));
    eTextField5.setPropertyName("ZASCIS");
    eTextField5.setText("");
    eTextField5.setBounds(new Rectangle(79, 161, 230, 19));
    jLabel7.setText("Popis");
    jLabel7.setBounds(new Rectangle(5, 183, 74, 21));
    eTextField6.setPropertyName("ZASPOPIS");
    eTextField6.setText("");
    eTextField6.setBounds(new Rectangle(79, 184, 230, 19));
    // The two date fields share the row at y 29: the first spans x 79 to 169 and the second spans
    // x 219 to 309, with `jLabel4` starting at 173 between them.
    eDateField1.setBounds(new Rectangle(79, 29, 90, 21));
    eDateField1.setPropertyName("ZASDORUCENA");
    eDateField2.setBounds(new Rectangle(219, 29, 90, 21));
    eDateField2.setPropertyName("ZASODESLANA");
    add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(eTextField5, null);
    jPanel3.add(eTextField6, null);
    jPanel3.add(jLabel7, null);
    jPanel3.add(jLabel2, null);
    jPanel3.add(eTextField1, null);
    jPanel3.add(jLabel1, null);
    jPanel3.add(jLabel4, null);
    jPanel3.add(eTextField2, null);
    jPanel3.add(jLabel3, null);
    jPanel3.add(jLabel5, null);
    jPanel3.add(jScrollPane1, null);
    jPanel3.add(jLabel6, null);
    jPanel3.add(eDateField1, null);
    jPanel3.add(eDateField2, null);
    // The availability check happens once, while the panel is built; a later change in
    // availability does not add or remove the button.
    if (PostOfficeAPI.isAvailable()) jPanel3.add(getNextZasilkyActionButton(), null);
    // The text area goes into the scroll pane's viewport rather than `jPanel3`, so it needs no
    // bounds of its own and is shown within the scroll pane's 230 by 80 rectangle.
    jScrollPane1.getViewport().add(eTextArea1, null);
  }
  BorderLayout borderLayout1 = new BorderLayout();
  Border border1 = BorderFactory.createEmptyBorder(7,5,7,5);
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  Border border2 = BorderFactory.createEmptyBorder(0,5,0,5);
  JPanel jPanel3 = new JPanel();
  JLabel jLabel2 = new JLabel();
  ETextField eTextField1 = new ETextField();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  ETextField eTextField2 = new ETextField();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  ETextArea eTextArea1 = new ETextArea();
  JLabel jLabel6 = new JLabel();
  ETextField eTextField5 = new ETextField();
  JLabel jLabel7 = new JLabel();
  ETextField eTextField6 = new ETextField();
  EDateField eDateField1 = new EDateField();
  EDateField eDateField2 = new EDateField();
  /**
   * Created on first use by `getNextZasilkyActionButton` and then reused.
   */
  private JButton nextZasilkyActionButton = null;
  /**
   * This method initializes nextZasilkyActionButton
   *
   * @return javax.swing.JButton
   */
  private JButton getNextZasilkyActionButton() {
  	// The null check makes the button and its listener get created once, so repeated calls never
  	// stack extra listeners.
  	if (nextZasilkyActionButton == null) {
  		nextZasilkyActionButton = new JButton();
  		// Spans x 201 to 309 so it lines up with the right edge of the fields, and y 210 to 233,
  		// inside the 240 preferred height.
  		nextZasilkyActionButton.setBounds(new Rectangle(201, 210, 108, 23));
  		nextZasilkyActionButton.setText("Odchozí zásilky");
  		nextZasilkyActionButton.addActionListener(new ActionListener() {
  			public void actionPerformed(ActionEvent e) {
  				showNextZasilky();
  			}
  		});
  	}
  	return nextZasilkyActionButton;
  }

  private void showNextZasilky() {
  	// Clicking does nothing unless the form's current element is a `Document`.
  	if (getElement() instanceof Document) {
	  	DocZasilkyElement element = new DocZasilkyElement((Document)getElement());
	  	// Children are loaded before the element is handed to the window.
	  	element.reloadChildren();
	  	// Each click opens a new 400 by 500 window; earlier ones are not reused.
	  	DocZasilkyWindow w = new DocZasilkyWindow();
	  	w.setElement(element);
	  	w.setSize(new Dimension(400,500));
	  	w.setVisible(true);
  	}
  }

}
