/*
 * Creates an UkolElement for each row map passed in and loads all of the map's values into it via
 * set.
 */
package cz.solrero.crm.projekty;

import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementInstantiator;

import java.util.Map;

class UkolInstantiator implements PropertyElementInstantiator {
    public PropertyElement getElementInstance(Map data) {
        UkolElement pe = new UkolElement();
        pe.set(data);
        return pe;
    }
}
