package cz.solrero.tools;

import java.util.Collection;

/**
 * Ladici vypisy obsahu kolekci na konzoli.
 */
public class DebugUtil {

	/** Vypise prvky kolekce, kazdy na jeden radek s poradim. */
	public static void print(Collection<?> c) {
		// A null collection prints "null" instead of failing.
		if (c == null) {
			System.out.println("null");
			return;
		}
		System.out.println(c.getClass().getSimpleName() + " (" + c.size() + ")");
		int i = 0;
		// Indexes follow the iteration order of the collection, counting from 0.
		for (Object o : c) System.out.println("  [" + (i++) + "] " + o);
	}
}
