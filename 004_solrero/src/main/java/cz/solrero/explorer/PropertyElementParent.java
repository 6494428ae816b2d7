/*
 * Interface for parents that supply the property model describing their children's properties.
 */
package cz.solrero.explorer;

import cz.solrero.explorer.properties.ElementPropertyModel;

public interface PropertyElementParent {

    ElementPropertyModel getChildrenPropertyModel();
}
