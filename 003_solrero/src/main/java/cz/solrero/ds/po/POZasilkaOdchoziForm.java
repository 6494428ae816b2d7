/*
 * Builds a Swing form for a shipment record, binding each positioned field to a named element
 * property: `ZASTYP`, `ZASPC`, `ZASPOPIS`, `ZASPRIJ`, `ZASDORUCENA`, `ZASCENA` and `ZASVARSYMBOL`.
 * `setup`, `setEditable`, `setEnabled` and `apply` each touch the same seven fields directly,
 * while the base form's field array holds six of them. Unlike the similar form, its button is
 * always placed on the panel. Clicking it collects the shipments that `POAPI` returns for the
 * current `Document`'s id under a fresh `DefaultElement` and opens a `DocZasilkyWindow` on them.
 */
package cz.solrero.ds.po;

import cz.solrero.ds.dok.Document;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.EDateField;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.ui.Dlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

public class POZasilkaOdchoziForm extends FormExplorerVisual {
  /**
   * Exceptions from `jbInit` are printed and swallowed, so the form is always constructed.
   */
  public POZasilkaOdchoziForm() {
    try {
      jbInit();
    } catch(Exception ex) {
      ex.printStackTrace();
    }
    // This array has six entries; `variabilniSymbolField` is not among them, although `setup`,
    // `setEditable`, `setEnabled` and `apply` do handle it.
    setFormFields(new EFormField[] {eTextField1,
                                    eTextField2,
                                    eTextField6,
                                    eTextArea1,
                                    eDateField1,
                                    cenaField });
  }

  public void nextZasilkyActionButtonVisible(boolean visible) {
      getNextZasilkyActionButton().setVisible(visible);
  }
  /**
   * Loads all seven fields from the same element, each reading the property name it was given in
   * `jbInit`.
   */
  public void setup(Element e) {
    eTextField1.setup(e);
    eTextField2.setup(e);
    eTextField6.setup(e);
    eTextArea1.setup(e);
    eDateField1.setup(e);
    cenaField.setup(e);
    variabilniSymbolField.setup(e);
  }
  /**
   * Always returns true, so `apply` never returns false as written.
   */
  public boolean verify() throws Exception {
    // zde muzes verifikovat zadana data
    return true;
  }
  public void setEditable(boolean val) {
    eTextField1.setEditable(val);
    eTextField2.setEditable(val);
    eTextField6.setEditable(val);
    eTextArea1.setEditable(val);
    eDateField1.setEditable(val);
    cenaField.setEditable(val);
    variabilniSymbolField.setEditable(val);
  }
  public void setEnabled(boolean val) {
    eTextField1.setEnabled(val);
    eTextField2.setEnabled(val);
    eTextField6.setEnabled(val);
    eTextArea1.setEnabled(val);
    eDateField1.setEnabled(val);
    cenaField.setEnabled(val);
    variabilniSymbolField.setEnabled(val);
  }
  /**
   * Writes the fields in this order; if a `put` throws, the fields written before it stay stored
   * in the element and the exception reaches the caller.
   */
  public boolean apply() throws Exception {
    if (!verify()) return false;

    eTextField1.put(getElement());
    eTextField2.put(getElement());
    eTextField6.put(getElement());
    eTextArea1.put(getElement());
    eDateField1.put(getElement());
    cenaField.put(getElement());
    variabilniSymbolField.put(getElement());
    return true;
  }

