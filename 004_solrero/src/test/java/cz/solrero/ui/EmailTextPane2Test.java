/*
 * Checks that parseRegion splits on ';' and ',' and skips empty entries. Each entry is read as a
 * name, a %number% id and an <email>; a bare address gives only the email, and a bare word only
 * the name.
 */
package cz.solrero.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EmailTextPane2Test {

	@Test
	public void parseRegionSplitsNameIdAndEmail() {
		EmailTextPane2.AddressToken[] t = EmailTextPane2.parseRegion("Jan Novák %5% <jan@firma.cz>; petr@firma.cz, ;Eva");
		assertEquals(3, t.length);
		assertEquals("Jan Novák", t[0].name);
		assertEquals(Integer.valueOf(5), t[0].id);
		assertEquals("jan@firma.cz", t[0].email);
		assertNull(t[1].name);
		assertEquals("petr@firma.cz", t[1].email);
		assertEquals("Eva", t[2].name);
		assertNull(t[2].email);
	}
}
