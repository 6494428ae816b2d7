/*
 * Builds a Swing panel that shows a data type's name and the range of source columns it accepts,
 * and for a StringDataType adds a text field bound to its separator. The field writes its text
 * back on every document change, so the data type's separator follows the field as it is edited,
 * with no separate save step.
 */
package cz.solrero.dts.datatype;

import cz.solrero.ui.SettingsForm;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Trial settings form of a data type: shows how many source columns it takes and, for text,
 * edits the separator put between the joined values.
 */
public class DataTypeSettingsFormTest extends SettingsForm {

    /**
     * Static factory that returns the form as a plain SettingsForm; the constructor stays private.
     */
    public static SettingsForm factory(DataType dataType) {
        return new DataTypeSettingsFormTest(dataType);
    }



    private DataTypeSettingsFormTest(DataType dataType) {
        setLayout(new FlowLayout(FlowLayout.LEFT));
        // Integer.MAX_VALUE marks no upper limit, as StringDataType sets it; in that case a word
        // is shown instead of the number.
        String max = dataType.getMaxSourceColumns() == Integer.MAX_VALUE ? "libovolně" : String.valueOf(dataType.getMaxSourceColumns());
        add(new JLabel(dataType.getName() + ", sloupců zdroje " + dataType.getMinSourceColumns() + " až " + max + "."));

        if (dataType instanceof StringDataType) {
            final StringDataType stringType = (StringDataType) dataType;
            final JTextField separatorField = new JTextField(stringType.getSeparator(), 5);
            // Each of the three events copies the whole text into the data type, so typing,
            // deleting and attribute changes all keep the separator current. An emptied field sets
            // an empty separator, not the default space.
            separatorField.getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    stringType.setSeparator(separatorField.getText());
                }

                public void removeUpdate(DocumentEvent e) {
                    stringType.setSeparator(separatorField.getText());
                }

                public void changedUpdate(DocumentEvent e) {
                    stringType.setSeparator(separatorField.getText());
                }
            });
            add(new JLabel("Oddělovač spojených hodnot:"));
            add(separatorField);
        }
    }
}
