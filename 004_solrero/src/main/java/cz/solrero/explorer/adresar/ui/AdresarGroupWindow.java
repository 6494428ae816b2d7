/*
 * Frame counterpart of AdresarGroupDialog. It hosts an AdresarGroupForm with save and cancel
 * actions. After a successful apply on a group that is not deleted, it can store the group, then
 * fires an element-changed event and can run a follow-up task. The popup menu opens it to create
 * and edit groups.
 */
package cz.solrero.explorer.adresar.ui;

import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.adresar.AdresarGroupElement;

public class AdresarGroupWindow
    extends ElementFormFrame {

  /**
   * The change event fired here lets a listening popup menu add or refresh the group, so it must
   * stay after the optional store.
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

  public AdresarGroupWindow(){

    super("AdresarGroupWindow", "properties");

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
