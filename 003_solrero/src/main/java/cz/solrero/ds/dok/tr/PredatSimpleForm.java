/*
 * Edits one PredaniSimpleElement handover record. setup copies the element's values into the
 * recipient, method, note and time-limit fields, verify checks the chosen recipient, and apply
 * writes the fields back and fills in defaults. setup must run before apply, because apply reads
 * the form's element and casts it to PredaniSimpleElement. The time limit is kept in LHUTA as a
 * whole number of days: setup can derive it from D012_DAT and D012_DATDO, and apply turns it back
 * into D012_DATDO. jbInit builds a fixed-position field panel under a heading, with an icon to its
 * left.
 */
package cz.solrero.ds.dok.tr;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.EKontaktField2;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.tools.SPUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class PredatSimpleForm
    extends FormExplorerVisual {

  public PredatSimpleForm() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // The recipient field receives focus each time the form is shown.
    setFocusOnShow(eKontaktField22);
  }

  /**
   * Setup the presented element
   * @param element Element
   */
  public void setup(Element element) {
    // Any other element type leaves every field exactly as it was.
    if (element instanceof PredaniSimpleElement) {
      PredaniSimpleElement pse = (PredaniSimpleElement) element;

      // Setup the decoration label
      if ("O".equalsIgnoreCase(pse.gets("D012_TYP"))) {
        jLabel1.setIcon(DSIcon.TR_OUT);
        jLabel2.setText("Předat vlastnictví");
      }
      else if ("R".equalsIgnoreCase(pse.gets("D012_TYP"))) {
        jLabel1.setIcon(DSIcon.REVISION);
        jLabel2.setText("Předat k revizi");
      }
      else if ("M".equalsIgnoreCase(pse.gets("D012_TYP"))) {
        jLabel1.setIcon(DSIcon.MODIFICATION);
        jLabel2.setText("Předat k úpravám");
      }

      // Setup the fields
      eKontaktField22.setup(element);

      // With no stored method the first entry is selected, so the method field is never left on a
      // stale value from an earlier record.
      if (pse.get("D012_D010_ID") == null) {
        eComboBox1.setSelectedIndex(0);
      }
      else {
        eComboBox1.setup(element);
      }

      eTextArea1.setup(element);
      
      // Set the time limit
      Integer lhuta = (Integer)pse.get("LHUTA");
      if (lhuta!=null) {
        eComboBox2.setSelectedItem(lhuta);
      }
      else {
        Date dat = (Date)pse.get("D012_DAT");
        Date datdo = (Date)pse.get("D012_DATDO");
        if (datdo!=null) {
          // A missing D012_DAT is measured from the current time instead.
          long datint = dat!=null ? dat.getTime() : new Date().getTime();
          long datdoint = datdo.getTime();

          // Integer division truncates toward zero: a DATDO 36 hours after DAT gives 129600000 ms,
          // then 129600 s, 36 h, and 1 day; a DATDO before DAT gives zero or a negative count.
          int dni = (int)((datdoint - datint) / 1000 / 3600 / 24);
          // The int is autoboxed to an Integer, the same type as the values in the time-limit
          // list.
          eComboBox2.setSelectedItem(dni);
        }
      }
      
    }
  } // setup()

  /**
   * Check if the form contents is correct and the form can be
   * applied (saved).
   *
   * @return boolean The result of checking
   * @throws Exception If something unwanted is found in the form; the message
   * describes the invalid state
   */
  public boolean verify() throws Exception {
    // Each failed check throws an Exception whose message describes the problem, so the only value
    // returned is true.
    if (eKontaktField22.isEmpty()) {
      throw new Exception("Vyberte prosím komu dokument předáváte");
    }

    // Anything other than an Integer id, including null, is rejected before the database lookup.
    if (eKontaktField22.getSelectedValue()==null || !(eKontaktField22.getSelectedValue() instanceof Integer)) {
      throw new Exception("Vybraný kontakt neexistuje");
    }
    else {
    // Check if this contact is already deleted
      try {
        // The deleted flag is looked up by the selected contact's id.
        String kontaktDeleted = (String)DBUtil.select("A001_TMP","A001ADRESA", SQLBuilder.getWherePair("A001_ID", eKontaktField22.getSelectedValue()));
        // A flag value of "A" in any letter case rejects the contact.
        if (kontaktDeleted.equalsIgnoreCase("A")) throw new Exception("Vybraný kontakt je již smazán. Prosím vyberte existující kontakt.");
      }
      catch (ClassCastException cce) { cce.printStackTrace(); System.err.println("Nepodarilo sa zistit, ci je vybrany kontakt uz zmazany alebo nie."); }
    }

    // This is also reached when the looked-up flag is not a String; that ClassCastException is
    // only logged, and the check passes.
    return true;
  }

  /**
   * Nothing here calls put on the element; callers such as PredatSimpleWindow do that after apply
   * returns true.
   */
  public boolean apply() throws Exception {
    if (!verify()) return false;

    PredaniSimpleElement pse = (PredaniSimpleElement)getElement();

    eKontaktField22.put(pse);
    eComboBox1.put(pse);
    eTextArea1.put(pse);
    // LHUTA must be written into the element by this put before the time-limit block below reads
    // it back.
    eComboBox2.put(pse);

    // Put the current user id if this field is not set
    if (pse.get("D012_A001_ID_PREDAL")==null) pse.set("D012_A001_ID_PREDAL",AppContext.getDefaultInstance().getCurrentUserId());
    
    // Compute the DAT and DATDO fields
    Date now = new Date();
    // Only an unset D012_DAT receives the current time, so an existing record keeps its original
    // date.
    if (pse.get("D012_DAT")==null) pse.set("D012_DAT", now);
    // 24 * 3600000 = 86400000 ms, which still fits in an int.
    Date tomorrow = new Date(now.getTime() + (24 * 3600000));
    
    
    // Something in the combo
    if (pse.get("LHUTA")!=null && pse.get("LHUTA") instanceof Integer) {
      // DATDO counts from now, not from D012_DAT. LHUTA 7 gives now + 7*24L*3600000 = now +
      // 604800000 ms. The long literal matters because 30 days is 2592000000 ms, which is beyond
      // the int range.
      int lhuta = ((Integer)pse.get("LHUTA")).intValue();
      if (lhuta>0) {
        // Normal delay
        pse.set("D012_DATDO", new Date(now.getTime() + (lhuta*24L*3600000)));
      }
      else {
        // Negative, zero delay is substituted with 1
        pse.set("D012_DATDO", tomorrow);
      }
    }
    // Nothing - default to tomorrow
    else {
      // With no usable LHUTA, an existing DATDO is kept unchanged.
      if (pse.get("D012_DATDO")==null) pse.set("D012_DATDO",tomorrow);
    }

    // Put the predana state
    if (pse.get("D012_STAV")==null) pse.set("D012_STAV","P");

    return true;
  }

  //------------------------------------------------------------------------

  public void setDecorated(boolean decorated) {
    // The side icon and the heading are always hidden or shown together.
    jLabel1.setVisible(decorated);
    jLabel2.setVisible(decorated);
  }

  /**
   * Gives callers direct access to the recipient field and, below, to the time-limit combo.
   */
  public EKontaktField2 getKomuField() {
    return eKontaktField22;
  }

  public EComboBox getLhutaField() {
    return eComboBox2;
  }
  
  //------------------------------------------------------------------------

  private void jbInit() throws Exception {
    // This replaces the field's initial border before jLabel1 uses it, padding the icon at the
    // top, left and right.
    border2 = BorderFactory.createEmptyBorder(10, 10, 0, 10);
    this.setName("Předat dokument");
    this.setIcon(DSIcon.TR_OUT);
    this.setLayout(borderLayout1);
    this.setBorder(border1);
    this.setGradient(null);
    // With a null layout, each child is placed by its setBounds rectangle. The fixed preferred
    // size is what the vertical flow in jPanel2 uses to size this panel.
    jPanel1.setLayout(null);
    jPanel1.setBorder(null);
    jPanel1.setOpaque(false);
    jPanel1.setPreferredSize(new Dimension(330, 180));

    jLabel1.setBorder(border2);
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setVerticalAlignment(SwingConstants.TOP);

    // The property name ties each field to the element key of that name, read in setup and written
    // by put in apply.
    eKontaktField22.setPropertyName("D012_A001_ID_KOMU");
    eKontaktField22.setBounds(new Rectangle(61, 5, 270, 22));

    jLabel3.setText("Komu");
    jLabel3.setBounds(new Rectangle(2, 9, 34, 14));

    jLabel4.setText("Způsob předání");
    jLabel4.setBounds(new Rectangle(2, 42, 76, 14));

    eComboBox1.setPropertyName("D012_D010_ID");
    eComboBox1.setBounds(new Rectangle(121, 38, 185, 22));

    jLabel5.setText("Poznámka");
    jLabel5.setBounds(new Rectangle(2, 108, 52, 14));
    jScrollPane1.setBounds(new Rectangle(60, 105, 246, 69));
    eTextArea1.setText("");
    eTextArea1.setPropertyName("D012_POZN");

    jLabel2.setFont(new Font("Tahoma", Font.BOLD, 13));
    jLabel2.setBorder(border3);
    jLabel2.setText("Předat dokument");

    jLabel6.setText("Lhůta pro vyzvednutí");
    jLabel6.setBounds(new Rectangle(2, 74, 110, 14));

    eComboBox2.setPropertyName("LHUTA");
    eComboBox2.setBounds(new Rectangle(121, 70, 90, 22));

    // jPanel2 stacks the heading above the field panel with no gaps; it goes in CENTER and the
    // icon goes WEST.
    jPanel2.setLayout(verticalFlowLayout1);
        verticalFlowLayout1.setHgap(0);
        verticalFlowLayout1.setVgap(0);
        jPanel2.setOpaque(false);

    jPanel1.add(eComboBox2, null);
    jPanel1.add(jScrollPane1, null);
    jPanel1.add(eComboBox1, null);
    jPanel1.add(eKontaktField22, null);
    jPanel1.add(jLabel6, null);
    jPanel1.add(jLabel5, null);
    jPanel1.add(jLabel3, null);
    jPanel1.add(jLabel4, null);
    jScrollPane1.getViewport().add(eTextArea1, null);
    jPanel2.add(jLabel2, null);
    jPanel2.add(jPanel1, null);

    this.add(jPanel2, BorderLayout.CENTER);
    this.add(jLabel1, BorderLayout.WEST);
    jLabel1.setIcon(DSIcon.TR_OUT);

    // Handover method
    SimpleSelect trkSs = new SimpleSelect("trk", "D010TRK", "D010_ID", "D010_NAZEV", "D010_ID", "D010_ICON", "", false);
    trkSs.setEditable(false);
    eComboBox1.setModel(trkSs);
    // The index is set only when the list has rows, so an empty model is never given an index.
    if (trkSs.getSize()>0) eComboBox1.setSelectedIndex(0);

    // Limit
    SimpleSelect lhutaSs = new SimpleSelect("lhuta", false,
                                            new Object[][] {{new Integer(1),"1 den"},{new Integer(2),"2 dny"},{new Integer(3),"3 dny"},{new Integer(30),"30 dní"},{new Integer(7), "týden"},{new Integer(14), "dva týdny"}}) {
      public SimpleSelectRecord createNewRecord(Object anObject) {
        // Typed text becomes a record only when it parses to a positive integer. For example, "5"
        // gives value 5, a label built by SPUtils.sklon, and an ordr 10 above the current maximum,
        // while "0", "-3" and "abc" all return null.
        if (anObject instanceof String) {
          try {
            Integer i = new Integer((String)anObject);
            if (i.intValue()<=0) return null;
            DefaultSimpleSelectRecord r = new DefaultSimpleSelectRecord();
            r.setValue(i);
            r.setValueAsText(i+" "+SPUtils.sklon(i.intValue(),"den","dny","dní"));
            r.setOrdr(getMaxOrdr()+10);
            return r;
          }
          catch (NumberFormatException ex) {

          }
        }
        return null;
      }
    };
    lhutaSs.setEditable(true);
    eComboBox2.setModel(lhutaSs);
    eComboBox2.setEditable(true);
    // The combo starts on the first choice, Integer 1.
    eComboBox2.setSelectedIndex(0);
    

  }
  
  

  JPanel jPanel1 = new JPanel();
  Border border1 = BorderFactory.createEmptyBorder(2, 2, 2, 2);
  /**
   * This is the side icon label, which setDecorated hides together with jLabel2.
   */
  JLabel jLabel1 = new JLabel();
  EKontaktField2 eKontaktField22 = new EKontaktField2();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  EComboBox eComboBox1 = new EComboBox();
  JLabel jLabel5 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  ETextArea eTextArea1 = new ETextArea();
  /**
   * This is the heading label; setup replaces its text according to D012_TYP.
   */
  JLabel jLabel2 = new JLabel();
  JLabel jLabel6 = new JLabel();
  /**
   * This is the time-limit combo bound to LHUTA; getLhutaField exposes it.
   */
  EComboBox eComboBox2 = new EComboBox();
  JPanel jPanel2 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * This is the initial value only; jbInit replaces it before use.
   */
  Border border2 = BorderFactory.createEmptyBorder(0, 0, 0, 10);
  Border border3 = BorderFactory.createEmptyBorder(15, 0, 0, 0);


}
