/*
 * Shows the properties of one ElementPropertyModel in a fixed table view, with a right-aligned row
 * of buttons underneath. setup binds the model to the element panel. Each button runs a UIAction
 * through a clone of the panel's exec environment. The "Odebrat" and "Vlastnosti" buttons act only
 * on the first selected row and do nothing when no row is selected. "Přidat" acts on the form's
 * own element and also passes this form and the panel to the action.
 */
package cz.solrero.explorer.properties.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.properties.ElementPropertyActions;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.properties.ElementPropertyModelActions;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.viewmode.TableViewMode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class ElementPropertyModelPropertiesForm extends FormExplorerVisual {
  /**
   * Layout errors from jbInit are printed and not rethrown, so the form is still built, perhaps
   * only in part.
   */
  public ElementPropertyModelPropertiesForm() {
    setFormId("ElementPropertyModelPropertiesForm");
    setName("Datová pole");
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Elements of any other type are ignored, and the panel keeps whatever it showed before.
   */
  public void setup(Element element) {
    if (element instanceof ElementPropertyModel) {
      ElementPropertyModel epm = (ElementPropertyModel)element;
      elementPanel1.setElement(epm);
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    elementPanel1.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    flowLayout1.setHgap(3);
    flowLayout1.setVgap(3);
    jButton1.setPreferredSize(new Dimension(70, 23));
    jButton1.setMargin(new Insets(2, 8, 2, 8));
    jButton1.setText("Odebrat");
    // Each button forwards to its handler through a small adapter class in this package.
    jButton1.addActionListener(new cz.solrero.explorer.properties.ui.ElementPropertyModelPropertiesForm_jButton1_actionAdapter(this));
    jButton2.setPreferredSize(new Dimension(70, 23));
    jButton2.setMargin(new Insets(2, 8, 2, 8));
    jButton2.setText("Přidat");
    jButton2.addActionListener(new cz.solrero.explorer.properties.ui.ElementPropertyModelPropertiesForm_jButton2_actionAdapter(this));
    jButton3.setPreferredSize(new Dimension(70, 23));
    jButton3.setMargin(new Insets(2, 8, 2, 8));
    jButton3.setText("Vlastnosti");
    jButton3.addActionListener(new cz.solrero.explorer.properties.ui.ElementPropertyModelPropertiesForm_jButton3_actionAdapter(this));
    jPanel1.setBorder(border1);
    jPanel1.setOpaque(false);
    this.add(elementPanel1, BorderLayout.CENTER);
    this.add(jPanel1, BorderLayout.SOUTH);
    // The buttons are added in the order "Přidat", "Odebrat", "Vlastnosti", and that is also their
    // order left to right in the row.
    jPanel1.add(jButton2, null);
    jPanel1.add(jButton1, null);
    jPanel1.add(jButton3, null);
    // Sets up the environment that the button handlers clone later, so the buttons depend on this
    // line having run.
    elementPanel1.setEnv(new ExecEnv(null, null, "popupmenu",elementPanel1));
    // The panel always shows the model's properties as a table and does not offer other view
    // modes.
    elementPanel1.setViewModeFixed(new TableViewMode());
  }

  BorderLayout borderLayout1 = new BorderLayout();
  ElementPanel elementPanel1 = new ElementPanel();
  JPanel jPanel1 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JButton jButton3 = new JButton();
  /**
   * Insets the button row 5 pixels on the left, bottom and right, with no gap on top.
   */
  Border border1 = BorderFactory.createEmptyBorder(0,5,5,5);
  public void jButton1_actionPerformed(ActionEvent e) {
    Element[] sel = elementPanel1.getSelectedElements();
    // Only the first selected element is used, even when several are selected.
    if (sel!=null && sel.length>0) {
      Element selected = sel[0];
      UIAction action = new ElementPropertyActions.OdebratVlastnostAction();
      action.exec(elementPanel1.getEnv().clone(selected));
    }
  }

  public void jButton2_actionPerformed(ActionEvent e) {
    UIAction action = new ElementPropertyModelActions.PridatVlastnostAction();
    // Unlike the other two buttons, this one does not depend on the selection: it targets the
    // element bound to the form.
    action.exec(elementPanel1.getEnv().clone(getElement(),this,elementPanel1,null));
  }

  public void jButton3_actionPerformed(ActionEvent e) {
    // Does nothing when no row is selected.
    Element[] sel = elementPanel1.getSelectedElements();
    if (sel!=null && sel.length>0) {
      Element selected = sel[0];
      UIAction action = new ElementPropertyActions.VlastnostVlastnostiAction();
      action.exec(elementPanel1.getEnv().clone(selected));
    }

  }
}
