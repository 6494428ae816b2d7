/*
 * Edits the access rights of one explorer element through an embedded RightsForm. setup accepts
 * either a RightsSet, which is edited directly, or a RightsManageable, whose rights set is cloned
 * so edits stay on a copy until apply. For a RightsManageable, the form is enabled only when
 * RightsManager.check succeeds for the element. apply runs verify, then the inner form's apply. It
 * writes the edited copy back to the element only when the copy differs from the element's current
 * set.
 */
package cz.solrero.explorer.rights.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.rights.RightsForm;
import cz.solrero.explorer.rights.RightsManageable;
import cz.solrero.explorer.rights.RightsManager;
import cz.solrero.explorer.rights.RightsSet;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class SecurityForm
    extends FormExplorerVisual {

  public SecurityForm() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void setup(Element element) {
    RightsSet rs = null;
    RightsManageable rm = null;
    if (element instanceof RightsSet) {
      rs = (RightsSet) element;
      rm = null;
    }
    else if (element instanceof RightsManageable) {
      rm = (RightsManageable) element;
      // A clone is used so that apply can compare the edited copy with the element's own set by
      // equals.
      rs = (RightsSet) rm.getRightsSet().clone();
    }
    if (rs != null) {
      // The flag is cleared so that a freshly loaded set does not start out marked as modified.
      rs.setModified(false);
      rightsForm1.setElement(rs);
      if (rm != null) {
        // The default is false, so a check that throws leaves the form disabled.
        boolean enabled = false;
        try{
          enabled = RightsManager.check("x", rs, element);
        }catch(Exception ex){

        }
        // When the element is neither a RightsSet nor a RightsManageable, rs stays null and
        // neither the inner form nor the enabled state is touched.
        setEnabled(enabled);
      }
      else
        setEnabled(true);
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Swing's setEnabled does not cascade to child components, so the inner rights form has to be
    // switched explicitly.
    rightsForm1.setEnabled(enabled);
  }

  @Override
  public boolean verify() throws Exception {
    return true;
  }

  @Override
  public boolean apply() throws Exception {
    if (!verify())
      return false;

    if (!rightsForm1.apply())
      return false;

    if (getElement() instanceof RightsManageable) {
      RightsManageable rm = (RightsManageable) getElement();
      RightsSet origRs = rm.getRightsSet();
      RightsSet formRs = (RightsSet) rightsForm1.getElement();
      // When the sets are equal, setRightsSet is not called and the element is left untouched.
      if (!origRs.equals(formRs)) {
        rm.setRightsSet(formRs);
      }
    }
    return true;
  }

  private void jbInit() throws Exception {
    this.setName("Zabezpečení");
    this.setGradient(null);
    this.setLayout(borderLayout1);
    this.setBorder(border1);
    jPanel1.setLayout(verticalFlowLayout1);
    verticalFlowLayout1.setHgap(0);
    verticalFlowLayout1.setVgap(0);
    jLabel1.setPreferredSize(new Dimension(407, 37));
    jLabel1.setText("<html>V seznamu níže můžete přidávat a odebírat subjekty a řídit jim uživatelská oprávnění.</html>");
    jPanel2.setLayout(borderLayout2);
    add(rightsForm1, BorderLayout.CENTER);
    add(jPanel1, BorderLayout.SOUTH);
    add(jPanel2, BorderLayout.NORTH);
    jPanel2.add(jLabel1, BorderLayout.CENTER);
  }

  BorderLayout borderLayout1 = new BorderLayout();
  RightsForm rightsForm1 = new RightsForm();
  /**
   * The empty border leaves 12 px at the top, 10 px on each side and 15 px at the bottom.
   */
  Border border1 = BorderFactory.createEmptyBorder(12, 10, 15, 10);
  JPanel jPanel1 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel jPanel2 = new JPanel();
  JLabel jLabel1 = new JLabel();
  BorderLayout borderLayout2 = new BorderLayout();
}
