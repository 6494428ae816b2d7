/*
 * Builds the popup-menu actions for the root of the property-class tree. init clears the
 * enumeration and then adds open, new group, rename, search and several plain entries, registering
 * the open action as the default. Every entry except the search action is registered for the root
 * popupmenu env.
 */
package cz.solrero.explorer.properties;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionSeparator;
import cz.solrero.actions.std.SimpleSearchAction;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ui.RenameElementDialog;

public class ElementPropertyClassActions extends UIActionEnumeration {

    public void init() {
        // Clearing first keeps a repeated init from adding the entries twice.
        clear();
        a = adda(new UIAction("Otevřít") {

            public void exec(ExecEnv env) {
                System.out.println("1.exec(env) " + env);
                // Acts only when the env's control is an ElementPropertiesWindow; it then dumps
                // the referenced node and loads it into that window's element panel.
                if (env == null || env.getControl() == null || !(env.getControl() instanceof ElementPropertiesWindow)) {
                    return;
                }
                ElementNode.dump(env.getRefNode());
                ElementPropertiesWindow c = ((ElementPropertiesWindow) env.getControl());
                c.getElementPanel().setElementNode(env.getRefNode());
            }
        });
        a.addEnv(null, "root", "popupmenu");
        setDefault(a);
        a = adda(new UIAction("Nová skupina") {

            public void exec(ExecEnv env) {
                System.out.println("Nová skupin");
                // The env reference must be an ElementPropertyModel; the group is created with a
                // placeholder caption and handed straight to the rename dialog.
                ElementPropertyGroup newgrp = new ElementPropertyGroup((ElementPropertyModel) env.getRef(), null, "Nová skupina", false);
                int result = RenameElementDialog.renameElement(newgrp, env.getControl());
                // 3 = rename dialog cancelled, the new group is discarded
                if (result == 3) {
                    ((ElementPropertyModel) env.getRef()).remove(newgrp);
                    newgrp.delete();
                }
            }
        });
        a.addEnv(null, "root", "popupmenu");
        a = adda(new UIActionSeparator());
        a.addEnv(null, "root", "popupmenu");
        a = adda(new UIAction("Vlastnosti"));
        a.addEnv(null, "root", "popupmenu");
        a = adda(new UIAction("Přejmenovat") {

            public void exec(ExecEnv env) {
                // Renames whatever element the env refers to, using the env's control as the
                // dialog's owner.
                RenameElementDialog.renameElement(env.getRef(), env.getControl());
            }
        });
        a.addEnv(null, "root", "popupmenu");
        a = adda(new UIAction("Procházet"));
        a.addEnv(null, "root", "popupmenu");

        a = adda(new SimpleSearchAction());
        a = adda(new UIActionSeparator());
        a.addEnv(null, "root", "popupmenu");
        a = adda(new UIAction("Odstranit"));
        a.addEnv(null, "root", "popupmenu");
    }
}
