/*
 * Shows a handover of document ownership and lets the recipient accept or refuse it, with an
 * optional reply. setup binds a record the same way the other handover forms do, and it also locks
 * the reply area once a resolution date exists. Two paths lead to apply: a state change on the
 * buttons, and an edit in eTextArea2 reported through formFieldChanged. The listenFormFields flag
 * keeps the button path's own setText on eTextArea2 from triggering a second apply. When the
 * chosen state is "F", apply also calls predatDal on the record before firing the element change.
 */
package cz.solrero.ds.dok.tr;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.dok.Document;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.EFormFieldEvent;
import cz.solrero.explorer.ui.EFormFieldListener;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.ui.Dlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class VyrizeniOForm extends FormExplorerVisual implements EFormFieldListener {
  
  static String infoText = " v\u00E1m p\u0159ed\u00E1v\u00E1 vlastnictv\u00ED tohoto dokumentu";
  
  public VyrizeniOForm() {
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
        // The record built here is only used to fill the form; apply writes only when the Document
        // already holds a "PREDANI" value.
        pse = new PredaniSimpleElement((Document)element);
      }
    } else if (element instanceof PredaniSimpleElement) {
        pse = (PredaniSimpleElement)element;
    }
    if (pse==null) {
      acceptDenyButtons1.setEnabled(false);
      return;
    }
    // Editability is judged by the absence of D012_DATVYRIZENI. Here it controls both the buttons
    // and the reply area, so a resolved handover cannot be changed by typing either.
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
    eTextArea1.setup(element);
    eTextArea2.setup(element);
    eTextArea2.setEditable(editable);
    
    jLabel2.setText("<html>"+pse.getS("A001_NAZEV_PREDAL")+infoText+"</html>");
  }

  /** metoda rozsiruje nadrazenou o pridani stavu do elementu i predaniSE zaroven
   */
  public boolean apply() throws Exception {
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
        // predatDal runs only for state "F", after both values have been written to the record;
        // any other state just saves the values.
        if ("F".equals(this.acceptDenyButtons1.getState())) {
          pse.predatDal();
        }
        // Fired after the optional predatDal call, so listeners see the record in its state after
        // that call.
        d.fireElementChanged(new ElementEvent(d));
        return true;
      }
    }
    // No writes for elements other than a Document holding a "PREDANI" record; true is still
    // returned.
    return true; // pro jine typy formaru neprovedeme nic a vratime tak true
  }

  private void jbInit() throws Exception {
    // Sets a minimum size for the panel.
    this.setMinimumSize(new Dimension(205, 105));
    this.setBackground(Color.white);
    this.setGradient(null);
    this.setLayout(verticalFlowLayout1);
    jLabel1.setFont(new Font("Tahoma", Font.BOLD, 15));
    jLabel1.setForeground(Color.gray);
    jLabel1.setPreferredSize(new Dimension(155, 25));
    jLabel1.setText("P\u0159ed\u00E1n\u00ED vlastn\u00EDka");
    jLabel1.setIcon(DSIcon.TR_OUT.getScaledInstance(16));
    jLabel1.setIconTextGap(8);
    jLabel2.setText("<html>U\u017Eivatel"+infoText+"</html>");
    jPanel1.setLayout(borderLayout1);
    eTextArea1.setToolTipText("Pozn\u00E1mka");
    eTextArea1.setEditable(false);
    eTextArea1.setText("");
    eTextArea1.setPropertyName("D012_POZN");
    jPanel1.setPreferredSize(new Dimension(407, 60));
    eTextArea2.setToolTipText("Va\u0161e vyj\u00E1d\u0159en\u00ED");
    eTextArea2.setText("");
    eTextArea2.setPropertyName("D012_POZN_VYRIZENI");
    jScrollPane2.setPreferredSize(new Dimension(407, 60));
    this.add(jLabel1, null);
    this.add(jLabel2, null);
    this.add(jPanel1, null);
    jScrollPane1.getViewport().add(eTextArea1, null);
    this.add(acceptDenyButtons1, null);
    this.add(jScrollPane2, null);
    jScrollPane2.getViewport().add(eTextArea2, null);
    // jScrollPane1 sits in the centre of jPanel1, so it fills the 407 by 60 area reserved for the
    // read-only note.
    jPanel1.add(jScrollPane1,BorderLayout.CENTER);
    acceptDenyButtons1.addChangeListener(
        new ChangeListener() {
          public void stateChanged(ChangeEvent e) {
            try {
              // The flag is cleared around setText because setText on eTextArea2 can notify
              // formFieldChanged, which would otherwise call apply before this handler's own
              // apply.
              listenFormFields=false;
              if (acceptDenyButtons1.getText()!=null)
                eTextArea2.setText(acceptDenyButtons1.getText());
              listenFormFields=true;
              apply();
            } catch (Exception ex) {
              Dlg.exception(ex);
            }
          }
        });
    // Registers this form so that typing in the reply area saves immediately through
    // formFieldChanged.
    eTextArea2.addEFormFieldListener(this);
  }

  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  Border border1 = BorderFactory.createEmptyBorder(10,0,0,0);
  AcceptDenyButtons acceptDenyButtons1 = new AcceptDenyButtons();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  ETextArea eTextArea1 = new ETextArea();
  JScrollPane jScrollPane2 = new JScrollPane();
  ETextArea eTextArea2 = new ETextArea();

  /**
   * While false, formFieldChanged skips apply; only the button change handler sets it false, and
   * it sets it back to true before its own apply.
   */
  boolean listenFormFields = true;
  
  /** po zmene pole formulare ulozi hodnoty, pokud se zrovna text neprenastavuje z tlacitek
   */
  public void formFieldChanged(EFormFieldEvent e) {
    System.out.println("VyrizeniOForm.formFieldChanged(e)");
    // Failures here are only printed, while failures on the button path are shown through
    // Dlg.exception.
    if (listenFormFields)
    try {
      apply();
    } catch (Exception ex)  {
      ex.printStackTrace();
    }
  }
}
