/*
 * Builds the "Zařazení" tab, which shows an element's read-only represented id plus its user id,
 * relative order and active flag in absolutely positioned fields; setup copies these values from
 * an AppHierAdminElement and apply writes back all but the read-only id.
 */
package cz.solrero.explorer.admin;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;

import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class AppHierAdminElementStructureForm extends FormExplorerVisual {
	public AppHierAdminElementStructureForm() {
		super();
		this.setName("Zařazení");
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void setup(Element element) {
		if (element instanceof AppHierAdminElement) {
			AppHierAdminElement el = (AppHierAdminElement) element;
			// A null represented id shows an empty field.
			jTextField1.setText(el.getRepresentedId()!=null ? el.getRepresentedId().toString() : null);
			jTextField2.setText(el.getUniqId());
			jTextField3.setText(Integer.valueOf(el.getOrdr()).toString());
			jCheckBox1.setSelected(el.isActive());
		}
	}
	
	/**
	 * verify always passes, so the result depends only on the element's type.
	 */
	public boolean apply() throws Exception {
		if (verify() && getElement()!= null && getElement() instanceof AppHierAdminElement) {
			AppHierAdminElement e = (AppHierAdminElement) getElement();
			System.out.println("uniqId=" + jTextField2.getText());
			e.setUniqId(jTextField2.getText());
			try {
				// Text that is not an integer, e.g. "3a", leaves the element's order unchanged and
				// clears the field, yet apply still returns true.
				e.setOrdr(new Integer(jTextField3.getText()));
			} catch (NumberFormatException ex) {
				jTextField3.setText(null);
			}
			e.setActive(jCheckBox1.isSelected());
			return true;
		}
		return false;
	}
	
	public boolean verify() throws Exception {
		return true;
	}
	
	private void jbInit() throws Exception {
		// With no layout manager every component uses the fixed bounds below and does not reflow
		// on resize.
		this.setLayout(null);
		jLabel1.setToolTipText("Automatický systémový identifikátor položky ve struktuře aplikace");
		jLabel1.setText("Automatické ID");
		jLabel1.setBounds(new Rectangle(9, 17, 80, 20));
		jTextField1.setToolTipText("Automatický systémový identifikátor položky ve struktuře aplikace");
		// Display only; apply never writes this id back.
		jTextField1.setEditable(false);
		jTextField1.setBounds(new Rectangle(103, 17, 94, 20));
		jLabel2.setToolTipText("Uživatelský identifikátor položky ve struktuře aplikace, použitelný pro reference.");
		jLabel2.setText("Uživatelské ID");
		jLabel2.setBounds(new Rectangle(9, 45, 80, 14));
		jTextField2.setToolTipText("Uživatelský identifikátor položky ve struktuře aplikace, použitelný pro reference.");
		jTextField2.setBounds(new Rectangle(103, 42, 250, 20));
		this.setBorder(border1);
		jTextField3.setBounds(new Rectangle(103, 66, 94, 20));
		jLabel3.setText("Relativní pořadí");
		jLabel3.setBounds(new Rectangle(9, 69, 89, 14));
		jLabel4.setText("Aktivní");
		jLabel4.setBounds(new Rectangle(9, 92, 89, 14));
		jCheckBox1.setOpaque(false);
		jCheckBox1.setBounds(new Rectangle(99, 88, 25, 23));
		this.add(jLabel2, null);
		this.add(jTextField2, null);
		this.add(jTextField1, null);
		this.add(jLabel1, null);
		this.add(jTextField3, null);
		this.add(jLabel3, null);
		this.add(jLabel4, null);
		this.add(jCheckBox1, null);
	}
	JLabel jLabel1 = new JLabel();
	JTextField jTextField1 = new JTextField();
	JLabel jLabel2 = new JLabel();
	JTextField jTextField2 = new JTextField();
	Border border1 = BorderFactory.createEmptyBorder(15,10,10,10);
	JTextField jTextField3 = new JTextField();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JCheckBox jCheckBox1 = new JCheckBox();
}
