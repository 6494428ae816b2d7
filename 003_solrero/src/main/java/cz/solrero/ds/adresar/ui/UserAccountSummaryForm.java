/*
 * Last page of the user-account wizard: each time it becomes current in the container, it rebuilds
 * a read-only summary from the login and password pages. It looks both pages up by their form ids,
 * reads the raw values, and runs their verify methods, showing the first error message in place of
 * the success line. The password itself is never displayed. The page stores nothing itself, so
 * apply and verify always succeed.
 */
package cz.solrero.ds.adresar.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.ui.FormExplorerVisualContainer;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/** KONTAKT/USER ACCOUNT
 *
 *
 * @see AdresarKontaktElement#isUser
 */
public class UserAccountSummaryForm extends FormExplorerVisual {

    public UserAccountSummaryForm() {
        super();
        setName("Uživatelský účet");
        setDescription("Základní nastavení uživatelského účtu");
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Left empty because the summary is rebuilt in becomeCurrentInContainer from the sibling
     * pages, not from the element.
     */
    public void setup(Element element) {
    }

    /**
     * Vypíše souhrn údajů z formulářů pro přihlašovací jméno a heslo.
     * @param cont kontejner s formuláři
     */
    public void becomeCurrentInContainer(FormExplorerVisualContainer cont) {
        // Without a contact element, the page defaults to the new-account wording.
        boolean isNewUser = true;
        if (getElement() instanceof AdresarKontaktElement) {
            isNewUser = !((AdresarKontaktElement) getElement()).isUser();
        }
        String introMessage = (isNewUser ? "Vytvořit nový uživatelský účet..." : "Změnit stávající uživatelský účet...");

        String login = null;
        String passwd = null;
        String error = "Údaje jsou v pořádku.";
        try {
            UserAccountLoginForm loginForm = (UserAccountLoginForm) cont.getForm("userAccountLoginForm");
            UserAccountPasswordForm passwordForm = (UserAccountPasswordForm) cont.getForm("userAccountPasswordForm");
            // Both values are read before verification, so the summary still shows them when a
            // check then fails.
            login = loginForm.jTextField1.getText();
            passwd = new String(passwordForm.jPasswordField1.getPassword());
            // The login is verified before the password, so when both are invalid only the login
            // error is shown.
            loginForm.verify();
            passwordForm.verify();
        } catch (Exception ex) {
            ex.printStackTrace();
            // The exception message replaces the "Údaje jsou v pořádku." line.
            error = ex.getMessage();
        }
        if (login == null || login.trim().equals("")) {
            login = "(nezadáno)";
        }
        // Any non-blank password is shown as exactly five asterisks, so its length is not
        // revealed; a blank or whitespace-only one shows "(nezadáno)".
        passwd = (new String(passwd).trim().equals(""))
                ? "(nezadáno)"
                : "*****";

        // Example: login "jan" with mismatched passwords yields the intro line, "Přihlašovací
        // jméno: jan", "Heslo: *****", and then the mismatch message.
        jTextArea1.setText(introMessage + "\n\n"
                + "Přihlašovací jméno: " + login + "\n"
                + "Heslo: " + passwd
                + "\n\n\n" + error
                + "\n"
                );
    }

    /**
     * The summary page holds no data of its own, so apply only runs verify, which always passes.
     */
    public boolean apply() throws Exception {
        verify();
        return true;
    }

    public boolean verify() throws Exception {
        return true;
    }

    JLabel jLabel1 = new JLabel();
    JTextArea jTextArea1 = new JTextArea();
    JScrollPane jScrollPane1 = new JScrollPane();
    Border border1 = BorderFactory.createEmptyBorder(4, 4, 4, 4);
    private void jbInit() throws Exception {
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/resource/img/ds/i128x128/kontakt_s_plnym.png")));
        jLabel1.setBounds(new Rectangle(9, 20, 109, 154));
        this.setLayout(null);
        this.setBackground(Color.white);
        jTextArea1.setBackground(SystemColor.control);
        jTextArea1.setBorder(border1);
        jTextArea1.setEditable(false);
        // This placeholder is replaced the first time becomeCurrentInContainer runs.
        jTextArea1.setText("jTextArea1");
        jScrollPane1.setBounds(new Rectangle(144, 44, 268, 210));
        this.add(jLabel1);
        this.add(jScrollPane1);
        // The text area is placed in the scroll pane's viewport, so a long error message scrolls
        // inside the 268x210 area.
        jScrollPane1.getViewport().add(jTextArea1);
    }

}
