/*
 * Popup menu that lists the groups found for one contact owner and keyword set, followed by
 * actions to edit, create or remove a group. Choosing a group makes it current and sends
 * registered action listeners an event with the command "newCurrentGroup". As an element listener,
 * the menu keeps its list in step with group events. A known group that changed rebuilds the menu,
 * and a deleted one is dropped. An unknown group is appended and made current. Edit and create
 * open an AdresarGroupWindow that inherits the menu's put-on-apply setting.
 */
package cz.solrero.explorer.adresar.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionSeparator;
import cz.solrero.explorer.DefaultElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementPopupMenu;
import cz.solrero.explorer.adresar.AdresarGroupElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.ui.CustomDialog;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class AdresarGroupPopupMenu
    extends ElementPopupMenu{

  private AdresarKontaktElement owner;
  private String[] keywords;
  private AdresarGroupElement[] groups;
  /**
   * Receivers of "newCurrentGroup" events, sent when a group is picked or a new group arrives.
   */
  ArrayList<ActionListener> actionListeners = new ArrayList<ActionListener>();
  /**
   * Group the edit and delete actions work on. Both actions do nothing while it is null.
   */
  private AdresarGroupElement currentGroup;
  /**
   * Passed to each window opened from the menu; when true, a saved group is also stored.
   */
  private boolean putOnApply = true;
  /**
   * When set, the edit action creates a new group without asking, and the delete entry is never
   * shown.
   */
  private boolean readOnlyBehavior;

  public AdresarGroupPopupMenu(){
    setEnv(new ExecEnv("AdresarGroupPopupMenu", "AdresarGroupPopupMenu", "popupmenu", this));
  }

  public AdresarGroupPopupMenu(AdresarKontaktElement owner, String... keywords){
    this();
    fetch(owner, keywords);
  }

  /**
   * Records owner and keywords, then replaces the group list from the address-book API, which also
   * rebuilds the menu.
   */
  public void fetch(AdresarKontaktElement owner, String... keywords){
    setOwner(owner);
    setKeywords(keywords);
    ExpAPI.getAdresarAPI().getGroups(owner, keywords);
    setGroups(ExpAPI.getAdresarAPI().getGroups(owner, keywords));
  }

  public String[] getKeywords() {
    return keywords;
  }

  public void setOwner(AdresarKontaktElement owner){
    this.owner = owner;
  }

  public void setKeywords(String[] keywords) {
    this.keywords = keywords;
  }

  /**
   * Each call rebuilds the menu entries through update. The array is kept as given.
   */
  public void setGroups(AdresarGroupElement[] groups){
    this.groups = groups;
    update();
  }

  public AdresarKontaktElement getOwner(){
    return owner;
  }

  public AdresarGroupElement[] getGroups(){
    return groups;
  }

  /**
   * With no groups the menu is empty. With one group and normal behaviour it holds the group, a
   * separator and the edit action. With two or more groups a separator and the delete action
   * follow. In read-only mode the edit entry is renamed and delete never appears, whatever the
   * count.
   */
  public void update(){
    DefaultElementEnumeration enumeration = new DefaultElementEnumeration(null, null);
    if(groups != null && groups.length > 0){
      enumeration.add(groups);
      enumeration.add(new UIActionSeparator(null, null, "popupmenu"));
      ZmenitSkupinu zmenitAction = new ZmenitSkupinu();
      enumeration.add(zmenitAction);
      if(isReadOnlyBehavior())
        zmenitAction.setName("Vybrat kontakty...");
      else if(groups.length > 1){
        enumeration.add(new UIActionSeparator(null, null, "popupmenu"));
        enumeration.add(new OdstranitSkupinu());
      }
    }
    setElements(enumeration);
  }

  public synchronized void addActionListener(ActionListener l){
    actionListeners.add(l);
  }

  public synchronized void removeActionListener(ActionListener l){
    actionListeners.remove(l);
  }

  /**
   * The size is read once before the loop, so a listener added during delivery is not called for
   * this event.
   */
  protected void fireActionPerformed(ActionEvent e){
    if(actionListeners != null){
      int count = actionListeners.size();
      for(int i=0; i<count; i++)
        actionListeners.get(i).actionPerformed(e);
    }
  }

  public void setCurrentGroup(AdresarGroupElement currentGroup){
    this.currentGroup = currentGroup;
  }

  public void setPutOnApply(boolean putOnApply){
    this.putOnApply = putOnApply;
  }

  public void setReadOnlyBehavior(boolean readOnlyBehavior){
    this.readOnlyBehavior = readOnlyBehavior;
  }

  public AdresarGroupElement getCurrentGroup(){
    return currentGroup;
  }

  public boolean isPutOnApply(){ return putOnApply; }
  public boolean isReadOnlyBehavior(){ return readOnlyBehavior;  }


  /**
   * Makes the chosen group current and notifies listeners; VybratAktualniSkupinuPopup calls it
   * when a group entry is chosen.
   */
  public void pickFromMenu(AdresarGroupElement picked){
    setCurrentGroup(picked);
    fireActionPerformed(new ActionEvent(this, 0, "newCurrentGroup"));
  }

  /**
   * Deletion example with groups [A, B, C] and B deleted: found is 1, so newGroups has length 2. A
   * is copied to index 0, then one element starting at index 2 (C) is copied to index 1, giving
   * [A, C]. When the first group is deleted, the guarded copy is skipped.
   */
  public void elementChanged(ElementEvent e){
    if(e.getSource() instanceof AdresarGroupElement){
      AdresarGroupElement group = (AdresarGroupElement)e.getSource();
      int found = find(group);
      if(found != -1){
        if(group.isDeleted()){
          AdresarGroupElement[] newGroups = new AdresarGroupElement[getGroups().length-1];
          if(found > 0)
            System.arraycopy(getGroups(), 0, newGroups, 0, found);
          System.arraycopy(getGroups(), found+1, newGroups, found, newGroups.length-found);
          setGroups(newGroups);
        }else
          update();
      }else{
        // a newly created group is appended and becomes the current one
        AdresarGroupElement[] newGroups = new AdresarGroupElement[getGroups().length+1];
        System.arraycopy(getGroups(), 0, newGroups, 0, getGroups().length);
        newGroups[getGroups().length] = group;
        setGroups(newGroups);
        setCurrentGroup(group);
        fireActionPerformed(new ActionEvent(this, 0, "newCurrentGroup"));
      }
    }
  }

  /**
   * Compares by identity, so a different object for the same group is treated as a new group.
   */
  int find(AdresarGroupElement group){
    for(int i=0; i<getGroups().length; i++)
      if(group == getGroups()[i])
        return i;
    return -1;
  }
  
  /**
   * Creates a group owned by the menu's owner (null when there is none) and keyed by the first
   * keyword. The menu is registered as its listener so that the change event fired on save appends
   * it to the menu and makes it current. The group is then opened in an editor window.
   */
  class NovaSkupina extends UIAction{

    public NovaSkupina(){
      setName("Nový list");
    }

    public void exec(ExecEnv env) {
      super.exec(env);
      AdresarGroupElement newGroup = new AdresarGroupElement();
      newGroup.set("A020_A001_ID_OWNER", getOwner() != null ? getOwner().getId() : null);
      newGroup.set("A020_KEYW", getKeywords() != null && getKeywords().length > 0 ? getKeywords()[0] : null);
      newGroup.addElementListener(AdresarGroupPopupMenu.this);
      AdresarGroupWindow window = new AdresarGroupWindow();
      window.setPutOnApply(isPutOnApply());
      window.setElement(newGroup);
      window.setVisible(true);

    }
  }

  /**
   * Does nothing without a current group. In read-only mode ret stays 1, so a new group is created
   * at once. Otherwise the user's choice decides: 0 edits the current group, 1 creates a new one,
   * and any other value does nothing.
   */
  class ZmenitSkupinu extends UIAction{

    public ZmenitSkupinu(){
      setName("Přidat nebo odebrat kontakty");
    }

    public void exec(ExecEnv env) {
      super.exec(env);
      if(getCurrentGroup() == null)
        return;
      int ret = 1;
      if(!isReadOnlyBehavior())
        ret = CustomDialog.show(env.getControlAsComponent(), "Chcete změnit aktuální skupinu nebo vytvořit novou?", new String[]{"Změnit", "Nová skupina"}, null, 0);
      if(ret == 1)
        new NovaSkupina().exec(env);
      else if(ret == 0){
        AdresarGroupWindow window = new AdresarGroupWindow();
        window.setPutOnApply(isPutOnApply());
        window.setElement(getCurrentGroup());
        window.setVisible(true);
      }
    }
  }

  /**
   * Deletes the current group after confirmation and shows any failure in an exception dialog.
   * update offers this entry only when more than one group is listed.
   */
  class OdstranitSkupinu extends UIAction{

    public OdstranitSkupinu(){
      setName("Odstranit");
    }

    public void exec(ExecEnv env) {
      super.exec(env);
      if(getCurrentGroup() == null)
        return;
      if(SPDialog.confirmStr(env.getControlAsComponent(), "Opravdu odstranit položku", "Varování", "YES NO",
                         JOptionPane.QUESTION_MESSAGE) == Dlg.YES){
        try{
          getCurrentGroup().delete(true);
        }catch(Exception ex){
          Dlg.exception(ex);
        }
      }
    }
  }

  /**
   * Finds the menu through the environment's control and the chosen group through its reference.
   * Any other control is ignored. The cast assumes the reference is a group.
   */
  static class VybratAktualniSkupinuPopup extends UIAction{

    public VybratAktualniSkupinuPopup(){
      setName("Vybrat");
    }

    public void exec(ExecEnv env) {
      super.exec(env);
      if(env.getControl() instanceof AdresarGroupPopupMenu)
        ((AdresarGroupPopupMenu)env.getControl()).pickFromMenu((AdresarGroupElement)env.getRef());
    }
  }

}
