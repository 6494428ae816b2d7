/*
 * Supplies the child list of binding types. init clears the list before adding every type from the
 * binding API, so repeated initialisation reloads the list instead of adding duplicates.
 */
package cz.solrero.binding;

import cz.solrero.explorer.DefaultElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.search.ElementFilter;

/**
 * Enumerace typů vazby
 * 
 */
public class BindingTypeEnumeration extends DefaultElementEnumeration {

    public BindingTypeEnumeration(Element parent, ElementFilter... filter) {
        super(parent, filter);
    }

    @Override
    public void init() {
        clear();
        add(ExpAPI.getBindingAPI().getBindingTypes());
    }

}
