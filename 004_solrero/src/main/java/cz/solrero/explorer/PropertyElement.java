/*
 * Extends Element with access to named properties. Values can be read and written untyped, by name
 * or by ElementProperty descriptor, and read through typed getters for strings, Integers, Dates
 * and colors. Maps and arrays serve bulk reads and writes. The interface also adds a read-only
 * flag, a property model, listeners for all properties or a single one, and a value modifier per
 * property.
 */
package cz.solrero.explorer;

import cz.solrero.db.ValueModifier;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.awt.Color;
import java.util.Date;
import java.util.Map;

public interface PropertyElement extends Element {
    /**
     * Standard property keys for an element's name, description and icon.
     */
    String KEY_NAME = "name";
    String KEY_DESCRIPTION = "description";
    String KEY_ICON = "icon";

    Object get(String propertyName);

    Object get(ElementProperty property);

    String gets(String propertyName);

    java.lang.Integer geti(String propertyName);

    Date getD(String propertyName);

    Color getColorFg(String propertyName);

    Color getColorBg(String propertyName);

    void set(String propertyName, Object value);

    void set(Map data);

    void set(ElementProperty property, Object value);

    ElementPropertyModel getPropertyModel();

    Object[] getPropertyValues(String[] propertyNames);

    Map getProperties();

    boolean isReadOnly();

    void setReadOnly(boolean readOnly);

    void addPropertyElementListener(PropertyElementListener listener);

    void addPropertyElementListener(PropertyElementListener listener, String propertyName);

    void removePropertyListener(PropertyElementListener listener);

    void removePropertyListener(PropertyElementListener listener, String propertyName);

    ValueModifier getValueModifier(String propertyName);
}
