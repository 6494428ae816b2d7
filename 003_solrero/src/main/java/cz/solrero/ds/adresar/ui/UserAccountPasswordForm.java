/*
 * Wizard page that sets or changes the password of a contact's user account. setup changes the
 * heading depending on whether the contact is already a user. verify requires the two password
 * fields to match and, for a new account, a non-blank password; apply runs verify and then writes
 * the first field into the contact's user info. UserAccountSummaryForm finds this page by its form
 * id and reads the first field directly.
 */
package cz.solrero.ds.adresar.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.adresar.AdresarKontaktElement;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

/** KONTAKT/USER ACCOUNT
 *
 *
 * @see AdresarKontaktElement#isUser
 */
public class UserAccountPasswordForm extends FormExplorerVisual {

    public UserAccountPasswordForm() {
        super();
        // This id is the key UserAccountSummaryForm passes to cont.getForm.
        setFormId("userAccountPasswordForm");
        setName("Zabezpečení");
        setDescription("Nastavení hesla pro zabezpečení účtu");
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setup(Element element) {
        if (element instanceof AdresarKontaktElement) {
            AdresarKontaktElement ake = (AdresarKontaktElement) element;
            // Only the heading changes here; the password fields are not cleared or prefilled from
            // the contact.
            jLabel2.setText(ake.isUser() ? "Změna hesla" : "Heslo");
        }
    }

    public boolean apply() throws Exception {
        // A failed check throws, so nothing is written; apply returns false only when the element
        // is not a contact.
        verify();
        if (getElement() instanceof AdresarKontaktElement) {
            AdresarKontaktElement ake = (AdresarKontaktElement) getElement();
            // Stores whatever was typed, empty included; for an existing user verify checks only
            // the repeat field, so an empty field writes an empty password.
            ake.getUserInfo().setPasswd(new String(jPasswordField1.getPassword()));
            return true;
        }
        return false;
    }

    public boolean verify() throws Exception {
        if (getElement() instanceof AdresarKontaktElement) {
            AdresarKontaktElement ake = (AdresarKontaktElement) getElement();
            // Only a new account needs a non-blank password; for every account it must match the
            // repeat field.
            if (!ake.isUser()) {
                // Example: for a new account, "   " passes the length test but trims to "" and is
                // rejected.
                if (jPasswordField1.getPassword() == null || jPasswordField1.getPassword().length == 0
                        || new String(jPasswordField1.getPassword()).trim().equals("")) {
                    throw new Exception("Heslo nesmí být prázdné");
                }
            }
            // The comparison is exact and untrimmed, so "abc" and "abc " do not match.
            if (!new String(jPasswordField1.getPassword()).equals(new String(jPasswordField2.getPassword()))) {
                throw new Exception("Hesla se neshodují, pravděpodobně jste udělali překlep.");
            }
            return true;
        }
        // A non-contact element fails verification without throwing.
        return false;
    }

    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    /**
     * Public so that UserAccountSummaryForm can read the entered password; the repeat field stays
     * package-private.
     */
    public JPasswordField jPasswordField1 = new JPasswordField();
    JPasswordField jPasswordField2 = new JPasswordField();
    private void jbInit() throws Exception {
        this.setOpaque(false);
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/resource/img/ds/i128x128/kontakt_s_plnym.png")));
        jLabel1.setBounds(new Rectangle(9, 20, 109, 154));
        this.setLayout(null);
        jLabel2.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 11));
        jLabel2.setText("Heslo");
        jLabel2.setBounds(new Rectangle(144, 44, 110, 14));
        this.setBackground(Color.white);
        jLabel3.setText("<html>Heslo slouží k zabezpečení uživatelského účtu. Při každém přihlášení k aplikaci je třeba heslem ověřit totožnost přihlašovaného. Uživatel musí heslo udržovat v tajnosti.</html>");
        jLabel3.setBounds(new Rectangle(144, 47, 297, 89));
        jLabel4.setText("Heslo");
        jLabel4.setBounds(new Rectangle(144, 159, 99, 14));
        jLabel5.setText("Kontrola hesla");
        jLabel5.setBounds(new Rectangle(144, 185, 99, 14));
        jPasswordField1.setFont(new Font("Microsoft Sans Serif", Font.PLAIN, 12));
        // Both fields use the same echo character, so typed characters are masked identically in
        // each.
        jPasswordField1.setEchoChar('●');
        jPasswordField1.setBounds(new Rectangle(252, 156, 128, 21));
        jPasswordField2.setFont(new Font("Microsoft Sans Serif", Font.PLAIN, 12));
        jPasswordField2.setEchoChar('●');
        jPasswordField2.setBounds(new Rectangle(252, 182, 128, 21));
        this.add(jLabel2);
        this.add(jLabel4);
        this.add(jLabel3);
        this.add(jLabel5);
        this.add(jPasswordField1);
        this.add(jPasswordField2);
        this.add(jLabel1);
    }

}
