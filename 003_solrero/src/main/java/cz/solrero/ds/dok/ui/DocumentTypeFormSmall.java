/*
 * Shows and edits the document-type part of a Document: code, name, two numeric periods and a
 * combo box of the three DocumentType.SKARTACNI_ZNAK values, each bound to a D002_D004_* property.
 * setup copies those properties from a Document into the fields and keeps D002_D004_ID in d004_id,
 * and apply runs verify and then writes the fields and d004_id back. The "Vybrat" button opens a
 * picker over DocumentTypeModule, and choosing a DocumentType refills the fields through
 * fillFromDocumentType. The "Vlastnosti" button opens a DocumentTypeWindow for the type in
 * d004_id. Only apply and fillFromDocumentType cast getElement() to Document, so they expect setup
 * to have been given one.
 */
package cz.solrero.ds.dok.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.DocumentType;
import cz.solrero.ds.dok.DocumentTypeModule;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementPickerEvent;
import cz.solrero.explorer.ElementPickerFrame;
import cz.solrero.explorer.ElementPickerListener;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class DocumentTypeFormSmall extends FormExplorerVisual {

  /**
   * Id of the chosen document type, set by setup from D002_D004_ID or by fillFromDocumentType from
   * the picked type, and written back by apply; while it is null the properties button does
   * nothing.
   */
  Object d004_id;

  /**
   * An exception from jbInit is only printed, so the form can end up half built.
   */
  public DocumentTypeFormSmall() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Elements that are not a Document are ignored, and the fields and d004_id keep whatever they
   * held before.
   */
  public void setup(Element element) {
    if (element instanceof Document) {
      Document d = (Document) element;
      eTextField1.setup(d);
      eTextField2.setup(d);
      eTextField3.setup(d);
      eTextField4.setup(d);
      eComboBox1.setup(d);
      d004_id = d.get("D002_D004_ID");
    }
  }

  /**
   * verify here either returns true or throws, so in practice this returns true or propagates the
   * exception. Writing d004_id at the end is what stores a type chosen in the picker.
   */
  public boolean apply() throws Exception {
    if (!verify())
      return false;
    Document d = (Document) getElement();
    eTextField1.put(d);
    eTextField2.put(d);
    eTextField3.put(d);
    eTextField4.put(d);
    eComboBox1.put(d);
    d.set("D002_D004_ID", d004_id);
    return true;
  }

  /**
   * In strict mode an empty code or name throws, with the bad field selected and focused. The two
   * period fields never cause a failure: text that is not an integer is cleared instead, so "12a"
   * becomes an empty field while "24" stays.
   */
  public boolean verify() throws Exception {
    if (isStrict()) {
      if (eTextField1.isEmpty()) {
        eTextField1.selectAll();
        eTextField1.requestFocusInWindow();
        throw new Exception("Zadaný kód je neplatný.");
      }
      if (eTextField2.isEmpty()) {
        eTextField2.selectAll();
        eTextField2.requestFocusInWindow();
        throw new Exception("Zadaný název je neplatný.");
      }
    }
    // A NumberFormatException is swallowed on purpose; a null i is what marks the text as invalid.
    Integer i = null;
    try {
      i = Integer.valueOf(eTextField3.getText());
    }
    catch (NumberFormatException ex) {
    }
    if (eTextField3.isEmpty() || i == null) {
      eTextField3.setText(null);
    }
    // i is reset so that a valid value in eTextField3 cannot make an invalid eTextField4 pass the
    // check.
    i = null;
    try {
      i = Integer.valueOf(eTextField4.getText());
    }
    catch (NumberFormatException ex) {
    }
    if (eTextField4.isEmpty() || i == null) {
      eTextField4.setText(null);
    }
    return true;
  }

  /**
   * Field initializers run before the constructor body, so the borders assigned here replace them:
   * border3 gets top 5 instead of 10, and border4 gets left 76 instead of 73.
   */
  private void jbInit() throws Exception {
    this.setGradient(null);
    this.setOpaque(false);
    border3 = BorderFactory.createEmptyBorder(5, 0, 0, 0);
    this.setName("Obecné");
    border4 = BorderFactory.createEmptyBorder(0, 76, 0, 0);
    this.setLayout(verticalFlowLayout1);
    obecnePanel.setLayout(borderLayout1);
    jPanel2.setLayout(verticalFlowLayout2);
    jLabel1.setText("Kód:");
    eTextField1.setPreferredSize(new Dimension(75, 21));
    eTextField1.setPropertyName("D002_D004_KOD");
    // Code and name start read-only; setEditable can switch them on.
    eTextField1.setEditable(false);
    eTextField1.setText("");
    verticalFlowLayout2.setHgap(0);
    verticalFlowLayout2.setVgap(1);
    jPanel2.setOpaque(false);
    obecnePanel.setBorder(null);
    obecnePanel.setOpaque(false);
    jPanel3.setBorder(border1);
    jPanel3.setOpaque(false);
    jPanel3.setLayout(verticalFlowLayout3);
    verticalFlowLayout3.setHgap(0);
    verticalFlowLayout3.setVgap(1);
    jLabel2.setText("Název:");
    eTextField2.setPreferredSize(new Dimension(68, 21));
    eTextField2.setPropertyName("D002_D004_NAZEV");
    eTextField2.setEditable(false);
    eTextField2.setText("");
    skartacePanel.setBorder(null);
    skartacePanel.setOpaque(false);
    skartacePanel.setPreferredSize(new Dimension(10, 75));
    // A null layout means every child of skartacePanel is placed only by the setBounds calls
    // below.
    skartacePanel.setLayout(null);
    jLabel3.setText("Skartační znak");
    jLabel3.setBounds(new Rectangle(12, 52, 74, 14));
    eComboBox1.setPreferredSize(new Dimension(27, 21));
    eComboBox1.setPropertyName("D002_D004_SKARTZN");
    eComboBox1.setBounds(new Rectangle(92, 49, 154, 21));
    jLabel4.setText("Začátek skartačního řízení od uzavření dokumentu");
    jLabel4.setBounds(new Rectangle(12, 4, 259, 14));
    eTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
    eTextField3.setPropertyName("D002_D004_LHUTAAKTIVNI");
    // "0" and "5" are defaults that stay on screen until setup or the picker overwrites them.
    eTextField3.setText("0");
    eTextField3.setBounds(new Rectangle(268, 2, 39, 21));
    jLabel5.setText("(měsíce)");
    jLabel5.setBounds(new Rectangle(312, 5, 51, 14));
    jLabel6.setText("Skartační lhůta");
    jLabel6.setBounds(new Rectangle(12, 26, 76, 14));
    eTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
    eTextField4.setPropertyName("D002_D004_LHUTA");
    eTextField4.setText("5");
    eTextField4.setBounds(new Rectangle(92, 23, 39, 21));
    strokeLabel2.setBorder(border3);
    strokeLabel2.setText("Skartační řízení");
    jPanel1.setLayout(borderLayout2);
    jPanel1.setBorder(border4);
    jPanel1.setOpaque(false);
    jLabel10.setToolTipText("");
    jLabel10.setText("(roky)");
    jLabel10.setBounds(new Rectangle(139, 26, 40, 14));
    jPanel4.setLayout(verticalFlowLayout4);
    jButton1.setText("Vybrat");
    jButton1.addActionListener(new DocumentTypeFormSmall_jButton1_actionAdapter(this));
    verticalFlowLayout4.setAlignment(FlowLayout.RIGHT);
    verticalFlowLayout4.setVgap(2);
    jPanel4.setOpaque(false);
    jPanel5.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    flowLayout1.setHgap(2);
    flowLayout1.setVgap(2);
    jButton2.setText("Vlastnosti");
    jButton2.addActionListener(new DocumentTypeFormSmall_jButton2_actionAdapter(this));
    jPanel5.setOpaque(false);
    skartacePanel.add(jLabel3);
    skartacePanel.add(eComboBox1);
    skartacePanel.add(jLabel4);
    skartacePanel.add(eTextField3);
    skartacePanel.add(jLabel6);
    skartacePanel.add(eTextField4);
    skartacePanel.add(jLabel10);
    skartacePanel.add(jLabel5);
    obecnePanel.add(jPanel2, BorderLayout.WEST);
    jPanel3.add(jLabel2);
    jPanel3.add(eTextField2);
    jPanel2.add(jLabel1, null);
    jPanel2.add(eTextField1, null);
    obecnePanel.add(jPanel3, BorderLayout.CENTER);
    obecnePanel.add(jPanel1, BorderLayout.SOUTH);

    // Each of the three rows pairs a type's kod with the display text kod + " " + popis.
    SimpleSelect ss = new SimpleSelect("skartacni_znak", false, new Object[][] {
        {DocumentType.SKARTACNI_ZNAK.ARCHIVOVAT.kod, DocumentType.SKARTACNI_ZNAK.ARCHIVOVAT.kod + " " + DocumentType.SKARTACNI_ZNAK.ARCHIVOVAT.popis},
        {DocumentType.SKARTACNI_ZNAK.SKARTOVAT.kod, DocumentType.SKARTACNI_ZNAK.SKARTOVAT.kod + " " + DocumentType.SKARTACNI_ZNAK.SKARTOVAT.popis},
        {DocumentType.SKARTACNI_ZNAK.VYBER.kod, DocumentType.SKARTACNI_ZNAK.VYBER.kod + " " + DocumentType.SKARTACNI_ZNAK.VYBER.popis}
    });

    this.add(obecnePanel);

    this.add(strokeLabel2);

    this.add(skartacePanel);

    this.add(jPanel5);
    jPanel5.add(jButton2);
    obecnePanel.add(jPanel4, BorderLayout.EAST);
    jPanel4.add(jButton1);
    ss.setEditable(false);
    eComboBox1.setModel(ss);

  }

  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel obecnePanel = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JLabel jLabel1 = new JLabel();
  ETextField eTextField1 = new ETextField();
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
  Border border1 = BorderFactory.createEmptyBorder(0, 5, 0, 0);
  VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
  JLabel jLabel2 = new JLabel();
  ETextField eTextField2 = new ETextField();
  JPanel skartacePanel = new JPanel();
  JLabel jLabel3 = new JLabel();
  EComboBox eComboBox1 = new EComboBox();
  JLabel jLabel4 = new JLabel();
  ETextField eTextField3 = new ETextField();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  ETextField eTextField4 = new ETextField();
  Border border2 = BorderFactory.createEmptyBorder(0, 10, 0, 0);
  StrokeLabel strokeLabel2 = new StrokeLabel();
  Border border3 = BorderFactory.createEmptyBorder(10, 0, 0, 0);
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  Border border4 = BorderFactory.createEmptyBorder(0, 73, 0, 0);
  JLabel jLabel10 = new JLabel();
  JPanel jPanel4 = new JPanel();
  JButton jButton1 = new JButton();
  /**
   * Created on the first "Vybrat" click and reused after that, so only one picker listener is ever
   * registered.
   */
  ElementPickerFrame dlg;
  VerticalFlowLayout verticalFlowLayout4 = new VerticalFlowLayout();
  private boolean editable;

  Border border5 = BorderFactory.createEmptyBorder(0, 0, 0, 5);
  JPanel jPanel5 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton jButton2 = new JButton();

  /**
   * Field values change only on screen until apply writes them, but D004_ID is set on the
   * Document's working version right away. The combo gets the raw D004_SKARTZN value as its
   * selected item.
   */
  void fillFromDocumentType(DocumentType dt) {
    eTextField1.setText(dt.gets("D004_KOD"));
    eTextField2.setText(dt.gets("D004_NAZEV"));
    eTextField3.setText(dt.gets("D004_LHUTAAKTIVNI"));
    eTextField4.setText(dt.gets("D004_LHUTA"));
    eComboBox1.setSelectedItem(dt.get("D004_SKARTZN"));
    d004_id = dt.getId();
    Document d = (Document) getElement();
    d.getWorkingVersion().set("D004_ID", d004_id);
  }

  /**
   * Later clicks only show the existing dialog again. The listener ignores selections that are not
   * a DocumentType and only prints its exceptions.
   */
  public void jButton1_actionPerformed(ActionEvent e) {
    if (dlg == null) {
      dlg = ElementPickerFrame.createDialog(this, new DocumentTypeModule());
      dlg.addPickerListener(new ElementPickerListener() {
        public void elementsPicked(ElementPickerEvent e) {
          System.out.println("1.elementsPicked(e)");
          try {
            if (e.getSourcePicker().getSelectedElement() != null &&
                e.getSourcePicker().getSelectedElement() instanceof DocumentType)
              fillFromDocumentType( (DocumentType) e.getSourcePicker().getSelectedElement());
          }
          catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      });
    }
    dlg.setVisible(true);
  }

  /**
   * The combo box is enabled or disabled rather than made editable; the same flag applies to all
   * five inputs.
   */
  public void setEditable(boolean editable) {
    this.editable = editable;
    eTextField1.setEditable(editable);
    eTextField2.setEditable(editable);
    eTextField3.setEditable(editable);
    eTextField4.setEditable(editable);
    eComboBox1.setEnabled(editable);
  }

  public void setStrict(boolean strict) {
    this.strict = strict;
  }

  public boolean isEditable() {
    return editable;
  }

  public boolean isStrict() {
    return strict;
  }

  /**
   * Defaults to true, so verify demands a code and a name unless setStrict(false) has been called.
   */
  private boolean strict = true;
  /**
   * d004_id must hold an Integer here. The type is loaded again through DSAPI and shown in a new
   * window on every click.
   */
  public void jButton2_actionPerformed(ActionEvent e) {
    if (d004_id == null)
      return;
    DocumentType dt = DSAPI.getDocAPI().fill((Integer)d004_id,(DocumentType)null);
    DocumentTypeWindow w = new DocumentTypeWindow();
    w.setElement(dt);
    w.setVisible(true);
  }
}
