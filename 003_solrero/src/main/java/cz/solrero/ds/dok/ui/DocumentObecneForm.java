/*
 * Shows and edits the general properties of a Document element in a Swing panel: its name,
 * subject, reference numbers, workflow phase, creation and change details, and whether a data file
 * and a scan exist. setup copies the element's keyed values into the widgets and registers the
 * form as a listener on the element. verify and apply then write the edited values and the chosen
 * phase code back. elementChanged refreshes the availability labels and passes the change on to
 * the form's own listeners. Buttons open the change history, replace or save the data file, show
 * the scan, hand the document over for revision or modifications, and renumber the reference
 * number through the document type's number generator.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.adresar.ui.AdresarKontaktButton;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.DocumentActions;
import cz.solrero.ds.dok.DocumentType;
import cz.solrero.ds.dok.scanner.ScannerDocumentDok;
import cz.solrero.ds.numgen.NumberGenerator;
import cz.solrero.ds.pageviewer.ScannerDocumentService;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.ElementMenuToolkit;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;
import cz.solrero.tools.DateUtil;
import cz.solrero.tools.SPFile;
import cz.solrero.ui.CustomDialog;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPDialog;
import cz.solrero.ui.StrokeLabel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

/**
 * A form tab placed inside explorer form frames. The widgets are built once by the constructor,
 * and setup(element) must run before apply, elementChanged or the button handlers, because they
 * all read getElement() and cast it to Document.
 */
public class DocumentObecneForm extends FormExplorerVisual {

