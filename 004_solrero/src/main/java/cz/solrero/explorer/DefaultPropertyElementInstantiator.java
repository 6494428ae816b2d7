/*
 * Builds a PropertyElement by instantiating the configured class, which defaults to
 * DefaultPropertyElement, through its no-argument constructor, and then fills it by calling
 * set(Map) with the data. A null class, or one that cannot be instantiated or accessed, yields
 * null.
 */
package cz.solrero.explorer;

import java.util.Map;

/**
 * Instantiates property elements of the configured class and fills them with data.
 */
public class DefaultPropertyElementInstantiator implements PropertyElementInstantiator {

    Class<? extends PropertyElement> elementClass = DefaultPropertyElement.class;

    public DefaultPropertyElementInstantiator() {
    }

    public DefaultPropertyElementInstantiator(Class<? extends PropertyElement> elementClass) {
        this();
        setElementClass(elementClass);
    }

    @Override
    public PropertyElement getElementInstance(Map data) {
        // Class.newInstance needs an accessible no-argument constructor. Exceptions thrown by the
        // constructor itself propagate unchanged, even checked ones.
        Class cl = getElementClass();
        if (cl != null) {
            try {
                PropertyElement newInstance = (PropertyElement) cl.newInstance();
                newInstance.set(data);
                return newInstance;
            } catch (IllegalAccessException ex) {
                return null;
            } catch (InstantiationException ex) {
                return null;
            }
        }
        return null;
    }

    public void setElementClass(Class<? extends PropertyElement> elementClass) {
        this.elementClass = elementClass;
    }

    public Class<? extends PropertyElement> getElementClass() {
        return elementClass;
    } 
}
