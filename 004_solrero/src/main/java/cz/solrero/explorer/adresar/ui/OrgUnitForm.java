/*
 * Provides the general tab of an organisation unit, with its name, code, pairing code and a
 * responsible person picked from the address book. After construction the four fields are
 * registered as the form's fields. setup loads them from the element and makes the form read-only
 * unless the current user has "organigram.modify" rights for that element. verify requires a name
 * and checks it against the A025ORGUNIT table, and apply writes all four fields back only after
 * verify passes.
 */
package cz.solrero.explorer.adresar.ui;

import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.adresar.AdresarSimpleSelect;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.ui.StrokeLabel;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JLabel;

/**
 * Class for general informations about organisation unit
 */
public class OrgUnitForm extends FormExplorerVisual {

    public OrgUnitForm() {
        try {
            jbInit();
            // Registration happens after jbInit, when the fields have their property names and
            // bounds.
            setFormFields(eTextField1, eTextField2, eTextField3, eComboBox1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setup(Element element) {
        eTextField1.setup(element);
        eTextField2.setup(element);
        eTextField3.setup(element);
        eComboBox1.setup(element);

        // Rights are checked for this particular element, so different units can be editable or
        // read-only for the same user.
        setReadOnly(!AppContext.getDefaultInstance().getCurrentUser().getUserInfo().check("organigram.modify", element));
    }

    @Override
    public boolean verify() throws Exception {
        // A failure is reported by throwing with a message for the user, not by returning false.
        if (eTextField1.isEmpty()) {
            throw new Exception("Název organizační složky je neplatný.");
        }
        // When the unit has no code, its name must not match the name or the code of any other
        // unit.
        if (eTextField2.isEmpty()) {
            //kontrola pouze nazvu:
            String what = eTextField1.getText();
            // Excluding the unit's own id lets an existing unit be saved again without clashing
            // with itself; a new unit, with a null id, is compared with every row.
            Object notId = ((PuttableObject) getElement()).getId();
            String where = (notId != null) ? "(A025_ID <> " + SQLBuilder.getSQLValueFormat(notId) + ") AND " : "";
            Object cnt = DBUtil.select("count(*)", "A025ORGUNIT", where + "(" + SQLBuilder.getWherePair("A025_NAZEV", what) + " OR " + SQLBuilder.getWherePair("A025_KOD", what) + ")");
            // count(*) always gives a number, so the name clashes only when it is above zero.
            if (cnt instanceof Number && ((Number) cnt).intValue() > 0) {
                throw new Exception("Zadaný název organizační jednotky není unikátní. Zvolte prosím jednoznačný název nebo kód této organizační jednotky.");
            }
        } else {
            // When a code is given, only the code must be unique, so two units may share a name.
            String what = eTextField2.getText();
            Object notId = ((PuttableObject) getElement()).getId();
            String where = (notId != null) ? "(A025_ID <> " + SQLBuilder.getSQLValueFormat(notId) + ") AND " : "";
            // The query returns the name of another unit with the same code; a non-null result is
            // a clash and is shown in the message.
            String cnt = (String) DBUtil.select("A025_NAZEV", "A025ORGUNIT", where + "(" + SQLBuilder.getWherePair("A025_KOD", what) + ")");
            if (cnt != null) {
                throw new Exception("Zadaný název organizační jednotky není unikátní.\nZvolte prosím jednoznačný název nebo kód této organizační jednotky.\nExistující orgranizační jednotka '" + cnt + "'.");
            }
        }
        return true;
    }

    @Override
    public boolean apply() throws Exception {
        if (!verify()) {
            return false;
        }
        // The fields are written only after verify has passed, so a rejected unit leaves the
        // element untouched.
        eTextField1.put(getElement());
        eTextField2.put(getElement());
        eTextField3.put(getElement());
        eComboBox1.put(getElement());
        return true;
    }

    /**
     * The layout is absolute: an icon and the name field at the top, a stroke line under them,
     * then the code, the responsible person and the pairing code with a grey hint.
     */
    private void jbInit() throws Exception {
        setName("Obecné");
        setLayout(null);
        jLabel1.setBounds(new Rectangle(8, 8, 32, 32));
        jLabel1.setIcon(ExpIcon.KONTAKTGROUP.getScaledInstance(32));
        eTextField1.setToolTipText("Název organizační jednotky");
        eTextField1.setPropertyName("A025_NAZEV");
        eTextField1.setText("");
        eTextField1.setBounds(new Rectangle(64, 14, 280, 21));
        jLabel2.setText("Kód");
        jLabel2.setBounds(new Rectangle(8, 77, 94, 14));
        eTextField2.setToolTipText("Kód organizační jednotky");
        eTextField2.setPropertyName("A025_KOD");
        eTextField2.setText("");
        eTextField2.setBounds(new Rectangle(105, 74, 98, 21));
        strokeLabel1.setBounds(new Rectangle(6, 45, 338, 14));
        strokeLabel1.setTextPadding(0);
        jLabel3.setText("Odpovědná osoba");
        jLabel3.setBounds(new Rectangle(8, 104, 94, 14));
        eComboBox1.setBounds(new Rectangle(105, 101, 202, 21));
        eComboBox1.setPropertyName("A025_A001_ID");
        // The responsible person is chosen from AdresarSimpleSelect and bound to A025_A001_ID; the
        // combo is editable, so text can also be typed.
        eComboBox1.setModel(new AdresarSimpleSelect());
        eComboBox1.setEditable(true);
        jLabel4.setText("Párovací kód");
        jLabel4.setBounds(new Rectangle(8, 143, 94, 14));
        eTextField3.setPropertyName("A025_KODPAIR");
        eTextField3.setText("");
        eTextField3.setBounds(new Rectangle(105, 140, 98, 21));
        jLabel5.setForeground(Color.gray);
        jLabel5.setText("<html>Slouží k napojení organizační struktury na jiné aplikace, které sdílí stejný kód</html>");
        jLabel5.setBounds(new Rectangle(105, 160, 243, 36));
        this.add(jLabel1);
        this.add(strokeLabel1);
        this.add(eTextField1);
        this.add(jLabel3);
        this.add(eTextField2);
        this.add(jLabel2);
        this.add(eComboBox1);
        this.add(jLabel4);
        this.add(eTextField3);
        this.add(jLabel5);
    }
    /**
     * These fields are declared after the methods but are still set up before the constructor body
     * runs, so jbInit can use them.
     */
    JLabel jLabel1 = new JLabel();
    ETextField eTextField1 = new ETextField();
    JLabel jLabel2 = new JLabel();
    ETextField eTextField2 = new ETextField();
    StrokeLabel strokeLabel1 = new StrokeLabel();
    JLabel jLabel3 = new JLabel();
    EComboBox eComboBox1 = new EComboBox();
    JLabel jLabel4 = new JLabel();
    ETextField eTextField3 = new ETextField();
    JLabel jLabel5 = new JLabel();
}
