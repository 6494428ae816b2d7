/*
 * Top-level explorer node "Typy vazeb". Its children come from BindingTypeEnumeration and use the
 * BindingTypeModel columns, and its menu comes from BindingTypeModulActions.
 */
package cz.solrero.binding;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.ExpIcon;

/**
 * Zobrazuje seznam typů vazby.
 *
 */
public class BindingTypeModul extends AppElement {

    public BindingTypeModul() {
        setName("Typy vazeb");
        setIcon(ExpIcon.BIND_ICON);
        setActions(UIActionProvider.getInstance(BindingTypeModulActions.class));
        setCustomChildren(BindingTypeEnumeration.class);
        setChildrenPropertyModel(BindingTypeModel.getInstance());
    }
}
