/*
 * Fixed-size properties frame for a DocumentType with two tabs, DocumentTypeForm and
 * NumberingForm. Saving runs the tabs' apply, stores the type with put() and then tells listeners
 * about the change. The current user's "documenttype.modify" check decides whether the window can
 * save or is read-only.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.ds.dok.DocumentType;
import cz.solrero.ds.numgen.NumberingForm;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

public class DocumentTypeWindow extends ElementFormFrame {
  TabbedFormExplorerVisual tab = new TabbedFormExplorerVisual(new FormExplorerVisual[] {
      new DocumentTypeForm(), new NumberingForm()}) {
    public boolean apply() throws Exception {
      if (!super.apply())
        return false;
      if (getElement() instanceof DocumentType) {
        DocumentType dt = (DocumentType)getElement();
        // The id is read before put so that a type without an id before saving counts as new.
        Object oldId = dt.getId();
        dt.put();
        // A new type with a parent makes the parent fire a children-changed event. Any other case,
        // including a new type with no parent, fires element-changed on the type itself.
        if (oldId == null && dt.getParentElement() != null)
          dt.getParentElement().fireElementChildrenChanged(new cz.solrero.explorer.ElementEvent(dt.getParentElement()));
        else
          dt.fireElementChanged(new cz.solrero.explorer.ElementEvent(dt));
      }
      return true;
    }
  };

  public DocumentTypeWindow() {
    super("documentTypeWindow","properties");
    this.setSize(500,610);
    this.setResizable(false);
        this.setForm(tab);
    // Users who fail the check get only a cancel action and a read-only form.
    if (cz.solrero.explorer.AppContext.getDefaultInstance().getCurrentUser().getUserInfo().check("documenttype.modify", null)) {
      setActions(getSaveCancelActions());
      getForm().setReadOnly(false);
    }
    else {
      setActions(this.getCancelOnlyActions());
      getForm().setReadOnly(true);
    }
  }
}
