package cz.solrero.explorer;

import cz.solrero.explorer.properties.ElementProperty;

import java.util.EventObject;

/**
 * Carries one property change: the name, the optional ElementProperty descriptor, and the old and
 * new values.
 */
public class PropertyElementChangeEvent extends EventObject {

    private Object oldValue;
    private Object newValue;
    private ElementProperty property;
    private String propertyName;

    /** Creates a new instance of PropertyElementChangeEvent */
    public PropertyElementChangeEvent(Object source) {
        super(source);
    }

    /** Creates a new instance of PropertyElementChangeEvent */
    public PropertyElementChangeEvent(PropertyElement source, String propertyName, Object oldValue, Object newValue) {
        super(source);
        setPropertyName(propertyName);
        setOldValue(oldValue);
        setNewValue(newValue);
    }

    /** Creates a new instance of PropertyElementChangeEvent */
    public PropertyElementChangeEvent(PropertyElement source, String propertyName, ElementProperty property, Object oldValue, Object newValue) {
        super(source);
        setPropertyName(propertyName);
        setProperty(property);
        setOldValue(oldValue);
        setNewValue(newValue);
    }

    /**
     * Returns null when the source is not a PropertyElement, which is possible through the Object
     * constructor.
     */
    public PropertyElement getSourceElement() {
        return getSource() instanceof PropertyElement ? (PropertyElement) getSource() : null;
    }

    /** Getter for property propertyName.
     * @return Value of property propertyName.
     *
     */
    public String getPropertyName() {
        return this.propertyName;
    }

    public ElementProperty getProperty() {
        return property;
    }

    public Object getNewValue() {
        return this.newValue;
    }

    /** Setter for property oldValue.
     * @param oldValue New value of property oldValue.
     *
     */
    public void setOldValue(Object oldValue) {
        this.oldValue = oldValue;
    }

    /** Setter for property propertyName.
     * @param propertyName New value of property propertyName.
     *
     */
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /** Setter for property property.
     * @param property New value of property property.
     *
     */
    public void setProperty(ElementProperty property) {
        this.property = property;
    }

    /** Setter for property newValue.
     * @param newValue New value of property newValue.
     *
     */
    public void setNewValue(Object newValue) {
        this.newValue = newValue;
    }

    public Object getOldValue() {
        return this.oldValue;
    }
}
