/*
 * Tests NumberGenerator formats against the database. One test stores a generator that mixes
 * literal text, a variable, the current year and a two-digit sequence. Another runs a three-digit
 * sequence counted separately per variable prefix, then checks how a field without a sequence
 * number and an unknown field render. Each of these tests takes a new id from
 * SEQ_D005ORDSEQ_D005_ID for its sequence, so counting starts at 1. A further test checks that a
 * contact heading one unit gets exactly that one unit from getOrgUnitsForKontakt.
 */
package cz.solrero.ds.numgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.adresar.OrgUnit;
import cz.solrero.explorer.adresar.OrgUnitMember;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.tools.SPConfigure;

import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Ciselne generatory nad databazi z db/create-db.sh: format s promennou, rokem a ciselnou radou,
 * ulozeni generatoru a cisla pro kazdy prefix zvlast.
 */
public class NumberGeneratorTest {

	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
	}

	/**
	 * A new id from the database sequence. It is placed after ID in the format, so every test run
	 * counts on a sequence not used before.
	 */
	static Object novaRada() throws Exception {
		return SQLBuilder.createBuilder().genId("SEQ_D005ORDSEQ_D005_ID");
	}

	@Test
	public void formatARada() throws Exception {
		Object rada = novaRada();
		NumberGenerator ng = new NumberGenerator();
		ng.set("D006_TYP", "S");
		ng.set("D006_NAZEV", "Test " + rada);
		ng.setFormat("PPP/[var:X]/[RRRR]/[##ID" + rada + "]");
		ng.put();
		assertTrue(ng.getId() != null);

		HashMap<String, String> vars = new HashMap<String, String>();
		// The key is lower case while the format says var:X. The expected ABC shows that the
		// variable lookup ignores case.
		vars.put("x", "ABC");
		String rok = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		// ## gives two digits, so the first call yields 01 and the second 02, with the current
		// year in between.
		assertEquals("PPP/ABC/" + rok + "/01", ng.next(NumberGenerator.getVariables(vars, null)));
		assertEquals("PPP/ABC/" + rok + "/02", ng.next(NumberGenerator.getVariables(vars, null)));
	}

	@Test
	public void radaPodlePrefixu() throws Exception {
		Object rada = novaRada();
		NumberGenerator ng = new NumberGenerator();
		// The trailing < makes the count depend on the text before the field: A runs 001, 002
		// while B starts again at 001.
		ng.setFormat("[var:U]-[###ID" + rada + "<]");
		HashMap<String, String> a = new HashMap<String, String>();
		a.put("U", "A");
		HashMap<String, String> b = new HashMap<String, String>();
		b.put("U", "B");
		assertEquals("A-001", ng.next(a));
		assertEquals("A-002", ng.next(a));
		assertEquals("B-001", ng.next(b));

		// pole bez cisla rady nic nevyda, neplatne pole zustane jen textem
		ng.setFormat("X[####]Y[foo]");
		assertEquals("XY[foo]", ng.next(null));
		// parse returns null for a sequence field with no number after ID.
		assertNull(SequenceFormatToken.parse("[#ID]", null));
	}

	/** Vedouci utvaru (KODUSEK) ma svuj utvar jednou, i kdyz jiny utvar ma clenu vic. */
	@Test
	public void utvarVedouciho() throws Exception {
		AdresarKontaktElement vedouci = AdresarElement.newAdresarKontaktElement();
		vedouci.setName("Vedoucí " + System.nanoTime());
		vedouci.put();
		OrgUnit utvar = new OrgUnit();
		utvar.set("A025_NAZEV", "Útvar");
		utvar.set("A025_KOD", "UT");
		utvar.set("A025_A001_ID", vedouci.getId());
		utvar.put();
		OrgUnit jiny = new OrgUnit();
		jiny.set("A025_NAZEV", "Jiný útvar");
		jiny.put();
		for (int i = 0; i < 2; i++) {
			OrgUnitMember clen = new OrgUnitMember();
			// Each member row carries only the id of the other unit.
			clen.set("A026_A025_ID", jiny.getId());
			clen.put();
		}
		assertEquals(1, ExpAPI.getSystemAPI().getOrgUnitsForKontakt(vedouci.getId()).length);
	}
}
