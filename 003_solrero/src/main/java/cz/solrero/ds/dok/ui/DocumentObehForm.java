/*
 * Shows a document's handover history and its e-mail notification list, and lets the user start a
 * handover. setup reads both from a Document element: the table lists the shared handover
 * enumeration narrowed by a filter built from the document's id, and the address list comes from
 * the D002_EMAILNOTIF value. apply writes the edited list back to that value, while handovers
 * themselves are started only through the DocumentActions run from the popup menu. Separate
 * adapter classes route the button and menu events to the public handler methods here, and jbInit
 * registers them once during construction.
 */
package cz.solrero.ds.dok.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.actions.ExecEnv;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.DocumentActions;
import cz.solrero.ds.dok.tr.PredaniSimpleFilter;
import cz.solrero.ds.dok.tr.PredaniSimpleModel;
import cz.solrero.ds.dok.tr.PredavaniWindow;
import cz.solrero.explorer.AccessManager;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.viewmode.TableViewMode;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Formulář oběhu dokumentu (předání a e-mailová upozornění).
 */
public class DocumentObehForm extends FormExplorerVisual {
    /**
     * konstruktor
     */
    public DocumentObehForm() {
        // Any failure while building the components is only printed, so the form is still created,
        // possibly with part of its layout missing.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing for elements that are not a Document, so the table and the address list keep
     * whatever an earlier call loaded.
     */
    public void setup(Element element) {
        if (element instanceof Document) {
            // The table needs an element whose children are handover records; this placeholder
            // holds the full handover enumeration and narrows it through a filter built from the
            // document's id.
            DefaultElement dummy = new DefaultElement();
            dummy.setChildrenPropertyModel(PredaniSimpleModel.instance);
            dummy.setChildren(DSAPI.getDocAPI().getPredaniSimpleEnumeration());
            dummy.setChildrenFilter(new PredaniSimpleFilter(((Document)element).getId()));
            elementPanel1.setElement(dummy);
            
            // Loads the notification addresses from the document's D002_EMAILNOTIF value; apply
            // stores the edited value back under the same key.
            emailListForm1.setValue(((Document)element).gets("D002_EMAILNOTIF"));
            // The handover button is shown only when the document.modify check passes; if the
            // check throws, the exception is swallowed and the button keeps its previous
            // visibility, which on a fresh form is visible.
            try {
                jButton1.setVisible(AccessManager.check("document.modify", element));
            } catch (Exception e) {
            }
        }
     }

    /**
     * Always returns true; for a Document it first writes the address list back, and an exception
     * from that write propagates instead of returning.
     */
    public boolean apply() throws Exception {
        if (getElement() instanceof Document) {
            Document d = (Document)getElement();
            d.set("D002_EMAILNOTIF", emailListForm1.getValue());
            return true;
        } else {
            return true;
        }
    }

    /**
     * Field initializers run before the constructor body, so every component exists when jbInit
     * wires it, including those declared further down the class.
     */
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    ElementPanel elementPanel1 = new ElementPanel();
    JPanel jPanel2 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton jButton1 = new JButton();
    JButton jButton3 = new JButton();
    JPopupMenu jPopupMenu1 = new JPopupMenu();
    JMenuItem jMenuItem1 = new JMenuItem();
    JMenuItem jMenuItem2 = new JMenuItem();
    JMenuItem jMenuItem3 = new JMenuItem();
    /**
     * Null until the first click on the larger-window button, which creates it; later clicks reuse
     * the same window.
     */
    PredavaniWindow predavaniWindow;

    private void jbInit() throws Exception {
        // These replace the borders from the field declarations, so the insets actually applied
        // are set here: 2,5,5,5 around the e-mail section and 0,5,5,5 around the table.
        border2 = BorderFactory.createEmptyBorder(2, 5, 5, 5);
        border1 = BorderFactory.createEmptyBorder(0, 5, 5, 5);
        setName("Ob\u011bh");
        this.setLayout(borderLayout1);
        jPanel1.setBorder(border1);
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout2);
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout1.setHgap(3);
        jButton1.setText("P\u0159edat");
        // This button does not hand anything over itself; its handler only opens jPopupMenu1 with
        // the three handover choices.
        jButton1.addActionListener(new DocumentObehForm_jButton1_actionAdapter(this));
        jButton1.setPreferredSize(new Dimension(75, 23));
        // With the text positioned LEFT, the expand arrow icon sits to the right of the label,
        // hinting at the menu that opens.
        jButton1.setHorizontalTextPosition(SwingConstants.LEFT);
        jButton1.setIcon(ExpIcon.ARROW_EXPAND);
        jButton1.setMargin(new Insets(2, 10, 2, 7));
        jButton3.setToolTipText("");
        jButton3.setText("Otev\u0159\u00edt ve v\u011bt\u0161\u00edm okn\u011b");
        jButton3.addActionListener(new DocumentObehForm_jButton3_actionAdapter(this));
        jPanel2.setOpaque(false);
        jMenuItem1.setText("Vlastnictv\u00ed");
        jMenuItem1.addActionListener(new DocumentObehForm_jMenuItem1_actionAdapter(this));
        jMenuItem1.setIcon(DSIcon.OWNER.getScaledInstance(16));
        jMenuItem2.setText("K revizi");
        jMenuItem2.addActionListener(new DocumentObehForm_jMenuItem2_actionAdapter(this));
        jMenuItem2.setIcon(DSIcon.REVISION.getScaledInstance(16));
        jMenuItem3.setText("K \u00faprav\u00e1m");
        jMenuItem3.addActionListener(new DocumentObehForm_jMenuItem3_actionAdapter(this));
        jMenuItem3.setIcon(DSIcon.MODIFICATION.getScaledInstance(16));
        jButton2.setMargin(new Insets(2, 8, 2, 8));
        jButton2.setText("Aktualizovat");
        jButton2.addActionListener(new DocumentObehForm_jButton2_actionAdapter(this));
        jPanel3.setBorder(border2);
        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new Dimension(409, 150));
        jPanel3.setLayout(borderLayout3);
        emailListForm1.setOpaque(false);
        jPanel4.setLayout(verticalFlowLayout1);
        verticalFlowLayout1.setHgap(0);
        verticalFlowLayout1.setVgap(2);
        strokeLabel1.setText("Upozorn\u011bn\u00ed na e-mail");
        jLabel1.setText("Seznam e-mailov\u00fdch adres osob, kter\u00e9 budou informov\u00e1n\u00ed o d\u011bn\u00ed kolem dokumentu.");
        jPanel4.setOpaque(false);
        // Resulting layout: the button row on top, the handover table in the centre, and the
        // e-mail section at the bottom with a preferred height of 150.
        this.add(jPanel1, BorderLayout.CENTER);
        // FlowLayout keeps insertion order, so the buttons appear left to right as larger window,
        // refresh, hand over.
        jPanel2.add(jButton3, null);
        jPanel2.add(jButton2, null);
        jPanel2.add(jButton1, null);
        // The popup menu is never added to a container; jButton1_actionPerformed shows it on
        // demand.
        jPopupMenu1.add(jMenuItem1);
        jPopupMenu1.add(jMenuItem2);
        jPopupMenu1.add(jMenuItem3);
        jPanel1.add(elementPanel1, java.awt.BorderLayout.CENTER);
        this.add(jPanel2, BorderLayout.NORTH);
        this.add(jPanel3, BorderLayout.SOUTH);
        jPanel3.add(emailListForm1, BorderLayout.CENTER);
        jPanel3.add(jPanel4, BorderLayout.NORTH);
        jPanel4.add(strokeLabel1, null);
        jPanel4.add(jLabel1, null);
        // Gives the table its execution environment for its popup menu, and fixes it to the table
        // view mode.
        elementPanel1.setEnv(new ExecEnv("documentObehForm","root","popupmenu"));
        elementPanel1.setViewModeFixed(new TableViewMode());
    }

    /**
     * otevře přehled předávání ve větším okně
     */
    public void jButton3_actionPerformed(ActionEvent e) {
        // The window is built on the first click and receives the element only then; later clicks
        // just make it visible again if it was hidden.
        if (predavaniWindow==null) {
            predavaniWindow = new PredavaniWindow();
            predavaniWindow.setElement(getElement());
            predavaniWindow.setVisible(true);
        } else {
            if (!predavaniWindow.isVisible()) {
                predavaniWindow.setVisible(true);
            }
        }

    }

    /**
     * zobrazí nabídku předání pod tlačítkem
     */
    public void jButton1_actionPerformed(ActionEvent e) {
        // Placing the menu at x 0 and y equal to the button height puts its top-left corner at the
        // button's bottom-left corner, e.g. y 23 at the preferred size.
        jPopupMenu1.show(jButton1, 0, jButton1.getHeight());

    }

    /**
     * předat do vlastnictví
     */
    public void jMenuItem1_actionPerformed(ActionEvent e) {
        // Each click builds a fresh action and runs it on the form's current element; the form
        // keeps no state from the action.
        new DocumentActions.PredatAction().exec(getElement());

    }

    /**
     * předat k revizi
     */
    public void jMenuItem2_actionPerformed(ActionEvent e) {
        // Same pattern as the ownership item, running the revision handover action on the current
        // element.
        new DocumentActions.PredatRevizeAction().exec(getElement());
    }


    /**
     * předat k úpravám
     */
    public void jMenuItem3_actionPerformed(ActionEvent e) {
        // Same pattern as the ownership item, running the modification handover action on the
        // current element.
        new DocumentActions.PredatUpravyAction().exec(getElement());
    }

    JButton jButton2 = new JButton();
    /**
     * This initial border, like border2 below, is replaced in jbInit before either is applied to a
     * panel.
     */
    Border border1 = BorderFactory.createEmptyBorder(0, 3, 3, 3);
    JPanel jPanel3 = new JPanel();
    EmailListForm emailListForm1 = new EmailListForm();
    BorderLayout borderLayout3 = new BorderLayout();
    Border border2 = BorderFactory.createEmptyBorder(3, 3, 3, 3);
    JPanel jPanel4 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    StrokeLabel strokeLabel1 = new StrokeLabel();
    JLabel jLabel1 = new JLabel();

    /**
     * aktualizace
     */
    public void jButton2_actionPerformed(ActionEvent e) {
        // Asks the table to refresh from the placeholder element set by setup; the e-mail list is
        // not reloaded.
        elementPanel1.refresh();
    }
}
