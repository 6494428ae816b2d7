package cz.solrero.explorer;

import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.db.ValueModifier;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * <p/>
 * Abstraktní element, který drží všechna svá data ve vlastnostech
 * v objektu typu <code>Map</code>.
 * <p/>
 * Podporuje aliasy vlastností, sledování změn, klonování a posluchače změn vlastností.
 * <p/>
 *
 */
public abstract class AbstractPropertyElement extends AbstractElement implements PropertyElement, PropertyElementParent {
	/**
	 * Hashmap klíč jméno vlastnosti, hodnota obsah vlastnosti
	 */
	Map<String, Object> properties = null;
	/**
	 * Mapa aliasů: alias vlastnosti -> skutečné jméno vlastnosti
	 */
	Map<String, String> propertyAliases = null;

	/**
	 * Property model
     */
	ElementPropertyModel propertyModel;

	/**
	 * Children property model
     */
	ElementPropertyModel childrenPropertyModel;

    /**
     * Indicates, whether we need to stay aware, which properties has changed.
     */
    private boolean watchingChanges=false;

    /**
     * If we have watchingChanges, original values here preserved.
     */
    HashMap<String,Object> originalValues = null;

    /**
     * If we have watchingChanges, values which differ from the original ones are kept here.
     */
    HashMap<String,Object> modifiedValues = null;

	/**
     * Properties which are not watched for changes.
     */
    HashSet<String> excludedProperties = null;

    /**
     * This affects {@link #isModified()} method.
     */
    private boolean elementModified;

    /**
     * If this element is read only.
     */
    private boolean readOnly;

    /**
     *
     * @param property
     * @param value
     */
	public void set(ElementProperty property, Object value) {
    	if (isReadOnly()) {
			return;
		}
		
        if (property != null && property.getName() != null) {
            set(property.getName(), value);
        }
    }

    /**
     *
     * @param propertyName
     * @param value
     */
    public void setB(String propertyName, Boolean value) {
    	// elementy nekontroluje RO, to udela set(String, Object)
        String pom = (value.booleanValue() ? "A" : "N");
        set(propertyName, pom);
    }

    /**
     *
     * @param propertyName
     * @param value
     */
	public void set(String propertyName, Object value) {
    	if (isReadOnly()) {
			return;
		}
		
        if (propertyName == null) {
            return;
        }

		// Names are trimmed, lowercased and alias-resolved here, so "Name " and "NAME" both land
		// on the key "name".
		String realPropertyName = getRealPropertyName(propertyName);

		Object oldValue = getProperties().get(realPropertyName);
        // The value is stored before change tracking runs, so the modified-values map is updated
        // even when no event is fired.
        getProperties().put(realPropertyName, value);

        // intercepting modified values
        tellPropertyModified(realPropertyName, value);

		// informing all interested parties
	    if (oldValue != value) {
		    // The event carries the name as the caller passed it; per-property listeners are looked
		    // up by the resolved name, so changes made through an alias reach them. The change test
		    // is reference identity, so an equal but distinct value still fires an event.
		    fireElementPropertyChanged(new PropertyElementChangeEvent(this, propertyName, oldValue, value));
	    }
    }

	/**
     * Do elementu dosadi
     * ve formatu
	 * a) {String, Object} -> klice jako String, hodnoty Object
     */
	public void set(Map data) {
    	if (isReadOnly()) {
			return;
		}
		
        // Only String keys are copied, and they are lowercased first; entries with any other key
        // type are skipped silently.
        for (Iterator i = data.keySet().iterator(); i.hasNext();) {
            Object key = i.next();
            if (key instanceof String) {
                set(((String) key).toLowerCase(), data.get(key));
            } // TODO dodelat prochazeni Mapy v jinych formatech
        }
    }

    public void setName(String name) {
    	if (isReadOnly()) {
			return;
		}
		
    	super.setName(name);
        if (getPropertyModel() != null) {
            set(getPropertyModel().getNameProperty(), name);
        }
    }

    @SuppressWarnings("unchecked")
	public void setDescription(String description) {
    	if (isReadOnly()) {
			return;
		}
		
    	super.setDescription(description);
        if (getPropertyModel() != null && getPropertyModel().getDescriptionProperty() != null) {
            set(getPropertyModel().getDescriptionProperty(), description);
        }
    }

