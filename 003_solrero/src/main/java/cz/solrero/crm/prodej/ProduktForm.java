/*
 * Editing form for a product's name, form class and app code, laid out with absolute bounds. setup
 * loads the three fields from a PropertyElement, and verify requires a name. apply writes the
 * fields back into the element without saving it; ProduktWindow's subclass does the saving.
 */
package cz.solrero.crm.prodej;

import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.ui.StrokeLabel;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class ProduktForm extends FormExplorerVisual {
	public ProduktForm() {
		try {
			// A layout error is printed, and the form is still constructed.
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setup(Element element) {
		// Elements that are not a PropertyElement are ignored, and the fields keep their contents.
		if(element instanceof PropertyElement) {
			PropertyElement pe = (PropertyElement) element;
			eTextField1.setup(pe);
			eTextField2.setup(pe);
			eTextField3.setup(pe);
		}
	}

	@Override
	public boolean verify() throws Exception {
		// An empty name throws, so the message reaches the caller of apply instead of a false
		// result.
		if (eTextField1.isEmpty())
			throw new Exception("Název produktu nebo služby musí být zadán");
		return true;
	}

	public boolean apply() throws Exception {
		// This class's verify only returns true or throws, so a false here can only come from a
		// subclass override.
		if (!verify())
			return false;
		
		if(getElement() instanceof PropertyElement) {
			PropertyElement pe = (PropertyElement) getElement();
			eTextField1.put(pe);
			eTextField2.put(pe);
			eTextField3.put(pe);
		}
		return true;
	}

	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	ETextField eTextField1 = new ETextField();
	StrokeLabel strokeLabel1 = new StrokeLabel();
	private void jbInit() throws Exception {
		// A null layout means each component is placed only by its setBounds call.
		setLayout(null);
		jLabel1.setBounds(new Rectangle(20, 26, 55, 55));
		jLabel1.setIcon(DSIcon.PRODUCT.getScaledInstance(48));
		jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel2.setText("Název");
		jLabel2.setBounds(new Rectangle(72, 46, 44, 14));
		// The property name binds each field to a C007 column for setup and put.
		eTextField1.setPropertyName("C007_NAZEV");
		eTextField1.setText("");
		eTextField1.setBounds(new Rectangle(123, 43, 190, 21));
		strokeLabel1.setText("Systémové vlastnosti");
		strokeLabel1.setBounds(new Rectangle(18, 101, 294, 18));
		jLabel3.setText("Formulář");
		jLabel3.setBounds(new Rectangle(27, 134, 76, 14));
		jLabel4.setText("Kód aplikace");
		jLabel4.setBounds(new Rectangle(27, 160, 76, 14));
		eTextField2.setPropertyName("C007_APP_CODE");
		eTextField2.setText("");
		eTextField2.setBounds(new Rectangle(123, 157, 72, 21));
		eTextField3.setPropertyName("C007_FORMCLASS");
		eTextField3.setText("");
		eTextField3.setBounds(new Rectangle(123, 131, 190, 21));
		add(jLabel1);
		add(jLabel2);
		add(eTextField1);
		add(strokeLabel1);
		add(eTextField3);
		add(eTextField2);
		add(jLabel3);
		add(jLabel4);
	}
	/**
	 * Field initialisers run before the constructor body, so these fields exist when jbInit uses
	 * them.
	 */
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	ETextField eTextField2 = new ETextField();
	ETextField eTextField3 = new ETextField();
}
