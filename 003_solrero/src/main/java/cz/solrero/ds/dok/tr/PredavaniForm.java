/*
 * Lists the handover records of a document and starts new handovers. setup wraps the records from
 * DSAPI in a placeholder element filtered by the document's id and shows them in a fixed table
 * view. The Předat button opens a popup with three items, each passing the form's element to a
 * different DocumentActions handover action. The button is visible only when the document.modify
 * access check passes.
 */
package cz.solrero.ds.dok.tr;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.DocumentActions;
import cz.solrero.explorer.AccessManager;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.viewmode.TableViewMode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class PredavaniForm extends FormExplorerVisual {

  public PredavaniForm() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setup(Element element) {
    // Vytvorime si dummy element, ktory bude obsahovat len objekty
    // typu PredaniSimpleElement
    if (element instanceof Document) {
      DefaultElement dummy = new DefaultElement();
      // The children come from the full enumeration, and the filter built with this document's id
      // narrows them to its own records.
      dummy.setChildrenPropertyModel(PredaniSimpleModel.instance);
      dummy.setChildren(DSAPI.getDocAPI().getPredaniSimpleEnumeration());
      dummy.setChildrenFilter(new PredaniSimpleFilter(((Document)element).getId()));
      elementPanel1.setElement(dummy);

      // Check the access rights
      try {
        // If the check throws, the exception is ignored and the button keeps its current
        // visibility.
        jButton1.setVisible(AccessManager.check("document.modify",element));
      }
      catch (Exception ex) {

      }
    }
  }

  private void jbInit() throws Exception {
    this.setName("Oběh");
    this.setLayout(borderLayout1);
    elementPanel1.setBorder(border1);
    elementPanel1.setViewModeFixed(new TableViewMode());

    jPanel1.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(3);
    jButton1.setText("Předat");
    // Each listener is a small adapter class that forwards the event to the matching
    // *_actionPerformed method of this form.
    jButton1.addActionListener(new PredavaniForm_jButton1_actionAdapter(this));
    jButton1.setPreferredSize(new Dimension(75, 23));
    jButton1.setHorizontalTextPosition(SwingConstants.LEFT);
    jButton1.setIcon(ExpIcon.ARROW_EXPAND);
    jButton1.setMargin(new Insets(2, 10, 2, 7));
    jPanel1.setOpaque(false);

    jMenuItem1.addActionListener(new PredavaniForm_jMenuItem1_actionAdapter(this));
    jMenuItem2.addActionListener(new PredavaniForm_jMenuItem2_actionAdapter(this));
    jMenuItem3.addActionListener(new PredavaniForm_jMenuItem3_actionAdapter(this));
    this.add(elementPanel1, java.awt.BorderLayout.CENTER);
    this.add(jPanel1, java.awt.BorderLayout.NORTH);
    jPanel1.add(jButton1, null);

    jMenuItem1.setText("Vlastnictví");
    jMenuItem1.setIcon(DSIcon.OWNER.getScaledInstance(16));
    jMenuItem2.setText("K revizi");
    jMenuItem2.setIcon(DSIcon.REVISION.getScaledInstance(16));
    jMenuItem3.setText("K úpravám");
    jMenuItem3.setIcon(DSIcon.MODIFICATION.getScaledInstance(16));

    // The popup is never added to the form; it is shown only by jButton1_actionPerformed.
    jPopupMenu1.add(jMenuItem1);
    jPopupMenu1.add(jMenuItem2);
    jPopupMenu1.add(jMenuItem3);
  }

  BorderLayout borderLayout1 = new BorderLayout();
  ElementPanel elementPanel1 = new ElementPanel();
  Border border1 = BorderFactory.createEmptyBorder(3,3,3,3);
  JPanel jPanel1 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton jButton1 = new JButton();
  JMenuItem jMenuItem1 = new JMenuItem();
  JMenuItem jMenuItem2 = new JMenuItem();
  JMenuItem jMenuItem3 = new JMenuItem();
  JPopupMenu jPopupMenu1 = new JPopupMenu();

  public void jButton1_actionPerformed(ActionEvent e) {
    // Using the button's height as y opens the popup directly below the button's left edge.
    jPopupMenu1.show(jButton1,0,jButton1.getHeight());
  }

  public void jMenuItem1_actionPerformed(ActionEvent e) {
    // Each menu item passes the form's current element to its own handover action.
    new DocumentActions.PredatAction().exec(getElement());
  }

  public void jMenuItem2_actionPerformed(ActionEvent e) {
    new DocumentActions.PredatRevizeAction().exec(getElement());
  }

  public void jMenuItem3_actionPerformed(ActionEvent e) {
    new DocumentActions.PredatUpravyAction().exec(getElement());
  }
}
