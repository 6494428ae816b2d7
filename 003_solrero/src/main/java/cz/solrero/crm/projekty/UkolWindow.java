/*
 * Opens a fixed-size form window for editing one task, with save and cancel actions; saving writes
 * the element and refreshes the node that should list it.
 */
package cz.solrero.crm.projekty;

import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;

public class UkolWindow extends ElementFormFrame {
  public UkolWindow() {
    super("ukolWindow", "properties");
    setActions(getSaveCancelActions());
    setSize(484, 530);
    setTitle("Úkol");
    setIconImage(DSIcon.TASK.getScaledImage(32));
    // form is a field initializer, which runs before this constructor body, so it is already built
    // here.
    setForm(form);
  }
  UkolForm form = new UkolForm() {
    public boolean apply() throws Exception {
      if (! super.apply()) return false;
      UkolElement ue = (UkolElement) getElement();
      try {
        ue.put();
        // The task's own parent is refreshed first; only a task without one falls back to the
        // caller environment's element.
        if (ue.getParentElement() != null) ue.getParentElement().fireElementChildrenChanged(new ElementEvent(ue.getParentElement()));
        else {
          if (UkolWindow.this.getCallerEnv() != null && UkolWindow.this.getCallerEnv().getElement() != null) UkolWindow.this.getCallerEnv().getElement().fireElementChildrenChanged(new ElementEvent(UkolWindow.this.getCallerEnv().getElement()));
        }
      }
      catch(Exception ex) {
        // Save errors are printed and false is returned, so the window stays open when
        // the write failed.
        ex.printStackTrace();
        return false;
      }
      return true;
    }
  };
}
