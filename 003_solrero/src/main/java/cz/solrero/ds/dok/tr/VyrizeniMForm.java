/*
 * Shows a handover record (a PredaniSimpleElement) for a document and lets the person it was
 * handed to record a state and a comment through an AcceptDenyButtons bar. The constructor calls
 * jbInit once to build the layout and wire listeners. setup then binds the form to an element.
 * Each state change on the buttons copies their text into eTextArea2 and calls apply. apply writes
 * D012_STAV and D012_POZN_VYRIZENI into both the record and the Document, then fires an element
 * change. jButton1 opens the document through Document.show().
 */
package cz.solrero.ds.dok.tr;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.dok.Document;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.ui.Dlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class VyrizeniMForm extends FormExplorerVisual { 
  
  /**
   * Appended after a user name inside an HTML label: jbInit pairs it with a generic word, and
   * setup pairs it with the name from A001_NAZEV_PREDAL.
   */
  static String infoText = " v\u00E1m p\u0159edal dokument k \u00FAprav\u00E1m. Prove\u010Fte po\u017Eadovan\u00E9 \u00FApravy, " +
      "p\u0159\u00EDpadn\u011B p\u0159idejte vlastn\u00ED koment\u00E1\u0159.";
  
  /**
   * If jbInit throws, the exception is only printed, so the form can be left partly built.
   */
  public VyrizeniMForm() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    } 
  }
  
  /**
   * Resolves the record in one of three ways: the Document's "PREDANI" value, a new
   * PredaniSimpleElement built from the Document when that value is absent, or the element itself
   * when it already is a record; any other element leaves pse null.
   */
  public void setup(Element element) {
    PredaniSimpleElement pse = null;
    if (element instanceof Document) {
      if (((Document)element).get("PREDANI")!=null) {
        pse = (PredaniSimpleElement)((Document)element).get("PREDANI");
      } else {
        pse = new PredaniSimpleElement((Document)element);
      }
    } else if (element instanceof PredaniSimpleElement) {
        pse = (PredaniSimpleElement)element;
    }
    // With no record, only the buttons are disabled and the method returns; the labels and text
    // areas keep whatever they showed before.
    if (pse==null) {
      acceptDenyButtons1.setEnabled(false);
      return;
    }
    // The form stays editable only while no resolution date is stored; for example, once
    // D012_DATVYRIZENI holds a value, editable is false and the buttons are disabled.
    boolean editable = (pse.get("D012_DATVYRIZENI")==null); 
    acceptDenyButtons1.setEnabled(editable);
    acceptDenyButtons1.setState(pse.gets("D012_STAV"));
    acceptDenyButtons1.setText(pse.gets("D012_POZN_VYRIZENI"));
    acceptDenyButtons1.setPredani(pse);
    acceptDenyButtons1.setPredanoKomu(pse.get("D012_A001_ID_KOMUDAL"), pse.gets("A001_NAZEV_KOMUDAL"));
    
    PredaniSimpleElement next = null;
    if (pse.get("NEXT")!=null) {
      next = (PredaniSimpleElement)pse.get("NEXT");
    }
    // The text areas bind to the element passed in, not to pse, through the property names set in
    // jbInit: D012_POZN for the read-only area and D012_POZN_VYRIZENI for the reply area.
    eTextArea1.setup(element);
    eTextArea2.setup(element);
    
    jLabel2.setText("<html>"+pse.getS("A001_NAZEV_PREDAL")+infoText+"</html>");
  }

  private void jbInit() throws Exception {
    // Replaces the 10-point border from the field initializer with a 15-point top gap before
    // jPanel3 uses it.
    border1 = BorderFactory.createEmptyBorder(15,0,0,0);
    this.setGradient(null);
    this.setLayout(verticalFlowLayout1);
    this.setBackground(Color.white);
    jLabel1.setFont(new Font("Tahoma", Font.BOLD, 15));
    jLabel1.setForeground(Color.gray);
    jLabel1.setText("\u00DApravy");
    jLabel1.setIcon(DSIcon.MODIFICATION.getScaledInstance(16));
    jLabel2.setText("<html>U\u017Eivatel"+infoText+"</html>");
    jPanel1.setBorder(border2);
    jPanel1.setOpaque(false);
    jPanel1.setLayout(verticalFlowLayout2);
    verticalFlowLayout2.setHgap(0);
    verticalFlowLayout2.setHorizontalFill(false);
    jButton1.setPreferredSize(new Dimension(150, 23));
    jButton1.setText("Upravit dokument");
    jButton1.addActionListener(new cz.solrero.ds.dok.tr.VyrizeniMForm_jButton1_actionAdapter(this));
    jLabel3.setBorder(null);
    jLabel3.setText("Zadejte p\u0159ipom\u00EDnky a koment\u00E1\u0159e:");
    jPanel2.setOpaque(false);
    jPanel2.setLayout(verticalFlowLayout3);
    verticalFlowLayout3.setHgap(0);
    jPanel3.setLayout(borderLayout1);
    jPanel3.setBorder(border1);
    jPanel3.setOpaque(false);
    eTextArea1.setToolTipText("Zpr\u00E1va od p\u0159ed\u00E1vaj\u00EDc\u00EDho");
    eTextArea1.setEditable(false);
    eTextArea1.setText("");
    eTextArea1.setPropertyName("D012_POZN");
    jScrollPane1.setPreferredSize(new Dimension(290, 60));
    eTextArea2.setToolTipText("Va\u0161e vyj\u00E1d\u0159en\u00ED");
    eTextArea2.setText("");
    eTextArea2.setPropertyName("D012_POZN_VYRIZENI");
    jScrollPane2.setPreferredSize(new Dimension(100, 80));
    // With the vertical flow layout, the order of these add calls is the top-to-bottom order on
    // screen.
    this.add(jLabel1, null);
    this.add(jLabel2, null);
    this.add(jScrollPane1, null);
    jScrollPane1.getViewport().add(eTextArea1, null);
    this.add(jPanel1, null);
    this.add(jPanel3, null);
    this.add(jPanel2, null);
    jPanel2.add(jScrollPane2, null);
    jScrollPane2.getViewport().add(eTextArea2, null);
    this.add(acceptDenyButtons1, null);


    jPanel1.add(jButton1, null);
    jPanel3.add(jLabel3, BorderLayout.CENTER);
    acceptDenyButtons1.setAcceptText("Hotovo");
    acceptDenyButtons1.setAcceptIcon(null);
    acceptDenyButtons1.setDenyText("Zam\u00EDtnout");
    acceptDenyButtons1.setDenyIcon(null);
    // Any button state change saves the form immediately; a failed save is shown to the user.
    acceptDenyButtons1.addChangeListener(
        new ChangeListener() {
          public void stateChanged(ChangeEvent e) {
            try {
              // A null button text leaves the user's typed reply untouched; apply then saves
              // whatever eTextArea2 holds.
              if (acceptDenyButtons1.getText()!=null)
                eTextArea2.setText(acceptDenyButtons1.getText());
              apply();
            } catch (Exception ex) {
              Dlg.exception(ex);
            }
          }
        });
    
  }

  /** metoda rozsiruje nadrazenou o pridani stavu do elementu i predaniSE zaroven
   */
  public boolean apply() throws Exception {
    // Returns false without writing anything when verify fails. Each value is written to both the
    // record and the Document so that they agree. The change event fires only after both writes,
    // so listeners see the new state and reply together.
    if (!verify()) return false;
    if (this.getElement() instanceof Document) {
      Document d = (Document) this.getElement();
      if (d.get("PREDANI")!=null) {
        PredaniSimpleElement pse = (PredaniSimpleElement) d.get("PREDANI");
        System.out.println("VyrizeniOForm.apply() mam pse");
        pse.set("D012_STAV",this.acceptDenyButtons1.getState());
        d.set("D012_STAV",this.acceptDenyButtons1.getState());
        pse.set("D012_POZN_VYRIZENI",this.eTextArea2.getText());
        d.set("D012_POZN_VYRIZENI",this.eTextArea2.getText());
        d.fireElementChanged(new ElementEvent(d));
        return true;
      }
    }
    // A Document without a "PREDANI" record, or any other element, gets no writes but still
    // reports success.
    return true; // pro jine typy formaru neprovedeme nic a vratime tak true
  }

  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel jPanel1 = new JPanel();
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
  JButton jButton1 = new JButton();
  JLabel jLabel3 = new JLabel();
  Border border1 = BorderFactory.createEmptyBorder(10,0,0,0);
  JPanel jPanel2 = new JPanel();
  VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  Border border2 = BorderFactory.createEmptyBorder(8,0,0,0);
  JScrollPane jScrollPane1 = new JScrollPane();
  ETextArea eTextArea1 = new ETextArea();
  AcceptDenyButtons acceptDenyButtons1 = new AcceptDenyButtons();
  JScrollPane jScrollPane2 = new JScrollPane();
  ETextArea eTextArea2 = new ETextArea();

  /**
   * Does nothing unless the form's element is a Document.
   */
  public void jButton1_actionPerformed(ActionEvent e) {
    if (getElement() instanceof Document) {
      ((Document)getElement()).show();
    }
  }
}
