/*
 * Represents one project row in the explorer and ties together the project property model, the
 * project actions and the event model for its children. It saves or deletes itself through the CRM
 * API. Its children are events, selected by a filter bound to the project's id.
 */
package cz.solrero.crm.projekty;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AppPropertyElement;
import cz.solrero.explorer.StatusBarPanelProvider;
import cz.solrero.explorer.ui.ExplorerStatusBarPanel;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.tools.SPUtils;

/**
 * Element pro model CRM a predmet Projekt
 */
public class ProjektElement extends AppPropertyElement  implements StatusBarPanelProvider{

    static Class<ViewMode>[] supportedViewModes = new Class[] {
            UkolyUdalostiForm.class
    };


    public ProjektElement() {
        setActions(UIActionProvider.getInstance(ProjektActions.class));
        setPropertyModel(ProjektModel.instance);
        setName("Projekt");
        setIcon(DSIcon.PROJECT);
        setChildrenPropertyModel(UdalostModel.instance);
        setCustomChildrenFilter(myFilter);
        setCustomChildren(UdalostiModule.UdalostiModuleEnumeration.class);
        setSupportedViewModes(supportedViewModes);
    }

    /**
     * The anonymous filter reads getId on each call, so it follows the id even when the id is set
     * after construction. This field initializer runs before the constructor body, so myFilter is
     * not null when it is passed to setCustomChildrenFilter.
     */
    UdalostFilter myFilter = new UdalostFilter() {
                                    public Object getProjektId() {
                                        return getId();
                                    }
                                };

    public Object getId() {
        return get("C003_ID");
    }

    public void  setId(Object id) {
        set("C003_ID",id);
    }

    public void put() throws Exception {
        DSAPI.getCRMAPI().put(this);
    }
    
    public boolean equals(Object o) {
        return (o != null
                && o instanceof ProjektElement
                && SPUtils.equals(((ProjektElement)o).getId(),getId()));
    }

    /**
     * With eraseOnServer false, this method does nothing.
     */
    public void delete(boolean eraseOnServer) throws Exception {
        if (eraseOnServer){
            DSAPI.getCRMAPI().delete(this);
        }
    }

    public ExplorerStatusBarPanel[] getStatusBarPanels() {
        return new ExplorerStatusBarPanel[] {new UkolyStatusBarPanel()};
    }

}
