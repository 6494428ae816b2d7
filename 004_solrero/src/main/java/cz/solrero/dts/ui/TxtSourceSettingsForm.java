/*
 * Edits a text file source in place: the path, the character encoding, whether the first line
 * holds column names, and either the delimiter or, for a fixed-width source, the column widths.
 * Every edit or choice calls apply, which writes all fields into the source at once and shows one
 * problem in the error label. Listeners are attached only after the fields are filled from the
 * source, so loading them writes nothing back.
 */
package cz.solrero.dts.ui;

import cz.solrero.dts.source.TxtFixedSource;
import cz.solrero.dts.source.TxtSource;
import cz.solrero.ui.SettingsForm;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Settings of a text file source: file, encoding, header line, and the delimiter or, for a
 * fixed-width file, the column widths. Every change goes straight into the source.
 */
public class TxtSourceSettingsForm extends SettingsForm {

    private static final String[] KODOVANI = {"UTF-8", "windows-1250", "ISO-8859-2", "IBM852"};
    private static final String[] ODDELOVACE = {"Středník ;", "Čárka ,", "Tabulátor", "Svislá čára |"};
    /**
     * Delimiter characters in the same order as the ODDELOVACE labels, so a combo index is also an
     * index here.
     */
    private static final char[] ZNAKY = {';', ',', '\t', '|'};

    private TxtSource source;
    private JTextField fileField = new JTextField(25);
    private JComboBox<String> charsetBox = new JComboBox<String>(KODOVANI);
    private JComboBox<String> delimiterBox = new JComboBox<String>(ODDELOVACE);
    private JTextField widthsField = new JTextField(25);
    private JCheckBox headerBox = new JCheckBox("První řádek obsahuje názvy sloupců");
    private JLabel errorLabel = new JLabel(" ");
    /**
     * Next free grid row, used and advanced by addRow.
     */
    private int row;



    public TxtSourceSettingsForm(TxtSource txtSource) {
        this.source = txtSource;
        setLayout(new GridBagLayout());

        fileField.setText(source.getFile() != null ? source.getFile().getPath() : "");
        JButton browse = new JButton("Procházet...");
        browse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The chooser opens at the current file. Choosing a file sets the path field, and
                // that field's listener applies it.
                JFileChooser chooser = new JFileChooser(source.getFile());
                if (chooser.showOpenDialog(TxtSourceSettingsForm.this) == JFileChooser.APPROVE_OPTION) {
                    fileField.setText(chooser.getSelectedFile().getPath());
                }
            }
        });
        addRow("Soubor:", fileField, browse);

        // Editable so an encoding missing from the list can be typed; apply passes on whatever
        // name is shown.
        charsetBox.setEditable(true);
        charsetBox.setSelectedItem(source.getCharset());
        addRow("Kódování:", charsetBox, null);

        if (source instanceof TxtFixedSource) {
            widthsField.setText(((TxtFixedSource) source).getWidthsText());
            widthsField.setToolTipText("Počty znaků sloupců oddělené čárkou, např. 10,20,5");
            addRow("Šířky sloupců:", widthsField, null);
        } else {
            for (int i = 0; i < ZNAKY.length; i++) {
                // A delimiter not found in ZNAKY leaves the combo box's first entry selected.
                if (ZNAKY[i] == source.getDelimiter()) {
                    delimiterBox.setSelectedIndex(i);
                }
            }
            addRow("Oddělovač:", delimiterBox, null);
        }

        headerBox.setSelected(source.isHeader());
        addRow(null, headerBox, null);
        addRow(null, errorLabel, null);

        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.weighty = 1;
        // An empty label with all the vertical weight pushes the rows to the top.
        add(new JLabel(), c);

        DocumentListener apply = new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                apply();
            }

            public void removeUpdate(DocumentEvent e) {
                apply();
            }

            public void changedUpdate(DocumentEvent e) {
                apply();
            }
        };
        fileField.getDocument().addDocumentListener(apply);
        widthsField.getDocument().addDocumentListener(apply);
        ActionListener applyAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                apply();
            }
        };
        charsetBox.addActionListener(applyAction);
        delimiterBox.addActionListener(applyAction);
        headerBox.addActionListener(applyAction);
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



    private void apply() {
        String file = fileField.getText().trim();
        // An empty path clears the file by setting it to null.
        source.setFile(file.length() > 0 ? new File(file) : null);
        source.setCharset(String.valueOf(charsetBox.getSelectedItem()));
        source.setHeader(headerBox.isSelected());
        String error = " ";
        if (source instanceof TxtFixedSource) {
            // The source parses the widths text; a value it cannot read as numbers raises
            // NumberFormatException, and a hint on the expected format is shown instead.
            try {
                ((TxtFixedSource) source).setWidthsText(widthsField.getText());
            } catch (NumberFormatException ex) {
                error = "Šířky sloupců zadejte jako čísla oddělená čárkou";
            }
        } else {
            // The combo index picks the matching character from ZNAKY.
            source.setDelimiter(ZNAKY[delimiterBox.getSelectedIndex()]);
        }
        // Checked only when a path is given; the missing-file message replaces any widths error.
        if (file.length() > 0 && !source.isViable()) {
            error = "Soubor neexistuje";
        }
        errorLabel.setText(error);
    }
}
