/*
 * Reads a field by name through reflection, searching the object's class and then each superclass,
 * so private fields declared in a parent class are found too.
 */
package cz.solrero.postmistrsk;

import java.lang.reflect.Field;

/**
 * Cteni soukromych poli dialogu v testech.
 */
class NastaveniTestPomoc {

	static Object pole(Object o, String jmeno) throws Exception {
		Class c = o.getClass();
		while (c != null) {
			try {
				Field f = c.getDeclaredField(jmeno);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
			}
		}
		throw new NoSuchFieldException(jmeno);
	}
}
