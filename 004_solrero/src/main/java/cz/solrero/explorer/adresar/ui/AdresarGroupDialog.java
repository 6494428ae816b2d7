/*
 * Dialog that edits one address-book group in an AdresarGroupForm, with save and cancel actions.
 * When the form's apply succeeds on a group that is not deleted, the dialog can store the group,
 * then fires a change event and can run a follow-up task. The two settings are read when apply
 * runs, so they can be set at any time before saving.
 */
package cz.solrero.explorer.adresar.ui;

import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormDialog;
import cz.solrero.explorer.adresar.AdresarGroupElement;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.SwingUtilities;

public class AdresarGroupDialog
    extends ElementFormDialog
     {

  /**
   * Picks the constructor by owner type. Any other component leads to a recursive call with the
   * window that holds it. An exception from that lookup is swallowed and null is returned.
   */
  public static AdresarGroupDialog createDialog(Component parent){
    AdresarGroupDialog dialog = null;
    if(parent == null){ dialog = new AdresarGroupDialog((Frame)null); }else
      if(parent instanceof Dialog){ dialog = new AdresarGroupDialog((Dialog)parent); }else
        if(parent instanceof Frame){ dialog = new AdresarGroupDialog((Frame)parent); }else
          try{ dialog = createDialog(SwingUtilities.windowForComponent(parent)); }catch(Exception ex){}
    return dialog;
  }


  /**
   * The order matters: the change event and the follow-up task run only after the optional store
   * has succeeded. A store that throws stops both, and a deleted group returns before any of them.
   */
  AdresarGroupForm form = new AdresarGroupForm(){
    public boolean apply() throws Exception{
      if(!super.apply())
        return false;
      if(getElement().isDeleted())
        return true;
      if(isPutOnApply() && getElement() instanceof AdresarGroupElement)
        ((AdresarGroupElement)getElement()).put();
      getElement().fireElementChanged(new ElementEvent(getElement()));
      if(getPutAfterTask() != null)
        getPutAfterTask().run();
      return true;
    }
  };

  private boolean putOnApply;
  private Runnable putAfterTask;

  public AdresarGroupDialog(Dialog owner){
    super(owner, "AdresarGroupWindow", "properties");
    setForm(form);
    setActions(getSaveCancelActions());
    setTitle("Skupina kontaktů");
  }


  public AdresarGroupDialog(Frame owner){
    super(owner, "AdresarGroupWindow", "properties");
    setForm(form);
    setActions(getSaveCancelActions());
    setTitle("Skupina kontaktů");
  }

  public void setPutOnApply(boolean putOnApply){
    this.putOnApply = putOnApply;
  }

  public void setPutAfterTask(Runnable putAfterTask){
    this.putAfterTask = putAfterTask;
  }

  public boolean isPutOnApply(){ return putOnApply; }
  public Runnable getPutAfterTask(){ return putAfterTask; }



}
