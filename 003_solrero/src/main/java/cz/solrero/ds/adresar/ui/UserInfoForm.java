/*
 * Edits the user account of an address-book contact: its login, its account type and an optional
 * password change with old, new and confirmation fields. setup fills the controls from the
 * contact's user info and enables or hides them according to AccessManager rights. verify checks
 * the input, and apply copies the values back into the user info without saving it; the hosting
 * window does the saving. jbInit builds the fixed-position layout once, from the constructor.
 */
package cz.solrero.ds.adresar.ui;

import cz.solrero.explorer.AccessManager;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.ui.ECheckBox;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.tools.Record;
import cz.solrero.tools.RecordComboBoxModel;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.StrokeLabel;

import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class UserInfoForm extends FormExplorerVisual {
	/**
	 * Layout errors are only printed, so the form is still constructed. The login field and the
	 * type combo are then registered as the form's fields.
	 */
	public UserInfoForm() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		this.setFormFields(new EFormField[] { eTextField2, eComboBox1 });
	}

	/**
	 * Only an AdresarKontaktElement is handled; any other element leaves the controls untouched.
	 */
	public void setup(Element element) {
		if (element instanceof AdresarKontaktElement) {
			AdresarKontaktElement ake = (AdresarKontaktElement) element;
			jLabel1.setIcon(ake.getIcon(48));
			eTextField1.setup(ake);
			eTextField2.setText(ake.getUserInfo().getLogin());

			System.out.println("UserInfoForm.setup(element): typ="+ake.getUserInfo().getTyp());
			
			// A contact without a type is shown as type "B". The combo gets a new Record built
			// from that key and its USER_TYPE label.
			String userType = ake.getUserInfo().getTyp();
			if (userType==null) userType="B";
			eComboBox1.setSelectedItem( new Record(userType,AdresarKontaktElement.USER_TYPE.get(userType)));
			
				// Each right is checked in its own try block, so one failing check does not skip
				// the others. A failed check leaves that control as it was before.
				try {
					// The old-password field is needed only for users who lack the right to change
					// a password without it; users who have that right get the field disabled.
					jPasswordField1
							.setEnabled(!AccessManager
									.check("usermanager.modify.password.without_old_password"));
				} catch (Exception ex3) {

				}

				try {
					eTextField2.setEditable(AccessManager
							.check("usermanager.modify.login", ake));
				} catch (Exception ex) {

				}

				try {
					eComboBox1.setEnabled(AccessManager
							.check("usermanager.modify.typ"));
				} catch (Exception ex) {

				}

				// Without the password right, the whole security panel with all three password
				// fields is hidden.
				try {
					secPane.setVisible(AccessManager.check(
							"usermanager.modify.password", ake));
				} catch (Exception ex) {

				}
			
		}
	}

	/**
	 * Either throws with a message for the user or returns true; it never returns false. Example:
	 * a new password "abc" with confirmation "abd" throws the mismatch error even when the login
	 * is filled.
	 */
	public boolean verify() throws Exception {
		if (eTextField2.isEmpty()) {
			throw new Exception(
					"Neplatné zadání por Uživatelský účet (login)");
		}
		String p1 = new String(this.jPasswordField3.getPassword());
		String p2 = new String(this.jPasswordField4.getPassword());
		if (!SPUtils.equals(p1, p2))
			throw new Exception("Zadaná hesla se neshodují");

		return true;
	}

	public boolean apply() throws Exception {
		if (!verify())
			return false;

		// Assumes the form was set up with an AdresarKontaktElement; any other element makes this
		// cast throw.
		AdresarKontaktElement ake = (AdresarKontaktElement)getElement();
		ake.getUserInfo().setLogin( eTextField2.getText() );
		if (jPasswordField3.getPassword() != null)
			ake.getUserInfo().setPasswd( new String(jPasswordField3.getPassword()));
		// bez puvodniho hesla (pole vypnute pravem) se puvodni heslo neoveruje
		ake.getUserInfo().setOldPasswd( jPasswordField1.isEnabled() ? new String(jPasswordField1.getPassword()) : null );
		// Stores the key of the selected Record, not its label, and the cast requires that key to
		// be a String.
		ake.getUserInfo().setTyp( (String)((Record)eComboBox1.getModel().getSelectedItem()).key );
		return true;
	}

	private void jbInit() throws Exception {
		this.setName("Uživatelský účet");

		eComboBox1.setModel(new RecordComboBoxModel(AdresarKontaktElement.USER_TYPE));

		// With the null layout every control needs explicit bounds. secPane also uses a null
		// layout, so the bounds of its children are relative to the panel.
		this.setLayout(null);
		jLabel1.setBounds(new Rectangle(8, 8, 57, 48));
		eTextField1.setText("");
		eTextField1.setBounds(new Rectangle(89, 15, 275, 21));
		strokeLabel1.setBounds(new Rectangle(8, 59, 356, 13));
		strokeLabel1.setTextPadding(0);
		jLabel2.setText("Uživatelské jméno");
		jLabel2.setBounds(new Rectangle(8, 79, 90, 14));
		eTextField2.setText("");
		eTextField2.setBounds(new Rectangle(104, 76, 260, 21));
		eComboBox1.setBounds(new Rectangle(104, 100, 193, 21));
		jLabel3.setText("Typ účtu");
		jLabel3.setBounds(new Rectangle(8, 103, 90, 14));
		eTextField1.setEditable(false);
		eTextField1.setPropertyName("A001_NAZEV");
		// The active checkbox is a fixed display that is disabled and always checked. It is not
		// one of the form fields, and apply never reads it.
		eCheckBox1.setEnabled(false);
		eCheckBox1.setSelected(true);
		eCheckBox1.setText("Aktivní");
		eCheckBox1.setBounds(new Rectangle(100, 122, 85, 23));
		secPane.setOpaque(false);
		secPane.setBounds(new Rectangle(8, 147, 356, 122));
		secPane.setLayout(null);
		jLabel6.setText("Kontrola hesla");
		jLabel6.setBounds(new Rectangle(5, 78, 90, 14));
		strokeLabel3.setText("Zabezpečení");
		strokeLabel3.setBounds(new Rectangle(0, 7, 356, 13));
		jLabel7.setText("Nové heslo");
		jLabel7.setBounds(new Rectangle(5, 55, 90, 14));
		jPasswordField3.setBounds(new Rectangle(96, 52, 193, 21));
		jPasswordField4.setBounds(new Rectangle(96, 75, 193, 21));
		jPasswordField1.setFont(new Font("Microsoft Sans Serif", Font.PLAIN, 12));
		jPasswordField1.setEchoChar('\u25cf');
		jPasswordField3.setFont(new Font("Microsoft Sans Serif", Font.PLAIN, 12));
		jPasswordField3.setEchoChar('\u25cf');
		jPasswordField4.setFont(new Font("Microsoft Sans Serif", Font.PLAIN, 12));
		jPasswordField4.setEchoChar('\u25cf');
		jPasswordField1.setBounds(new Rectangle(96, 29, 193, 21));
		jLabel4.setText("Původní heslo");
		jLabel4.setBounds(new Rectangle(5, 32, 90, 14));
		this.add(jLabel1);
		secPane.add(strokeLabel3);
		secPane.add(jPasswordField4);
		secPane.add(jPasswordField3);
		secPane.add(jLabel7);
		secPane.add(jLabel6);
		secPane.add(jLabel4);
		secPane.add(jPasswordField1);
		this.add(jLabel2);
		this.add(eTextField1);
		this.add(eTextField2);
		this.add(jLabel3);
		this.add(strokeLabel1);
		this.add(eComboBox1);
		this.add(eCheckBox1);
		this.add(secPane);
	}

	JLabel jLabel1 = new JLabel();
	ETextField eTextField1 = new ETextField();
	StrokeLabel strokeLabel1 = new StrokeLabel();
	JLabel jLabel2 = new JLabel();
	ETextField eTextField2 = new ETextField();
	EComboBox eComboBox1 = new EComboBox();
	JLabel jLabel3 = new JLabel();
	ECheckBox eCheckBox1 = new ECheckBox();
	JPanel secPane = new JPanel();
	JLabel jLabel6 = new JLabel();
	StrokeLabel strokeLabel3 = new StrokeLabel();
	JLabel jLabel7 = new JLabel();
	/**
	 * New password, placed beside the "Nové heslo" label. verify compares it with jPasswordField4,
	 * and apply copies it.
	 */
	JPasswordField jPasswordField3 = new JPasswordField();
	/**
	 * Confirmation field beside "Kontrola hesla"; only verify reads it.
	 */
	JPasswordField jPasswordField4 = new JPasswordField();
	/**
	 * Old password beside "Původní heslo"; apply passes its text only while the field is enabled.
	 */
	JPasswordField jPasswordField1 = new JPasswordField();
	JLabel jLabel4 = new JLabel();
}