  /**
   * `jPanel3` gets a null layout below, so every component needs explicit bounds. Labels sit at x
   * 5 with width 74, and inputs at x 79 with width 230.
   */
  private void jbInit() throws Exception {
    setPreferredSize(new Dimension(325, 240));
    setBorder(null);
    setGradient(null);
    setLayout(borderLayout1);
    jPanel2.setOpaque(false);
    jPanel2.setLayout(borderLayout2);
    jPanel3.setOpaque(false);
    jPanel3.setLayout(null);
    jLabel2.setText("Typ zásilky");
    jLabel2.setBounds(new Rectangle(5, 5, 74, 21));
    eTextField1.setPropertyName("ZASTYP");
    eTextField1.setText("");
    eTextField1.setBounds(new Rectangle(79, 5, 230, 21));
    jLabel3.setText("Podací číslo");
    jLabel3.setBounds(new Rectangle(5, 53, 74, 21));
  // The row at y 29 holds the delivery date field (x 79 to 169), this label (x 189 to 236) and
  // `cenaField` (x 219 to 309).
  cenaLabel.setText("Cena");
  cenaLabel.setBounds(new Rectangle(189, 29, 47, 21));
    eTextField2.setPropertyName("ZASPC");
    eTextField2.setText("");
    eTextField2.setBounds(new Rectangle(79, 53, 230, 20));
    jLabel1.setText("Doručeno");
    jLabel1.setBounds(new Rectangle(5, 29, 74, 21));
    jLabel5.setText("Adresát");
    jLabel5.setBounds(new Rectangle(5, 78, 74, 21));
    jScrollPane1.setBounds(new Rectangle(79, 77, 230, 80));
    eTextArea1.setText("");
    // Sets the same property name that the field's constructor already received where the field is
    // declared.
    eTextArea1.setPropertyName("ZASPRIJ");
    // Only bounds are set here because the label's text comes from its constructor.
    variabilniSymbolLabel.setBounds(new Rectangle(5, 160, 74, 21));
    variabilniSymbolField.setBounds(new Rectangle(79, 161, 230, 19));
    variabilniSymbolField.setPropertyName("ZASVARSYMBOL");
    jLabel7.setText("Popis");
    jLabel7.setBounds(new Rectangle(5, 183, 74, 21));
    eTextField6.setPropertyName("ZASPOPIS");
    eTextField6.setText("");
    eTextField6.setBounds(new Rectangle(79, 184, 230, 19));
    eDateField1.setBounds(new Rectangle(79, 29, 90, 21));
    eDateField1.setPropertyName("ZASDORUCENA");
    cenaField.setBounds(new Rectangle(219, 29, 90, 21));
    cenaField.setPropertyName("ZASCENA");
    add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jPanel3, BorderLayout.CENTER);
    // Adding a component that is already in `jPanel3` moves it instead of duplicating it. So
    // `jLabel5`, `jScrollPane1` and `eTextField6`, which are added twice, each appear once, and
    // the order only affects which component overlaps which.
    jPanel3.add(eTextField6, null);
    jPanel3.add(jLabel7, null);
    jPanel3.add(jLabel2, null);
    jPanel3.add(eTextField1, null);
    jPanel3.add(jLabel1, null);
    jPanel3.add(cenaLabel, null);
    jPanel3.add(eTextField2, null);
    jPanel3.add(jLabel3, null);
    jPanel3.add(jLabel5, null);
    jPanel3.add(jScrollPane1, null);
    jPanel3.add(jLabel5, null);
    jPanel3.add(jScrollPane1, null);
    jPanel3.add(variabilniSymbolLabel, null);
    jPanel3.add(variabilniSymbolField, null);
    jPanel3.add(eTextField6, null);
    jPanel3.add(eDateField1, null);
    jPanel3.add(cenaField, null);
    // Added unconditionally, so the button is present whatever the post office integration's
    // state.
    jPanel3.add(getNextZasilkyActionButton(), null);
    // The text area lives inside the scroll pane's viewport, so it takes its size from the pane's
    // 230 by 80 rectangle.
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
  private JLabel cenaLabel = new JLabel();
  ETextField eTextField2 = new ETextField();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  ETextArea eTextArea1 = new ETextArea("ZASPRIJ");
  JLabel jLabel7 = new JLabel();
  ETextField eTextField6 = new ETextField();
  EDateField eDateField1 = new EDateField();
  /**
   * Created on first use by the getter below and reused afterwards.
   */
  private JButton nextZasilkyActionButton = null;
  private ETextField variabilniSymbolField = new ETextField();
  private ETextField cenaField = new ETextField();
  private JLabel variabilniSymbolLabel = new JLabel("Var. symbol");

  
  /**
   * This method initializes nextZasilkyActionButton
   *
   * @return javax.swing.JButton
   */
  private JButton getNextZasilkyActionButton() {
  	// Creating the button only while the field is null means the listener is attached exactly
  	// once.
  	if (nextZasilkyActionButton == null) {
  		nextZasilkyActionButton = new JButton();
  		// Occupies x 201 to 309 and y 210 to 233, aligned with the right edge of the input fields.
  		nextZasilkyActionButton.setBounds(new Rectangle(201, 210, 108, 23));
  		nextZasilkyActionButton.setText("Ostatní zásilky");
  		nextZasilkyActionButton.addActionListener(new ActionListener() {
  			public void actionPerformed(ActionEvent e) {
  				showNextZasilky();
  			}
  		});
  	}
  	return nextZasilkyActionButton;
  }

  private void showNextZasilky() {
  	// Created before the `try` so the window further down always has an element, even an empty
  	// one.
  	DefaultElement element = new DefaultElement();
  	
  	try {
  		// For any element that is not a `Document`, no shipments are looked up and the window
  		// opens empty.
  		if (getElement() instanceof Document) {
	  		ArrayList<POZasilka> zasilky = POAPI.getDocumentZasilky(((Document) getElement()).getId());
	  		for (POZasilka zasilka : zasilky) {
	  			element.addChild(zasilka);
	  		}  		
  		}
  	}
  	catch (Exception e) {
  		e.printStackTrace();
  		Dlg.exception(e);
  	}
	  	
	// Each click opens a new 400 by 500 window.
	DocZasilkyWindow w = new DocZasilkyWindow();
	w.setElement(element);
	w.setSize(new Dimension(400,500));
	w.setVisible(true);
  }
}
