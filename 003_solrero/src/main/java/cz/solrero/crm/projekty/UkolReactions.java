/*
 * Handles dropping events onto a task. The single reaction accepts UdalostElement data and points
 * every dropped event at the target task, saving each one. It then asks the target and each former
 * parent to refresh their children.
 */
package cz.solrero.crm.projekty;

import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.datatransfer.AbstractReaction;
import cz.solrero.explorer.datatransfer.Reactions;
import cz.solrero.ui.Dlg;

import java.awt.datatransfer.Transferable;
import java.util.HashSet;
import java.util.Iterator;

public class UkolReactions extends Reactions {
  public UkolReactions() {
    addReaction(new ZaradUdalosti());
  }

  static class ZaradUdalosti extends AbstractReaction {
    public void init() {
      setName("Zařadit k úkolu");
      setDescription("Zařadit události k úkolu");
      setIcon(DSIcon.TASK);
      setSupportedClasses(new Class[] {UdalostElement.class});
    }
    
    public int react(Transferable transferable, Element element) {
      try {
        UkolElement tar = (UkolElement) element;
        Element[] sel;
        sel = getElementData(transferable, new Class[] {UdalostElement.class});
        // A set, so a parent shared by many dropped events is refreshed only once.
        HashSet parents = new HashSet();
        for(int i=0; i < sel.length; i++) {
          UdalostElement ue = (UdalostElement) sel[i];
          // Events are saved one by one; if a put throws, earlier events stay saved, the loop
          // stops and neither refresh below runs.
          ue.setUkolId(tar.getId());
          ue.put();
          if (ue.getParentElement() != null) parents.add(ue.getParentElement());
        }
        tar.fireElementChildrenChanged(new ElementEvent(tar));
        Element par;
        for (Iterator iter = parents.iterator(); iter.hasNext(); ) {
          par = (Element) iter.next();
          par.fireElementChildrenChanged(new ElementEvent(par));
        }
        
      }
      catch(Exception ex) {
        Dlg.exception(ex);
      }
      // Returns 0 whether the drop succeeded or failed.
      return 0;
    }
  }
}
