/*
 * Checks that SPIcon scales a 32-pixel image to 16 pixels and returns the same instance on a
 * second request. An icon set explicitly for size 16 then replaces the scaled one.
 */
package cz.solrero.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.swing.Icon;

import org.junit.Test;

import cz.solrero.explorer.ExpIcon;

public class SPIconTest {

	@Test
	public void scalesBaseImageAndPrefersExplicitSizes() {
		// 32 x 32 obrazek z aplikace (trida ExpIcon nacte vsechny sve ikony)
		SPIcon i = ExpIcon.SPACER;
		SPIcon big = new SPIcon(SPIcon.class.getResource("/resource/img/proto/i32x32/actions/find.png"));
		assertEquals(32, big.getIconWidth());
		Icon small = big.getScaledInstance(16);
		assertEquals(16, small.getIconWidth());
		assertEquals(16, small.getIconHeight());
		assertSame(small, big.getScaledInstance(16));
		big.setIcon(i, 16);
		assertSame(i, big.getScaledInstance(16));
	}
}
