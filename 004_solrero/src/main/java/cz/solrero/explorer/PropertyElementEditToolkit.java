/*
 * Static helpers that copy property values from one PropertyElement to another. One form copies a
 * named subset through get and set, optionally under prefixed destination names. Another copies
 * all properties by merging the property maps.
 */
package cz.solrero.explorer;

import cz.solrero.db.DataSource;

public class PropertyElementEditToolkit {

    /**
     * Returns null for any element.
     */
    public static DataSource propertyElementEditDataSource(PropertyElement e) {
        return null;
    }

    /** Nakopíruje vlastnosti elementu source v množině propertyNames do elementu dest.
     */
    public static void copy(PropertyElement source, PropertyElement dest, String[] propertyNames) {
        // A null list means all properties. The map-merge overload performs its own null checks.
        if (propertyNames == null) {
            copy(source, dest);
            return;
        }
        if (source == null || dest == null) {
            return;
        }
        for (int i = 0; i < propertyNames.length; i++) {
            dest.set(propertyNames[i], source.get(propertyNames[i]));
        }


    }

    /** Nakopíruje vlastnosti elementu source v množině propertyNames do elementu dest
     * pod prefixem destPrefix.
     */
    public static void copy(PropertyElement source, PropertyElement dest, String[] propertyNames, String destPrefix) {
        if (propertyNames == null) {
            return;
        }
        if (source == null || dest == null) {
            return;
        }
        // For example, the prefix "old_" copies source "price" into dest "old_price". A null
        // prefix copies names unchanged.
        String prefix = (destPrefix != null) ? destPrefix : "";
        for (int i = 0; i < propertyNames.length; i++) {
            dest.set(prefix + propertyNames[i], source.get(propertyNames[i]));
        }


    }

    /** Nakopíruje vlastnosti elementu source v elementu dest.
     */
    public static void copy(PropertyElement source, PropertyElement dest) {
        if (source == null || dest == null) {
            return;
        }
        if (source.getProperties() == null || dest.getProperties() == null) {
            return;
        }
        // Writes straight into the map that dest.getProperties returns, bypassing dest.set. Equal
        // keys take the source's values.
        dest.getProperties().putAll(source.getProperties());
    }
}
