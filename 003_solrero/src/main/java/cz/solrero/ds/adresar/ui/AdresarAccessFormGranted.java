/*
 * Subform for a contact that has application access. It shows the login from the contact's user
 * info and offers Vlastnosti, which opens UserInfoWindow, and Odstranit, which deletes the
 * account. setup() fills in the login and shows the delete button only when usermanager.delete is
 * allowed for that element. Deletion clears the user info, saves the contact with put() and fires
 * elementChanged, so listeners such as AdresarAccessForm can switch cards. Nothing here is
 * editable, so apply() and verify() always succeed and hasBeenChanged() always returns false.
 */
package cz.solrero.ds.adresar.ui;

import cz.solrero.explorer.AccessManager;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.ui.CustomDialog;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class AdresarAccessFormGranted extends FormExplorerVisual {

	public AdresarAccessFormGranted() {
		setName("Přístup k aplikaci");
		setIcon(AdresarAccessForm.accessGrantedIcon);

		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}

	private void jbInit() throws Exception {
		// Positions are absolute: each widget relies on its bounds, and only jPanel1 arranges its
		// two buttons through flowLayout1.
		this.setLayout(null);
		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabel1.setIcon(new ImageIcon(this.getClass().getResource("/resource/img/proto/i64x64/actions/apply.png")));
		jLabel1.setBounds(new Rectangle(20, 25, 69, 70));
		jLabel2.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 11));
		jLabel2.setText("Uživatelský účet");
		jLabel2.setBounds(new Rectangle(98, 41, 304, 14));
		jLabel3.setText("<html>Tento kontakt má zajištěn plný přístup k aplikaci.</html>");
		jLabel3.setVerticalAlignment(SwingConstants.TOP);
		jLabel3.setVerticalTextPosition(SwingConstants.TOP);
		jLabel3.setBounds(new Rectangle(98, 57, 236, 27));
		jLabel4.setText("Přihlašovací jméno:");
		jLabel4.setBounds(new Rectangle(98, 100, 103, 14));
		// The login is shown for reading only and cannot be edited here.
		jTextField1.setEditable(false);
		jTextField1.setBounds(new Rectangle(98, 115, 236, 21));
		jButton1.setPreferredSize(new Dimension(75, 23));
		jButton1.setMargin(new Insets(2, 8, 2, 8));
		jButton1.setText("Vlastnosti");
		jButton1.addActionListener(new AdresarAccessFormGranted_jButton1_actionAdapter(this));
		jButton2.setPreferredSize(new Dimension(75, 23));
		jButton2.setMargin(new Insets(2, 8, 2, 8));
		jButton2.setText("Odstranit");
		jButton2.addActionListener(new AdresarAccessFormGranted_jButton2_actionAdapter(this));
		jPanel1.setOpaque(false);
		jPanel1.setBounds(new Rectangle(98, 139, 239, 25));
		jPanel1.setLayout(flowLayout1);
		// The buttons sit at the right edge of the panel, 3 pixels apart horizontally, with no
		// vertical gap.
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		flowLayout1.setHgap(3);
		flowLayout1.setVgap(0);
		this.add(jLabel1);
		this.add(jLabel2);
		this.add(jLabel3);
		this.add(jTextField1);
		this.add(jLabel4);
		this.add(jPanel1);
		jPanel1.add(jButton1);
		jPanel1.add(jButton2);
	}

	// == widgets ================================================================
	
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JTextField jTextField1 = new JTextField();

	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	JPanel jPanel1 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();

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
		// Elements of any other type leave the fields unchanged.
		if (element != null && element instanceof AdresarKontaktElement) {
			AdresarKontaktElement ake = (AdresarKontaktElement)element;
			jTextField1.setText(ake.getUserInfo().getLogin());
			try {
				// Visibility follows the permission checked against this specific element; if the
				// check fails, the button is hidden.
				jButton2.setVisible(AccessManager.check("usermanager.delete", element));
			} catch (Exception ex) {
				jButton2.setVisible(false);
			}
		}
	}
	
	@Override
	public void setReadOnly(boolean readOnly) {
		super.setReadOnly(readOnly);
		// Only the delete button is disabled in read-only mode; Vlastnosti stays usable.
		jButton2.setEnabled(!readOnly);
	}
	
	public void jButton1_actionPerformed(ActionEvent e) {
		// Vlastnosti
		UserInfoWindow w = new UserInfoWindow();
		w.setElement(getElement());
		w.setVisible(true);
	}

	public void jButton2_actionPerformed(ActionEvent e) {
		// The account is removed only when the dialog returns 0, which the code takes as the first
		// option, Ano.
		if (CustomDialog.show(this, "Opravdu odstranit uživatelský účet?", new String[] { "Ano", "Ne" }, "Upozornění", 1, 1,
				CustomDialog.ALERT_ICON) == 0) {
			AdresarKontaktElement ake = (AdresarKontaktElement)getElement();
			// Clearing the user info and then calling put() saves the removal. The event that
			// follows lets listeners such as AdresarAccessForm check isUser() again and change the
			// shown card.
			ake.setUserInfo(null);
			ake.put();
			ake.fireElementChanged(new ElementEvent(ake));
		}		
	}
}