    public String getName() {
		if (getPropertyModel() != null) {
	        ElementProperty p = getPropertyModel().getNameProperty();
	        if (p != null && p.getName() != null) {
				// The value is converted with String.valueOf, so a stored Integer 5 comes back as
				// "5"; a missing value gives null and does not fall back to super.getName().
				return (get(p.getName()) != null ? String.valueOf(get(p.getName())) : null);
			}
        }
		return super.getName();

    }

    public String getDescription() {
		if (getPropertyModel() != null) {
	        ElementProperty p = getPropertyModel().getDescriptionProperty();
	        if (p != null && p.getName() != null) {
				// Once the model defines a description property, the stored property is the only
				// source; super.getDescription() is not consulted even if the property is empty.
				return gets(p.getName());
			}
        }
		return super.getDescription();
    }


    public String getDisplayName() {
		if (getPropertyModel() != null) {
	        ElementProperty p = getPropertyModel().getDisplayNameProperty();
	        if (p != null && p.getName() != null) {
				return gets(p.getName());
			}
        }
		return super.getDisplayName();
    }


    public static void set(PropertyElement element, String[] keys, Object[] values) {
    	if (element.isReadOnly()) {
			return;
		}
		
    	if (keys==null || values==null) {
    		return;
    	}
    	// Extra keys or values beyond the shorter array are ignored: three keys with two values
    	// set only the first two.
    	int len = Math.min(keys.length, values.length);
    	for(int i=0;i<len;i++) {
    		element.set(keys[i], values[i]);
    	}
    }

	public void set(String[] keys, Object[] values) {
		set(this,keys,values);
	}

    /**
	 * Vezme název <i>fieldu</i>, podle něj ve struktuře
	 * najde odpovídající obsah. Pokud nenajde, vrací null.
	 * @param propertyName Tímto názvem se identifikuje properta v rámci elementu.
	 * Tato vlastnost nemusí odpovídat skutečnému jménu vlastnosti v DB.
	 */
	public Object get(String propertyName) {
		if (propertyName == null) {
			return null;
		}

		propertyName = getRealPropertyName(propertyName);
        return getProperties().get(propertyName);
	}

    /**
     * Returns real name of property (trimmed, lowercase, with alias resolved).
     * 
     * @param propertyName
     * @return
     */
	public String getRealPropertyName(String propertyName) {
        if (propertyName == null) {
            return null;
        }
        // pro jistotu uděláme všechno lowercase
        propertyName = propertyName.trim().toLowerCase();
        // Lookup happens after lowercasing, so aliases must be stored lowercased, which
        // setPropertyAlias does.
        if (propertyAliases != null && propertyAliases.containsKey(propertyName)) {
            return propertyAliases.get(propertyName);
        }
		return propertyName;
	}

