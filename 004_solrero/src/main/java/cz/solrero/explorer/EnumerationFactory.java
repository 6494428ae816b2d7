package cz.solrero.explorer;

import java.util.HashMap;

/**
 * Provides access to common Enumeration objects, which may be used by other methods and
 * classes to retrieve common list of elements to be shown.
 *
 */
public class EnumerationFactory {
	
	/**
	 * Keys are either Class objects or arbitrary objects, looked up with equals/hashCode. The map
	 * is not synchronized.
	 */
	private static HashMap<Object, ElementEnumeration> registry = new HashMap<Object,ElementEnumeration>();

	/**
	 * Returns registered elementEnumeration corresponding to the given object
	 * @param object
	 * @return
	 */
	public static ElementEnumeration getEnumerationForObject(Object object) {
		// Looks up the object itself as a key, not its class.
		return getEnumeration(object);
	}
	
	/**
	 * Returns Enumeration corresponding to the class of specified object
	 * @param object
	 * @return
	 */
	public static ElementEnumeration getEnumerationForClass(Object object) {
		// Throws NullPointerException on a null object, unlike the object lookup.
		return getEnumeration(object.getClass());
	}

	/**
	 * Returns Enumeration registered for specified class.
	 * 
	 * @param objectClass
	 * @return
	 */
	public static ElementEnumeration getEnumerationForClass(Class objectClass) {
		return registry.get(objectClass);
	}
	
	private static ElementEnumeration getEnumeration(Object object) {
		if (object == null) {
			return null;
		}
		return registry.get(object);
	}
	
	public static void registerEnumerationForObject(Object object, ElementEnumeration enumeration) {
		registerEnumeration(object, enumeration);
	}
	public static void registerEnumerationForClass(Object object, ElementEnumeration enumeration) {
		// Throws NullPointerException for a null object before the null guard below is reached.
		registerEnumeration(object.getClass(), enumeration);
	}
	public static void registerEnumerationForClass(Class cl, ElementEnumeration enumeration) {
		registerEnumeration(cl, enumeration);
	}
	

	private static void registerEnumeration(Object object, ElementEnumeration enumeration) {
		// A null key is ignored silently. Re-registering a key replaces the earlier enumeration.
		if (object == null) {
			return;
		}
		registry.put(object, enumeration);
	}


}
