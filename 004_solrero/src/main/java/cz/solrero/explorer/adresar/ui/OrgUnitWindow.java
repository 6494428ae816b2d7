/*
 * Opens an organisation unit in a tabbed form built on OrgUnitForm and, after a successful apply,
 * stores the unit. Save and cancel actions need "organigram.modify" rights; other users can only
 * cancel.
 */
package cz.solrero.explorer.adresar.ui;

import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.adresar.OrgUnit;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

public class OrgUnitWindow extends ElementFormFrame {

    TabbedFormExplorerVisual form = new TabbedFormExplorerVisual(new OrgUnitForm()) {

        @Override
        public boolean apply() throws Exception {
            // A false result from the tab stops the save before anything is stored.
            if (!super.apply()) {
                return false;
            }
            if (getElement() instanceof OrgUnit) {
                OrgUnit ou = ((OrgUnit) getElement());
                ou.getId();
                ou.put();
                // The parent's children-changed event fires after every save, whether the unit is
                // new or edited.
                ou.getParentElement().fireElementChildrenChanged(new ElementEvent(ou.getParentElement()));
            }
            return true;
        }
    };

    public OrgUnitWindow() {
        super("OrgUnitWindow", "properties");
        setForm(form);

        boolean modif = false;
        try {
            // If the rights check throws, the window falls back to the cancel-only actions.
            modif = AppContext.getDefaultInstance().getCurrentUser().getUserInfo().check("organigram.modify", null);
        } catch (Exception ex) {
        }
        if (modif) {
            setActions(getSaveCancelActions());
        } else {
            setActions(getCancelOnlyActions());
        }

    }
}
