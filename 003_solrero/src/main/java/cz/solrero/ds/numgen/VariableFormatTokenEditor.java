/*
 * Provides a Swing panel with one labelled text field that edits the variable name of the current
 * VariableFormatToken as the user types. setup copies the token's name into the field. After that,
 * each insertion or removal in the field's document writes the whole field text back into the
 * token. The notifyEnabled flag is off while setup fills the field, so loading a name does not
 * write it back.
 */
package cz.solrero.ds.numgen;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class VariableFormatTokenEditor extends FormatTokenEditor implements DocumentListener {
    /**
     * Starts false, so document events before the first setup are ignored.
     */
    boolean notifyEnabled = false;
    public VariableFormatTokenEditor() {
        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void setup(FormatToken token)
    {
        // setText fires document events; with the flag off they do not reach the token. A token of
        // another type leaves the field as it was, but the flag is still turned on at the end.
        notifyEnabled = false;
        if (token instanceof VariableFormatToken)
        {
            jTextField1.setText(((VariableFormatToken)token).getVariableName());
        }
        notifyEnabled = true;
    }

    private void jbInit() throws Exception {
        setFocus(jTextField1);
        this.setLayout(null);
        jLabel1.setText("Prom\u011bnn\u00e1:");
        jLabel1.setBounds(new Rectangle(8, 9, 59, 14));
        jTextField1.setBounds(new Rectangle(68, 7, 177, 19));
        this.add(jLabel1);
        this.add(jTextField1);
        // After this registration, insertUpdate and removeUpdate copy the full text. For example,
        // typing x after ab sets the name to abx, which also makes the format var:abx.
        jTextField1.getDocument().addDocumentListener(this);
    }
    JLabel jLabel1 = new JLabel();
    JTextField jTextField1 = new JTextField();
    
    public void insertUpdate(DocumentEvent e) {
        if (notifyEnabled && getToken() instanceof VariableFormatToken)
        {
            ((VariableFormatToken)getToken()).setVariableName(jTextField1.getText());
        }
    }

    public void removeUpdate(DocumentEvent e) {
        if (notifyEnabled && getToken() instanceof VariableFormatToken)
        {
            ((VariableFormatToken)getToken()).setVariableName(jTextField1.getText());
        }        
    }

    public void changedUpdate(DocumentEvent e) {
    }
}
