/*
 * Keeps an element's attributes in a name-to-value map and matches names after trimming and
 * lower-casing them, optionally through aliases. Every single-value write goes through set(String,
 * Object). That method resolves the name and stores the value, records the change against a
 * snapshot when watching is on, and notifies listeners. The bulk setters, setName and
 * setDescription all delegate to it. Name, description and display name come from the properties
 * the property model designates, and fall back to the base element otherwise. While the read-only
 * flag is set, the set methods, setName and setDescription return without effect.
 */
package cz.solrero.explorer;

import cz.solrero.db.ValueModifier;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class DefaultPropertyElement extends DefaultElement implements PropertyElement {

    /**
     * Live values keyed by resolved property name; created empty on the first getProperties call.
     * setWatchingChanges and setModified(false) cast it to HashMap, so a map given to
     * setProperties must be a HashMap for them.
     */
    Map properties = null;
    /**
     * Maps a lower-cased alias to a lower-cased real property name; null until the first alias is
     * added.
     */
    Map propertyAliases = null;

    /**
     * Names the properties that getName, getDescription and getDisplayName read, and that setName
     * and setDescription write.
     */
    ElementPropertyModel propertyModel;
    ElementPropertyModel childrenPropertyModel;

    private boolean watchingChanges;

    /**
     * Clone of the property map taken when watching starts or the baseline is reset; null while
     * not watching.
     */
    HashMap<String, Object> originalValues = null;
    /**
     * Resolved names whose current value differs from originalValues, each with that current
     * value; emptied whenever the baseline is reset.
     */
    HashMap<String, Object> modifiedValues = null;

    /**
     * Lower-cased names that change tracking skips; tracking compares them with the resolved name.
     */
    HashSet<String> excludedProperties = null;

    @Override
    public void set(ElementProperty property, Object value) {
        if (isReadOnly()) {
            return;
        }
        if (property == null || property.getName() == null) {
            return;
        }
        set(property.getName(), value);
    }
    
    @Override
    public void set(String propertyName, Object value) {
        if (isReadOnly()) {
            return;
        }
        if (propertyName == null) {
            return;
        }
        String realPropertyName = getRealPropertyName(propertyName);
        // The old value is read under the resolved name, so an alias still reports the value it
        // replaced.
        Object oldValue = getProperties().get(realPropertyName);
        getProperties().put(realPropertyName, value);

        // Tracking runs before the identity check below, so storing the same instance again still
        // updates the recorded changes.
        tellPropertyModified(realPropertyName, value);
        
        // This compares references, not equals. Replacing "a" with a distinct but equal String
        // fires an event; putting back the same instance does not.
        if (oldValue != value) {
            // The event carries the name as passed in; per-property listeners are looked up by the
            // resolved name, so an alias or different case still reaches them.
            fireElementPropertyChanged(new cz.solrero.explorer.PropertyElementChangeEvent(this, propertyName, oldValue, value));
        }
    }

    @Override
    public void set(Map data) {
        if (isReadOnly()) {
            return;
        }
        Iterator i = data.keySet().iterator();
        while (i.hasNext()) {
            Object key = i.next();
            if (key instanceof String) {
                set(((String) key).toLowerCase(), data.get(key));
            }
        }
    }

    @Override
    public void setName(String name) {
        if (isReadOnly()) {
            return;
        }
        // The base element keeps its own copy of the name. A model without a name property makes
        // the following set call a no-op.
        super.setName(name);
        if (getPropertyModel() != null) {
            set(getPropertyModel().getNameProperty(), name);
        }
    }

    @Override
    public void setDescription(String description) {
        if (isReadOnly()) {
            return;
        }
        super.setDescription(description);
        if (getPropertyModel() != null && getPropertyModel().getDescriptionProperty() != null) {
            set(getPropertyModel().getDescriptionProperty(), description);
        }
    }

    @Override
    public String getName() {
        if (getPropertyModel() != null) {
            ElementProperty p = getPropertyModel().getNameProperty();
            if (p != null && p.getName() != null) {
                return (String) get(p.getName());
            }
        }
        return super.getName();
    }

    @Override
    public String getDescription() {
        if (getPropertyModel() != null) {
            ElementProperty p = getPropertyModel().getDescriptionProperty();
            if (p != null && p.getName() != null) {
                return gets(p.getName());
            }
        }
        return super.getDescription();
    }

    @Override
    public String getDisplayName() {
        if (getPropertyModel() != null) {
            ElementProperty p = getPropertyModel().getDisplayNameProperty();
            if (p != null && p.getName() != null) {
                return gets(p.getName());
            }
        }
        return super.getDisplayName();
    }

    public void set(String[] keys, Object[] values) {
        if (isReadOnly()) {
            return;
        }
        if (keys == null || values == null) {
            return;
        }
        // Pairs are taken up to the shorter array. For example, three keys with two values set
        // only the first two keys.
        int len = Math.min(keys.length, values.length);
        for (int i = 0; i < len; i++) {
            set(keys[i], values[i]);
        }
    }

    @Override
    public Object get(String propertyName) {
        // A null name, an unknown name and a stored null all give null.
        if (propertyName == null) {
            return null;
        }
        propertyName = getRealPropertyName(propertyName);
        return getProperties().get(propertyName);
    }
    
    /**
     * Resolves real property name.
     * @param propertyName property name, can be an alias
     * @return real propery name
     */
    public String getRealPropertyName(String propertyName) {
        if (propertyName == null) {
            return null;
        }
        // For example, "  Name " becomes "name"; if "nm" is an alias of "name", then "NM" also
        // resolves to "name".
        propertyName = propertyName.trim().toLowerCase();
        // Resolution takes a single step: the alias target is returned as stored and is not looked
        // up again as an alias.
        if (propertyAliases != null && propertyAliases.containsKey(propertyName)) {
            return (String)propertyAliases.get(propertyName);
        }
        return propertyName;
    }
    
    /**
     * Sets property aliases. Without aliases, removes all aliases of the property.
     * @param realPropertyName
     * @param aliases 
     */
    public void setPropertyAlias(String realPropertyName, String... aliases) {
        if (realPropertyName == null) {
            return;
        }
        realPropertyName = realPropertyName.toLowerCase();
        if (aliases != null && aliases.length > 0) {
            if (propertyAliases == null) {
                propertyAliases = new HashMap<String, String>();
            }
            for (int i=0; i<aliases.length; i++) {
                // Re-adding an existing alias points it at the new property.
                propertyAliases.put(aliases[i].toLowerCase(), realPropertyName);
            }
        } else { // no aliases given: drop existing aliases of this property
            if (propertyAliases != null) {
                // Entries are removed through the iterator, so the map can change while it is
                // being walked.
                Iterator iter = propertyAliases.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry item = (Map.Entry) iter.next();
                    if (realPropertyName.equals(item.getValue())) {
                        iter.remove();
                    }
                }
            }
        }
    }

    @Override
    public Object get(ElementProperty property) {
        return (property != null) ? get(property.getName()) : null;
    }
    
    @Override
    public String gets(String propertyName) {
        Object val = get(propertyName);
        return (val == null) ? null : val.toString();
    }

    public String getS(String key) {
        // Same lookup as gets, but a missing or null value yields an empty string.
        Object val = get(key);
        return (val == null) ? "" : val.toString();
    }

    @Override
    public Date getD(String key) {
        Object val = get(key);
        // Only Date instances are returned; a date held in any other form, such as a String, gives
        // null.
        return (val != null && val instanceof Date) ? (Date) val : null;
    }

    @Override
    public Integer geti(String key) {
        Object val = get(key);
        if (val instanceof Number) {
            return ((Number) val).intValue();
        }
        if (val instanceof String) {
            return Integer.parseInt((String) val);
        }
        return null;
    }

    public Integer getInteger(String key) {
        // Strings are read with the default locale's integer NumberFormat. It accepts locale
        // grouping and reads only a leading number, so "12abc" gives 12. A string with no leading
        // number makes parse fail, and the failure is rethrown as NumberFormatException with a
        // fixed message.
        Object val = get(key);
        if (val != null) {
            if (val instanceof Number) {
                return ((Number) val).intValue();
            } else if (val instanceof String) {
                try {
                    java.text.NumberFormat nf = java.text.NumberFormat.getIntegerInstance();
                    Number value = nf.parse((String) val);
                    return (value != null) ? Integer.valueOf(value.intValue()) : null;
                } catch (Exception e) {
                    throw new NumberFormatException("Špatný formát čísla.");
                }
            }
        }
        return null;
    }

    @Override
    public Color getColorFg(String propertyName) {
        return null;
    }

    @Override
    public Color getColorBg(String propertyName) {
        return null;
    }

    @Override
    public Map getProperties() {
        if (properties == null) {
            properties = new HashMap();
        }
        return properties;
    }

    public void setProperties(Map properties) {
        this.properties = properties;
    }

    public void setPropertyModel(ElementPropertyModel model) {
        this.propertyModel = model;
    }

    @Override
    public ElementPropertyModel getPropertyModel() {
        return propertyModel;
    }

    @Override
    public void setChildrenPropertyModel(ElementPropertyModel childrenModel) {
        this.childrenPropertyModel = childrenModel;
    }

    public void setWatchingChanges(boolean watchingChanges) {
        // Repeating the current state returns early, so calling true twice does not move the
        // baseline.
        if (this.watchingChanges == watchingChanges) {
            return;
        }
        this.watchingChanges = watchingChanges;
        if (watchingChanges) {
            // The snapshot is shallow: mutable values are shared with the live map.
            originalValues = (HashMap) ((HashMap) getProperties()).clone();
            modifiedValues = new HashMap<String, Object>();
        } else {
            originalValues = null;
            modifiedValues = null;
        }
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setModified(boolean hasBeenModified) {
        this.elementModified = hasBeenModified;
        // Passing true only sets the flag. Passing false also creates a snapshot and empty change
        // map, even when watching is off.
        if (!hasBeenModified) { // take current values as new originals
            originalValues = (HashMap) ((HashMap) getProperties()).clone();
            modifiedValues = new HashMap<String, Object>();
        }
    }

    void tellPropertyModified(String propertyName, Object newValue) {
        // With watching off, this returns before reading originalValues, which is null then.
        if (!isWatchingChanges() || (excludedProperties != null && excludedProperties.contains(propertyName))) {
            return;
        }
        Object oldValue = originalValues.get(propertyName);
        // With original "a", setting "b" records b; setting "a" again removes the entry. Null
        // against null counts as unchanged.
        if ((oldValue != newValue && newValue != null && !newValue.equals(oldValue))
                || (oldValue != null && !oldValue.equals(newValue))) {
            modifiedValues.put(propertyName, newValue);
        } else { //vrátil se na původní hodnotu
            modifiedValues.remove(propertyName);
        }
    }
    
    
    /**
     * Excludes properties from watching for changes. <br>
     * An excluded property is not put into the cache of modified values
     * when updated.
     * @param propertyNames
     */
    public void excludeProperties(String... propertyNames) {
        if (excludedProperties == null) {
            excludedProperties = new HashSet<String>();
        }
        for (int i=0; i<propertyNames.length; i++) {
            excludedProperties.add(propertyNames[i].toLowerCase());
        }
    }
    
    /**
     * Removes properties from exclusion list.
     * @param propertyNames 
     */
    public void includeProperties(String... propertyNames) {
        // Nothing happens when no property was ever excluded.
        if (excludedProperties != null) {
            for (int i=0; i<propertyNames.length; i++) {
                excludedProperties.remove(propertyNames[i].toLowerCase());
            }
        }
    }

    public ElementPropertyModel getChildrenPropertyModel() {
        return childrenPropertyModel;
    }

    public boolean isWatchingChanges() {
        return watchingChanges;
    }

    public boolean isModified() {
        // True if the flag was set explicitly or any tracked value differs from the snapshot.
        return elementModified || (isWatchingChanges() && modifiedValues.size() > 0);
    }

    public HashMap<String, Object> getModifiedValues() {
        // Returns the live change map, which is null while not watching, so callers' edits change
        // what isModified reports.
        return modifiedValues;
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    public void revertChanges() {
        // The snapshot becomes the live map, then setModified(false) clones it as the new
        // baseline, so later writes cannot alter the baseline. No listener events fire, and the
        // read-only flag is not checked.
        if (isWatchingChanges()) {
            setProperties(originalValues);
            setModified(false);
        }
    }

    @Override
    public Object[] getPropertyValues(String[] propertyNames) {
        // Each name is resolved as in get. A null array gives null, and unknown names give null
        // entries.
        if (propertyNames != null) {
            Object[] ret = new Object[propertyNames.length];
            for (int i = 0; i < propertyNames.length; i++) {
                ret[i] = get(propertyNames[i]);
            }
            return ret;
        }
        return null;
    }

    /**
     * The property map and the recorded changes are duplicated shallowly so the clone's writes do
     * not reach the original; listener lists and the snapshot remain shared.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        DefaultPropertyElement e = (DefaultPropertyElement) super.clone();
        if (e.getProperties() instanceof HashMap) {
            e.setProperties((HashMap) ((HashMap) e.getProperties()).clone());
        }
        if (modifiedValues != null) {
            e.modifiedValues = (HashMap<String, Object>) modifiedValues.clone();
        }
        return e;
    }

    public void dump() {
        // Prints every entry to standard output in map iteration order, between header and footer
        // lines.
        System.out.println("========== PropertyElement dump: " + getName() + " =====================");
        Iterator i = getProperties().keySet().iterator();
        while (i.hasNext()) {
            Object key = i.next();
            Object val = getProperties().get(key);
            System.out.println(key + "=" + val);
        }
        System.out.println("==KONEC=== PropertyElement dump: " + getName() + " =====================");
    }

    /**
     * Global listeners hear every property change; per-property lists are keyed by resolved name.
     */
    ArrayList<PropertyElementListener> globalListeners = null;
    HashMap<String,ArrayList<PropertyElementListener>> propertyListeners = null;
    private boolean elementModified;
    private boolean readOnly;

    public void addPropertyElementListener(PropertyElementListener l) {
        // The same listener may be added more than once; firing calls it once.
        ensureGlobalListeners().add(l);
    }

    @Override
    public void addPropertyElementListener(PropertyElementListener l, String propertyName) {
        ensurePropertyListeners(propertyName).add(l);
    }

    @Override
    public void removePropertyListener(PropertyElementListener l) {
        if (globalListeners != null) {
            globalListeners.remove(l);
        }
        if (propertyListeners != null) {
            Iterator i = propertyListeners.values().iterator();
            while (i.hasNext()) {
                Object struct = i.next();
                if (struct != null && struct instanceof ArrayList) {
                    ((ArrayList)struct).remove(l);
                }
            }
        }
    }

    public void removePropertyListener(PropertyElementListener l, String propertyName) {
        // Also removes the listener from the global list, not only from the named property's list.
        if (globalListeners != null) {
            globalListeners.remove(l);
        }
        if (propertyListeners != null) {
            Object struct = propertyListeners.get(getRealPropertyName(propertyName));
            if (struct != null) {
                ((ArrayList)struct).remove(l);
            }
        }
    }

    private ArrayList ensureGlobalListeners() {
        if (globalListeners == null) {
            globalListeners = new ArrayList<PropertyElementListener>();
        }
        return globalListeners;
    }

    private HashMap ensurePropertyListeners() {
        if (propertyListeners == null) {
            propertyListeners = new HashMap<String,ArrayList<PropertyElementListener>>();
        }
        return propertyListeners;
    }

    private ArrayList ensurePropertyListeners(String propertyName) {
        ArrayList<PropertyElementListener> struct;
        ensurePropertyListeners();
        // Listener lists are keyed by the resolved name, lower-cased and with aliases resolved.
        propertyName = getRealPropertyName(propertyName);
        // A property's list is created on first registration and reused afterwards.
        if (propertyListeners.get(propertyName) == null) {
            struct = new ArrayList<PropertyElementListener>();
            propertyListeners.put(propertyName, struct);
        } else {
            struct = propertyListeners.get(propertyName);
        }
        return struct;
    }

    /**
     * Notifies global listeners and listeners of the changed property, each once.
     * @param e element property change event; nothing is fired when it or its property name is <code>null</code>
     */
    protected void fireElementPropertyChanged(PropertyElementChangeEvent e) {
        if (e == null || e.getPropertyName() == null) {
            return;
        }
        // Global listeners come first, then property listeners, each in registration order.
        // Duplicates are dropped by equals, so a listener registered both ways is called once.
        ArrayList<PropertyElementListener> toNotify = new ArrayList<PropertyElementListener>();
        if (globalListeners != null) {
            for (int i=0; i<globalListeners.size(); i++) {
                if (!toNotify.contains(globalListeners.get(i))) {
                    toNotify.add(globalListeners.get(i));
                }
            }
        }
        // The event carries the name as passed to set, so it is resolved again to find the
        // per-property list.
        ArrayList<PropertyElementListener> tmp = propertyListeners != null ? propertyListeners.get(getRealPropertyName(e.getPropertyName())) : null;
        if (tmp != null) {
            for (int i=0; i<tmp.size(); i++) {
                if (!toNotify.contains(tmp.get(i))) {
                    toNotify.add(tmp.get(i));
                }
            }
        }
        for ( int i=0; i<toNotify.size(); i++) {
            toNotify.get(i).elementPropertyChanged(e);
        }
    }
    
    @Override
    public ValueModifier getValueModifier(String propertyName) {
        return null;
    }

}
