/*
 * Base for form visuals that follow the selection of another visual and can apply edits as soon as
 * a form field changes. Selection events load a node into the form. Field-change events call apply
 * only while instant edit is on and the form is not temporarily disabled. Exceptions from apply
 * are printed, not passed on.
 */
package cz.solrero.explorer.adresar.ui;

import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.ui.EFormFieldEvent;
import cz.solrero.explorer.ui.EFormFieldListener;

public abstract class APodadresyForm
    extends FormExplorerVisual
    implements EFormFieldListener {

  private boolean instantEdit = false;
  private boolean temporarilyDisabled = false;

  public void otherVisualElementChanged(VisualChangedEvent e) {
  }

  /**
   * Takes the last selected node, so with three nodes selected the third is shown. A null or empty
   * selection leaves the current node in place.
   */
  public void otherVisualSelectionChanged(VisualSelectionEvent e) {
    ElementNode[] elements = e.getSourceVisual().getSelectedNodes();
    if (elements != null && elements.length > 0) {
      ElementNode newNode = elements[elements.length - 1];
      setElementNode(newNode);
    }
  }

  public boolean isInstantEdit() {
    return instantEdit;
  }

  public boolean isTemporarilyDisabled() {
    return temporarilyDisabled;
  }

  protected void setInstantEdit(boolean instantEdit) {
    this.instantEdit = instantEdit;
  }

  /**
   * Also turns notification off while disabled and back on when re-enabled, so the two stay in
   * step only when set through this method.
   */
  public void setTemporarilyDisabled(boolean temporarilyDisabled) {
    this.temporarilyDisabled = temporarilyDisabled;
    setNotifyEnabled(!temporarilyDisabled);
  }

  /**
   * Formular udelal zmenu. Pokud je povolen instant edit, aplikuju
   */

  public void formFieldChanged(EFormFieldEvent e) {
    if (isInstantEdit() && !isTemporarilyDisabled()) {
      try{
        apply();
      }catch(Exception ex){
        ex.printStackTrace();
      }
    }
  }

}
