/*
 * Registers the menu actions for this element in a fixed order: two PrevzitAction entries, a
 * separator, two PredatAction entries, another separator, and then the properties action, which
 * opens a PredaniWindow and is the default. The shared save/cancel actions come last. Every entry
 * except the save/cancel set is bound to the same two environments, "properties" and "popupmenu".
 */
package cz.solrero.ds.dok.tr;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.PropertiesAction;
import cz.solrero.ds.dok.DocumentActions;
import cz.solrero.explorer.ElementFormFrame;

public class PredaniElementActions extends UIActionEnumeration {

    @Override
    public void init() {
        UIAction act;
        // prevzit
        act = adda(new DocumentActions.PrevzitAction());
        act.setId("prevzit.kdo");
        // Each entry, separators included, gets the same addEnv call, so both environments list
        // the same items in the order they are added here.
        act.addEnv(null, "properties", "popupmenu");
        act = adda(new DocumentActions.PrevzitAction());
        act.setId("prevzit.komu");
        act.addEnv(null, "properties", "popupmenu");
        act = addSeparator();
        act.addEnv(null, "properties", "popupmenu");
        // predat
        act = adda(new DocumentActions.PredatAction());
        act.setId("predat.kdo");
        act.addEnv(null, "properties", "popupmenu");
        act = adda(new DocumentActions.PredatAction());
        act.setId("predat.komu");
        act.addEnv(null, "properties", "popupmenu");

        act = addSeparator();
        act.addEnv(null, "properties", "popupmenu");
        // vlastnosti - vychozi akce
        act = adda(new PredaniVlastnostiAction());
        act.addEnv(null, "properties", "popupmenu");
        // The properties action is made the default for both environments and is the last entry
        // added before the save/cancel set.
        setDefault(null, "properties", "popupmenu", act);
        add(ElementFormFrame.getSaveCancelActions());
    }

    static class PredaniVlastnostiAction
            extends PropertiesAction {

        /**
         * Each call builds a new PredaniWindow for the node the action runs on and shows it; no
         * earlier window is reused.
         */
        public void exec(ExecEnv env) {
            PredaniWindow pw = new PredaniWindow(env.getRefNode());
            pw.setVisible(true);
        }
    }
}
