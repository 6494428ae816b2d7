/*
 * Tests the web client register read through the separate "spostweb" connection. setUp resets the
 * row with IČO 12345678, and two helpers read that row's stored contact id straight from the
 * registr table or find an entry by IČO. The tests check that the module list is not empty and
 * that pairing with a contact writes the contact id back. They also check that clearing and saving
 * removes it, that deletion hides the row, and that text filters narrow the list.
 */
package cz.solrero.crm.spostweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cz.solrero.application.DefaultApp;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.BasicElementFilter;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.tools.SPConfigure;

import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Webovy registr klientu nad MariaDB "spostweb" z db/start-mariadb.sh: seznam registraci
 * a objednavek, parovani s kontakty podle ICO (zapise kontakt zpet do webove tabulky), zruseni
 * parovani a oznaceni jako smazany (v seznamu uz neni).
 */
public class SpostWebRegistrTest {

	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
		AppContext.getDefaultInstance().setCurrentUser(DSAPI.getAdresarAPI().fill(
				DSAPI.getAdresarAPI().getUserId("SPRAVCE"), (AdresarKontaktElement) null));
		// Clears the pairing, registration date and deleted flag, because seznamParovaniSmazani
		// pairs and then deletes this same row. Without this, a repeat run would fail the null
		// check and the lookup of the row.
		PreparedStatement ps = DefaultApp.getConn("spostweb").getLowConnection().prepareStatement(
				"update registr set ds_a001_id = null, datum_registrace = null, deleted = 'N' where ico = ?");
		ps.setString(1, "12345678");
		ps.executeUpdate();
		ps.close();
	}

	/**
	 * Reads ds_a001_id from the first matching registr row over plain JDBC, bypassing the element
	 * layer, so it shows what was actually written.
	 */
	static Object webKontakt(String ico) throws Exception {
		PreparedStatement ps = DefaultApp.getConn("spostweb").getLowConnection().prepareStatement(
				"select ds_a001_id from registr where ico = ?");
		ps.setString(1, ico);
		ResultSet rs = ps.executeQuery();
		rs.next();
		Object id = rs.getObject(1);
		ps.close();
		return id;
	}

	static KlientZWebuElement najdi(SpostWebRegistrEnumerationRemoteImpl en, String ico) {
		// Linear scan that returns the first entry with an equal "ico", or null if there is none;
		// it calls equals on ico, so a null field value only fails to match.
		for (int i = 0; i < en.getSize(); i++) {
			KlientZWebuElement k = (KlientZWebuElement) en.getElementAt(i);
			if (ico.equals(k.get("ico"))) return k;
		}
		return null;
	}

	@Test
	public void prvniZobrazeni() throws Exception {
		// seznam modulu, jak si ho bere panel (s filtrem null)
		ElementEnumeration en = new SpostWebRegistrModule().getChildren((ElementFilter) null);
		en.ensureInitialized();
		assertTrue(en.getSize() > 0);
	}

	@Test
	public void seznamParovaniSmazani() throws Exception {
		SpostWebRegistrEnumerationRemoteImpl en = new SpostWebRegistrEnumerationRemoteImpl(null);
		en.ensureInitialized();
		// At least three rows are expected from the seeded data, and the one with IČO 87654321
		// comes from an order.
		assertTrue(en.getSize() >= 3);
		assertEquals("Objednávka", najdi(en, "87654321").get("zdroj"));
		KlientZWebuElement alfa = najdi(en, "12345678");
		assertNull(alfa.get("ds_a001_id"));

		AdresarKontaktElement k = new AdresarKontaktElement();
		k.set("A001_NAZEV", "Alfa Obchod s.r.o.");
		k.set("A001_ICO", "12345678");
		k.put();
		// A contact with the same IČO lets parovatKontakty pair at least one entry, and the
		// pairing is then visible directly in the web table.
		assertTrue(SpostWebRegistrModule.parovatKontakty(en) >= 1);
		assertTrue(webKontakt("12345678") != null);

		// Setting the field to null and saving must write null back to the web table.
		alfa.set("ds_a001_id", null);
		alfa.put();
		assertNull(webKontakt("12345678"));

		alfa.delete(true);
		// A fresh enumeration is built because the one above was loaded before the deletion.
		en = new SpostWebRegistrEnumerationRemoteImpl(null);
		en.ensureInitialized();
		assertNull(najdi(en, "12345678"));
	}

	@Test
	public void hledaniNovymTextem() throws Exception {
		SpostWebRegistrEnumerationRemoteImpl en = new SpostWebRegistrEnumerationRemoteImpl(null);
		en.ensureInitialized();
		// The filter is changed on an already initialised enumeration. Text matching the IČO keeps
		// the row, while "Malá" must drop it.
		en.setFilter(new BasicElementFilter("87654321"));
		assertNotNull(najdi(en, "87654321"));
		en.setFilter(new BasicElementFilter("Malá"));
		assertNull(najdi(en, "87654321"));
	}
}
