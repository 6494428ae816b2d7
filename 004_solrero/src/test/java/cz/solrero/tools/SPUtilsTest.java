/*
 * Checks Czech plural selection by sklon: 1 takes the first form, 2 and 4 the second, and 0, 5 and
 * 12 the third. concat_ws must join only the non-null parts and return an empty string when all
 * parts are null.
 */
package cz.solrero.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SPUtilsTest {

	@Test
	public void sklonChoosesCzechPluralForm() {
		String[] f = { "událost", "události", "událostí" };
		assertEquals("událost", SPUtils.sklon(1, f[0], f[1], f[2]));
		assertEquals("události", SPUtils.sklon(2, f[0], f[1], f[2]));
		assertEquals("události", SPUtils.sklon(4, f[0], f[1], f[2]));
		assertEquals("událostí", SPUtils.sklon(0, f[0], f[1], f[2]));
		assertEquals("událostí", SPUtils.sklon(5, f[0], f[1], f[2]));
		assertEquals("událostí", SPUtils.sklon(12, f[0], f[1], f[2]));
	}

	@Test
	public void concatWsSkipsUnsetParts() {
		assertEquals("a AND c", SPUtils.concat_ws(" AND ", new String[] { "a", null, "c" }));
		assertEquals("", SPUtils.concat_ws(" AND ", new String[] { null, null }));
	}
}
