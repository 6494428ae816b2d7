/*
 * Shows and edits one log event, where each bound field reads the value named by its property from
 * a LogEventElement when setup runs. The form is editable only for events whose D921_TYP is "U".
 * For such events, apply checks that the description is not empty, stamps the type as "U" and
 * writes back only the level combo and the description, so the other fields only display data. A
 * small button looks up the event's contact through the address book API and shows it in a dialog.
 */
package cz.solrero.explorer.logging.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.logging.LogEventElement;
import cz.solrero.explorer.logging.LogEventModel;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.tools.RecordComboBoxModel;
import cz.solrero.ui.CustomDialog;
import cz.solrero.ui.SPDialog;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

/**
 * Vizualni komponenta pro formular pro vybranou udalost
 */
public class LogEventForm
    extends FormExplorerVisual {

  public LogEventForm() {
    setName("Událost");
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Quick init process
   * @param element Element
   */
  public void setup(Element element) {
    // Arguments that are not a LogEventElement are ignored, so the fields keep their previous
    // values and enabled state.
    if (element instanceof LogEventElement) {
      LogEventElement le = (LogEventElement)element;
      eTextField1.setup(element);
      eTextField2.setup(element);
      eTextField3.setup(element);
      eTextField4.setup(element);
      eTextField5.setup(element);
      eTextField6.setup(element);
      eComboBox1.setup(element);
      eComboBox2.setup(element);
      eTextArea1.setup(element);
      // The null check guards the equals call. A type of "U" makes the form editable, while null
      // or any other value leaves it read-only.
      setEnabled(le.get("D921_TYP") != null && le.get("D921_TYP").equals("U"));
    }
  }

  public boolean apply()
      throws Exception {
    // verify runs before the element is touched, so a failed check leaves the element unchanged.
    if (verify() == false) {
      return false;
    }
    LogEventElement le = (LogEventElement)getElement();
    // Stamping the type keeps the event editable the next time setup is called on it, since setup
    // enables editing only for "U".
    le.set("D921_TYP", "U");
    // Only the level and the description are copied into the element. The ID, date, source,
    // address, user, initials and contact fields are never written back here.
    eComboBox2.put(le);
    eTextArea1.put(le);
    return true;
  }

  public boolean verify()
      throws Exception {
    // An empty description raises an exception that carries the message instead of returning
    // false, so callers of apply see that exception.
    if (eTextArea1.isEmpty()) {
      throw new Exception("Událost je prázdná.");
    }
    return true;
  }

  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  JButton jButton1 = new JButton();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel8 = new JLabel();
  ETextField eTextField1 = new ETextField();
  ETextField eTextField2 = new ETextField();
  EComboBox eComboBox1 = new EComboBox();
  EComboBox eComboBox2 = new EComboBox();
  ETextField eTextField3 = new ETextField();
  ETextField eTextField4 = new ETextField();
  ETextField eTextField5 = new ETextField();
  ETextField eTextField6 = new ETextField();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  ETextArea eTextArea1 = new ETextArea();
  Border border1 = BorderFactory.createEmptyBorder(8, 8, 8, 8);
  Border border2 = BorderFactory.createEmptyBorder(0, 0, 3, 0);
  StrokeLabel strokeLabel1 = new StrokeLabel();
  Border border3 = BorderFactory.createEmptyBorder(0, 0, 3, 0);

  /**
   * setEnabled
   *
   * @param b boolean
   */
  public void setEnabled(boolean b) {
    // Text fields are switched through editability and the combo boxes through enabled state.
    // Passing true also makes editable the fields that jbInit marked non-editable, and it enables
    // the source combo.
    super.setEnabled(b);
    eTextField1.setEditable(b);
    eTextField2.setEditable(b);
    eTextField3.setEditable(b);
    eTextField4.setEditable(b);
    eTextField5.setEditable(b);
    eTextField6.setEditable(b);
    eComboBox1.setEnabled(b);
    eComboBox2.setEnabled(b);
    eTextArea1.setEditable(b);
  }

  private void jbInit()
      throws Exception {
    this.setLayout(borderLayout1);
    // The header strip uses absolute bounds, so every child below needs setBounds. Its preferred
    // height of 105 fits four rows of height 21 placed at y 2, 26, 50 and 74, which end at 95.
    jPanel1.setLayout(null);
    jPanel1.setOpaque(false);
    jPanel1.setPreferredSize(new Dimension(1, 105));
    jLabel1.setText("Datum");
    jLabel1.setBounds(new Rectangle(1, 29, 43, 14));
    jLabel2.setText("ID");
    jLabel2.setBounds(new Rectangle(1, 5, 43, 14));
    jLabel3.setText("Zdroj");
    jLabel3.setBounds(new Rectangle(1, 53, 43, 14));
    jLabel4.setText("Úroveň");
    jLabel4.setBounds(new Rectangle(1, 77, 43, 14));
    jLabel5.setText("Počítač");
    jLabel5.setBounds(new Rectangle(300, 5, 62, 14));
    jLabel6.setText("Uživatel");
    jLabel6.setBounds(new Rectangle(300, 29, 62, 14));
    jButton1.setBounds(new Rectangle(272, 25, 23, 23));
    jButton1.setToolTipText("Detailní informace o osobě");
    jButton1.setMargin(new Insets(2, 2, 2, 2));
    jButton1.addActionListener(new LogEventForm_jButton1_actionAdapter(this));
    jLabel7.setText("Identifikace");
    jLabel7.setBounds(new Rectangle(300, 52, 62, 17));
    jLabel8.setText("Kontakt");
    jLabel8.setBounds(new Rectangle(300, 77, 62, 14));
    eTextField1.setEditable(false);
    eTextField1.setPropertyName("D921_ID");
    eTextField1.setBounds(new Rectangle(46, 2, 142, 21));
    eTextField2.setEditable(false);
    eTextField2.setPropertyName("D921_DATUM");
    eTextField2.setBounds(new Rectangle(46, 26, 142, 21));
    eComboBox1.setPropertyName("D921_ZDROJ");
    eComboBox1.setBounds(new Rectangle(46, 50, 215, 21));
    eComboBox1.setEnabled(false);
    // Both combo boxes take their choices from lists on LogEventModel. The source combo starts
    // disabled until setEnabled(true) is called.
    eComboBox1.setModel(new RecordComboBoxModel(LogEventModel.ZDROJ));
    eComboBox2.setPropertyName("D921_LEVEL");
    eComboBox2.setBounds(new Rectangle(46, 74, 215, 21));
    eComboBox2.setModel(new RecordComboBoxModel(LogEventModel.LEVEL));
    eTextField3.setEditable(false);
    eTextField3.setPropertyName("D921_IP");
    eTextField3.setBounds(new Rectangle(363, 2, 201, 21));
    eTextField4.setEditable(false);
    eTextField4.setPropertyName("USER");
    eTextField4.setBounds(new Rectangle(363, 26, 201, 21));
    eTextField5.setEditable(false);
    eTextField5.setPropertyName("D921_INICIALY");
    eTextField5.setBounds(new Rectangle(363, 50, 201, 21));
    eTextField6.setEditable(false);
    eTextField6.setPropertyName("D921_KONTAKT");
    eTextField6.setBounds(new Rectangle(363, 74, 201, 21));
    jPanel2.setLayout(borderLayout2);
    this.setBorder(border1);
    jPanel2.setOpaque(false);
    strokeLabel1.setBorder(border3);
    strokeLabel1.setText("Popis události");
    eTextArea1.setPropertyName("D921_TEXT");
    eTextArea1.setLineWrap(true);
    eTextArea1.setWrapStyleWord(true);
    jPanel1.add(jLabel2);
    jPanel1.add(jLabel1);
    jPanel1.add(jLabel3);
    jPanel1.add(jLabel4);
    jPanel1.add(eComboBox2);
    jPanel1.add(eComboBox1);
    jPanel1.add(eTextField2);
    jPanel1.add(eTextField1);
    jPanel1.add(jLabel5);
    jPanel1.add(jButton1);
    jPanel1.add(jLabel6);
    jPanel1.add(jLabel7);
    jPanel1.add(jLabel8);
    jPanel1.add(eTextField6);
    jPanel1.add(eTextField5);
    jPanel1.add(eTextField4);
    jPanel1.add(eTextField3);
    this.add(jPanel2, java.awt.BorderLayout.CENTER);
    this.add(jPanel1, java.awt.BorderLayout.NORTH);
    jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);
    jPanel2.add(strokeLabel1, java.awt.BorderLayout.NORTH);
    // Placing the text area in the scroll pane's viewport lets long descriptions scroll
    // vertically. The line and word wrapping set above keep lines from running off to the side.
    jScrollPane1.getViewport().add(eTextArea1);
    jButton1.setIcon(ExpIcon.PROPERTIES_ICON.getScaledInstance(16));
    // Each bound field is given this form as its owner, which setup and apply rely on when they
    // use the fields.
    eTextField1.setForm(this);
    eTextField2.setForm(this);
    eTextField3.setForm(this);
    eTextField4.setForm(this);
    eTextField5.setForm(this);
    eTextField6.setForm(this);
    eTextArea1.setForm(this);
    eComboBox1.setForm(this);
    eComboBox2.setForm(this);
  }

  /**
   * Shows address book info for the contact of the current event.
   *
   * @param e ActionEvent
   */
  public void jButton1_actionPerformed(ActionEvent e) {
    // The flag stays true only when there is no event element or it has no D921_A001_ID, and those
    // are the cases that show the warning.
    boolean gotNothing = true;
    if (getElement() != null && getElement() instanceof LogEventElement) {
      LogEventElement le = (LogEventElement)getElement();
      if (le.get("D921_A001_ID") != null) {
        AdresarKontaktElement ake =
            ExpAPI.getAdresarAPI().fill(le.get("D921_A001_ID"),
                                        (AdresarKontaktElement) null);
        // If the lookup returns null, neither the dialog nor the warning appears, because the flag
        // is cleared whenever an ID is present.
        if (ake != null) {
          CustomDialog.show(this, ake.toString(), new String[] {"OK"},
                            "Informace o kontaktu",
                            0,
                            0);
        }
        gotNothing = false;
      }
    }
    if (gotNothing) {
      SPDialog.messageStr(this,
                          "Detailní informace o kontaktu nejsou k " +
                          "dispozici",
                          JOptionPane.WARNING_MESSAGE);
    }
  }

}
