/*
 * Edits a DocumentType in three sections: general (code, name, active flag), shredding (start
 * delay in months, period in years, shredding mark) and circulation (expiry in hours, a contact to
 * hand over to). jbInit binds each of the eight fields to a property name. setup loads them from
 * the element. apply calls verify first and writes the fields back into getElement() only if it
 * passes. verify reports a problem by throwing an exception with a user-facing message after
 * focusing the offending field, so a failed check writes nothing to the element.
 */
package cz.solrero.ds.dok.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.ds.dok.DocumentType;
import cz.solrero.ds.dok.skartace.SkartaceUtils;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.ui.ECheckBox;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.EKontaktField2;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class DocumentTypeForm extends FormExplorerVisual {

	public DocumentTypeForm() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Registered after jbInit, so the array holds the fully configured components.
		this.setFormFields(new EFormField[] {eTextField1,eTextField2,eTextField3,eTextField4, eTextField5, eComboBox1,eCheckBox1, eKontaktField21});
	}
	
	/**
	 * For any other element type, the fields keep the defaults set in jbInit: empty code and name,
	 * 0, 5 and 24.
	 */
	public void setup(Element element) {
		if(element instanceof DocumentType) {
			DocumentType dt = (DocumentType)element;
			eTextField1.setup(dt);
			eTextField2.setup(dt);
			eTextField3.setup(dt);
			eTextField4.setup(dt);
			eTextField5.setup(dt);
			eComboBox1.setup(dt);
			eCheckBox1.setup(dt);
			eKontaktField21.setup(dt);
		}
	}
	
	/**
	 * The put order mirrors setup; verify either returns true or throws, so the false branch is
	 * reached only if a subclass makes verify return false.
	 */
	public boolean apply() throws Exception {
		if(verify()) {
			eTextField1.put(this.getElement());
			eTextField2.put(this.getElement());
			eTextField3.put(this.getElement());
			eTextField4.put(this.getElement());
			eTextField5.put(this.getElement());
			eComboBox1.put(this.getElement());
			eCheckBox1.put(this.getElement());
			eKontaktField21.put(this.getElement());
			return true;
		} else
			return false;
	}
	
	/**
	 * Code and name are required, and the first empty one wins: with both empty, only the code
	 * field is focused and reported.
	 */
	public boolean verify() throws Exception {
		if(this.eTextField1.isEmpty()) {
			this.eTextField1.selectAll();
			this.eTextField1.requestFocusInWindow();
			throw new Exception("Zadaný kód je neplatný.");
		} else if(this.eTextField2.isEmpty()) {
			this.eTextField2.selectAll();
			this.eTextField2.requestFocusInWindow();
			throw new Exception("Zadaný název je neplatný.");
		}
		Integer i = null;
		// An empty or non-numeric text makes Integer.valueOf throw, leaving i null; for example,
		// "2.5" or "abc" clears the field silently, while "12" and "-3" are kept.
		try { i = Integer.valueOf(eTextField3.getText()); } catch(NumberFormatException ex) {};
		if(this.eTextField3.isEmpty() || i == null)	this.eTextField3.setText(null);

		i = null;
		try { i = Integer.valueOf(eTextField4.getText()); } catch(NumberFormatException ex) {};
		if(this.eTextField4.isEmpty() || i == null)	this.eTextField4.setText(null);
		
		i = null;
		try { i = Integer.valueOf(eTextField5.getText()); } catch(NumberFormatException ex) {};
		// Unlike the two period fields, expiry may be empty, but non-empty text must parse as an
		// integer; "24h" raises the error instead of being cleared.
		if(!this.eTextField5.isEmpty() && i == null) {
			this.eTextField5.selectAll();
			this.eTextField5.requestFocusInWindow();			
			throw new Exception("Zadaná doba expirace je neplatná.");
		}
		return true;
	}
	
	private void jbInit() throws Exception {
		setName("Obecné");
		border4 = BorderFactory.createEmptyBorder(0,76,0,0);
		this.setLayout(verticalFlowLayout1);
		obecnePanel.setLayout(borderLayout1);
		jPanel2.setLayout(verticalFlowLayout2);
		jLabel1.setText("Kód:");
		eTextField1.setPreferredSize(new Dimension(75, 21));
		eTextField1.setPropertyName("D004_KOD");
		eTextField1.setText("");
		verticalFlowLayout2.setHgap(0);
		verticalFlowLayout2.setVgap(1);
		jPanel2.setOpaque(false);
		obecnePanel.setBorder(border2);
		obecnePanel.setOpaque(false);
		jPanel3.setBorder(border1);
		jPanel3.setOpaque(false);
		jPanel3.setLayout(verticalFlowLayout3);
		verticalFlowLayout3.setHgap(0);
		verticalFlowLayout3.setVgap(1);
		jLabel2.setText("Název:");
		eTextField2.setPreferredSize(new Dimension(68, 21));
		eTextField2.setPropertyName("D004_NAZEV");
		eTextField2.setText("");
		skartacePanel.setBorder(null);
		skartacePanel.setOpaque(false);
		skartacePanel.setPreferredSize(new Dimension(10, 75));
		// Both lower sections use null layouts, so children are placed by the setBounds rectangles
		// below; the fixed preferred heights of 75 and 55 reserve their vertical space in the
		// vertical flow.
		skartacePanel.setLayout(null);
		jLabel3.setText("Skartační znak");
		jLabel3.setBounds(new Rectangle(12, 52, 74, 14));
		eComboBox1.setPreferredSize(new Dimension(27, 21));
		eComboBox1.setPropertyName("D004_SKARTZN");
		eComboBox1.setBounds(new Rectangle(92, 49, 154, 21));
		jLabel4.setText("Začátek skartačního řízení od uzavření dokumentu");
		jLabel4.setBounds(new Rectangle(12, 4, 259, 14));
		// The months field sits at x 268 because the long label before it spans x 12 to 271, and
		// the "(měsíce)" unit label follows at x 312.
		eTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
		eTextField3.setPropertyName("D004_LHUTAAKTIVNI");
		eTextField3.setText("0");
		eTextField3.setBounds(new Rectangle(268, 2, 39, 21));
		jLabel5.setText("(měsíce)");
		jLabel5.setBounds(new Rectangle(312, 5, 51, 14));
		jLabel6.setText("Skartační lhůta");
		jLabel6.setBounds(new Rectangle(12, 26, 76, 14));
		eTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
		eTextField4.setPropertyName("D004_LHUTA");
		// The initial texts 0, 5 and 24 are the values shown until setup loads an element; verify
		// then treats them like user input.
		eTextField4.setText("5");
		eTextField4.setBounds(new Rectangle(92, 23, 39, 21));
		strokeLabel1.setText("Obecné");
		strokeLabel2.setBorder(border3);
		strokeLabel2.setText("Skartační řízení");
		strokeLabel3.setBorder(border3);
		strokeLabel3.setText("Oběh dokumentů");
		jPanel1.setLayout(borderLayout2);
		jPanel1.setBorder(border4);
		jPanel1.setOpaque(false);
		eCheckBox1.setText("Aktivní");
		eCheckBox1.setPropertyName("D004_POUZITELNE");
		obehPanel.setBorder(border2);
		obehPanel.setOpaque(false);
		obehPanel.setPreferredSize(new Dimension(10, 55));
		obehPanel.setLayout(null);
		jLabel7.setText("Expirace");
		jLabel7.setBounds(new Rectangle(12, 6, 74, 14));
		eTextField5.setPropertyName("D004_EXPIRACE");
		eTextField5.setText("24");
		eTextField5.setBounds(new Rectangle(92, 3, 39, 21));
		jLabel8.setText("(hodiny)");
		jLabel8.setBounds(new Rectangle(138, 6, 56, 14));
		jLabel9.setText("Předat");
		jLabel9.setBounds(new Rectangle(12, 32, 74, 14));
		eKontaktField21.setPropertyName("D004_A001_ID_PREDAT");
		eKontaktField21.setBounds(new Rectangle(92, 29, 263, 21));
		// This is the unit label for the period field at x 92 to 131, placed just to its right at
		// x 139.
		jLabel10.setToolTipText("");
		jLabel10.setText("(roky)");
		jLabel10.setBounds(new Rectangle(139, 26, 40, 14));
		this.add(strokeLabel1, null);
		this.add(obecnePanel, null);
		this.add(strokeLabel2, null);
		this.add(skartacePanel, null);
		this.add(strokeLabel3, null);
		this.add(obehPanel, null);
		obehPanel.add(jLabel7, null);
		obehPanel.add(eTextField5, null);
		obehPanel.add(jLabel8, null);
		obehPanel.add(jLabel9, null);
		obehPanel.add(eKontaktField21, null);
		skartacePanel.add(jLabel3, null);
		skartacePanel.add(eComboBox1, null);
		skartacePanel.add(jLabel4, null);
		skartacePanel.add(eTextField3, null);
		skartacePanel.add(jLabel6, null);
		skartacePanel.add(eTextField4, null);
		skartacePanel.add(jLabel10, null);
		skartacePanel.add(jLabel5, null);
		obecnePanel.add(jPanel2, BorderLayout.WEST);
		jPanel3.add(jLabel2, null);
		jPanel3.add(eTextField2, null);
		jPanel2.add(jLabel1, null);
		jPanel2.add(eTextField1, null);
		obecnePanel.add(jPanel3, BorderLayout.CENTER);
		obecnePanel.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(eCheckBox1, BorderLayout.WEST);
		// The combo's choices come from SkartaceUtils rather than being listed here, and the model
		// is marked non-editable before it is installed.
		SimpleSelect ss = SkartaceUtils.simpleSelectTypSkartacniZnak();
		ss.setEditable(false);
		eComboBox1.setModel(ss);
		
	}
	/**
	 * These initializers run before the constructor body, so jbInit and setFormFields see non-null
	 * components; the borders act only as empty insets.
	 */
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel obecnePanel = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JLabel jLabel1 = new JLabel();
	ETextField eTextField1 = new ETextField();
	VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
	Border border1 = BorderFactory.createEmptyBorder(0,5,0,0);
	VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
	JLabel jLabel2 = new JLabel();
	ETextField eTextField2 = new ETextField();
	JPanel skartacePanel = new JPanel();
	JLabel jLabel3 = new JLabel();
	EComboBox eComboBox1 = new EComboBox();
	JLabel jLabel4 = new JLabel();
	ETextField eTextField3 = new ETextField();
	JLabel jLabel5 = new JLabel();
	JLabel jLabel6 = new JLabel();
	ETextField eTextField4 = new ETextField();
	StrokeLabel strokeLabel1 = new StrokeLabel();
	Border border2 = BorderFactory.createEmptyBorder(0,10,0,0);
	StrokeLabel strokeLabel2 = new StrokeLabel();
	Border border3 = BorderFactory.createEmptyBorder(10,0,0,0);
	StrokeLabel strokeLabel3 = new StrokeLabel();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	Border border4 = BorderFactory.createEmptyBorder(0,73,0,0);
	ECheckBox eCheckBox1 = new ECheckBox();
	JPanel obehPanel = new JPanel();
	JLabel jLabel7 = new JLabel();
	ETextField eTextField5 = new ETextField();
	JLabel jLabel8 = new JLabel();
	JLabel jLabel9 = new JLabel();
	EKontaktField2 eKontaktField21 = new EKontaktField2();
	JLabel jLabel10 = new JLabel();
}
