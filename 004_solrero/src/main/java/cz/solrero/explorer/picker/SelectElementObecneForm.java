/*
 * Edits the general properties of a SelectElement. setup copies the name, description, SID,
 * startup flag and implementation choice into Swing fields. verify checks those fields, and apply
 * runs verify before writing them back to the element from getElement. The two radio buttons
 * choose between the DefaultSelectElement implementation and a custom element string. Their item
 * listeners show or hide the element string area and the sibling "DefaultSelectElementForm" in the
 * parent container. jbInit places every component with absolute bounds and runs in the
 * constructor, before setup can touch any field.
 */
package cz.solrero.explorer.picker;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ECheckBox;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.explorer.ui.FormExplorerVisualContainer;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.StrokeLabel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class SelectElementObecneForm extends FormExplorerVisual {

    /**
     * Errors from jbInit are printed, not rethrown, so the form is still constructed even when
     * component setup fails.
     */
    public SelectElementObecneForm() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setup(Element element) {
        if (element instanceof SelectElement) {
            SelectElement se = (SelectElement) element;
            nazevField.setText(se.getName());
            popisField.setText(se.getDescription());
            sidField.setText(se.getSid());
            // Once the element has a SID the field is locked, and apply writes the SID only while
            // it is still null, so an existing SID is never changed through this form.
            if (se.getSid() != null) {
                sidField.setEnabled(false);
            }    
            onStartupCheckbox.setSelected(se.isInstantiateOnStartup());
            
            // The element's own element string is parsed so its class name can be compared: a
            // string naming DefaultSelectElement selects the first button and leaves the custom
            // text empty, and any other class fills the custom text.
            ElementToolkit.ElementString es = ElementToolkit.parseElementString(ElementToolkit.getElementString(se));
            if (DefaultSelectElement.class.getName().equals(es.className)) {
                jRadioButton1.setSelected(true);
            } else {
                // Selecting the second button fires its item listener, which reveals the element
                // string area and hides the default-implementation form; in a fresh form the first
                // button is already selected by jbInit, so the other branch fires no change event.
                jRadioButton2.setSelected(true);
                elementStringField.setText(es.toString());    
            }            
        }
    }

    @Override
    public boolean verify() throws Exception {
        if (nazevField.isEmpty()) {
            throw new Exception("Název číselníku není platný");
        }
        if (sidField.isEmpty()) {
            throw new Exception("Identifikátor (SID) není platný");
        }
        if (jRadioButton2.isSelected() ) {
            if (elementStringField.isEmpty()) {
                throw new Exception("Element string vlastního číselníku není platný");    
            }    
             // pokus o testovaci instanci
            try {
               Element e = ElementToolkit.instance(elementStringField.getText());
               if (!(e instanceof SelectElement)) {
                   throw new Exception("Zvolený objekt není typu SelectElement");    
               }
            } catch (Exception ex) {
                if (Dlg.confirmStr(this, "Zvolený objekt nelze použít ("+ ex.getMessage() +")\n"+
                                  "Tento číselník nebude fungovat správně.\n" +
                                  "Přejete si přesto pokračovat?" , "Varování", "YES NO", JOptionPane.QUESTION_MESSAGE) == Dlg.NO) {
                 return false;    
                }
            }
        }
        return true;
    }

    @Override
    public boolean apply() throws Exception {
        if (!verify()) {
            return false;
        }
        SelectElement se = (SelectElement) getElement();
        se.setName(nazevField.getText());
        se.setDescription(popisField.getText());
        if (se.getSid() == null) {
            se.setSid(sidField.getText());
        }    
        if (jRadioButton2.isSelected()) {
             se.setElementString(elementStringField.getText());    
        }
        return true;
    }

    // formular UI code

    private void jbInit() throws Exception {
        this.setName("Obecné");
        this.setSize(385, 395);
        this.setLayout(null);
        jLabel1.setBounds(new Rectangle(8, 8, 55, 55));
        jLabel1.setIcon(ExpIcon.PICKER.getScaledInstance(32));
        nazevField.setText("");
        nazevField.setBounds(new Rectangle(62, 18, 306, 19));
        strokeLabel1.setBounds(new Rectangle(8, 56, 359, 11));
        strokeLabel1.setTextPadding(0);
        jLabel2.setText("Popis");
        jLabel2.setBounds(new Rectangle(8, 78, 42, 14));
        jScrollPane1.setBounds(new Rectangle(62, 73, 306, 38));
        popisField.setToolTipText("");
        popisField.setText("");
        jLabel3.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel3.setText("SID");
        jLabel3.setBounds(new Rectangle(8, 124, 34, 14));
        sidField.setText("");
        sidField.setBounds(new Rectangle(62, 120, 306, 19));
        jLabel4.setForeground(Color.gray);
        jLabel4.setText("Unikátní identifkátor číselníku v rámci aplikace");
        jLabel4.setBounds(new Rectangle(62, 142, 307, 14));
        onStartupCheckbox.setText("Inicializovat při startu aplikace");
        onStartupCheckbox.setBounds(new Rectangle(58, 161, 266, 23));

        strokeLabel2.setText("Implementace");
        strokeLabel2.setBounds(new Rectangle(8, 189, 360, 18));
        
        jRadioButton1.setOpaque(false);
        jRadioButton1.setSelected(true);
        jRadioButton1.setText("Výchozí (DefaultSelectElement)");
        jRadioButton1.setBounds(new Rectangle(12, 209, 207, 23));
        jRadioButton1.addItemListener(new SelectElementObecneForm_jRadioButton1_itemAdapter(this));
        
        jRadioButton2.setOpaque(false);
        jRadioButton2.setText("Vlastní (specifikujte element string)");
        jRadioButton2.setBounds(new Rectangle(12, 233, 207, 23));
        jRadioButton2.addItemListener(new SelectElementObecneForm_jRadioButton2_itemAdapter(this));
        
        jScrollPane2.setBounds(new Rectangle(62, 262, 306, 96));
        elementStringField.setText("");
        this.add(jLabel1);
        this.add(nazevField);
        this.add(strokeLabel1);
        this.add(jLabel2);
        this.add(jScrollPane1);
        this.add(sidField);
        this.add(jLabel3);
        this.add(onStartupCheckbox);
        this.add(jLabel4);
        this.add(jRadioButton2);
        this.add(strokeLabel2);
        this.add(jRadioButton1);
        this.add(jScrollPane2);
        jScrollPane2.getViewport().add(elementStringField);
        jScrollPane1.getViewport().add(popisField);
        buttonGroup1.add(jRadioButton1);
        buttonGroup1.add(jRadioButton2);
        jScrollPane2.setVisible(false);
    }
    JLabel jLabel1 = new JLabel();
    ETextField nazevField = new ETextField();
    StrokeLabel strokeLabel1 = new StrokeLabel();
    JLabel jLabel2 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    ETextArea popisField = new ETextArea();
    JLabel jLabel3 = new JLabel();
    public ETextField sidField = new ETextField();
    JLabel jLabel4 = new JLabel();
    ECheckBox onStartupCheckbox = new ECheckBox();
    
    StrokeLabel strokeLabel2 = new StrokeLabel();
    JRadioButton jRadioButton1 = new JRadioButton();
    JRadioButton jRadioButton2 = new JRadioButton();
    JScrollPane jScrollPane2 = new JScrollPane();
    ETextArea elementStringField = new ETextArea();
    ButtonGroup buttonGroup1 = new ButtonGroup();

    /**
     * Does nothing unless the parent form is a FormExplorerVisualContainer that holds a form
     * registered as "DefaultSelectElementForm".
     */
    void toggleDefaultSelectElementForm(boolean visible) {
        if (getParentForm() == null || !(getParentForm() instanceof FormExplorerVisualContainer)) {
            return;    
        }
        FormExplorerVisualContainer fc = (FormExplorerVisualContainer) getParentForm();
        FormExplorerVisual frm = fc.getForm("DefaultSelectElementForm");
        if (frm != null) {
            frm.setVisibility(visible);    
        }
    }        
    
    /**
     * Reacts only to SELECTED; the DESELECTED event that the ButtonGroup sends to the button
     * losing selection is ignored.
     */
    public void jRadioButton1_itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            jScrollPane2.setVisible(false);
            toggleDefaultSelectElementForm(true);
        }
    }

    /**
     * Mirrors the first handler: it shows the custom element string area and hides the
     * default-implementation form.
     */
    public void jRadioButton2_itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            jScrollPane2.setVisible(true);
            toggleDefaultSelectElementForm(false);
        }
    }


}
