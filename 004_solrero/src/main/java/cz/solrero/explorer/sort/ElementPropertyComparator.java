/*
 * Comparator keyed on a single element property, exposed with its name.
 */
package cz.solrero.explorer.sort;

import cz.solrero.explorer.properties.ElementProperty;

public interface ElementPropertyComparator
    extends ElementComparator {

  public String getPropertyName();

  public ElementProperty getProperty();
}
