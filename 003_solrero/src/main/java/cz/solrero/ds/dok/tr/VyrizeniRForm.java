/*
 * Shows a document handed over for review and lets the reviewer approve or reject it with
 * comments. setup resolves the handover record from a Document's "PREDANI" value, a new record
 * built from the Document, or the element itself. It enables the buttons only while
 * D012_DATVYRIZENI is null and binds the note and reply areas to the element. A state change on
 * the buttons copies their text into eTextArea2 and calls apply. apply saves state and reply to
 * both record and Document, calls predatDal for state "F", and fires an element change.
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

public class VyrizeniRForm extends FormExplorerVisual { 
  
  /**
   * Placed after the handing-over user's name in jLabel2, and after a generic word until setup
   * runs.
   */
  static String infoText = " v\u00E1m p\u0159edal dokument k revizi. Prohl\u00E9dn\u011Bte si dokument a zadejte va\u0161e vyj\u00E1d\u0159en\u00ED.";
  
  public VyrizeniRForm() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    } 
  }
  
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
    // Without a record, only the buttons are disabled; the text areas and labels are not cleared.
    if (pse==null) {
      acceptDenyButtons1.setEnabled(false);
      return;
    }
    // As long as no resolution date exists, the buttons stay enabled. The reply area is not locked
    // here; a value in D012_DATVYRIZENI only disables the buttons.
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
    // Both areas read from the element passed in through their property names: D012_POZN is the
    // sender's note and D012_POZN_VYRIZENI is the reply.
    eTextArea1.setup(element);
    eTextArea2.setup(element);
    
    jLabel2.setText("<html>"+pse.getS("A001_NAZEV_PREDAL")+infoText+"</html>");
  }

  /** metoda rozsiruje nadrazenou o pridani stavu do elementu i predaniSE zaroven
   */
  public boolean apply() throws Exception {
    // A failed verify stops before any write and returns false.
    if (!verify()) return false;
    if (this.getElement() instanceof Document) {
      Document d = (Document) this.getElement();
      if (d.get("PREDANI")!=null) {
        PredaniSimpleElement pse = (PredaniSimpleElement) d.get("PREDANI");
        System.out.println("VyrizeniOForm.apply() mam pse");
        // The same state and reply are stored in the record and in the Document so that both carry
        // the decision.
        pse.set("D012_STAV",this.acceptDenyButtons1.getState());
        d.set("D012_STAV",this.acceptDenyButtons1.getState());
        pse.set("D012_POZN_VYRIZENI",this.eTextArea2.getText());
        d.set("D012_POZN_VYRIZENI",this.eTextArea2.getText());
        // Only state "F" calls predatDal, and only after the record already holds the new state
        // and reply.
        if ("F".equals(this.acceptDenyButtons1.getState())) {
          pse.predatDal();
        }
        d.fireElementChanged(new ElementEvent(d));
        return true;
      }
    }
    // Other elements, or a Document with no "PREDANI" record, are left unchanged and true is
    // returned.
    return true; // pro jine typy formaru neprovedeme nic a vratime tak true
  }

  private void jbInit() throws Exception {
    // Overrides the 10-point field initializer so that jPanel3, which uses border1, gets a
    // 15-point top gap.
    border1 = BorderFactory.createEmptyBorder(15,0,0,0);
    this.setGradient(null);
    this.setLayout(verticalFlowLayout1);
    this.setBackground(Color.white);
    jLabel1.setFont(new Font("Tahoma", Font.BOLD, 15));
    jLabel1.setForeground(Color.gray);
    jLabel1.setText("Revize");
    jLabel1.setIcon(DSIcon.REVISION.getScaledInstance(16));
    jLabel1.setIconTextGap(8);
    jLabel2.setText("<html>U\u017Eivatel"+infoText+"</html>");
    jPanel1.setBorder(border2);
    jPanel1.setOpaque(false);
    jPanel1.setLayout(verticalFlowLayout2);
    verticalFlowLayout2.setHgap(0);
    verticalFlowLayout2.setHorizontalFill(false);
    jButton1.setPreferredSize(new Dimension(150, 23));
    jButton1.setText("Zobrazit dokument");
    jButton1.addActionListener(new cz.solrero.ds.dok.tr.VyrizeniRForm_jButton1_actionAdapter(this));
    jLabel3.setBorder(null);
    jLabel3.setText("Zadejte p\u0159ipom\u00EDnky a koment\u00E1\u0159e");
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
    // The vertical flow layout stacks components in the order of these add calls.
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
    // Only the captions are changed here; VyrizeniMForm also clears the icons.
    acceptDenyButtons1.setAcceptText("Schv\u00E1lit");
    acceptDenyButtons1.setDenyText("Zam\u00EDtnout");
    acceptDenyButtons1.addChangeListener(
        new ChangeListener() {
          public void stateChanged(ChangeEvent e) {
            try {
              // Button text, when present, replaces the typed reply before apply stores it; a null
              // text keeps what the user typed.
              if (acceptDenyButtons1.getText()!=null)
                eTextArea2.setText(acceptDenyButtons1.getText());
              apply();
            } catch (Exception ex) {
              Dlg.exception(ex);
            }
          }
        });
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
   * Casts without a type check, so it relies on the form's element being a Document.
   */
  public void jButton1_actionPerformed(ActionEvent e) {
    ((Document)getElement()).show();
  }
}
