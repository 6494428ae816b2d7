/*
 * A null-layout Swing form for a new Document: type, name, subject, reference number (CJ), further
 * reference numbers, an electronic content file and a scanned template file, plus an optional
 * handover through the embedded PredatSimpleForm, which is bound to pse. setup copies a Document's
 * values into the fields, and apply verifies them and writes them back. apply also copies
 * attributes of the selected document type, may generate the reference number, and fills pse with
 * the handover type. Four grouped radio buttons choose no handover or one of three handover types.
 * Each change shows or hides the handover sub-form, and choosing a type that has a default
 * recipient preselects a handover.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.crm.scanner.ScannerFactory;
import cz.solrero.crm.scanner.scanpdf.ScanPDFElementSelectedListener;
import cz.solrero.crm.scanner.scanpdf.ScanPDFWorker;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.DocumentType;
import cz.solrero.ds.dok.tr.PredaniSimpleElement;
import cz.solrero.ds.dok.tr.PredatSimpleForm;
import cz.solrero.ds.numgen.NumberGenerator;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.EFormFieldEvent;
import cz.solrero.explorer.ui.EFormFieldListener;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.ui.FileField;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class CreateNewDocumentForm extends FormExplorerVisual implements ScanPDFElementSelectedListener {

    /**
     * The handover record edited by predatSimpleForm1. It is bound in jbInit and filled by apply,
     * and callers read it through getPse. The same instance is reused on every apply.
     */
    PredaniSimpleElement pse = new PredaniSimpleElement();
    /**
     * If layout fails, the stack trace is printed and the form is still created, possibly only
     * partly built.
     */
    public CreateNewDocumentForm() {
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Elements that are not Documents are ignored. The content file field is only overwritten when
     * the document has a new file, so an earlier choice survives otherwise. The scan field is not
     * touched here.
     */
    public void setup(Element element) {
        if (element instanceof Document) {
            Document d = (Document)element;
            if ( d.getNewFile() != null ) {
                fileField1.setFile(d.getNewFile());
            }
            eComboBox3.setup(element);
            eComboBox1.setup(element);
            eComboBox2.setup(element);
            eTextField2.setup(element);
            eTextArea1.setup(element);
        }
    }

    /**
     * An empty name throws with a message instead of returning false. With "Nepředávat" selected
     * the handover sub-form is not checked; otherwise its verify decides the result.
     */
    public boolean verify() throws Exception {
        if (eComboBox1.isEmpty()) throw new Exception("Zadaný název dokumentu je neplatný.");
        return jRadioButton4.isSelected() || predatSimpleForm1.verify();
    }

    public boolean apply() throws Exception {
        if (!verify()) return false;
        Document d = (Document)getElement();
        // Each field writes its value into the element under the property name set in jbInit.
        eComboBox3.put(getElement());
        eComboBox1.put(getElement());
        eComboBox2.put(getElement());
        eTextArea1.put(getElement());

        // The selected type record carries a map of D004 columns. These are copied into
        // D002_D004_* keys so the document holds the type's shredding and deadline settings.
        SimpleSelect.SimpleSelectRecord typssr = (SimpleSelect.SimpleSelectRecord)eComboBox3.getSelectedItem();
        if ( typssr != null ) {
            Map typData = (Map)typssr.getUserData();
            d.set("D002_D004_KOD", typData.get("D004_KOD"));
            d.set("D002_D004_NAZEV", typData.get("D004_NAZEV"));
            d.set("D002_D004_SKARTZN", typData.get("D004_SKARTZN"));
            d.set("D002_D004_SKARTSTART", typData.get("D004_SKARTSTART"));
            d.set("D002_D004_LHUTA", typData.get("D004_LHUTA"));
            d.set("D002_D004_LHUTAAKTIVNI", typData.get("D004_LHUTAAKTIVNI"));
        }

        // A null file leaves the document's existing content file or template unchanged.
        File elFile = fileField1.getFile();
        if (elFile != null)  d.setNewFile(elFile);
        File scanFile = fileField2.getFile();
        if (scanFile != null)  d.setNewPredloha(scanFile);

        // Auto-numbering runs only when "Vlastnictví" is not selected, the reference number is
        // empty and a type is chosen. The next number comes from the number generator of the
        // working version's document type. Example: with "K revizi", an empty CJ and a type
        // chosen, a number is generated. With "Vlastnictví" the CJ stays as typed and
        // DONT_AUTONUMBER is set instead.
        if (! jRadioButton1.isSelected() ) {
            if (eTextField2.isEmpty() && (!eComboBox3.isEmpty()) ) {
                DocumentType dt = d.getWorkingVersion().getDocumentType();
                if (dt != null) {
                    NumberGenerator ng = dt.getNumberGenerator();
                    if ( ng != null ) {
                        eTextField2.setText(ng.next(NumberGenerator.getVariables(null)));
                    }
                }

            }
        } else {
            d.set("DONT_AUTONUMBER", Boolean.valueOf(true));
        }
        // This runs after any generated number was placed in the field, so that number reaches the
        // element.
        eTextField2.put(getElement());

        // Handover state is "P". The type code follows the radio: Vlastnictví gives O, K revizi
        // gives R, K úpravám gives M, and the fallback also gives O. predatSimpleForm1.apply then
        // writes its fields into pse.
        if ( ! jRadioButton4.isSelected() ) {
            pse.set("D012_STAV", "P");
            if (jRadioButton1.isSelected()) {
                pse.set("D012_TYP","O");
            } else if (jRadioButton2.isSelected()) {
                pse.set("D012_TYP","R");
            } else if (jRadioButton3.isSelected()) {
                pse.set("D012_TYP","M");
            } else {
                pse.set("D012_TYP","O");
            }
            predatSimpleForm1.apply();
        }

        return true;
    }

    /**
     * True only when a handover radio is selected and a recipient is chosen in the sub-form's
     * recipient field.
     */
    public boolean isPredat() {
        return (!jRadioButton4.isSelected()) &&
                predatSimpleForm1.getKomuField().getSelectedValue() != null;
    }

    public PredaniSimpleElement getPse() {
        return pse;
    }

    private void jbInit() throws Exception {
        this.setName("Obecné");
        this.setGradient(null);
        this.setLayout(null);
        this.setBackground(Color.white);
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel1.setForeground(Color.lightGray);
        jLabel1.setText("Základní údaje");
        jLabel1.setBounds(new Rectangle(6, 4, 117, 18));
        jLabel2.setText("Název");
        jLabel2.setBounds(new Rectangle(5, 63, 94, 14));
        jLabel3.setText("Předmět");
        jLabel3.setBounds(new Rectangle(5, 90, 94, 14));
        // Property names are the keys that setup and apply use to move values between the fields
        // and the element.
        eComboBox1.setPropertyName("D002_NAZEV");
        eComboBox1.setBounds(new Rectangle(116, 60, 288, 21));
        eComboBox2.setPropertyName("D002_PREDMET");
        eComboBox2.setBounds(new Rectangle(116, 87, 288, 21));
        jLabel4.setText("Číslo jednací");
        jLabel4.setBounds(new Rectangle(420, 36, 71, 14));
        eTextField2.setPropertyName("D002_CJ");
        eTextField2.setText("");
        eTextField2.setBounds(new Rectangle(513, 34, 194, 19));
        jLabel5.setForeground(Color.lightGray);
        jLabel5.setText(
            "<html>Ponechte prázdné pro automatické očíslování</html>");
        jLabel5.setBounds(new Rectangle(514, 50, 150, 37));
        jLabel6.setText("Další čísla jednací");
        jLabel6.setBounds(new Rectangle(420, 90, 94, 14));
        jScrollPane1.setBounds(new Rectangle(514, 89, 194, 60));
        eTextArea1.setText("");
        eTextArea1.setPropertyName("D002_CJ_DALSI");
        jButton1.setBounds(new Rectangle(116, 159, 112, 30));
        jButton1.setText("Naskenovat");
        jButton1.addActionListener(new
                                   CreateNewDocumentForm_jButton1_actionAdapter(this));
        jLabel7.setText("Předloha");
        jLabel7.setBounds(new Rectangle(5, 167, 108, 14));
        jLabel8.setText("Elektronický obsah");
        jLabel8.setBounds(new Rectangle(5, 197, 110, 14));
        fileField1.setBounds(new Rectangle(116, 194, 288, 21));
        jLabel10.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel10.setForeground(Color.lightGray);
        jLabel10.setText("Obsah dokumentu");
        jLabel10.setBounds(new Rectangle(5, 135, 178, 18));
        jLabel11.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel11.setForeground(Color.lightGray);
        jLabel11.setText("Předat dál");
        jLabel11.setBounds(new Rectangle(6, 243, 125, 18));
        jRadioButton1.setBorder(null);
        jRadioButton1.setOpaque(false);
        jRadioButton1.setText("Vlastnictví");
        jRadioButton1.setBounds(new Rectangle(106, 269, 67, 23));
        jRadioButton1.addItemListener(new
                                      CreateNewDocumentForm_jRadioButton1_itemAdapter(this));
        jRadioButton2.setBorder(null);
        jRadioButton2.setOpaque(false);
        jRadioButton2.setText("K revizi");
        jRadioButton2.setBounds(new Rectangle(195, 269, 54, 23));
        jRadioButton2.addItemListener(new
                                      CreateNewDocumentForm_jRadioButton2_itemAdapter(this));
        jRadioButton3.setBorder(null);
        jRadioButton3.setOpaque(false);
        jRadioButton3.setText("K úpravám");
        jRadioButton3.setBounds(new Rectangle(270, 269, 71, 23));
        jRadioButton3.addItemListener(new
                                      CreateNewDocumentForm_jRadioButton3_itemAdapter(this));
        predatSimpleForm1.setOpaque(false);
        predatSimpleForm1.setBounds(new Rectangle(6, 297, 398, 223));
        fileField2.setBounds(new Rectangle(231, 164, 173, 21));
        eComboBox3.setPropertyName("D002_D004_ID");
        eComboBox3.setBounds(new Rectangle(116, 33, 288, 21));
        jLabel12.setText("Typ dokumentu");
        jLabel12.setBounds(new Rectangle(5, 36, 104, 14));
        jRadioButton4.setBorder(null);
        jRadioButton4.setOpaque(false);
        jRadioButton4.setText("Nepředávat");
        jRadioButton4.setBounds(new Rectangle(5, 269, 80, 23));
        jRadioButton4.addItemListener(new
                                      CreateNewDocumentForm_jRadioButton4_itemAdapter(this));
        this.add(jLabel1);
        this.add(jLabel8);
        this.add(fileField1);
        this.add(jLabel10);
        this.add(jLabel7);
        this.add(jLabel11);
        this.add(predatSimpleForm1);
        this.add(fileField2);
        this.add(jButton1);
        this.add(jLabel3);
        this.add(eComboBox2);
        this.add(jLabel4);
        this.add(eTextField2);
        this.add(jLabel6);
        this.add(jScrollPane1);
        this.add(jLabel12);
        this.add(eComboBox3);
        this.add(jLabel2);
        this.add(eComboBox1);
        this.add(jLabel5);
        this.add(jRadioButton2);
        this.add(jRadioButton4);
        this.add(jRadioButton1);
        this.add(jRadioButton3);
        jScrollPane1.getViewport().add(eTextArea1);

        // The 64-pixel scanner icon is scaled down to 16 pixels for the button.
        jButton1.setIcon(DSIcon.SCANNER_64x64.getScaledInstance(16));
        predatSimpleForm1.setDecorated(false);

        // The group makes the four radios mutually exclusive, so the handover choice has a single
        // value.
        buttonGroup1.add(jRadioButton4);
        buttonGroup1.add(jRadioButton1);
        buttonGroup1.add(jRadioButton2);
        buttonGroup1.add(jRadioButton3);

        // The formatter builds each type's label from code and name. Example: code "K1" and name
        // "Faktury" give "K1 - Faktury"; a name alone gives " - Faktury"; if both are null it
        // returns null rather than an empty string.
        SimpleSelect typSS = new SimpleSelect("documenttype", "D004DOCTYPE", "D004_ID", "D004_NAZEV", "D004_KOD", "", null, SQLBuilder.getWherePair("D004_POUZITELNE", "A"), true, new SimpleSelect.ValueFormatter () {
            public String getValue(Map rowData) {
                String kod = (String)rowData.get("D004_KOD");
                String nazev = (String)rowData.get("D004_NAZEV");
                String ret = "";
                if (kod != null) ret +=  kod;
                if (nazev != null) ret += " - " + nazev;
                return "".equals(ret) ? null : ret;
            }

        });
        eComboBox3.setModel(typSS);
        // Every change of the type field runs documentTypeChanged, which may switch the handover
        // radios.
        eComboBox3.addEFormFieldListener(new EFormFieldListener() {
            public void formFieldChanged(EFormFieldEvent e) {
                documentTypeChanged();
            }
        });

        SimpleSelect nazevSS = new SimpleSelect("document.name", false);
        eComboBox1.setModel(nazevSS);
        // Name and subject are editable so free text can be typed beyond the suggested values.
        eComboBox1.setEditable(true);

        SimpleSelect predmetSS = new SimpleSelect("document.description", false);
        eComboBox2.setModel(predmetSS);
        eComboBox2.setEditable(true);



        // This is selected after the item listeners are registered, so displayPredani runs and the
        // handover sub-form starts hidden.
        jRadioButton4.setSelected(true);

        // Binding pse here makes predatSimpleForm1.apply and verify work on pse.
        predatSimpleForm1.setElement(pse);
    }

    /**
     * A type with a default recipient selects "Vlastnictví", fills the recipient (as an Integer)
     * and, when present, the expiry into the deadline field. Any other type returns to
     * "Nepředávat". No selection, or user data that is not a Map, leaves the radios as they are.
     */
    void documentTypeChanged() {
        SimpleSelect.SimpleSelectRecord ssr = (SimpleSelect.SimpleSelectRecord)eComboBox3.getSelectedItem();
        if (ssr != null && (ssr.getUserData() instanceof Map)) {
            Map data = (Map)ssr.getUserData();
            if (data.get("D004_A001_ID_PREDAT") != null) {
                jRadioButton1.setSelected(true);
                predatSimpleForm1.getKomuField().setSelectedValue( (Integer)data.get("D004_A001_ID_PREDAT"));
                if (data.get("D004_EXPIRACE") != null) {
                    predatSimpleForm1.getLhutaField().setSelectedItem(data.get("D004_EXPIRACE"));
                }
            } else {
                jRadioButton4.setSelected(true);
            }

        }
    }

    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    EComboBox eComboBox1 = new EComboBox();
    EComboBox eComboBox2 = new EComboBox();
    JLabel jLabel4 = new JLabel();
    ETextField eTextField2 = new ETextField();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    ETextArea eTextArea1 = new ETextArea();
    JButton jButton1 = new JButton();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    /**
     * Electronic content file, passed to setNewFile in apply.
     */
    FileField fileField1 = new FileField();
    JLabel jLabel10 = new JLabel();
    JLabel jLabel11 = new JLabel();
    JRadioButton jRadioButton1 = new JRadioButton();
    JRadioButton jRadioButton2 = new JRadioButton();
    JRadioButton jRadioButton3 = new JRadioButton();
    PredatSimpleForm predatSimpleForm1 = new PredatSimpleForm();

    public void jRadioButton4_itemStateChanged(ItemEvent e) {
        displayPredani();
    }

    /**
     * Each radio's listener calls this on both select and deselect events. Visibility is
     * recomputed only from jRadioButton4, so the order of those events does not matter.
     */
    void displayPredani() {
        predatSimpleForm1.setVisible(!jRadioButton4.isSelected());
    }

    public void jRadioButton1_itemStateChanged(ItemEvent e) {
        displayPredani();
    }

    public void jRadioButton2_itemStateChanged(ItemEvent e) {
        displayPredani();
    }

    public void jRadioButton3_itemStateChanged(ItemEvent e) {
        displayPredani();
    }

    /**
     * Scanned template file, filled by pdfFileSelected and passed to setNewPredloha in apply.
     */
    FileField fileField2 = new FileField();

    /**
     * Starts the scan worker, then registers this form so the chosen PDF arrives in
     * pdfFileSelected.
     */
    public void jButton1_actionPerformed(ActionEvent e) {
        ScanPDFWorker scanPDFElement = ScannerFactory.scanPDF();
        scanPDFElement.start();
        scanPDFElement.addScanPDFElementSelectedListener(this);
    }


    EComboBox eComboBox3 = new EComboBox();
    JLabel jLabel12 = new JLabel();
    JRadioButton jRadioButton4 = new JRadioButton();
    ButtonGroup buttonGroup1 = new ButtonGroup();

    /**
     * The selected scan becomes the template file field's value; the document only receives it on
     * apply.
     */
    public void pdfFileSelected(File file) {
        fileField2.setFile(file);
    }

}
