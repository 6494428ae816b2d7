/*
 * A read-only form that shows an element's name in a borderless, non-editable text field on a
 * single tab. setElement stores the element and calls view, which copies the name into the field.
 * elementChanged calls view again, so the field follows later changes. The form reports no
 * changes, and apply and verify do nothing beyond returning false. Its other explorer callbacks
 * are empty or return fixed values.
 */
package cz.solrero.proto.adresar;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.ui.SPBorderFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class StatForm extends FormExplorerVisual {
  private Element element;
  public StatForm() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  public boolean hasBeenChanged() {
    return false;
  }
  public void elementChanged(ElementEvent e) {
    view();
  }
  public void elementChildrenChanged(ElementEvent e) { }
  public void elementExecuted(ElementEvent e) { }
  public void setElement(Element element) {
    this.element=element;
    view();
  }
  public Element getElement() {
    return element;
  }
  public boolean apply() throws Exception {
    return false;
  }
  public boolean verify() throws Exception {
    return false;
  }
  void view() {
    // Requires setElement to have run first, because it reads the stored element.
    jTextField1.setText(element.getName());
  }
  public UIActionEnumeration getActions(ElementFilter filter) {
    return null;
  }
  public void refresh() {
  }
  public void setup(Element element) {
  }
  public void setReadOnly(boolean readOnly) {
  }
  public boolean isReadOnly() {
    return false;
  }
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    jPanel1.setLayout(verticalFlowLayout1);
    jPanel2.setLayout(borderLayout2);
    // The fixed 80px preferred width keeps the label column steady, while the field in the CENTER
    // of the same BorderLayout takes the rest of the row.
    jLabel1.setPreferredSize(new Dimension(80,14));
    jLabel1.setText("Název");
    jTextField1.setBorder(null);
    jTextField1.setEditable(false);
    // Gaps of 10px across and 20px down separate the name row from the stroke-bordered panel below
    // it.
    verticalFlowLayout1.setHgap(10);
    verticalFlowLayout1.setVgap(20);
    this.setBorder(border1);
    this.setOpaque(false);
    this.add(jTabbedPane1,  BorderLayout.CENTER);
    jTabbedPane1.add(jPanel1,  "Obecné");
    jTabbedPane1.setOpaque(false);
    jPanel1.add(jPanel2, null);
    jPanel1.add(jPanel3, null);
    jPanel2.add(jLabel1, BorderLayout.WEST);
    jPanel2.add(jTextField1, BorderLayout.CENTER);
    // createStrokeBorder is passed jPanel3 itself, the same panel that receives the border.
    jPanel3.setBorder(SPBorderFactory.createStrokeBorder(jPanel3));
  }
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JTextField jTextField1 = new JTextField();
  Border border1 = BorderFactory.createEmptyBorder(3,3,3,3);
  JPanel jPanel3 = new JPanel();
}
