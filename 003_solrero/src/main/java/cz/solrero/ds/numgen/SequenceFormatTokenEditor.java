/*
 * Edits one sequence field of a numbering format: the number of digits with the + and − buttons,
 * the sequence number in a text field, and whether each prefix text gets its own count. Every
 * control writes straight into the SequenceFormatToken from getToken(), and the token rebuilds its
 * format text after each change. setup() fills the controls with notifyEnabled off, so the id
 * field's document listener does not write the loaded value back. A token that has no id gets a
 * fresh one from a database sequence during setup.
 */
package cz.solrero.ds.numgen;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import cz.solrero.db.SQLBuilder;
import cz.solrero.ui.Dlg;

/**
 * Editor pole ciselne rady: pocet mist (+/-), cislo rady a zda se cisluje zvlast pro kazdy text
 * pred polem.
 */
public class SequenceFormatTokenEditor extends FormatTokenEditor implements DocumentListener {

    /**
     * Off while the editor fills its fields, so loading a token does not write it back.
     */
    boolean notifyEnabled = false;

    public SequenceFormatTokenEditor() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A field without a sequence id gets a new one from the database generator, so every new
     * "[####]" counts on its own.
     */
    public void setup(FormatToken token) {
        // The flag is cleared first because setText below fires document events on the id field.
        notifyEnabled = false;
        if (token instanceof SequenceFormatToken) {
            SequenceFormatToken st = (SequenceFormatToken) token;
            // Example: a new "[####]" field has no id. If the database sequence returns 12, the
            // format becomes "####ID12". If the call fails, the error is shown and the field stays
            // without an id, for which next() returns null.
            if (st.getGeneratorId() == null) {
                try {
                    Object id = SQLBuilder.createBuilder().genId("SEQ_D005ORDSEQ_D005_ID");
                    st.setGeneratorId(Integer.valueOf(id.toString()));
                    st.setFormat(st.buildFormat());
                } catch (Exception ex) {
                    Dlg.exception(ex);
                }
            }
            jTextField1.setText(st.getGeneratorId() != null ? st.getGeneratorId().toString() : "");
            jLabel2.setText(String.valueOf(st.getDigits()));
            jRadioButton1.setSelected(!st.isUsePrefix());
            jRadioButton2.setSelected(st.isUsePrefix());
        }
        // From here on, typing in the id field is written to the token, even when the token was
        // not a sequence field and the controls were left unchanged.
        notifyEnabled = true;
    }

    private void jbInit() throws Exception {
        // The layout is absolute: every control is placed with fixed bounds.
        setFocus(jTextField1);
        this.setLayout(null);
        jLabel1.setText("Po\u010det m\u00edst:");
        jLabel1.setBounds(new Rectangle(8, 9, 80, 14));
        jLabel2.setBounds(new Rectangle(90, 9, 25, 14));
        jButton2.setText("+");
        jButton2.setBounds(new Rectangle(118, 5, 45, 21));
        jButton2.addActionListener(new SequenceFormatTokenEditor_jButton2_actionAdapter(this));
        jButton3.setText("-");
        jButton3.setBounds(new Rectangle(166, 5, 45, 21));
        jButton3.addActionListener(new SequenceFormatTokenEditor_jButton3_actionAdapter(this));
        jLabel3.setText("\u010c\u00edslo \u0159ady:");
        jLabel3.setBounds(new Rectangle(8, 35, 80, 14));
        jTextField1.setBounds(new Rectangle(90, 33, 121, 19));
        jRadioButton1.setText("Jedna \u0159ada");
        jRadioButton1.setOpaque(false);
        jRadioButton1.setBounds(new Rectangle(8, 58, 300, 20));
        jRadioButton1.addActionListener(new SequenceFormatTokenEditor_jRadioButton1_actionAdapter(this));
        jRadioButton2.setText("Zvl\u00e1\u0161tn\u00ed \u0159ada pro ka\u017ed\u00fd text p\u0159ed polem");
        jRadioButton2.setOpaque(false);
        jRadioButton2.setBounds(new Rectangle(8, 80, 300, 20));
        jRadioButton2.addActionListener(new SequenceFormatTokenEditor_jRadioButton2_actionAdapter(this));
        bg.add(jRadioButton1);
        bg.add(jRadioButton2);
        this.add(jLabel1);
        this.add(jLabel2);
        this.add(jButton2);
        this.add(jButton3);
        this.add(jLabel3);
        this.add(jTextField1);
        this.add(jRadioButton1);
        this.add(jRadioButton2);
        // The editor listens to its own id field, and idChanged() ignores these events while
        // notifyEnabled is off.
        jTextField1.getDocument().addDocumentListener(this);
    }

    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JButton jButton2 = new JButton();
    JButton jButton3 = new JButton();
    JTextField jTextField1 = new JTextField();
    JRadioButton jRadioButton1 = new JRadioButton();
    JRadioButton jRadioButton2 = new JRadioButton();
    ButtonGroup bg = new ButtonGroup();

    SequenceFormatToken getSequenceToken() {
        // Returns null when the current token is not a sequence field, and in that case every
        // handler below does nothing.
        return getToken() instanceof SequenceFormatToken ? (SequenceFormatToken) getToken() : null;
    }

    /** Jedno misto pridat. */
    public void jButton2_actionPerformed(ActionEvent e) {
        SequenceFormatToken st = getSequenceToken();
        if (st == null) return;
        // The label is read back from the token after the change, so it always shows the token's
        // actual value.
        st.setDigits(st.getDigits() + 1);
        jLabel2.setText(String.valueOf(st.getDigits()));
    }

    /** Jedno misto ubrat; alespon jedno zustane. */
    public void jButton3_actionPerformed(ActionEvent e) {
        SequenceFormatToken st = getSequenceToken();
        if (st == null) return;
        // The token never goes below one digit, so at one digit the minus button leaves the value
        // at one.
        st.setDigits(st.getDigits() - 1);
        jLabel2.setText(String.valueOf(st.getDigits()));
    }

    public void jRadioButton1_actionPerformed(ActionEvent e) {
        SequenceFormatToken st = getSequenceToken();
        // Each radio sets the prefix flag, which adds or removes the trailing '<' in the format.
        if (st != null) st.setUsePrefix(false);
    }

    public void jRadioButton2_actionPerformed(ActionEvent e) {
        SequenceFormatToken st = getSequenceToken();
        if (st != null) st.setUsePrefix(true);
    }

    /**
     * Only digits are taken as the sequence id; other text leaves the token unchanged.
     */
    void idChanged() {
        SequenceFormatToken st = getSequenceToken();
        if (!notifyEnabled || st == null) return;
        String t = jTextField1.getText().trim();
        // Example: "12a" or empty text leaves the id at its last value, while "007" is stored as
        // 7.
        if (t.matches("[0-9]+")) {
            st.setGeneratorId(Integer.valueOf(t));
            st.setFormat(st.buildFormat());
        }
    }

    public void insertUpdate(DocumentEvent e) {
        // Both inserted and removed text count as edits; changedUpdate only reports attribute
        // changes, so it does nothing.
        idChanged();
    }

    public void removeUpdate(DocumentEvent e) {
        idChanged();
    }

    public void changedUpdate(DocumentEvent e) {
    }
}
