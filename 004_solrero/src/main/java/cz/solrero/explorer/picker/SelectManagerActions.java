/*
 * Defines the context-menu actions for the select manager and for individual select elements. init
 * registers New, a separator and Refresh in the popup menu and tree popup under the "root"
 * environment. DefaultSelectElementActions adds New, a separator, Properties as the default action
 * and Delete to the inherited save and cancel actions.
 */
package cz.solrero.explorer.picker;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.SaveCancelActions;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.ui.CustomDialog;
import cz.solrero.ui.Dlg;

public class SelectManagerActions extends UIActionEnumeration {

    public void init() {
        UIAction action = adda(new NovyCiselnik());
        action.addEnv(null, "root", "popupmenu");
        action.addEnv(null, "root", "treepopup");
     // separator
        action = addSeparator();
        action.addEnv(null, "root", "popupmenu");
        action.addEnv(null, "root", "treepopup");
     // refresh   
        action = adda(new Refresh());
        action.addEnv(null, "root", "popupmenu");
        action.addEnv(null, "root", "treepopup");
    }

    public static class NovyCiselnik extends UIAction {
        public NovyCiselnik() {
            setName("Nový");
        }

        /**
         * The new DefaultSelectElement gets the manager as its parent before the window opens, but
         * it is not added as a child here.
         */
        public void exec(ExecEnv env) {
            super.exec(env);
            DefaultSelectElement se = new DefaultSelectElement();
            se.setParentElement(SelectManager.getInstance());
            SelectElementWindow w = new SelectElementWindow();
            w.setElement(se);
            w.setVisible(true);
        }
    }

    public static class Vlastnosti extends UIAction {
        public Vlastnosti() {
            setName("Vlastnosti");
            setIcon(ExpIcon.PROPERTIES_ICON);
        }

        /**
         * Refs that are not a SelectElement are ignored, so the action does nothing on any other
         * node.
         */
        public void exec(ExecEnv env) {
            super.exec(env);
            if ( (env.getRef() != null) && env.getRef() instanceof SelectElement) {
                SelectElementWindow w = new SelectElementWindow();
                w.setElement(env.getRef());
                w.setVisible(true);
            }
        }
    }

    public static class Odstranit extends UIAction {
        public Odstranit() {
            setName("Odstranit");
            setIcon(ExpIcon.DELETE_ICON);
        }

        public void exec(ExecEnv env) {
            super.exec(env);
            if ( (env.getRef() != null) && env.getRef() instanceof SelectElement) {
                // Deletes only when the first dialog option is chosen; a failure in delete is
                // shown in an exception dialog and does not propagate.
                if (CustomDialog.show(env.getControlAsComponent(),
                                      "UPOZORNĚNÍ: Chystáte se odstranit potenciálně kritický systémový objekt.\n" +
                                      "Pokračujte pouze v případě, že jste si zcela jisti, že víte co děláte.\n\n" +
                                      "Opravdu odstranit objekt?", new String[] {"OK", "Storno"}, "VAROVÁNÍ", 1, 1,
                                      CustomDialog.ALERT_ICON) == 0) {
                    try {
                        ((SelectElement)env.getRef()).delete(true);
                    } catch (Exception ex) {
                        Dlg.exception(ex);
                    }
                }
            }
        }
    }
    
    public static class Refresh extends UIAction {
        public Refresh() {
            setName("Aktualizovat");
        }

        /**
         * Only marks the manager dirty and fires a children-changed event; the templates are
         * reloaded on the next getChildren.
         */
        public void exec(ExecEnv env) {
            super.exec(env);
            SelectManager.getInstance().setChildrenDirty();    
        }
    }

    // action group for individual select elements
    static class DefaultSelectElementActions extends SaveCancelActions {

        /**
         * super.init registers the inherited save and cancel actions before these are added; these
         * environments pass null where the manager's actions pass "root".
         */
        public void init() {
            super.init();
            
            UIAction action = adda(new NovyCiselnik());
            action.addEnv(null, null, "popupmenu");
            action.addEnv(null, null, "treepopup");
         // separator
            action = addSeparator();
            action.addEnv(null, null, "popupmenu");
            action.addEnv(null, null, "treepopup");
        // properties
            action = adda(new Vlastnosti());
            action.addEnv(null, null, "popupmenu");
            action.addEnv(null, null, "treepopup");
            setDefault(action);
            
            action = adda(new Odstranit());
            action.addEnv(null, null, "popupmenu");
            action.addEnv(null, null, "treepopup");
        }
    }
}
