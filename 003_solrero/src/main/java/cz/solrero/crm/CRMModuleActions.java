/*
 * Registers the CRM module's UI actions in a fixed order: a browse action, which is made the
 * default, then open in a new browser, a separator and a new-event action from ProjektActions.
 * Each action is bound to the named contexts it appears in: popupmenu, treepopup or toolbar.
 */
package cz.solrero.crm;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionSeparator;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;
import cz.solrero.crm.projekty.ProjektActions;

/**
 * @CRMAction-Doc Akce pro behy ve stromu a v popup menu
 */
public class CRMModuleActions extends UIActionEnumeration {

	public void init() {

        // GLOBAL Actions
		a = adda(new BrowseAction());

        // The browse action's popup environment is built explicitly, rather than through the
        // addEnv shortcut, so that setRefShouldEqualNode(false) can be applied to it.
        ExecEnv e = new ExecEnv(null, null, "popupmenu");
        e.setRefShouldEqualNode(false);
        a.addEnv(e);

        setDefault(a);

        // The remaining actions use the addEnv(null, null, name) shortcut, once per context they
        // should appear in.
        a = (adda (new BrowseInNewBrowser()));
        a.addEnv(null, null, "popupmenu");
        a.addEnv(null, null, "treepopup");

        a = (adda (new UIActionSeparator()));
        a.addEnv(null, null, "popupmenu");
        a.addEnv(null, null, "treepopup");
        a = (adda(new ProjektActions.NovaUdalost()));
        a.addEnv(null, null, "popupmenu");
        a.addEnv(null, null, "treepopup");
        a.addEnv(null, null, "toolbar");
	}

}
