/*
 * Opens an organisation-unit member in a tabbed form that holds a single general tab. When the tab
 * has applied, the window stores the member and tells listeners whether a row was added or
 * changed. Users with "organigram.modify" rights get save and cancel actions; all other users get
 * cancel only.
 */
package cz.solrero.explorer.adresar.ui;

import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.adresar.OrgUnitMember;
import cz.solrero.explorer.adresar.OrgUnitMemberObecneForm;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

public class OrgUnitMemberWindow extends ElementFormFrame {

    TabbedFormExplorerVisual form = new TabbedFormExplorerVisual(new OrgUnitMemberObecneForm()) {

        @Override
        public boolean apply() throws Exception {
            // If the tab refuses to apply, nothing is stored.
            if (!super.apply()) {
                return false;
            }
            if (getElement() instanceof OrgUnitMember) {
                // The id is read before put: if it was null, the member is new, so the parent's
                // children-changed event lets lists add the row; otherwise only the member's own
                // change event fires.
                Object oldId = ((OrgUnitMember) getElement()).getId();
                ((OrgUnitMember) getElement()).put();
                if (oldId == null && getElement().getParentElement() != null) {
                    //pokud je nova radka
                    getElement().getParentElement().fireElementChildrenChanged(new ElementEvent(getElement().getParentElement()));
                } else {
                    //pokud je editace existujici radky
                    ((OrgUnitMember) getElement()).fireElementChanged(new ElementEvent(getElement()));
                }
            }
            return true;
        }
    };

    public OrgUnitMemberWindow() {
        super("OrgUnitMemberWindow", "properties");
        setForm(form);

        boolean modif = false;
        try {
            // Rights are checked with no element; if the check throws, modif stays false and only
            // cancel is offered.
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
