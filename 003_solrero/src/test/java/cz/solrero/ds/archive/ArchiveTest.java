/*
 * Tests archives in the Archiv module against the database. One test creates an archive, renames
 * it and deletes it. Lookups scan every child of the module and compare D059_NAME. A second test
 * checks that verify on the properties form rejects an archive without a name.
 */
package cz.solrero.ds.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSStartup;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.tools.SPConfigure;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Archivy nad databazi z db/create-db.sh: zalozit, prejmenovat a smazat archiv v modulu Archiv;
 * formular bez nazvu neprojde.
 */
public class ArchiveTest {

	/**
	 * Runs once: a fresh temporary configuration directory, then configuration init, application
	 * start and database connection.
	 */
	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
	}

	/**
	 * Scans all children of the module without a filter and skips anything that is not an Archive.
	 * Returns null when no archive has that name.
	 */
	static Archive najdi(String nazev) {
		ElementEnumeration enu = new ArchiveModule().getChildren((cz.solrero.explorer.search.ElementFilter) null);
		enu.ensureInitialized();
		for (int i = 0; i < enu.getSize(); i++) {
			Object e = enu.getElementAt(i);
			if (e instanceof Archive && nazev.equals(((Archive) e).gets("D059_NAME")))
				return (Archive) e;
		}
		return null;
	}

	@Test
	public void zalozitZmenitSmazat() throws Exception {
		// The archive's storage is set to the smallest existing D003DOCSOURCE id.
		Object uloziste = DBUtil.select("MIN(D003_ID)", "D003DOCSOURCE", "");
		String nazev = "Archiv " + System.nanoTime();
		Archive a = new Archive();
		a.set("D059_NAME", nazev);
		a.set("D059_D003_ID", uloziste);
		a.put();
		assertNotNull(a.getId());
		assertNotNull(najdi(nazev));

		a.set("D059_NAME", nazev + " B");
		a.put();
		// Renaming must keep the same id, so the renamed archive is found again as the same row.
		assertEquals(a.getId(), najdi(nazev + " B").getId());

		// After delete(true), the archive must be gone both from the module listing and from the
		// D059ARCHIV table.
		a.delete(true);
		assertEquals(null, najdi(nazev + " B"));
		assertEquals(null, DBUtil.select("D059_ID", "D059ARCHIV", SQLBuilder.getWherePair("D059_ID", a.getId())));
	}

	@Test
	public void bezNazvuNeprojde() throws Exception {
		ArchivePropertiesForm f = new ArchivePropertiesForm();
		f.setElement(new Archive());
		try {
			f.verify();
			fail("archiv bez názvu prošel");
		} catch (Exception ex) {
			assertEquals("Zadejte název archivu", ex.getMessage());
		}
	}
}
