/*
 * Form for a binding type's name, code, the class names of its two operands and its relative menu
 * order, with each value held by an ETextField tied to a property name. setup passes the element
 * to all five fields, and apply writes all five back to the current element. It uses absolute
 * positioning with a fixed 56-pixel icon at the top left.
 */
package cz.solrero.binding.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.ui.StrokeLabel;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Informace o typu vazby
 *  
 */
public class BindingTypePropertiesForm extends FormExplorerVisual {

    public BindingTypePropertiesForm() {
        // BindingTypePropertiesWindow looks up this tab by this form id when it hands a binding
        // type over.
        setFormId("BindingTypePropertiesForm");
        setName("Obecné");
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace(); }
    }

    public void setup(Element element) {
        eTextField1.setup(element);
        eTextField2.setup(element);
        eTextField3.setup(element);
        eTextField4.setup(element);
        eTextField5.setup(element);        
    }

    /**
     * verify reports each failure by throwing an Exception whose message is meant for the user,
     * and it otherwise returns true. The order field is not checked, so it may be left empty.
     */
    public boolean verify() throws Exception {
        if (eTextField1.isEmpty())
            throw new Exception("Typ vazby musí mít neprázdný název.");
        
        if (eTextField2.isEmpty())
           throw new Exception("Zadejte kód typu vazby."); 
        
        // Both class names are required; for example, if class 1 is filled and class 2 is empty,
        // this throws.
        if (eTextField3.isEmpty() || eTextField4.isEmpty()) {
            throw new Exception("Zadejte úplné názvy tříd (včetně balíčků) pro oba operátory.");
        }
        
        return true;
    }

    public boolean apply() throws Exception {
        // Because verify either returns true or throws, apply either writes every field or passes
        // the exception on to its caller.
        if (!verify()) return false;
        // Values go to getElement(), the element set on this form, and not to anything passed to
        // setup.
        eTextField1.put(getElement());
        eTextField2.put(getElement());
        eTextField3.put(getElement());
        eTextField4.put(getElement());
        eTextField5.put(getElement());
        return true;
    }

    private void jbInit() throws Exception {
        jLabel1.setBounds(new Rectangle(8, 8, 56, 56));
        jLabel1.setIcon(ExpIcon.BIND_ICON.getScaledInstance(48));
        // With a null layout, each child needs its own setBounds; the order of the add calls below
        // does not affect position.
        this.setLayout(null);
        eTextField1.setToolTipText("Název typu vazby");
        eTextField1.setPropertyName("D801_NAZEV");
        eTextField1.setBounds(new Rectangle(77, 15, 298, 21));
        strokeLabel1.setText("Typ vazby");
        strokeLabel1.setBounds(new Rectangle(8, 79, 367, 10));
        jLabel2.setToolTipText("Identifikátor typu vazby");
        jLabel2.setText("Kód typu");
        jLabel2.setBounds(new Rectangle(14, 102, 60, 14));
        jLabel3.setToolTipText("Jeden z operátorů (java tříd) mezi kterými vzniká tento typ vazby");
        jLabel3.setText("Třída 1");
        jLabel3.setBounds(new Rectangle(14, 128, 60, 14));
        jLabel4.setToolTipText("Jeden z operátorů (java tříd) mezi kterými vzniká tento typ vazby");
        jLabel4.setText("Třída 2");
        jLabel4.setBounds(new Rectangle(14, 154, 60, 14));
        eTextField2.setToolTipText("Identifikátor typu vazby");
        eTextField2.setPropertyName("D801_KOD");
        eTextField2.setBounds(new Rectangle(77, 99, 205, 21));
        eTextField3.setToolTipText("Jeden z operátorů (java tříd) mezi kterými vzniká tento typ vazby");
        eTextField3.setPropertyName("D801_OP1CLASS");
        eTextField3.setBounds(new Rectangle(77, 125, 298, 21));
        eTextField4.setToolTipText("Jeden z operátorů (java tříd) mezi kterými vzniká tento typ vazby");
        eTextField4.setPropertyName("D801_OP2CLASS");
        eTextField4.setBounds(new Rectangle(77, 151, 298, 21));
        jLabel5.setText("Pořadí");
        jLabel5.setBounds(new Rectangle(14, 199, 34, 14));
        eTextField5.setToolTipText("Relativní pořadí v nabídce");
        // Right alignment suits the short numeric order value.
        eTextField5.setHorizontalAlignment(SwingConstants.RIGHT);
        eTextField5.setPropertyName("D801_ORDR");
        eTextField5.setBounds(new Rectangle(77, 196, 49, 21));
        this.add(jLabel1);
        this.add(eTextField1);
        this.add(eTextField4);
        this.add(strokeLabel1);
        this.add(jLabel2);
        this.add(eTextField2);
        this.add(jLabel3);
        this.add(eTextField3);
        this.add(jLabel4);
        this.add(jLabel5);
        this.add(eTextField5);
    }

    JLabel jLabel1 = new JLabel();

    ETextField eTextField1 = new ETextField();

    StrokeLabel strokeLabel1 = new StrokeLabel();

    JLabel jLabel2 = new JLabel();

    JLabel jLabel3 = new JLabel();

    JLabel jLabel4 = new JLabel();

    ETextField eTextField2 = new ETextField();

    ETextField eTextField3 = new ETextField();

    ETextField eTextField4 = new ETextField();

    JLabel jLabel5 = new JLabel();

    ETextField eTextField5 = new ETextField();
}
