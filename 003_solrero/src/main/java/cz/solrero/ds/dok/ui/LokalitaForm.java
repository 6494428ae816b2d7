/*
 * Edits a location record on a fixed, absolutely positioned layout. Seven own fields are bound to
 * property names, and an embedded address sub-form and contact sub-form are laid out below them.
 * setup, apply, setReadOnly and setPropertyPrefix each pass through to both sub-forms along with
 * the own fields. The "Vybrat lokalitu" button opens a reusable address-book picker. Picking a
 * contact copies its address properties into a temporary element and shows them in the form;
 * nothing reaches the edited element until apply.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.ds.adresar.ui.AdresarAdresaForm;
import cz.solrero.ds.adresar.ui.AdresarKontaktButton;
import cz.solrero.ds.adresar.ui.AdresarKontaktForm;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.DefaultPropertyElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementPickerEvent;
import cz.solrero.explorer.ElementPickerFrame;
import cz.solrero.explorer.ElementPickerListener;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementEditToolkit;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.ui.StrokeLabel;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class LokalitaForm
    extends FormExplorerVisual {

    /**
     * setFormFields runs only if jbInit completes. If jbInit throws, the exception is printed and
     * the form has no registered fields.
     */
    public LokalitaForm() {
        setName("Lokalita");
        try {
            jbInit();
            setFormFields(myFields);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The button handling and the sub-form setElement calls sit inside the field loop, so they
     * repeat once per field (seven times with myFields), and they are skipped if no fields are
     * registered. The responsible-person button and its label are shown only when D002_A001_ID_VL
     * is non-null, and the button then receives that value as an int. Read-only state is taken
     * from the element after the loop.
     */
    public void setup(Element element) {
        for (int i = 0; i < getFormFields().length; i++) {
            getFormFields()[i].setup(element);
            if (element instanceof PropertyElement) {
                PropertyElement pe = (PropertyElement) element;
                if (pe.get("D002_A001_ID_VL") != null) {
                    adresarKontaktButton1.setAkeId(pe.geti("D002_A001_ID_VL"));
                    adresarKontaktButton1.setVisible(true);
                    jLabel3.setVisible(true);
                }
                else {
                    adresarKontaktButton1.setVisible(false);
                    jLabel3.setVisible(false);
                }
            }

            adresarAdresaForm1.setElement(element);
            adresarKontaktForm1.setElement(element);

        }
        if (element instanceof PropertyElement) {
            setReadOnly(((PropertyElement) element).isReadOnly());
        }
    }

    /**
     * Test zda jsou vyplněna povinná pole
     * @return <code>true</code> pokud je formulář kompletní, jinak <code>false</code>
     */
    public boolean verify() throws Exception {
        return (adresarAdresaForm1.verify() && adresarKontaktForm1.verify());
    }

    /**
     * Nastavení parametrů elementu podle stavu formuláře
     * @return <code>true</code> jestliže nastavení bylo úspěšné, jinka <code>false</code>
     */
    public boolean apply() throws Exception {
        for (int i = 0; i < getFormFields().length; i++) {
            getFormFields()[i].put(getElement());
        }
        adresarAdresaForm1.apply();
        adresarKontaktForm1.apply();
        return true;
    }

    /**
     * The null layout means every component relies on the bounds set here. The location icon is
     * scaled to 32 to match the 32x32 bounds of jLabel1. The note area is placed inside the scroll
     * pane's viewport rather than added directly.
     */
    private void jbInit() throws Exception {
        this.setOpaque(true);
        this.setGradient(BG_GRADIENT);

        jLabel1.setBounds(new Rectangle(10, 9, 32, 32));
        this.setLayout(null);
        eTextField1.setPropertyName("A001_NAZEV");
        eTextField1.setBounds(new Rectangle(62, 8, 247, 22));
        jButton1.setBounds(new Rectangle(312, 8, 115, 22));
        jButton1.setText("Vybrat lokalitu");
        jButton1.addActionListener(new LokalitaForm_jButton1_actionAdapter(this));
        strokeLabel1.setBounds(new Rectangle(10, 49, 417, 14));
        strokeLabel1.setTextPadding(0);
        jLabel2.setText("Organizace");
        jLabel2.setBounds(new Rectangle(10, 65, 85, 21));
        jLabel5.setText("Budova");
        jLabel5.setBounds(new Rectangle(10, 89, 85, 21));
        jLabel6.setText("Místnost");
        jLabel6.setBounds(new Rectangle(160, 89, 46, 21));
        jLabel7.setText("Regál");
        jLabel7.setBounds(new Rectangle(263, 89, 34, 21));
        jLabel8.setText("Otevírací doba");
        jLabel8.setBounds(new Rectangle(10, 113, 85, 21));
        strokeLabel3.setText("Poznámka");
        strokeLabel3.setBounds(new Rectangle(10, 431, 320, 12));
        jScrollPane1.setBounds(new Rectangle(10, 446, 320, 71));
        eTextArea1.setText("");
        eTextField2.setBounds(new Rectangle(94, 65, 333, 21));
        eTextField2.setPropertyName("A001_ORGJEDNOTKA");
        eTextField6.setBounds(new Rectangle(94, 89, 60, 21));
        eTextField6.setPropertyName("A001_ORGBUDOVA");
        eTextField7.addActionListener(new LokalitaForm_eTextField7_actionAdapter(this));
        eTextField7.setBounds(new Rectangle(298, 89, 49, 21));
        eTextField7.setPropertyName("LREGAL");
        eTextField8.setToolTipText("");
        eTextField8.setBounds(new Rectangle(94, 113, 160, 21));
        eTextField8.setPropertyName("A001_ORGPRACDOBA");
        eTextField12.setBounds(new Rectangle(205, 89, 49, 21));
        eTextField12.setPropertyName("A001_ORGMISTNOST");
        eTextField12.addActionListener(new LokalitaForm_eTextField12_actionAdapter(this));
        eTextArea2.setPropertyName("LPOZN");
        adresarAdresaForm1.setOpaque(false);
        adresarAdresaForm1.setBounds(new Rectangle(10, 137, 408, 122));
        adresarKontaktForm1.setOpaque(false);
        adresarKontaktForm1.setPreferredSize(new Dimension(50, 50));
        adresarKontaktForm1.setBounds(new Rectangle(10, 258, 331, 172));
        jLabel3.setText("Odpovědná osoba:");
        jLabel3.setBounds(new Rectangle(62, 37, 100, 14));
        adresarKontaktButton1.setBounds(new Rectangle(157, 36, 270, 16));
        this.add(jLabel1, null);
        this.add(jScrollPane1, null);
        jScrollPane1.getViewport().add(eTextArea2, null);
        this.add(eTextField1, null);
        this.add(jButton1, null);
        this.add(strokeLabel1, null);
        this.add(jLabel6, null);
        this.add(adresarAdresaForm1, null);
        this.add(jLabel7, null);
        this.add(strokeLabel3, null);
        this.add(jLabel2, null);
        this.add(eTextField8, null);
        this.add(eTextField2, null);
        this.add(eTextField6, null);
        this.add(eTextField7, null);
        this.add(jLabel5, null);
        this.add(adresarKontaktForm1, null);
        this.add(eTextField12, null);
        this.add(jLabel8, null);
        this.add(jLabel3, null);
        this.add(adresarKontaktButton1, null);
        jLabel1.setIcon(ExpIcon.LOCATION.getScaledInstance(32));
    }

    /**
     * Applies the same prefix to the own fields and to both sub-forms, so all property names stay
     * consistent.
     */
    public void setPropertyPrefix(String propertyPrefix) {
        setPropertyPrefix(myFields, propertyPrefix);
        adresarAdresaForm1.setPropertyPrefix(propertyPrefix);
        adresarKontaktForm1.setPropertyPrefix(propertyPrefix);
    }


    JLabel jLabel1 = new JLabel();
    ETextField eTextField1 = new ETextField();
    JButton jButton1 = new JButton();
    StrokeLabel strokeLabel1 = new StrokeLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    StrokeLabel strokeLabel3 = new StrokeLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    ETextArea eTextArea1 = new ETextArea();
    ETextArea eTextArea2 = new ETextArea();
    ETextField eTextField2 = new ETextField();
    ETextField eTextField6 = new ETextField();
    ETextField eTextField7 = new ETextField();
    ETextField eTextField8 = new ETextField();
    ETextField eTextField12 = new ETextField();

    /**
     * Order of setup and put for the own fields. eTextArea2, the note inside the scroll pane, is
     * the text area that is bound.
     */
    EFormField[] myFields = new EFormField[] {
        eTextField1, eTextField2, eTextField6, eTextField7, eTextField8, eTextField12, eTextArea2};

    AdresarAdresaForm adresarAdresaForm1 = new AdresarAdresaForm();
    AdresarKontaktForm adresarKontaktForm1 = new AdresarKontaktForm();

    /**
     * Created on the first button click and reused afterwards.
     */
    ElementPickerFrame adresaDlg;

    /**
     * The first click creates the picker over the ADDRESSBOOK hierarchy and registers the listener
     * once. Later clicks only show the existing picker, so no listener is added twice. A pick that
     * is not an AdresarKontaktElement is ignored.
     */
    public void jButton1_actionPerformed(ActionEvent e) {
        if (adresaDlg == null) {
            adresaDlg = ElementPickerFrame.createDialog(this,
                    DSAPI.getAppHierAPI().getHierElement("ADDRESSBOOK"));
            adresaDlg.addPickerListener(new ElementPickerListener(){
                public void elementsPicked(ElementPickerEvent e) {
                    Element el = e.getSourcePicker().getSelectedElement();
                    if (el instanceof AdresarKontaktElement){
                        fillFromAke( (AdresarKontaktElement) el);
                    }
                }
            });

        }
        adresaDlg.setVisible(true);
    }

    /**
     * A null contact leaves the form unchanged. The listed properties are copied into a new
     * DefaultPropertyElement, with "D002_" passed as the prefix argument, and the form fields and
     * both sub-forms are set up from that copy. The edited element stays untouched until apply
     * writes the shown values.
     */
    void fillFromAke(AdresarKontaktElement ake) {
        if (ake == null) {
            return;
        }
        DefaultPropertyElement dpe = new DefaultPropertyElement();

        PropertyElementEditToolkit.copy(ake, dpe, new String[] {
                                        "A001_ORGBUDOVA", "A001_NAZEV", "A001_ORGJEDNOTKA", "A001_ORGMISTNOST",
                                        "A001_ORGPRACDOBA", "A001_ULICE", "A001_CISO", "A001_CISP", "A001_OBEC",
                                        "A001_PSC", "A900_ID_STAT", "A001_OSOBA", "A001_EMAIL", "A001_REP",
                                        "A001_WWW", "A001_TELEFON", "A001_FAX"}, "D002_");
        for (int i = 0; i < getFormFields().length; i++) {
            getFormFields()[i].setup(dpe);
        }
        adresarAdresaForm1.setup(dpe);
        adresarKontaktForm1.setup(dpe);


    }

    /**
     * Propagates the flag to both sub-forms, which the superclass call does not reach.
     */
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        adresarAdresaForm1.setReadOnly(readOnly);
        adresarKontaktForm1.setReadOnly(readOnly);
    }

    /**
     * Intentionally empty action handler for the room field.
     */
    public void eTextField12_actionPerformed(ActionEvent e) {

    }

    /**
     * Intentionally empty action handler for the shelf field.
     */
    public void eTextField7_actionPerformed(ActionEvent e) {

    }

    /**
     * Declared here but still initialized before the constructor body, so jbInit and setup can use
     * them.
     */
    JLabel jLabel3 = new JLabel();
    AdresarKontaktButton adresarKontaktButton1 = new AdresarKontaktButton();
}
