/*
 * Checks that a Cache of capacity 2 evicts the least recently used key. Reading key 1 after
 * inserting 1 and 2 makes key 2 the one dropped when key 3 arrives.
 */
package cz.solrero.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CacheTest {

	@Test
	public void evictsLeastRecentlyUsedEntry() {
		Cache<Integer, String> c = new Cache<Integer, String>(2, "test");
		c.put(1, "a");
		c.put(2, "b");
		c.get(1); // 1 je ted pouzit naposledy
		c.put(3, "c");
		assertEquals(2, c.size());
		assertTrue(c.containsKey(1));
		assertFalse(c.containsKey(2));
		assertTrue(c.containsKey(3));
	}
}
