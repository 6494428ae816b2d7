/*
 * Builds the actions of the project module node: browsing, creating a project and creating an
 * event. NovyProjekt opens an empty ProjektElement in a ProjektWindow, and nothing is stored until
 * that window's apply runs.
 */
package cz.solrero.crm.projekty;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;
import cz.solrero.ds.DSIcon;

/**
 * akce pro 	cz.solrero.crm.projekty.ProjektyModule
 */
public class ProjektyModuleActions extends UIActionEnumeration {
    public void init() {
        UIAction action;

        action = adda(new BrowseAction()); // default opening
        // Browsing is the default and is offered in the popup menu through an environment whose
        // refShouldEqualNode flag is turned off. It gets no treepopup entry.
        ExecEnv tmpe = new ExecEnv(null,null,"popupmenu");
        tmpe.setRefShouldEqualNode(false);
        action.addEnv(tmpe);
        setDefault(action);

        action = adda(new BrowseInNewBrowser());
        action.addEnv(null, null, "popupmenu");
        action.addEnv(null, null, "treepopup");

        action = addSeparator();
        action.addEnv(null, null, "popupmenu");
        action.addEnv(null, null, "treepopup");

        action = adda(new NovyProjekt());
        action.addEnv(null, null, "popupmenu");
        action.addEnv(null, null, "treepopup");
        action.addEnv(null, null, "toolbar");
                 
        // This is the same new-event action as on a project; the links it fills depend on the type
        // of the element it is invoked on.
        action = adda(new ProjektActions.NovaUdalost());
        action.addEnv(null, null, "popupmenu");
        action.addEnv(null, null, "treepopup");
        action.addEnv(null, null, "toolbar");
    }

    public static class NovyProjekt extends UIAction {

        public NovyProjekt() {
            setName("Nový projekt");
            setIcon(DSIcon.PROJECT);
        }

        public void exec(ExecEnv env) {
            super.exec(env);

            ProjektElement pe = new ProjektElement();
            // The new element has no C003_ID yet.
            pe.setName("Nový projekt");
            
            ProjektWindow w = new ProjektWindow();
            w.setElement(pe);
            w.setVisible(true);

        }

    }
}
