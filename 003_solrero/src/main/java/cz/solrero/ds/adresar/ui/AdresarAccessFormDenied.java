/*
 * Subform for a contact without application access: a panel with fixed positions holding an icon,
 * a heading, an explanation and a button that opens UserAccountWizard for the current element.
 * Each setup() call sets the explanation text and the button's visibility from the
 * usermanager.create permission. The form holds no editable data, so apply() and verify() always
 * succeed and hasBeenChanged() always returns false.
 */
package cz.solrero.ds.adresar.ui;

import cz.solrero.explorer.AccessManager;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.FormExplorerVisual;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class AdresarAccessFormDenied extends FormExplorerVisual {
	
	public AdresarAccessFormDenied() {
		setName("Přístup k aplikaci");
		setIcon(AdresarAccessForm.accessDeniedIcon);
			
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void jbInit() throws Exception {
		// With a null layout each widget shows only through the explicit bounds set below; without
		// them it would have zero size.
		this.setLayout(null);
		jButton1.setBounds(new Rectangle(98, 121, 172, 23));
		jButton1.setText("Vytvořit uživatelský účet");
		// Clicks go through the adapter class to jButton1_actionPerformed.
		jButton1.addActionListener(new AdresarAccessFormDenied_jButton1_actionAdapter(this));
		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabel1.setIcon(new ImageIcon(this.getClass().getResource("/resource/img/proto/i64x64/actions/editdelete.png")));
		jLabel1.setBounds(new Rectangle(20, 25, 69, 70));
		jLabel2.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 11));
		jLabel2.setText("Přístup nepřidělen");
		jLabel2.setBounds(new Rectangle(98, 41, 304, 14));
		jLabel3.setVerticalAlignment(SwingConstants.TOP);
		jLabel3.setVerticalTextPosition(SwingConstants.TOP);
		jLabel3.setBounds(new Rectangle(98, 57, 429, 53));
		this.add(jButton1);
		this.add(jLabel1);
		this.add(jLabel2);
		this.add(jLabel3);
	}

	
	// == widgets ================================================================
	
	JButton jButton1 = new JButton();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();

	// =======================================================================
	
	@Override
	public boolean apply() throws Exception {
		if (!verify()) return false;
		return true;
	}

	@Override
	public boolean verify() throws Exception {

		return true;
	}

	public void elementChanged(ElementEvent e) {
	}

	@Override
	public void elementChildrenChanged(ElementEvent e) {
	}

	public void elementExecuted(ElementEvent e) {
	}

	public boolean hasBeenChanged() {
		return false;
	}

	public void setup(Element element) {
		try {
			// Users allowed usermanager.create get the longer text and a visible button; other
			// users see only the notice. If the check throws, the exception is swallowed and the
			// label and button keep whatever state they already had.
			if (AccessManager.check("usermanager.create")) {
				jLabel3.setText("<html>Tomuto kontaktu není přidělen přístup k aplikaci.<br>Chcete-li zpřístupnit aplikaci tomuto kontaktu, pokračujte funkcí Vytvořit uživatelský účet.");
				jButton1.setVisible(true);
			} else {
				jLabel3.setText("<html>Tomuto kontaktu není přidělen přístup k aplikaci.");
				jButton1.setVisible(false);
			}
		} catch (Exception ex) {
			
		}
	}
	
	public void jButton1_actionPerformed(ActionEvent e) {
		// The wizard receives the element this form currently shows.
		UserAccountWizard wiz = new UserAccountWizard();
		wiz.setElement(getElement());
		wiz.setVisible(true);
	}

	@Override
	public void setReadOnly(boolean readOnly) {
		super.setReadOnly(readOnly);
		// Read-only mode disables the wizard button without hiding it; its visibility is still set
		// by setup().
		jButton1.setEnabled(!readOnly);
	}
}
