/*
 * Provides the general project tab, with five bound editors for name, description, state and start
 * and end dates, placed at fixed pixel positions. setup copies element values into the editors,
 * and apply checks the input and writes the editors back into the element; the hosting window then
 * saves it.
 */
package cz.solrero.crm.projekty;

import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.EDateField;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.ui.StrokeLabel;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Formular obecnych vlastnosti projektu.
 * Vsechny prvky na Formulari jsou napojeny na element.
 *
 */
public class ProjektForm extends FormExplorerVisual {

    /**
     * Component fields are initialized before this body runs, so jbInit can configure them. A
     * failure there is only printed and leaves a partly built form.
     */
    public ProjektForm() {
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Metoda-zpracuje naplneni dat z elementu na komponenty na formulari
     */
    public void setup(Element element) {
        eTextField1.setup(element);
        eTextArea1.setup(element);
        eComboBox1.setup(element);
        eDateField1.setup(element);
        eDateField2.setup(element);
    }

    /**
     * Kontrola vstupu.
     */
    public boolean verify() throws Exception{
        // An empty name is reported by throwing with a message for the user, not by returning
        // false.
        if (eTextField1.isEmpty()) throw new Exception("Zadaný název je neplatný.");
        return true;
    }

    /**
     * Metoda-zpracuje unload dat z komponent do elementu
     */
    public boolean apply() throws Exception {
        // Because verify throws on an empty name, the exception leaves apply before any editor
        // writes into the element, so the element stays unchanged.
        if (!verify()) return false;
        eTextField1.put(getElement());
        eTextArea1.put(getElement());
        eComboBox1.put(getElement());
        eDateField1.put(getElement());
        eDateField2.put(getElement());
        return true;
    }


    private void jbInit() throws Exception{
        setName("Obecné");

        // With a null layout every component needs explicit bounds. For example, the name label
        // sits at x=66 and its field at x=113, 290 pixels wide, so the field ends at 403 like the
        // divider line below it (8 + 395).
        setLayout(null);

        jLabel1.setBounds(new Rectangle(8, 5, 55, 55));
        jLabel1.setIcon(DSIcon.PROJECT);
        jLabel2.setText("Název");
        jLabel2.setBounds(new Rectangle(66, 13, 41, 14));
        // Each setPropertyName ties an editor to a C003 key defined in ProjektModel.
        eTextField1.setPropertyName("C003_NAZEV");
        eTextField1.setText("");
        eTextField1.setBounds(new Rectangle(113, 10, 290, 21));
        strokeLabel1.setBounds(new Rectangle(8, 129, 395, 17));
        strokeLabel1.setTextPadding(0);
        jLabel3.setText("Popis");
        jLabel3.setBounds(new Rectangle(66, 40, 34, 14));
        jScrollPane1.setBounds(new Rectangle(113, 37, 290, 92));
        eTextArea1.setText("");
        eTextArea1.setPropertyName("C003_POPIS");
        jLabel4.setText("Začátek");
        jLabel4.setBounds(new Rectangle(66, 185, 42, 14));
        eDateField1.setPropertyName("C003_DATOD");
        eDateField1.setBounds(new Rectangle(113, 182, 168, 21));
        jLabel5.setText("Konec");
        jLabel5.setBounds(new Rectangle(66, 210, 34, 14));
        eDateField2.setPropertyName("C003_DATDO");
        eDateField2.setBounds(new Rectangle(113, 207, 168, 21));
        jLabel6.setText("Stav");
        jLabel6.setBounds(new Rectangle(66, 151, 34, 14));
        eComboBox1.setPropertyName("C003_STAV");
        // The state choices come from the crm.stav select list.
        eComboBox1.setModel(new SimpleSelect("crm.stav", true));
        eComboBox1.setBounds(new Rectangle(113, 147, 168, 22));
        add(jLabel2);
        add(eTextField1);
        add(jLabel3);
        add(jScrollPane1);
        add(jLabel1);
        add(strokeLabel1);
        add(eComboBox1);
        add(jLabel6);
        add(eDateField1);
        add(eDateField2);
        add(jLabel5);
        add(jLabel4);
        // The text area goes into the scroll pane's viewport, so it reaches the form through
        // jScrollPane1 rather than being added directly.
        jScrollPane1.getViewport().add(eTextArea1);

    }

    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    ETextField eTextField1 = new ETextField();
    StrokeLabel strokeLabel1 = new StrokeLabel();
    JLabel jLabel3 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    ETextArea eTextArea1 = new ETextArea();
    JLabel jLabel4 = new JLabel();
    EDateField eDateField1 = new EDateField();
    JLabel jLabel5 = new JLabel();
    EDateField eDateField2 = new EDateField();
    JLabel jLabel6 = new JLabel();
    EComboBox eComboBox1 = new EComboBox();
}
