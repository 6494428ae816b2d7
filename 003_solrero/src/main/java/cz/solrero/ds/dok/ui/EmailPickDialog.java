/*
 * Modal dialog in which the user types one or more e-mail addresses separated by commas,
 * semicolons or whitespace. OK, or Enter in the text field, runs doOk, which splits and checks the
 * text through parseEmails, stores the resulting array and disposes the dialog. A rejected address
 * is selected in the field and reported, and the dialog stays open. Storno or Esc stores null and
 * disposes. Callers can prefill the field with setValue followed by visualize, and read getValue
 * once the modal setVisible call returns.
 */
package cz.solrero.ds.dok.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.application.DefaultApp;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.EmailTextPane;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

public class EmailPickDialog extends JDialog {
    /**
     * The cast selects the Frame constructor, since a bare null would match both the Frame and the
     * Dialog overloads.
     */
    public EmailPickDialog() {
        this(( Frame )null);
    }

    public EmailPickDialog(Frame owner) {
        super(owner, "Zadejte e-mail", true);

        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public EmailPickDialog(Dialog owner) {
        super(owner, "Zadejte e-mail", true);

        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setModal(true);
        // These assignments replace the borders built in the field initialisers, which run before
        // the constructor calls jbInit.
        border2 = BorderFactory.createEmptyBorder(8, 8, 0, 8);
        this.setSize(390, 128);
        border3 = BorderFactory.createEmptyBorder(10, 0, 0, 3);
        border1 = BorderFactory.createEmptyBorder(0, 0, 0, 10);
        jPanel1.setLayout(borderLayout2);
        jLabel1.setBorder(border1);
        jLabel1.setText("E-mail");
        jPanel1.setBorder(border2);
        jButton2.setPreferredSize(new Dimension(65, 25));
        jButton2.setText("Storno");
        jButton2.addActionListener(new EmailPickDialog_jButton2_actionAdapter(this));
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jPanel2.setBorder(border3);
        jButton3.setPreferredSize(new Dimension(65, 25));
        jButton3.setText("OK");
        jButton3.addActionListener(new EmailPickDialog_jButton3_actionAdapter(this));
        jButton1.setMargin(new Insets( 2,8,2,14));
        jPanel1.add(jButton1, BorderLayout.EAST);
        jPanel1.add(jLabel1, BorderLayout.WEST);
        jPanel1.add(jTextField1, BorderLayout.CENTER);
        this.getContentPane().add(jPanel1,  null);
        this.getContentPane().add(jPanel2);
        jPanel2.add(jButton3);
        jPanel2.add(jButton2);
        jButton1.setText("Kontakty");
        jButton1.setIcon(AdresarKontaktElement.kontaktIcon.getScaledInstance(16));
        this.getContentPane().setLayout(verticalFlowLayout1);

        this.setResizable(false);
        // Enter in the field works like OK; doOk handles a bad address itself, so only other
        // exceptions reach the message here.
        jTextField1.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                try {
                    doOk();
                } catch (Exception ex) {
                    Dlg.exception(ex);
                }
            }
        });

        // Close the dialog when Esc is pressed
        JRootPane rootPane = this.getRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes Esc cancel whichever component of the dialog holds the
        // focus.
        rootPane.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "closeAction");
        getRootPane().getActionMap().put( "closeAction", new AbstractAction() {
            public void actionPerformed( ActionEvent e ) {
                doCancel();
            }
        });

        jTextField1.addKeyListener(new KeyListener(){
            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    doCancel();
                }
            }

            public void keyTyped(KeyEvent e) {
            }
        });
    }

    /**
     * Null is the cancel result that getValue reports, and dispose lets the modal setVisible call
     * return.
     */
    void doCancel() {
        setValue((String[ ])null);
        dispose();
    }

    void doOk() throws Exception {
        try {
            setValue(parseEmails(jTextField1.getText()));
            dispose();
        } catch (EmailTextPane.BadEmailAddressException ex) {
            // Without a bad address text there is nothing to highlight, so no selection or message
            // is shown.
            if (ex.getBadAddress() != null) {
                int start = ex.getStartIndex();
                int end = start + ex.getBadAddress().length();
                jTextField1.select(start, end);
                Dlg.exception(ex);
                jTextField1.requestFocusInWindow();
            }
            System.out.println("badaddress=" + ex.getBadAddress());
            // The value is cleared but the dialog is not disposed, so the user can correct the
            // text.
            setValue((String [])null);
        }
    }

    public static Pattern emailRegEx =
            Pattern.compile("[a-zA-Z0-9\\._%+-]+@[a-zA-Z0-9\\.-]+\\.[a-zA-Z]{2,4}" );


    /**
     * Returns null for null input. Otherwise it returns the valid tokens in input order, with
     * duplicates kept. The first invalid token stops the scan with an exception that carries the
     * token and its position in the input.
     */
    public static String[] parseEmails(String email) throws EmailTextPane.BadEmailAddressException {
        if (email == null)
            return null;
        // Runs of separators count as one. A leading separator yields an empty first token, which
        // the check below skips; empty input is skipped the same way and gives an empty array.
        String[] emails = email.split("[,;\\s]+");
        ArrayList<String> res = new ArrayList<>();
        for (int i = 0; i < emails.length; i++) {
            if (emails[i].length() == 0)
                continue;
            if (isValidEmailAddress(emails[i]))
                res.add(emails[i].trim());
            else {
                int si = 0;
                for (int j = 0; j < i; j++)
                    si += emails[j].length();
                si = email.indexOf(emails[i], si);
                throw new EmailTextPane.BadEmailAddressException(emails[i], si);
            }
        }
        return res.toArray(new String[ res.size() ]);
    }

    /**
     * Null or blank input is rejected before the regex is tried; the regex allows no spaces, so
     * surrounding spaces also fail.
     */
    public static boolean isValidEmailAddress(String email){
        return email != null && !email.trim().equals("") &&
                emailRegEx.matcher( email ).matches();
    }

    public void setValue(String[ ] value) {
        this.value = value;
    }

    /**
     * Fills the field from the stored value, joined with ', ' so that parseEmails reads it back,
     * or leaves it empty when value is null. Everything is selected so that typing replaces it.
     */
    public void visualize() {
        String str = "";
        if (value != null) {
            for (int i = 0; i < value.length; i++) {
                if (i > 0)
                    str += ", ";
                str += value[i];
            }
        }
        jTextField1.setText(str);
        jTextField1.selectAll();
        jTextField1.requestFocusInWindow();
    }

    /**
     * Parses before storing, so a bad address throws and the previous value stays; null stores
     * null.
     */
    public void setValue(String value) throws EmailTextPane.BadEmailAddressException {
        String[ ] parsed = parseEmails(value);
        setValue(parsed);
    }

    public String[ ] getValue() {
        return value;
    }

    public String getText() {
        return jTextField1.getText();
    }

    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JLabel jLabel1 = new JLabel();
    JTextField jTextField1 = new JTextField();
    Border border1 = BorderFactory.createEmptyBorder(0, 0, 0, 8);
    JButton jButton1 = new JButton();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    Border border2 = BorderFactory.createEmptyBorder(15, 15, 0, 15);
    JPanel jPanel2 = new JPanel();
    JButton jButton2 = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    Border border3 = BorderFactory.createEmptyBorder(25, 0, 0, 15);
    JButton jButton3 = new JButton();
    /**
     * Parsed addresses; null after cancel, after a rejected OK, or before any value is set.
     */
    private String[ ] value;

    public void jButton3_actionPerformed(ActionEvent e) {
        try {
            doOk();
        } catch (Exception ex) {
            Dlg.exception(ex);
        }
    }

    public void jButton2_actionPerformed(ActionEvent e) {
        doCancel();
    }

    /**
     * Manual test: the modal setVisible blocks until OK or cancel, then the result is printed.
     */
    public static void main(String[ ] args) {
        DefaultApp.makeAppLookNice();
        EmailPickDialog dlg = new EmailPickDialog();
        SPUtils.center(dlg);
        dlg.setVisible(true);
        System.out.println("value=" + dlg.getValue());
    }
}
