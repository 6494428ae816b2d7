/*
 * Frame that edits a folder's properties in two tabs, a general form and a security form, with
 * save and cancel actions. A successful apply of the tabbed form also stores the folder and
 * announces the change to its listeners.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.ds.dok.Folder;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.rights.ui.SecurityForm;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

/**
 * Okno pro vlastnosti složky
 */
public class FolderPropertiesWindow extends ElementFormFrame {

    /**
     * bezparametricky konstruktor
     */
    public FolderPropertiesWindow() {
        super("folderPropertiesWindow", "properties");
        setSize(450, 630);
        setResizable(false);
        form.setForms(new FormExplorerVisual[] {new FolderObecneForm(),
                      new SecurityForm()
        });

        setForm(form);
        setActions(getSaveCancelActions());
    }

    /**
     * Created during field initialization, before the constructor body, so the constructor can
     * fill and install it. After a successful super.apply, a Folder element is stored with put and
     * then fires a change event, so listeners see the stored state. For any other element type, or
     * when apply fails, nothing is stored and the result of super.apply is returned unchanged.
     */
    TabbedFormExplorerVisual form = new TabbedFormExplorerVisual() {
        public boolean apply() throws Exception {
            boolean ret = super.apply();
            if (ret) {
                if (getElement() instanceof Folder) {
                    ( (Folder) getElement()).put();
                    ( (Folder) getElement()).fireElementChanged(new ElementEvent(
                            getElement()));
                }
            }
            return ret;
        }
    };
}
