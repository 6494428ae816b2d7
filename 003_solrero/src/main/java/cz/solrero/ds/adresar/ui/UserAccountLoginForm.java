/*
 * Wizard page that collects the login name for a contact's user account. setup fills the field
 * from the contact's user info and titles the page by whether the contact is already a user. apply
 * verifies first and writes the login back only when it is non-blank. The form id and the public
 * text field are what UserAccountSummaryForm uses to find this page and read the login.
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
import javax.swing.JTextField;

/** KONTAKT/USER ACCOUNT
 *
 *
 * @see AdresarKontaktElement#isUser
 */
public class UserAccountLoginForm extends FormExplorerVisual {

    public UserAccountLoginForm() {
        super();
        // This id is the key UserAccountSummaryForm passes to cont.getForm to find this page.
        setFormId("userAccountLoginForm");
        setName("Uživatelský účet");
        setDescription("Základní nastavení uživatelského účtu");
        try {
            jbInit();
        } catch (Exception ex) {
            // A failure while building the layout, such as a missing icon resource, is only
            // printed, and the form is left partly built.
            ex.printStackTrace();
        }
    }

    public void setup(Element element) {
        if (element instanceof AdresarKontaktElement) {
            AdresarKontaktElement ake = (AdresarKontaktElement) element;
            // An existing user gets the title "Uživatelský účet", while a contact without an
            // account gets "Nový účet".
            setName(ake.isUser() ? "Uživatelský účet" : "Nový účet");
            jTextField1.setText(ake.getUserInfo().getLogin());
        }
    }

    public boolean apply() throws Exception {
        // verify throws on a blank login, so that exception propagates and apply never returns
        // false.
        verify();
        if (getElement() instanceof AdresarKontaktElement) {
            AdresarKontaktElement ake = (AdresarKontaktElement) getElement();
            if (jTextField1.getText() != null && !jTextField1.getText().trim().equals("")) {
                // The text is stored untrimmed; for example, " jan " is saved with its spaces,
                // although the blank check trims it.
                ake.getUserInfo().setLogin(jTextField1.getText());
            }
        }
        return true;
    }

    public boolean verify() throws Exception {
        // Whitespace-only input counts as empty: "   " trims to "" and is rejected.
        if (jTextField1.getText() == null || jTextField1.getText().trim().equals("")) {
            throw new Exception("Přihlašovací jméno nesmí být prázdné");
        }
        return true;
    }

    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    /**
     * Public so that UserAccountSummaryForm can read the typed login directly.
     */
    public JTextField jTextField1 = new JTextField();
    JLabel jLabel4 = new JLabel();
    private void jbInit() throws Exception {
        this.setOpaque(false);
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/resource/img/ds/i128x128/kontakt_s_plnym.png")));
        jLabel1.setBounds(new Rectangle(9, 20, 109, 154));
        this.setLayout(null);
        jLabel2.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 11));
        jLabel2.setText("Uživatelský účet");
        jLabel2.setBounds(new Rectangle(144, 44, 110, 14));
        this.setBackground(Color.white);
        jLabel3.setText("<html>Uživatelský účet přiřadí kontaktu nějaké přihlašovací jméno. To slouží k přístupu do aplikace. Každý, kdo chce s aplikací pracovat musí mít přihlašovací jméno a heslo.<br>Zadejte přihlašovací jméno k tomuto účtu.</html>");
        jLabel3.setBounds(new Rectangle(144, 47, 297, 89));
        jTextField1.setBounds(new Rectangle(246, 156, 155, 20));
        jLabel4.setText("Přihlašovací jméno");
        jLabel4.setBounds(new Rectangle(144, 159, 99, 14));
        this.add(jLabel1);
        this.add(jLabel2);
        this.add(jTextField1);
        this.add(jLabel4);
        this.add(jLabel3);
    }

}
