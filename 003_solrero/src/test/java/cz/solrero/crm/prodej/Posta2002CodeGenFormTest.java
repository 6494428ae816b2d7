package cz.solrero.crm.prodej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.tools.SPConfigure;

import java.nio.file.Files;
import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Kody Posta 2002: kod se vybere ze zasobniku C009POSTA2002 (a z nej zmizi), zakoduje se
 * s platnosti a kontrolnim souctem a dekoduje zpet; moduly podle rozsahu cisla.
 */
public class Posta2002CodeGenFormTest {

	@BeforeClass
	public static void setUp() throws Exception {
		// Set before init, so the configuration is read from and written to a new empty temporary
		// directory on every run.
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		// The default connection is also registered under the name "dokserv", so lookups of that
		// name reach the test database.
		DefaultApp.putConn("dokserv", DefaultApp.getConn());
	}

	@Test
	public void generujAZpet() throws Exception {
		Integer cislo = Integer.valueOf(10007777);
		// Seeds the pool with at least one number, so generujKod has a number to take.
		DBUtil.insertOrUpdate("C009POSTA2002", new String[] { "C009_TYP" },
				new Object[] { "ProPost" }, "C009_KOD", cislo, "", true);
		// Next year, so the year read back from platnostDo can only come from this argument.
		int rok = Calendar.getInstance().get(Calendar.YEAR) + 1;
		String kod = Posta2002CodeGenForm.generujKod("post", 6, rok);
		assertEquals(8, kod.length());

		Posta2002CodeGenForm.Posta2002CodeData cd = Posta2002CodeGenForm.parseCode(kod);
		assertTrue(cd.cislo.intValue() < 60000000);
		// vydane cislo uz v zasobniku neni
		assertNull(DBUtil.select("C009_KOD", "C009POSTA2002", SQLBuilder.getWherePair("C009_KOD", cd.cislo)));
		Calendar c = Calendar.getInstance();
		c.setTime(cd.platnostDo);
		assertEquals(rok, c.get(Calendar.YEAR));
		assertFalse(cd.email);

		// zmeneny znak: kontrolni soucet nesedi
		String zmeneny = kod.substring(0, 7) + Posta2002CodeGenForm.PrevedDo(Posta2002CodeGenForm.PrevedZ(kod.charAt(7)) ^ 1);
		assertNull(Posta2002CodeGenForm.parseCode(zmeneny));
		// rozsahy modulu
		assertTrue(Posta2002CodeGenForm.parseCode("72000003").email);
		assertFalse(Posta2002CodeGenForm.parseCode("72000003").komfort);
		assertTrue(Posta2002CodeGenForm.parseCode("85000005").komfort);
	}
}
