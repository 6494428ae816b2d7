/*
 * Editor for an address-book group, laid out in a split pane. The left side shows a name field and
 * a search box over a tree that browses the whole address book; the right side shows the group's
 * members. Arrow buttons add the selected tree contacts to the group or remove the selected
 * members, changing the group element at once. setup takes a snapshot of the membership and apply
 * saves the name and retakes it. destroy writes the snapshot back, so membership edits made
 * without apply are undone when the form is torn down.
 */
package cz.solrero.explorer.adresar.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.actions.ExecEnv;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.adresar.AdresarGroupElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.search.SimpleSearchForm;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.viewmode.TreeViewMode;
import cz.solrero.explorer.ui.viewmode.VedleSebe16ViewMode;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPDialog;
import cz.solrero.ui.SPSplitPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class AdresarGroupForm
    extends FormExplorerVisual{

  /**
   * Stays true until the first setup has loaded the address-book root into the browsing tree;
   * later setups skip that lookup.
   */
  boolean firstSetup = true;
  /**
   * Copy of the group's member list as of the last setup or successful apply, restored by destroy.
   * Null until a group has been set up.
   */
  ArrayList appliedElements = null;

  public AdresarGroupForm(){
    try{
      jbInit();
    }catch (Exception ex){
      ex.printStackTrace();
    }
  }

  /**
   * Elements that are not groups are ignored, and the form keeps whatever it showed before. The
   * member list is cloned so the snapshot stays fixed while the group changes.
   */
  public void setup(Element element){
    if(!(element instanceof AdresarGroupElement))
      return;
    AdresarGroupElement group = (AdresarGroupElement)element;
    appliedElements = (ArrayList)group.getElements().clone();
    if(firstSetup){
      // A failed lookup is only printed. The flag is still cleared, so the lookup is not retried
      // on later setups.
      try{
        elementPanel2.setElement(ExpAPI.getAppHierAPI().getHierElement("ADDRESSBOOK"));
      }catch(Exception ex){
        ex.printStackTrace();
      }
      firstSetup = false;
    }
    jTextField1.setup(group);
    elementPanel1.setElement(group);
  }

  /**
   * Always returns true. apply relies on it, so any check added here will block saving when it
   * returns false.
   */
  public boolean verify() throws Exception{
    AdresarGroupElement group = (AdresarGroupElement)getElement();
    return true;
  }

  /**
   * Returns true when the edit is finished, either by saving or by a confirmed deletion, and false
   * to keep the editor open. The group is not stored here; the dialog and window subclasses do
   * that after this returns true.
   */
  public boolean apply() throws Exception{
    if(!verify())
      return false;
    AdresarGroupElement group = (AdresarGroupElement)getElement();
    // an empty group is offered for deletion instead of being saved
    if (group.getElements().size() == 0) {
      if (SPDialog.confirmStr(this, "Odstranit skupinu?", "Otázka", "YES NO",
                              JOptionPane.QUESTION_MESSAGE)
          == Dlg.YES) {
        // After a confirmed deletion the dialog closes; callers skip put and the change event
        // for the deleted group.
        group.delete(true);
        return true;
      }
      // Declining returns false, so callers neither store nor broadcast, and the group stays empty
      // and not deleted.
      return false;
    }
    // Copies the name field into the group, then refreshes the snapshot so that a later destroy
    // keeps the membership just applied.
    jTextField1.put(group);
    appliedElements = (ArrayList)group.getElements().clone();
    return true;

  }



  /**
   * Builds the layout. The left pane holds the search box above the address-book tree. The right
   * pane holds the name row on top, the two arrow buttons on the west and the member panel in the
   * centre.
   */
  private void jbInit() throws Exception {
    border3 = BorderFactory.createEmptyBorder(4, 0, 4, 0);
    border2 = BorderFactory.createEmptyBorder(0, 3, 0, 2);
    setGradient(null);
    setLayout(borderLayout1);
    jPanel2.setLayout(borderLayout2);
    jPanel3.setLayout(verticalFlowLayout1);
    verticalFlowLayout1.setAlignment(VerticalFlowLayout.MIDDLE);
    jButton1.setPreferredSize(new Dimension(21, 25));
    jButton2.setPreferredSize(new Dimension(21, 25));
    jPanel4.setLayout(borderLayout3);
    jPanel5.setLayout(borderLayout4);
    elementPanel1.setPreferredSize(new Dimension(200, 200));
    setBorder(border1);
    jPanel1.setBorder(border4);
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout5);
    jPanel2.setOpaque(false);
    jPanel2.setPreferredSize(new Dimension(231, 200));
    jPanel3.setOpaque(false);
    jPanel3.setPreferredSize(new Dimension(35, 65));
    jPanel4.setOpaque(false);
    jPanel5.setOpaque(false);
    jPanel6.setOpaque(false);
    jPanel6.setLayout(flowLayout1);
    jButton4.setPreferredSize(new Dimension(21, 21));
    jButton5.setPreferredSize(new Dimension(21, 21));
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    simpleSearchForm1.setOpaque(false);
    simpleSearchForm1.setText("");
    jPanel7.setLayout(borderLayout6);
    jTextField1.setPreferredSize(new Dimension(350, 21));
    jLabel1.setBorder(border2);
    jLabel1.setText("Název");
    jPanel7.setBorder(border3);
    jPanel7.setOpaque(false);
    sPSplitPane1.setBorder(null);
    sPSplitPane1.setTopComponent(jPanel1);
    sPSplitPane1.setBottomComponent(jPanel2);
    sPSplitPane1.setRecallID("adresarGroupForm.split");
    jPanel1.add(elementPanel2, BorderLayout.CENTER);
    jPanel1.add(simpleSearchForm1, BorderLayout.NORTH);
    jPanel3.add(jButton1);
    jPanel3.add(jButton2);
    jPanel2.add(jPanel7, BorderLayout.NORTH);
    jPanel2.add(jPanel4, BorderLayout.CENTER);
    jPanel2.add(jPanel3, BorderLayout.WEST);
    jPanel4.add(jPanel5, BorderLayout.CENTER);
    jPanel5.add(elementPanel1, BorderLayout.CENTER);
    jPanel4.add(jPanel6, BorderLayout.SOUTH);
    jPanel6.add(jButton5);
    jPanel6.add(jButton4);
    jPanel7.add(jLabel1, BorderLayout.WEST);
    jPanel7.add(jTextField1, BorderLayout.CENTER);
    add(sPSplitPane1, BorderLayout.CENTER);
    sPSplitPane1.add(jPanel1, SPSplitPane.LEFT);
    sPSplitPane1.add(jPanel2, SPSplitPane.RIGHT);
    // Binds the name field to the group property A020_NAZEV, which setup and put use.
    jTextField1.setPropertyName("A020_NAZEV");
    jButton1.setIcon(ExpIcon.ARROW_RIGHT);
    jButton2.setIcon(ExpIcon.ARROW_LEFT);
    jButton4.setIcon(ExpIcon.ARROW_EXPAND);
    jButton5.setIcon(ExpIcon.ARROW_COLLAPSE);
    elementPanel1.setBorder(ElementPanel.ROUNDED_BORDER);
    elementPanel2.setBorder(ElementPanel.ROUNDED_BORDER);

    // Contacts are labelled by their e-mail address and every other element by its name, so the
    // address-book tree reads as a list of addresses.
    TreeViewMode treeViewMode = new TreeViewMode(){
      
      public String elementToString(Element e){
        if(e instanceof AdresarKontaktElement){
          AdresarKontaktElement kontakt = (AdresarKontaktElement)e;
          return kontakt.getEmailAddress(true);
        }else
          return e.getName();
      }

    };
    treeViewMode.setRootVisible(false);
    treeViewMode.setNonLeafFilterEnabled(false);


    elementPanel1.setViewModeFixed(new VedleSebe16ViewMode());
    elementPanel2.setViewModeFixed(treeViewMode);
    // The search box filters the browsing tree, not the member panel.
    elementPanel2.setPassThruEvents(true);
    simpleSearchForm1.setTarget(elementPanel2);
    jButton1.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        pridatKontakty();
      }
    });

    jButton2.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        odebratKontakty();
      }
    });
    elementPanel1.setEnv(new ExecEnv("adresarGroupForm", "root", "popupmenu"));
    elementPanel2.setEnv(new ExecEnv("adresarGroupForm", "root", "popupmenu"));
    elementPanel2.setSidePanelsDisabled(true);
  }

  /**
   * Adds each element selected in the address-book tree to the edited group. A null selection does
   * nothing. The cast assumes setup has accepted a group. Changes are kept only if apply runs
   * before destroy.
   */
  void pridatKontakty(){
    Element[] sel = elementPanel2.getSelectedElements();
    if(sel != null){
      for(int i=0; i<sel.length; i++)
        ((AdresarGroupElement)getElement()).addChild(sel[i]);
    }
  }

  /**
   * Removes each element selected in the member panel from the group, under the same rules as
   * pridatKontakty.
   */
  void odebratKontakty(){
    Element[] sel = elementPanel1.getSelectedElements();
    if(sel != null){
      for(int i=0; i<sel.length; i++)
        ((AdresarGroupElement)getElement()).removeChild(sel[i]);
    }
  }

  /**
   * The base teardown runs first, then the rollback. If apply succeeded since the last setup, the
   * snapshot already equals the saved membership and restoring it changes nothing.
   */
  public void destroy() throws Exception{
    super.destroy();
    // restores the last applied membership, dropping unsaved changes
    if(appliedElements != null && getElement() != null && getElement() instanceof AdresarGroupElement)
      ((AdresarGroupElement)getElement()).setElements(appliedElements);
  }

  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  ElementPanel elementPanel1 = new ElementPanel();
  JPanel jPanel6 = new JPanel();
  Border border1 = BorderFactory.createEmptyBorder(8, 8, 8, 8);
  FlowLayout flowLayout1 = new FlowLayout();
  JButton jButton4 = new JButton();
  JButton jButton5 = new JButton();
  BorderLayout borderLayout5 = new BorderLayout();
  ElementPanel elementPanel2 = new ElementPanel();
  SimpleSearchForm simpleSearchForm1 = new SimpleSearchForm();
  JPanel jPanel7 = new JPanel();
  ETextField jTextField1 = new ETextField();
  JLabel jLabel1 = new JLabel();
  Border border2 = BorderFactory.createEmptyBorder(0, 0, 0, 5);
  BorderLayout borderLayout6 = new BorderLayout();
  Border border3 = BorderFactory.createEmptyBorder(0, 0, 3, 0);
  SPSplitPane sPSplitPane1 = new SPSplitPane();
  Border border4 = BorderFactory.createEmptyBorder(0, 0, 0, 5);


}
