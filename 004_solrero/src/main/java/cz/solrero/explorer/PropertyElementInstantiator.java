/*
 * Factory interface that builds a PropertyElement from a map of property values keyed by name.
 */
package cz.solrero.explorer;

import java.util.Map;

public interface PropertyElementInstantiator {

    PropertyElement getElementInstance(Map<String, Object> properties);
}
