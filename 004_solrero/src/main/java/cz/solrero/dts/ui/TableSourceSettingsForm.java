/*
 * Edits a table source in place. A plain source needs only its table name, while an ODBC source
 * also takes a connection address, user and password. Each field edit calls apply, which copies
 * every field into the source and shows any error the table name raises. The load button applies
 * first, so the table list is read through the current connection. addRow lays out the rows from
 * the top down and advances the shared row counter.
 */
package cz.solrero.dts.ui;

import cz.solrero.dts.source.DefaultTableSource;
import cz.solrero.dts.source.ODBCSource;
import cz.solrero.ui.SettingsForm;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Settings of a table source: the table, chosen from those the connection sees; for another
 * database also its address, user and password. Every change goes straight into the source.
 */
public class TableSourceSettingsForm extends SettingsForm {

    private DefaultTableSource source;
    private JTextField urlField = new JTextField(25);
    private JTextField userField = new JTextField(25);
    private JPasswordField passwordField = new JPasswordField(25);
    private JComboBox<String> tableBox = new JComboBox<String>();
    private JLabel errorLabel = new JLabel(" ");
    /**
     * Next free grid row; addRow uses and advances it, and the final filler label takes the row
     * after the last one.
     */
    private int row;
    /**
     * Set once the user has edited the password field; until then apply leaves the source's
     * password as it is, because the field starts empty.
     */
    private boolean passwordEdited;



    public TableSourceSettingsForm(DefaultTableSource tableSource) {
        this.source = tableSource;
        setLayout(new GridBagLayout());

        JButton load = new JButton("Načíst tabulky");
        load.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The fields are applied first, so the tables are listed through the connection
                // the fields now describe.
                apply();
                loadTables();
            }
        });

        DocumentListener apply = new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                // One listener serves all three fields; only events from the password document
                // mark the password as edited.
                passwordEdited |= e.getDocument() == passwordField.getDocument();
                apply();
            }

            public void removeUpdate(DocumentEvent e) {
                passwordEdited |= e.getDocument() == passwordField.getDocument();
                apply();
            }

            public void changedUpdate(DocumentEvent e) {
                passwordEdited |= e.getDocument() == passwordField.getDocument();
                apply();
            }
        };

        if (source instanceof ODBCSource) {
            ODBCSource odbc = (ODBCSource) source;
            urlField.setText(odbc.getUrl() != null ? odbc.getUrl() : "");
            urlField.setToolTipText("Název zdroje dat ODBC nebo adresa JDBC (jdbc:...)");
            userField.setText(odbc.getUser() != null ? odbc.getUser() : "");
            addRow("Zdroj dat:", urlField, null);
            addRow("Uživatel:", userField, null);
            addRow("Heslo:", passwordField, null);
            // Listeners are attached after the fields are filled, so loading the stored values
            // does not write them back.
            urlField.getDocument().addDocumentListener(apply);
            userField.getDocument().addDocumentListener(apply);
            passwordField.getDocument().addDocumentListener(apply);
        }

        tableBox.setEditable(true);
        // The box is editable, so a table name can be typed when the list cannot be loaded.
        tableBox.setSelectedItem(source.getTableName());
        addRow("Tabulka:", tableBox, load);
        addRow(null, errorLabel, null);

        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.weighty = 1;
        // An empty label with all the vertical weight pushes the rows to the top.
        add(new JLabel(), c);

        // An ODBC source needs its address filled in before tables can be listed, so only other
        // sources list them at once.
        if (!(source instanceof ODBCSource)) {
            loadTables();
        }
        // Added after the first load, so filling the box in the constructor does not call apply.
        tableBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                apply();
            }
        });
    }



    /**
     * Puts the optional label in grid column 0, the field stretched across column 1, and an
     * optional extra control in column 2 of the current row.
     */
    private void addRow(String label, JComponent field, JComponent extra) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row++;
        c.insets = new Insets(4, 6, 4, 6);
        c.anchor = GridBagConstraints.WEST;
        if (label != null) {
            add(new JLabel(label), c);
        }
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        add(field, c);
        if (extra != null) {
            c.gridx = 2;
            c.weightx = 0;
            add(extra, c);
        }
    }



    private void loadTables() {
        // The current choice, even a typed one, is kept and reselected after the box is refilled.
        Object selected = tableBox.getSelectedItem();
        try {
            String[] names = source.getTableNames();
            tableBox.removeAllItems();
            for (String name : names) {
                tableBox.addItem(name);
            }
            tableBox.setSelectedItem(selected);
            errorLabel.setText(" ");
        } catch (Exception ex) {
            errorLabel.setText("Seznam tabulek nelze načíst: " + ex.getMessage());
        }
    }



    private void apply() {
        if (source instanceof ODBCSource) {
            ODBCSource odbc = (ODBCSource) source;
            odbc.setUrl(urlField.getText().trim());
            odbc.setUser(userField.getText().trim());
            if (passwordEdited) {
                odbc.setPassword(new String(passwordField.getPassword()));
            }
        }
        Object table = tableBox.getSelectedItem();
        // A blank or missing selection clears the table name by passing null.
        String name = table != null ? table.toString().trim() : "";
        try {
            source.setTableName(name.length() > 0 ? name : null);
            errorLabel.setText(" ");
        } catch (IllegalArgumentException ex) {
            errorLabel.setText(ex.getMessage());
        }
    }
}