    /**
     * Sets aliases for the given property; without aliases removes all its aliases.
     *
     * @param realPropertyName
     * @param aliases
     */
    public void setPropertyAlias(String realPropertyName, String... aliases) {
        if(realPropertyName == null) {
            return;
        }
        // Only lowercased, not trimmed, whereas getRealPropertyName also trims.
        realPropertyName = realPropertyName.toLowerCase();
    	if (aliases != null && aliases.length > 0) {
            if (propertyAliases == null) {
                propertyAliases = new HashMap<String, String>();
            }
	        for(int i=0; i<aliases.length; i++) {
                // A later alias with the same name replaces the earlier mapping, so one alias
                // always points to a single real property.
                propertyAliases.put(aliases[i].toLowerCase(), realPropertyName);
	        }
	    }
	    else {
	    	// With no aliases given, every alias whose target is this property is removed.
	    	if(propertyAliases != null) {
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

    /**
     *
     * @param property
     * @return
     */
	public Object get(ElementProperty property) {
        return (property != null ? get(property.getName()) : null);
	}

    /**
     *
     * @param propertyName
     * @return
     */
	public String gets(String propertyName) { // TODO nahradit metodu getS a smazat
		Object val = get(propertyName);
		return (val == null ? null : val.toString());
	}

    /**
     *
     * @param key
     * @return
     */
    public String getS(String key) {
        Object val = get(key);
        // Unlike gets(), a missing value gives the empty string instead of null.
        return (val == null ? "" : val.toString());
    }

    /**
     *
     * @param key
     * @return
     */
	public Date getD(String key) {
        Object val = get(key);
        if (val != null && val instanceof Date) {
            return (Date) val;
        }
        return null;
	}

    /**
     *
     * @param key
     * @return
     */
	public boolean getB(String key) {
    	Object val = get(key);
    	// true values are "A", "Y", "true", Boolean true and integer 1
		if (val == null) {
			return false;
		}
		// Only these exact values count as true: "A", "Y", "true", Boolean true and Integer 1. A
		// Long 1 or the string "1" is false.
		return (val.equals("A") || val.equals("Y") || val.equals("true") || val.equals(true) || val.equals(1));
	}

    /**
     *
     * @param key
     * @return
     */
	public Integer geti(String key) {
		Object val = get(key);
        if (val instanceof Number) {
            return new Integer(((Number) val).intValue());
        }
        else if (val instanceof String) {
            // A non-numeric string throws NumberFormatException.
            return new Integer((String) val);
        }
        return null;
	}

    /**
     *
     * @param key
     * @return
     */
    public Number getn(String key) {
        Object val = get(key);
        if (val instanceof Number) {
            // A Number is returned as it is, so 2.7 stays 2.7. Strings keep full precision as
            // BigDecimal.
            return (Number) val;
        }
        else if (val instanceof String) {
            return new BigDecimal((String) val);
        }
        return null;
    }

    /**
     *
     * @param key
     * @return
     */
     public Integer getInteger(String key) {
        Object val = get(key);
        if (val != null) {
            if (val instanceof Number) {
                return new Integer(((Number) val).intValue());
            }
            else if (val instanceof String) {
                try {
                    // pokud je to string, muze obsahovat formatovane cislo s mezerama a jinymi znaky
                    NumberFormat nf = NumberFormat.getIntegerInstance();
                    // The parse uses the default locale, so grouped digits such as "1 234" are
                    // accepted when that locale groups with spaces. Any parse failure is rethrown
                    // as NumberFormatException.
                    Number value = nf.parse((String) val);
                    return value != null ? new Integer(value.intValue()) : null;
                } catch (Exception e) {
                    // string nejde dekodovat na int
                    throw new NumberFormatException("Špatný formát čísla.");
                }
            }
        }
        return null;
     }

    /**
     *
     * @param propertyName
     * @return
     */
	public Color getColorFg(String propertyName) {
		// pokud nemame zdedeno, vratime null
		return null;
	}

    /**
     *
     * @param propertyName
     * @return
     */
	public Color getColorBg(String propertyName) {
		// pokud nemame zdedeno, vratime null
		return null;
	}

    /**
     *
     * @return
     */
	public Map getProperties() {
        if (properties == null) {
            // Created lazily so that callers always get a non-null, writable map.
            properties = new HashMap<String, Object>();
        }
        return properties;
    }

    /**
     *
     * @param properties
     */
	public void setProperties(Map properties) {
        this.properties = properties;
    }

    /**
     *
     * @param model
     */
    public void setPropertyModel(ElementPropertyModel model) {
        this.propertyModel = model;
    }

    /**
     *
     * @return
     */
	public ElementPropertyModel getPropertyModel() {
        return this.propertyModel;
    }

    /**
     *
     * @param childrenModel
     */
    public void setChildrenPropertyModel(ElementPropertyModel childrenModel) {
        this.childrenPropertyModel = childrenModel;
    }

    /**
     * Set watching for property changes.
     * This will take snapshot of current properties, or reset it, if false.
     *
     * @param w
     */
    public void setWatchingChanges(boolean w) {
        if (watchingChanges!=w) {
            watchingChanges=w;
            if (watchingChanges) {
                // take snapshot of original values
                originalValues = (HashMap) ((HashMap<String, Object>) getProperties()).clone();
                modifiedValues = new HashMap<String,Object>();
            } else {
                // just reset original values, cos we are not watching anymore
                originalValues = null;
                modifiedValues = null;
            }
        }
    }

    /**
     * Set as readonly.
     *
     * @param readOnly
     */
    public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	/**
	 * Sets if element was modified.
	 * 
	 * This also takes a snapshot of properties for next modification detection
	 * between snapshots.
	 */
	public void setModified(boolean dirty) {
		this.elementModified = dirty;
		
		// take snapshot
		if(dirty==false) {
			// This snapshot is taken even when change watching is off. Clearing the dirty flag
			// also resets the baseline for later comparisons.
			originalValues = (HashMap) ((HashMap<String, Object>) getProperties()).clone();
            modifiedValues = new HashMap<String,Object>();
		}
	}

    /**
     * Telling that some property was modified.
     *
     * @param propertyName
     * @param newValue
     */
    void tellPropertyModified(String propertyName, Object newValue) {
        if (isWatchingChanges()) {
            // Property names reach this point already resolved and lowercased, which is why
            // excludeProperties lowercases its names.
            if (excludedProperties==null || !excludedProperties.contains(propertyName)) {
                // we need to watch this specific field
                Object oldValue = originalValues.get(propertyName);
                // This is a null-safe inequality check: the value counts as modified unless both
                // values are null or they are equal. Setting a value back to its original removes
                // it from the modified set.
                if ((oldValue != newValue && (newValue != null && !newValue.equals(oldValue))) ||
                    (oldValue != null && !oldValue.equals(newValue))) {
                    // we have modified value, so it needs to be placed to collection
                    modifiedValues.put(propertyName, newValue);
                } else {
                    // the oldvalue equals the new
                    // we need to remove it from collection, just in case
                    modifiedValues.remove(propertyName);
                }
            }
        }
    }

    /**
     * Excludes given properties from change watching.
     *
     * @param propertyNames
     */
    public void excludeProperties(String... propertyNames) {
        if(excludedProperties==null) {
            excludedProperties=new HashSet<String>();
        }
        for(int i=0; i<propertyNames.length; i++) {
            excludedProperties.add(propertyNames[i].toLowerCase());
        }
    }

    /**
     *
     * @param propertyNames
     */
    public void includeProperties(String... propertyNames) {
        if(excludedProperties!=null) {
            for(int i=0; i<propertyNames.length; i++) {
                excludedProperties.remove(propertyNames[i].toLowerCase());
            }
        }
    }

    /**
     *
     * @return
     */
    public ElementPropertyModel getChildrenPropertyModel() {
        return this.childrenPropertyModel;
    }

    /**
     *
     * @return
     */
    public boolean isWatchingChanges() {
        return watchingChanges;
    }

	/**
	 * Returns if element was explicitly set as "modified", or if any property was changed
	 * since last element snapshot.
	 * @see #setModified(boolean)
	 */
	public boolean isModified() {
		// Returns true when the flag was set explicitly or any watched property differs from the
		// snapshot.
		return elementModified || (isWatchingChanges() && modifiedValues.size()>0);
	}

    /**
     *
     * @return
     */
    public HashMap<String,Object> getModifiedValues() {
        return modifiedValues;
    }

    /**
     *
     * @return true if this element is read only.
     */
	public boolean isReadOnly() {
		return this.readOnly;
	}

    /**
     *
     */
    public void revertChanges() {
        if (isWatchingChanges()) {
            // get back to original values
            setProperties(originalValues);
			setModified(false);
        }
    }

   	/**
	 * Vezme názvy fieldů, vrátí pole Objektů obsahů.
	 *
	 * @return null, když je vstup null.
	 */
    public Object[] getPropertyValues(String[] propertyNames) {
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
     *
     * @return
     * @throws CloneNotSupportedException
     */
    @SuppressWarnings({ "unchecked" })
	public Object clone() throws CloneNotSupportedException {
		AbstractPropertyElement e = (AbstractPropertyElement) super.clone();
        // Without this copy, the clone would share the properties map with the original. Listeners
        // and the snapshot maps are still shared, because this is a shallow copy.
        if (e.getProperties() instanceof HashMap) {
            // clone structures
            e.setProperties((HashMap) ((HashMap<String, Object>) e.getProperties()).clone());
        }
        return e;
	}

    /**
     *
     */
    public void dump() {
        System.out.println("========== PropertyElement dump: " + getName() + " =====================");
        for (Iterator i = getProperties().keySet().iterator(); i.hasNext();) {
            Object key = i.next();
            Object val = getProperties().get(key);
            System.out.println(key + "=" + val);
        }
        System.out.println("==KONEC=== PropertyElement dump: " + getName() + " =====================");
    }


    /* ===================== Listenery ================================ */

    /** struktura kolekce pro globální listenery na všechny vlastnosti
     * nastaveno na null */
	ArrayList<PropertyElementListener> globalListeners = null;

	/** struktura hashmapy obsahuje listenery na konkrétní vlastnosti */
	HashMap<String, ArrayList<PropertyElementListener>> propertyListeners = null;

    /**
     * Přidej listenera, který bude zachycovat všechny změny vlastností objektu
     * @param l Listener k registraci
     */
	public void addPropertyElementListener(PropertyElementListener l) {
		ensureGlobalListeners().add(l);
	}

    /**
     * Přidej listenera na konkrétní vlastnost objektu
     * @param l Listener k registraci
     */
	public void addPropertyElementListener(PropertyElementListener l, String propertyName) {
		// Listeners are keyed by the name exactly as given here, not lowercased or alias-resolved,
		// and events are matched by the name passed to set().
		ensurePropertyListeners(propertyName).add(l);
	}

    /**
     * Odhlaš listenera od všech způsobů registrace
     * @param l Listener k odhlášení
     */
    public void removePropertyListener(PropertyElementListener l) {
        if (globalListeners != null) {
            globalListeners.remove(l);
        }
        if (propertyListeners != null) {
            Iterator i = propertyListeners.values().iterator();
            while (i.hasNext()) {
                Object struct = i.next();
                if (struct != null && struct instanceof ArrayList) {
                    ((ArrayList) struct).remove(l);
                }
            }
        }
    }

    /**
     * Odhlaš listenera od zachycování změn na dané vlastnosti objektu
     * a zároveň od globálních listenerů.
     * @param l Listener k odhlášení
     */
	public void removePropertyListener(PropertyElementListener l, String propertyName) {
		// Per the doc, this also removes the global registration, not only the one for this
		// property.
		if (globalListeners != null) {
			globalListeners.remove(l);
		}
		if (propertyListeners != null) {
			Object struct = propertyListeners.get(getRealPropertyName(propertyName));
			if (struct != null) {
				((ArrayList) struct).remove(l);
			}
		}
	}

    /**
     * Vrati globalni list
     */
	private ArrayList ensureGlobalListeners() {
        if (globalListeners == null) {
            globalListeners = new ArrayList<PropertyElementListener>();
        }
        return globalListeners;
	}

    private HashMap ensurePropertyListeners() {
        if (propertyListeners == null) {
            propertyListeners = new HashMap<String, ArrayList<PropertyElementListener>>();
        }
        return propertyListeners;
    }

    /**
     * Zajisti, aby existovala odpovidajici struktura zaregistrovanych listeneru pro danou vlastnost.
     * Pokud se tato struktura nenajde, novou vytvori.
     */
    private ArrayList ensurePropertyListeners(String propertyName) {
        // zajisti, aby existovala hashmapa
        ensurePropertyListeners();
        propertyName = getRealPropertyName(propertyName);
        // zajisti, aby existovala odpovidajici struktura zaregistrovanych listeneru pro danou vlastnost
        if (propertyListeners.get(propertyName) == null) {
            ArrayList<PropertyElementListener> struct = new ArrayList<PropertyElementListener>();
            propertyListeners.put(propertyName, struct);
            return struct;
        } else {
            return propertyListeners.get(propertyName);
        }
    }

    /**
     * Oznami zmenu vlastnosti vsem registrovanym posluchacum.
     *
     * @param e Objekt udalosti <code>PropertyElementChangeEvent</code>
     */
    @SuppressWarnings({ "unchecked" })
	protected void fireElementPropertyChanged(PropertyElementChangeEvent e) {
        if (e == null || e.getPropertyName() == null) {
            return;
        }

        // Listeners registered both globally and per property are notified only once. The list is
        // built before any notification, so listeners that change registrations during the event
        // do not affect who is notified for this one.
        ArrayList<PropertyElementListener> toNotify = new ArrayList<PropertyElementListener>();

        // do pole přidáš listenery zachycující všechny události
        if (globalListeners != null) {
            for (int i = 0; i < globalListeners.size(); i++) {
                if (!toNotify.contains(globalListeners.get(i))) {
                    toNotify.add(globalListeners.get(i));
                }
            }
        }
        // do pole přidáš ty, co zachycují tuhle konkrétní změnu
        ArrayList<PropertyElementListener> tmp = propertyListeners != null ? propertyListeners.get(getRealPropertyName(e.getPropertyName())) : null;
        if (tmp != null) {
            for (int i = 0; i < tmp.size(); i++) {
                if (!toNotify.contains(tmp.get(i))) {
                    toNotify.add(tmp.get(i));
                }
            }
        }
        // a událost rozešli všem
        for (int i = 0; i < toNotify.size(); i++) {
            toNotify.get(i).elementPropertyChanged(e);
        }
    }


	/**
	 * Fetch element values from given table. 
	 * Uses table name and defined property model for that.
	 * 
	 * @param tableName
	 */
	protected boolean fetch(String tableName) {
		if (this.getId() == null) {
			return false;
		}
		else {
			ElementPropertyModel model = getPropertyModel();
			if(model == null) {
				return false;
			}
			else {
				String[] propertyNames = model.getPropertyNames();
				String keyColumnName = null;
				
				// Only the first primary-key property is used, so composite keys are not supported
				// here.
				for (int i=0; i<model.getPropertyCount(); i++) {
					ElementProperty p = model.getProperty(i);
					if (p.isPrimaryKey()) {
						keyColumnName=p.getColumnName();
						break;
					}
				}
				
				if (keyColumnName == null) {
					return false;
				}
				
				Object[] values = DBUtil.select(propertyNames, tableName, SQLBuilder.getWherePair(keyColumnName, this.getId()));
				if(values == null) {
					return false;
				}
				
				// Values are assumed to arrive in the same order as propertyNames. Each value goes
				// through set(), so read-only elements, change tracking and listeners all apply.
				for (int i=0; i < propertyNames.length; i++) {
					this.set(propertyNames[i], values[i]);
				}

				return true;
			}
		}
	}
	
	/**
	 * Fetches element data; the default implementation fetches nothing and returns false.
	 */
	public boolean fetch() {
		return false;
	}
	
	/**
	 * Get the right value modifier for this property.
	 * If the property has dependent value modifiers, the first one matching the element's values is returned,
	 * otherwise the simple modifier of the property.
	 * 
	 * @param propertyName
	 * @return
	 */
	public ValueModifier getValueModifier(String propertyName) {
		ElementPropertyModel model = this.getPropertyModel();
		if(model == null) {
			return null;
		}
		else {
			ElementProperty column = model.get(propertyName);
			if(column == null) {
				return null;
			}
			else {
				// first go thru dependent properties
				// check, if it matches to some of our value modifiers
				Map<ValueModifier, Map<Object, Object>> properties = column.getDependentValueModifiers();

				// The first dependent modifier whose conditions match the element's current values
				// wins. Iteration order follows the model's map.
				for (ValueModifier modifier:properties.keySet()) {
					Map<Object, Object> modifierProperties = properties.get(modifier);
					Map<Object, Object> elementProperties = new HashMap<Object, Object>();

					// fill modifiers map with values of element
					for(Object key:modifierProperties.keySet()) {
						// Condition keys are cast to String and read through get(), so they pass
						// through alias resolution.
						elementProperties.put(key, this.get((String) key));
					}

					ValueModifier dependentModifier = column.getValueModifier(elementProperties);
					if(dependentModifier != null) {
						return dependentModifier;
					}
				}

				// otherwise, select simple modifier
				return column.getValueModifier();
			}
		}
	}
}
