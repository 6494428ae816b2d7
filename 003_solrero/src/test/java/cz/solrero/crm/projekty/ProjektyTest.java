package cz.solrero.crm.projekty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.datatransfer.ElementTransferable;
import cz.solrero.tools.SPConfigure;

import java.nio.file.Files;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Projekty, ukoly a udalosti nad databazi z db/create-db.sh: projekt s ukolem a dvema udalostmi,
 * udalosti pretazene na ukol se k nemu zaradi, seznam udalosti filtrovany podle projektu, ukolu,
 * kontaktu a roku, ukol ukazuje pocet a rozsah dat svych udalosti.
 */
public class ProjektyTest {

	static Object spravce;

	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
		spravce = DSAPI.getAdresarAPI().getUserId("SPRAVCE");
		AppContext.getDefaultInstance().setCurrentUser(DSAPI.getAdresarAPI().fill(spravce, (AdresarKontaktElement) null));
	}

	static UdalostElement udalost(Object projekt, Date od, Object klient) throws Exception {
		UdalostElement e = new UdalostElement();
		e.set("C004_C003_ID", projekt);
		e.set("C004_TYP", "hotline");
		e.set("C004_POPIS", "Dotaz zákazníka");
		e.set("C004_DATOD", od);
		e.set("C004_DELETED", "N");
		e.set("C004_A001_ID_KLIENT", klient);
		e.put();
		return e;
	}

	static int pocet(UdalostFilter f) {
		UdalostiModule.UdalostiModuleEnumeration en = new UdalostiModule.UdalostiModuleEnumeration(null, f);
		en.setImmediateChildren(true);
		en.init();
		return en.getSize();
	}

	@Test
	public void projektUkolUdalosti() throws Exception {
		ProjektElement p = new ProjektElement();
		p.set("C003_NAZEV", "Projekt " + System.nanoTime());
		p.put();
		UkolElement u = new UkolElement();
		u.set("C005_C003_ID", p.getId());
		u.set("C005_POPIS", "Instalace u zákazníka");
		u.set("C005_DELETED", "N");
		u.put();
		UdalostElement e1 = udalost(p.getId(), new GregorianCalendar(2025, 5, 10).getTime(), spravce);
		UdalostElement e2 = udalost(p.getId(), new GregorianCalendar(2026, 2, 1).getTime(), null);

		new UkolReactions.ZaradUdalosti().react(new ElementTransferable(new Element[] { e1, e2 }), u);
		assertEquals(u.getId(), DBUtil.select("C006_C005_ID", "C006C005TOC004", SQLBuilder.getWherePair("C006_C004_ID", e2.getId())));

		UdalostFilter f = new UdalostFilter();
		f.setProjektId(p.getId());
		assertEquals(2, pocet(f));
		f.setUkolId(u.getId());
		assertEquals(2, pocet(f));
		f.setKontaktId(spravce);
		assertEquals(1, pocet(f));
		f = new UdalostFilter();
		f.setProjektId(p.getId());
		f.setStartDate(new GregorianCalendar(2026, 0, 1).getTime());
		f.setEndDate(new GregorianCalendar(2027, 0, 1).getTime());
		assertEquals(1, pocet(f));

		UkolFilter uf = new UkolFilter();
		uf.setProjektId(p.getId());
		UkolEnumeration ue = new UkolEnumeration(null, uf);
		ue.ensureInitialized();
		assertEquals(1, ue.getSize());
		UkolElement nacteny = (UkolElement) ue.getElementAt(0);
		assertEquals("Celkem 2 události", nacteny.getCountAndTimeInfo().split(",")[0]);
		assertNotNull(nacteny.getDatesInfo());
	}
}