    /**
     * Builds the absolutely positioned layout, then registers the editable fields with the base
     * class. If jbInit throws, the stack trace is printed and the constructor still returns,
     * leaving a partly built panel.
     */
    public DocumentObecneForm() {
        super();
        this.setName("Obecn\u00e9");
        try {
            jbInit();
            // eTextArea2 is not in this array, but setup and apply still handle it one by one
            // together with the other four fields.
            setFormFields(new EFormField[]{eTextField1,eTextField2,eTextArea1,eTextArea3});
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The element is cast to Document without a check, so any other Element type throws
     * ClassCastException here. Registering this form as a listener is what makes elementChanged
     * run when the document later fires changes.
     */
    public void setup(Element element) {
        Document d = (Document) element;
        d.addElementListener(this);
        System.out.println("DokumentObecneForm.setup(element)");
        jLabel1.setIcon( element.getIcon(48) );
        eTextField1.setup(element);
        eTextField2.setup(element);
        eTextArea1.setup(element);
        eTextArea2.setup(element);
        eTextArea3.setup(element);
        // Maps the stored phase code to a radio button, ignoring case: C or null selects Koncept,
        // R selects Revize, M selects Úpravy, F selects Uzavřeno. For example, "m" selects
        // jRadioButton3. With any other code the selection is left as it was. The literal is
        // always the receiver of equalsIgnoreCase, so a null code cannot throw.
        String stav = d.gets("D002_STAV");
        if( "C".equalsIgnoreCase(stav) || stav==null ) {
            jRadioButton1.setSelected(true);
        } else if( "R".equalsIgnoreCase(stav) ) {
            jRadioButton2.setSelected(true);
        }
        if( "M".equalsIgnoreCase(stav) ) {
            jRadioButton3.setSelected(true);
        }
        if( "F".equalsIgnoreCase(stav) ) {
            jRadioButton4.setSelected(true);
        }
        // The type description is looked up only when D002_TYP is present; otherwise the label is
        // cleared rather than keeping the text of a previously shown document.
        if( d.get("D002_TYP")!=null )
            jLabel3.setText(SPFile.getTypeDescription(d.gets("D002_TYP")));
        else
            jLabel3.setText( null );

        // The creation and change timestamps are cast to Date, and the three contact buttons
        // receive the creator, changer and owner ids read with geti.
        jLabel5.setText(DateUtil.humanReadableDateTimeSec((Date) d.get("D001_CREATED")));
        adresarKontaktButton1.setAkeId(d.geti("D001_A001_ID"));
        jLabel8.setText(DateUtil.humanReadableDateTimeSec((Date) d.get("D002_CREATED")));
        adresarKontaktButton2.setAkeId(d.geti("D002_A001_ID"));
        adresarKontaktButton3.setAkeId(d.geti("D002_A001_ID_VL"));
        // Shows "-" when the document has no version value.
        jLabel11.setText( d.get("D002_VERSION")==null ? "-" : d.gets("D002_VERSION") );
        // The data section is shown for every D001_TYP other than "S", in any case. A null
        // D001_TYP also shows it, because "S".equalsIgnoreCase(null) is false. Inside the section,
        // Ano and Ne report whether a data file and a scan are present, and Save as is enabled
        // only when D002_DATA_ID exists.
        if( !"S".equalsIgnoreCase(d.gets("D001_TYP")) ) {
            dataContentPanel.setVisible(true);
            if( d.get("D002_DATA_ID")==null ) {
                jLabel15.setText("Ne");
                jButton2.setEnabled(false);
            } else {
                jLabel15.setText("Ano");
                jButton2.setEnabled(true);
            }
            if( d.get("D002_D001_ID_SCAN")==null ) {
                jLabel17.setText("Ne");
            } else {
                jLabel17.setText("Ano");
            }
        } else {
            dataContentPanel.setVisible(false);
        }
        // Read-only mode is applied last, so setReadOnly sees the radio selection that was just
        // made and keeps only that button enabled.
        if( element instanceof PropertyElement ) {
            setReadOnly( ((PropertyElement) element).isReadOnly());
        }
    }

    /**
     * The only rule is that the name field is not empty. Failure is reported by throwing an
     * exception with a user-facing message, so callers must catch it rather than test the return
     * value.
     */
    public boolean verify() throws Exception {
        if( eTextField1.isEmpty() ) {
            throw new Exception("N\u00e1zev dokumentu je neplatn\u00fd.");
        }
        return true;
    }

    /**
     * Values are written only when the element is a PropertyElement; for any other element nothing
     * is stored, yet the method still returns true.
     */
    public boolean apply() throws Exception {
        if( !verify() ) return false;
        if( getElement() instanceof PropertyElement ) {
            PropertyElement pe = (PropertyElement) getElement();
            eTextField1.put(pe);
            eTextField2.put(pe);
            eTextArea1.put(pe);
            eTextArea2.put(pe);
            eTextArea3.put(pe);
            // Turns the radio selection back into the code read by setup, using C by default. For
            // example, with Uzavřeno (jRadioButton4) selected, D002_STAV becomes "F".
            String stav = "C";
            if( jRadioButton2.isSelected() ) {
                stav = "R";
            } else if( jRadioButton3.isSelected() ) {
                stav = "M";
            } else if( jRadioButton4.isSelected() ) {
                stav = "F";
            }
            pe.set("D002_STAV",stav);
        }
        return true;
    }

    /**
     * Opens a separate frame with one tab, DocumentHistoryForm, bound to the same element. The
     * frame is 550 by 520 pixels and offers only a cancel action.
     */
    public void jButton1_actionPerformed(ActionEvent e) {
        ElementFormFrame w = new ElementFormFrame("versions","properties",new TabbedFormExplorerVisual(
            new FormExplorerVisual[]{new DocumentHistoryForm()} ));
        w.setDetailTitle("Historie");
        w.setActions(ElementFormFrame.getCancelOnlyActions());
        w.setSize(550,520);
        w.setElement(getElement());
        w.setVisible(true);
    }

    /**
     * All widgets are created by these initializers, which run before the constructor body, so
     * jbInit can configure them directly.
     */
    JLabel jLabel1 = new JLabel();
    ETextField eTextField1 = new ETextField();
    StrokeLabel strokeLabel1 = new StrokeLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    ETextArea eTextArea1 = new ETextArea();
    JLabel jLabel3 = new JLabel();
    AdresarKontaktButton adresarKontaktButton1 = new AdresarKontaktButton();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel8 = new JLabel();
    JLabel jLabel9 = new JLabel();
    AdresarKontaktButton adresarKontaktButton2 = new AdresarKontaktButton();
    JLabel jLabel10 = new JLabel();
    JLabel jLabel11 = new JLabel();
    StrokeLabel strokeLabel2 = new StrokeLabel();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JButton jButton3 = new JButton();
    JLabel jLabel15 = new JLabel();
    JLabel jLabel17 = new JLabel();
    JButton jButton4 = new JButton();
    JScrollPane jScrollPane2 = new JScrollPane();
    ETextArea eTextArea2 = new ETextArea();
    JLabel jLabel19 = new JLabel();
    JLabel jLabel20 = new JLabel();
    AdresarKontaktButton adresarKontaktButton3 = new AdresarKontaktButton();
    JLabel jLabel2 = new JLabel();
    JRadioButton jRadioButton1 = new JRadioButton();
    JRadioButton jRadioButton2 = new JRadioButton();
    JRadioButton jRadioButton3 = new JRadioButton();
    JRadioButton jRadioButton4 = new JRadioButton();
    JLabel konceptLabel = new JLabel();
    JLabel revizeLabel = new JLabel();
    JLabel upravyLabel = new JLabel();
    JLabel uzevrenoLabel = new JLabel();
    JButton revizeButton = new JButton();
    JButton upravyButton = new JButton();
    ButtonGroup buttonGroup1 = new ButtonGroup();
    JLabel jLabel12 = new JLabel();
    ETextField eTextField2 = new ETextField();
    JLabel jLabel13 = new JLabel();
    JScrollPane jScrollPane3 = new JScrollPane();
    ETextArea eTextArea3 = new ETextArea();
    JButton cjButton = new JButton();
    JPopupMenu jPopupMenu1 = new JPopupMenu();
    JMenuItem jMenuItem1 = new JMenuItem();
    JPanel dataContentPanel = new JPanel();
    JLabel jLabel18 = new JLabel();
    JLabel jLabel21 = new JLabel();
    StrokeLabel strokeLabel3 = new StrokeLabel();
    StrokeLabel strokeLabel4 = new StrokeLabel();

    /**
     * Events coming from a ScannerDocumentDok set the scan label from that scanner document's page
     * count, where zero pages shows Ne. Events from any other source use the D002_D001_ID_SCAN
     * field instead. The data file label and the Save as button are refreshed by the same rule as
     * in setup.
     */
    public void elementChanged( ElementEvent e ) {
        Document d = (Document) getElement();
        Object source = e.getSource();
        if( source instanceof ScannerDocumentDok ) {
            ScannerDocumentDok scannerDok = (ScannerDocumentDok) source;
            if( scannerDok.getPages().size()==0 ) {
                jLabel17.setText("Ne");
                System.out.println("Naskenovana predloha nie je pritomna");
            } else {
                jLabel17.setText("Ano");
                System.out.println("Naskenovana predloha _je_ pritomna");
            }
        } else if( d.get("D002_D001_ID_SCAN")==null ) {
            jLabel17.setText("Ne");
            System.out.println("Naskenovana predloha nie je pritomna");
        } else {
            jLabel17.setText("Ano");
            System.out.println("Naskenovana predloha _je_ pritomna");
        }
        if( d.get("D002_DATA_ID")==null ) {
            jLabel15.setText("Ne");
            jButton2.setEnabled(false);
        } else {
            jLabel15.setText("Ano");
            jButton2.setEnabled(true);
        }

        // Passes the change on with this form as the event source, so the form's own listeners
        // learn about changes to the underlying document.
        this.fireElementChanged(new ElementEvent(this));
        System.out.println("Bola zavolana metoda elementChanged");
    }

    public void elementChildrenChanged(ElementEvent e) {
        System.out.println("Bola zavolana metoda elementChildrenChanged");
    }

    /**
     * When read-only, only the currently selected radio button stays enabled, so the phase remains
     * readable while the others are greyed out; when editable, all four are enabled. For example,
     * with readOnly true and Revize selected, only jRadioButton2 stays enabled. The two hand-over
     * buttons and Změnit are disabled too, while Save as and the scan window button are left
     * alone.
     */
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        jRadioButton1.setEnabled(jRadioButton1.isSelected()||!readOnly);
        jRadioButton2.setEnabled(jRadioButton2.isSelected()||!readOnly);
        jRadioButton3.setEnabled(jRadioButton3.isSelected()||!readOnly);
        jRadioButton4.setEnabled(jRadioButton4.isSelected()||!readOnly);
        revizeButton.setEnabled(!readOnly);
        upravyButton.setEnabled(!readOnly);
        jButton3.setEnabled(!readOnly);
    }

    /**
     * Replaces the document's data file. This needs a Document that already has an id. Cancelling
     * the chooser, or choosing a file that cannot be read, changes nothing.
     */
    public void jButton3_actionPerformed(ActionEvent e) {
        if( getElement()!=null && getElement() instanceof Document )  {
            Document d = (Document) getElement();
            if( d.getId()!=null ) {
                JFileChooser f = new JFileChooser();
                f.setDialogTitle("Vyberte zdrojov\u00fd soubor...");
                f.setDialogType(JFileChooser.OPEN_DIALOG);
                f.setMultiSelectionEnabled(false);
                int ret = f.showOpenDialog(this);
                if( ret == JFileChooser.APPROVE_OPTION && f.getSelectedFile()!=null && f.getSelectedFile().canRead() ) {
                    d.setNewFile(f.getSelectedFile());
                    // The answer decides only whether the name is also taken from the file; the
                    // new file was already set on the document before the question.
                    if( SPDialog.confirmStr(null, "Aktualizovat n\u00e1zev dokumentu podle souboru?","Ot\u00e1zka","YES NO",JOptionPane.QUESTION_MESSAGE) == Dlg.YES ) {
                        d.updateFromFile(f.getSelectedFile());
                    }
                    // put stores the document, and the change event that follows reaches this form
                    // through the listener added in setup, which refreshes the Ano and Ne labels.
                    // Failures are shown in an exception dialog.
                    try {
                        d.put();
                        d.fireElementChanged(new ElementEvent(d));
                    } catch (Exception ex) {
                        Dlg.exception(ex);
                    }
                }
            }
        }
    }

    /**
     * Opens the scan viewer for the current element, which is cast to Document without a check.
     */
    public void jButton4_actionPerformed(ActionEvent e) {
        ScannerDocumentService.viewScannerDocument((Document) getElement());
    }

    /**
     * Saves a local copy of the data file. This needs a saved document that has D002_DATA_ID, and
     * the chooser is preset to the working version's file name.
     */
    public void jButton2_actionPerformed(ActionEvent e) {
        if( getElement()!=null && getElement() instanceof Document )  {
            Document d = (Document) getElement();
            if( d.getId()!=null && d.get("D002_DATA_ID")!=null ) {
                JFileChooser f = new JFileChooser();
                f.setDialogTitle("Vyberte c\u00edlovou slo\u017eku...");
                f.setDialogType(JFileChooser.SAVE_DIALOG);
                f.setMultiSelectionEnabled(false);
                f.setSelectedFile( new File(d.getWorkingVersion().getNazevSouboru()) );
                int ret = f.showDialog(this,"Vybrat");
                if( ret == JFileChooser.APPROVE_OPTION ) {
                    // Zmenime soubor v serverfilu
                    // Stahneme server fail to localfile
                    try {
                        // The local target must be set on the server file before
                        // copyRemoteToLocal, which then writes the remote content into the chosen
                        // file. "Hotovo." is shown only if both calls succeed.
                        d.getServerFile().setLocalFile(f.getSelectedFile());
                        d.getServerFile().copyRemoteToLocal();
                        SPDialog.messageStr("Hotovo.");
                    } catch (Exception ex) {
                        Dlg.exception(ex);
                    }
                }
            }
        }
    }

    /**
     * Uses a null layout, so every component is placed with setBounds in pixel coordinates.
     * setPropertyName ties each field to the element key that setup and put use. The data and scan
     * controls, and jLabel3, are added to dataContentPanel, so their bounds are relative to that
     * panel, and hiding the panel hides them all together.
     */
    private void jbInit() throws Exception {
        this.setOpaque(true);
        this.setGradient(BG_GRADIENT);
        this.setLayout(null);
        jLabel1.setBounds(new Rectangle(12, 15, 55, 55));
        eTextField1.setBounds(new Rectangle(75, 8, 353, 21));
        eTextField1.addActionListener(new DocumentObecneForm_eTextField1_actionAdapter(this));
        eTextField1.setToolTipText("N\u00e1zev dokumentu");
        eTextField1.setPropertyName("D002_NAZEV");
        strokeLabel1.setBounds(new Rectangle(8, 242, 422, 13));
        strokeLabel1.setTextPadding(0);
        jLabel4.setText("Vytvo\u0159eno");
        jLabel4.setBounds(new Rectangle(8, 255, 59, 16));
        jLabel5.setText("datum_vytvoreno");
        jLabel5.setBounds(new Rectangle(75, 255, 114, 16));
        jScrollPane1.setBounds(new Rectangle(75, 32, 353, 44));
        eTextArea1.setToolTipText("P\u0159edm\u011bt - kr\u00e1tk\u00fd popis obsahu dokumentu");
        eTextArea1.setPropertyName("D002_PREDMET");
        jLabel3.setText("typ_dokumentu");
        jLabel3.setBounds(new Rectangle(179, 46, 241, 16));
        adresarKontaktButton1.setBounds(new Rectangle(243, 255, 187, 16));
        jLabel7.setText("Vytvo\u0159il");
        jLabel7.setBounds(new Rectangle(200, 256, 42, 14));
        jLabel6.setText("Zm\u011bn\u011bno");
        jLabel6.setBounds(new Rectangle(8, 309, 59, 16));
        jLabel8.setText("datum_zmeneno");
        jLabel8.setBounds(new Rectangle(75, 309, 114, 16));
        jLabel9.setText("Zm\u011bnil");
        jLabel9.setBounds(new Rectangle(200, 309, 42, 16));
        adresarKontaktButton2.setBounds(new Rectangle(243, 309, 187, 16));
        jLabel10.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 11));
        jLabel10.setText("Verze");
        jLabel10.setBounds(new Rectangle(8, 287, 59, 16));
        jLabel11.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 11));
        jLabel11.setText("verze_dokumentu");
        jLabel11.setBounds(new Rectangle(75, 287, 114, 16));
        strokeLabel2.setBounds(new Rectangle(8, 141, 422, 14));
        strokeLabel2.setTextPadding(0);
        jButton1.setBounds(new Rectangle(75, 401, 118, 23));
        jButton1.setText("Historie zm\u011bn");
        jButton1.addActionListener(new DocumentObecneForm_jButton1_actionAdapter(this));
        jButton2.setBounds(new Rectangle(178, 18, 108, 23));
        jButton2.setPreferredSize(new Dimension(100, 23));
        jButton2.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton2.setMargin(new Insets(2, 10, 2, 10));
        jButton2.setText("Ulo\u017eit jako...");
        jButton2.addActionListener(new DocumentObecneForm_jButton2_actionAdapter(this));
        jButton3.setBounds(new Rectangle(291, 18, 88, 23));
        jButton3.setMargin(new Insets(2, 10, 2, 10));
        jButton3.setText("Zm\u011bnit");
        jButton3.addActionListener(new DocumentObecneForm_jButton3_actionAdapter(this));
        jLabel15.setText("data_k_dispozici");
        jLabel15.setBounds(new Rectangle(130, 22, 40, 14));
        jLabel17.setText("sken_k_dispozici");
        jLabel17.setBounds(new Rectangle(130, 80, 40, 14));
        jButton4.setBounds(new Rectangle(178, 76, 108, 23));
        jButton4.setHorizontalAlignment(SwingConstants.LEFT);
        jButton4.setMargin(new Insets(2, 5, 2, 5));
        jButton4.setText("Okno p\u0159edlohy");
        jButton4.addActionListener(new DocumentObecneForm_jButton4_actionAdapter(this));
        jScrollPane2.setBounds(new Rectangle(75, 352, 353, 44));
        eTextArea2.setBackground(SystemColor.control);
        eTextArea2.setEditable(false);
        eTextArea2.setText("");
        eTextArea2.setPropertyName("D002_VER_POPIS");
        jLabel19.setText("Popis verze");
        jLabel19.setBounds(new Rectangle(8, 354, 62, 14));
        jLabel20.setText("Vlastn\u00edk");
        jLabel20.setBounds(new Rectangle(200, 331, 42, 14));
        adresarKontaktButton3.setBounds(new Rectangle(243, 330, 187, 16));
        jLabel2.setText("F\u00e1ze");
        jLabel2.setBounds(new Rectangle(8, 162, 34, 14));
        jRadioButton1.setOpaque(false);
        jRadioButton1.setText("Koncept");
        jRadioButton1.setBounds(new Rectangle(96, 154, 74, 23));
        // The four item listeners keep the phase icons next to the radio buttons in step with the
        // selection.
        jRadioButton1.addItemListener(new DocumentObecneForm_jRadioButton1_itemAdapter(this));
        jRadioButton2.setOpaque(false);
        jRadioButton2.setText("Revize");
        jRadioButton2.setBounds(new Rectangle(96, 176, 74, 23));
        jRadioButton2.addItemListener(new DocumentObecneForm_jRadioButton2_itemAdapter(this));
        jRadioButton3.setOpaque(false);
        jRadioButton3.setText("\u00dapravy");
        jRadioButton3.setBounds(new Rectangle(96, 199, 74, 23));
        jRadioButton3.addItemListener(new DocumentObecneForm_jRadioButton3_itemAdapter(this));
        jRadioButton4.setOpaque(false);
        jRadioButton4.setText("Uzav\u0159eno");
        jRadioButton4.setBounds(new Rectangle(96, 221, 74, 23));
        jRadioButton4.addItemListener(new DocumentObecneForm_jRadioButton4_itemAdapter(this));
        konceptLabel.setBounds(new Rectangle(76, 157, 16, 16));
        revizeLabel.setBounds(new Rectangle(76, 178, 16, 16));
        upravyLabel.setBounds(new Rectangle(76, 201, 18, 14));
        uzevrenoLabel.setBounds(new Rectangle(76, 220, 16, 18));
        revizeButton.setBounds(new Rectangle(174, 177, 125, 21));
        revizeButton.setText("P\u0159edat k revizi");
        revizeButton.addActionListener(new DocumentObecneForm_revizeButton_actionAdapter(this));
        upravyButton.setBounds(new Rectangle(174, 200, 125, 21));
        upravyButton.setText("P\u0159edat k \u00faprav\u00e1m");
        upravyButton.addActionListener(new DocumentObecneForm_upravyButton_actionAdapter(this));
        jLabel12.setText("\u010c\u00edslo jednac\u00ed");
        jLabel12.setBounds(new Rectangle(75, 82, 100, 14));
        eTextField2.setPropertyName("D002_CJ");
        eTextField2.setText("");
        eTextField2.setBounds(new Rectangle(164, 80, 238, 19));
        // A right click on the reference number field opens the same renumbering popup as
        // cjButton.
        eTextField2.addMouseListener(new DocumentObecneForm_eTextField2_mouseAdapter(this));
        jLabel13.setText("Dal\u0161\u00ed jednac\u00ed \u010d\u00edsla");
        jLabel13.setBounds(new Rectangle(75, 107, 119, 14));
        jScrollPane3.setBounds(new Rectangle(164, 102, 264, 39));
        eTextArea3.setText("");
        eTextArea3.setPropertyName("D002_CJ_DALSI");
        cjButton.setBounds(new Rectangle(407, 80, 19, 19));
        cjButton.addActionListener(new DocumentObecneForm_cjButton_actionAdapter(this));
        jMenuItem1.setText("P\u0159e\u010d\u00edslovat");
        jMenuItem1.addActionListener(new DocumentObecneForm_jMenuItem1_actionAdapter(this));
        dataContentPanel.setOpaque(false);
        // Children of this panel use coordinates relative to its top-left corner at (8, 428), not
        // the form's.
        dataContentPanel.setBounds(new Rectangle(8, 428, 422, 106));
        dataContentPanel.setLayout(null);
        jLabel18.setText("Datov\u00fd soubor");
        jLabel18.setBounds(new Rectangle(1, 22, 119, 14));
        jLabel21.setText("Naskenovan\u00e1 p\u0159edloha");
        jLabel21.setBounds(new Rectangle(1, 80, 119, 14));
        strokeLabel3.setBounds(new Rectangle(1, 3, 419, 14));
        strokeLabel3.setTextPadding(0);
        strokeLabel4.setBounds(new Rectangle(1, 61, 419, 14));
        strokeLabel4.setTextPadding(0);
        this.add(eTextField1);
        this.add(jLabel1);
        this.add(jScrollPane1);
        this.add(strokeLabel2);
        this.add(revizeButton);
        this.add(jRadioButton4);
        this.add(upravyButton);
        this.add(upravyLabel);
        this.add(jLabel20);
        this.add(jLabel6);
        this.add(jLabel2);
        this.add(konceptLabel);
        this.add(jLabel5);
        this.add(jLabel7);
        this.add(jLabel10);
        this.add(adresarKontaktButton2);
        this.add(jLabel9);
        this.add(jLabel19);
        this.add(revizeLabel);
        this.add(adresarKontaktButton1);
        this.add(jLabel8);
        this.add(uzevrenoLabel);
        this.add(adresarKontaktButton3);
        this.add(jLabel4);
        this.add(jRadioButton3);
        this.add(jRadioButton1);
        this.add(jButton1);
        this.add(jScrollPane2);
        this.add(strokeLabel1);
        this.add(jLabel11);
        this.add(jRadioButton2);
        this.add(jLabel12);
        this.add(eTextField2);
        this.add(jLabel13);
        this.add(jScrollPane3);
        this.add(cjButton);
        this.add(dataContentPanel);
        dataContentPanel.add(strokeLabel3);
        dataContentPanel.add(jButton2);
        dataContentPanel.add(jButton3);
        dataContentPanel.add(jLabel18);
        dataContentPanel.add(jLabel15);
        dataContentPanel.add(strokeLabel4);
        dataContentPanel.add(jButton4);
        dataContentPanel.add(jLabel21);
        dataContentPanel.add(jLabel17);
        dataContentPanel.add(jLabel3);
        jScrollPane3.getViewport().add(eTextArea3);
        jScrollPane2.getViewport().add(eTextArea2);
        jButton2.setIcon( DSIcon.SAVE.getScaledInstance(16) );
        jButton3.setIcon( DSIcon.DOC_UPDATE.getScaledInstance(16));
        jButton4.setIcon( DSIcon.SCAN.getScaledInstance(16));
        jScrollPane1.getViewport().add(eTextArea1);
        konceptLabel.setIcon( DSIcon.CONCEPT.getScaledInstance(16));
        revizeLabel.setIcon( DSIcon.REVISION.getScaledInstance(16));
        upravyLabel.setIcon( DSIcon.MODIFICATION.getScaledInstance(16));
        uzevrenoLabel.setIcon( DSIcon.FINALIZED.getScaledInstance(16));
        // Grouping the buttons makes the selection exclusive, so selecting one button in setup
        // clears the others.
        buttonGroup1.add(jRadioButton1);
        buttonGroup1.add(jRadioButton2);
        buttonGroup1.add(jRadioButton3);
        buttonGroup1.add(jRadioButton4);
        jPopupMenu1.add(jMenuItem1);
        cjButton.setIcon(ExpIcon.ARROW_EXPAND);
        ElementMenuToolkit.menuLook(jPopupMenu1);
    }

    public void eTextField1_actionPerformed(ActionEvent e) {

    }

    /**
     * Only SELECTED events are handled. A change of selection also fires DESELECTED on the old
     * button, which would otherwise trigger a second refresh.
     */
    public void jRadioButton1_itemStateChanged(ItemEvent e) {
        if( e.getStateChange()==ItemEvent.SELECTED ) {
            updateStavButtons();
        }
    }

    public void jRadioButton2_itemStateChanged(ItemEvent e) {
        if( e.getStateChange()==ItemEvent.SELECTED ) {
            updateStavButtons();
        }
    }

    public void jRadioButton3_itemStateChanged(ItemEvent e) {
        if( e.getStateChange()==ItemEvent.SELECTED ) {
            updateStavButtons();
        }
    }

    public void jRadioButton4_itemStateChanged(ItemEvent e) {
        if( e.getStateChange()==ItemEvent.SELECTED ) {
            updateStavButtons();
        }
    }

    /**
     * Shows only the icon beside the selected phase. If no button is selected, the icons keep
     * their current visibility.
     */
    void updateStavButtons() {
        if( jRadioButton1.isSelected() ) {
            konceptLabel.setVisible(true);
            revizeLabel.setVisible(false);
            upravyLabel.setVisible(false);
            uzevrenoLabel.setVisible(false);
        } else if( jRadioButton2.isSelected() ) {
            konceptLabel.setVisible(false);
            revizeLabel.setVisible(true);
            upravyLabel.setVisible(false);
            uzevrenoLabel.setVisible(false);
        } else if( jRadioButton3.isSelected() ) {
            konceptLabel.setVisible(false);
            revizeLabel.setVisible(false);
            upravyLabel.setVisible(true);
            uzevrenoLabel.setVisible(false);
        } else if( jRadioButton4.isSelected() ) {
            konceptLabel.setVisible(false);
            revizeLabel.setVisible(false);
            upravyLabel.setVisible(false);
            uzevrenoLabel.setVisible(true);
        }
    }

    /**
     * Selects Revize first, which also updates the icon, and then runs the hand-over action on the
     * element. The stored phase code follows the radio button only once apply writes it.
     */
    public void revizeButton_actionPerformed(ActionEvent e) {
        jRadioButton2.setSelected(true);
        new DocumentActions.PredatRevizeAction().exec(getElement());
    }

    /**
     * Works the same way as the revision hand-over, but for the Úpravy phase.
     */
    public void upravyButton_actionPerformed(ActionEvent e) {
        jRadioButton3.setSelected(true);
        new DocumentActions.PredatUpravyAction().exec(getElement());
    }

    public void jMenuItem1_actionPerformed(ActionEvent e) {
        precislovat();
    }

    /**
     * Choice 0 replaces the reference number, and choice 1 also keeps the old one. Any value below
     * 2 goes ahead, and Storno (2) does nothing. The next number comes from the generator of the
     * working version's document type. Without a type or a generator, nothing happens. The new
     * values sit only in the widgets until apply writes them.
     */
    void precislovat() {
        int ch = CustomDialog.show(this,
            "Opravdu si p\u0159ejete prov\u00e9st p\u0159e\u010d\u00edslov\u00e1n\u00ed?", new String[] {
                "P\u0159e\u010d\u00edslovat",
                "P\u0159e\u010d\u00edslovat a zachovat st\u00e1vaj\u00edc\u00ed",
                "Storno"
            }, "Ot\u00e1zka", 0);
        if( ch<2 ) {
            Document d = (Document) getElement();
            DocumentType dt = d.getWorkingVersion().getDocumentType();
            if( dt != null ) {
                NumberGenerator ng = dt.getNumberGenerator();
                if( ng!=null ) {
                    String next = ng.next( NumberGenerator.getVariables(null));
                    if( ch==0 ) {
                        eTextField2.setText(next);
                    } else {
                        // The old number is appended at the end of the text area through
                        // insertString, so existing entries are kept. It is preceded by ", " only
                        // when the area already has non-blank text. For example, with "A/1" in the
                        // area and old number "B/2" the result is "A/1, B/2"; with an empty area
                        // it is just "B/2".
                        String bak = eTextField2.getText();
                        eTextField2.setText(next);
                        // The insert offset is the document's own length, which is always a valid
                        // position for insertString.
                        try {
                            eTextArea3.getDocument().insertString(eTextArea3.getDocument().getLength(),
                                    ( eTextArea3.getText()!=null && eTextArea3.getText().trim().length()!=0
                                      ? ", " + bak : bak ), null);
                        } catch( BadLocationException ex ) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the popup at the click point within the field.
     */
    public void eTextField2_mouseClicked(MouseEvent e) {
        if( SwingUtilities.isRightMouseButton(e) ) {
            jPopupMenu1.show(eTextField2,e.getX(),e.getY());
        }
    }

    /**
     * Shows the popup at (9, 9) within the 19 by 19 button, which is about its centre.
     */
    public void cjButton_actionPerformed(ActionEvent e) {
        jPopupMenu1.show(cjButton,9,9);
    }


}
