/*
 * Tests the address book against a live database. setUp points the configuration at a fresh
 * temporary directory, starts the application and connects. Each test builds its own contact with
 * a nanoTime-based name or number, so a run never sees rows from earlier runs. Stored state is
 * read back either through the address-book API (nacti) or through a filtered child enumeration
 * (najdi), and user accounts are checked by opening a plain JDBC connection with that login. The
 * form tests call verify and apply on a form that is never shown.
 */
package cz.solrero.ds.adresar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.adresar.ui.AdresarObecneMainForm;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.BasicElementFilter;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.tools.SPConfigure;

import java.nio.file.Files;
import java.sql.DriverManager;

import javax.swing.JComboBox;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Adresar nad databazi z db/create-db.sh: kontakt zalozit, zmenit, najit a smazat, jeho
 * uzivatelsky ucet (uzivatel databaze) zalozit, zmenit heslo a zrusit; prazdny nazev formular
 * odmitne, nazev napsany bez potvrzeni ulozi.
 */
public class AdresarTest {

	/**
	 * Runs once before all tests, in this order: set spconfig.dir to a new empty temporary
	 * directory, initialise the configuration, start the application, then open the database
	 * connection.
	 */
	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
	}

	/**
	 * Loads the contact by id into a fresh element, so the asserts see what was stored and not the
	 * in-memory object that was put.
	 */
	static AdresarKontaktElement nacti(Object id) {
		return DSAPI.getAdresarAPI().fill(id, AdresarElement.newAdresarKontaktElement());
	}

	/**
	 * Counts the address-book children that match the text. ensureInitialized is called before
	 * getSize so that the enumeration has loaded its results.
	 */
	static int najdi(String text) {
		ElementEnumeration enu = new AdresarElement().getChildren(new BasicElementFilter(text));
		enu.ensureInitialized();
		return enu.getSize();
	}

	@Test
	public void kontaktZalozitZmenitNajitSmazat() throws Exception {
		// nanoTime makes the name unique, so a count of 1 or 0 from najdi refers to this contact
		// alone.
		String nazev = "Kontakt " + System.nanoTime();
		AdresarKontaktElement ake = AdresarElement.newAdresarKontaktElement();
		ake.setName(nazev);
		ake.set("A001_OBEC", "Brno");
		ake.put();
		assertNotNull(ake.getId());
		assertEquals("Brno", nacti(ake.getId()).gets("A001_OBEC"));

		// A second put on the same element changes the existing contact; the search below still
		// expects exactly one match.
		ake.set("A001_OBEC", "Olomouc");
		ake.put();
		assertEquals("Olomouc", nacti(ake.getId()).gets("A001_OBEC"));
		assertEquals(1, najdi(nazev));

		// After delete, the filtered search must come back empty.
		ake.delete();
		assertEquals(0, najdi(nazev));
	}

	/** Cislo klienta, ktere uz ma jiny hlavni kontakt, se pri zmene kontaktu hlasi jako pouzite. */
	@Test
	public void cisloKlientaPouzite() throws Exception {
		// Taking nanoTime modulo 10^9 keeps the number inside int range; for example,
		// 12345678901234 gives 678901234.
		Integer cislo = Integer.valueOf((int) (System.nanoTime() % 1000000000L));
		AdresarKontaktElement prvni = AdresarElement.newAdresarKontaktElement();
		prvni.setName("Klient " + cislo);
		prvni.set("A001_KODCISLO", cislo);
		prvni.put();
		AdresarKontaktElement druhy = AdresarElement.newAdresarKontaktElement();
		druhy.setName("Jiný klient " + cislo);
		druhy.put();
		// The check is made for the second contact's id and must return the id of the first
		// contact, which holds the number.
		assertEquals(prvni.getId(), DSAPI.getAdresarAPI().checkKodCisloUsed(cislo, druhy.getId()));
		prvni.delete();
		druhy.delete();
	}

	@Test
	public void uzivatelskyUcet() throws Exception {
		// Login "U" plus up to nine digits from nanoTime.
		String login = "U" + (System.nanoTime() % 1000000000L);
		AdresarKontaktElement ake = AdresarElement.newAdresarKontaktElement();
		ake.setName("Uživatel " + login);
		AdresarKontaktElement.UserInfo ui = ake.new UserInfo();
		ui.setLogin(login);
		ui.setPasswd("heslo1");
		ake.setUserInfo(ui);
		ake.put();
		// Once saved, the login resolves to this contact's id and can connect to the database with
		// its password.
		assertEquals(ake.getId(), DSAPI.getAdresarAPI().getUserId(login));
		assertTrue(prihlasi(login, "heslo1"));

		// The password is changed through the same UserInfo object. After put, the old password
		// must be refused.
		ui.setPasswd("heslo2");
		ake.put();
		assertFalse(prihlasi(login, "heslo1"));
		assertTrue(prihlasi(login, "heslo2"));

		// Clearing the user info and saving must remove the link row in A001TOG001 and the
		// database login.
		ake.setUserInfo(null);
		ake.put();
		assertNull(DBUtil.select("ID_G001", "A001TOG001", SQLBuilder.getWherePair("A001_ID", ake.getId())));
		assertFalse(prihlasi(login, "heslo2"));
		ake.delete();
	}

	/**
	 * Returns true only when a JDBC connection to the configured URL opens with these credentials,
	 * and closes it at once. Any exception, including a refused password, gives false.
	 */
	static boolean prihlasi(String login, String heslo) {
		try {
			DriverManager.getConnection(SPConfigure.getConfig().get("database.connection"), login, heslo).close();
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	@Test
	public void prazdnyNazevOdmitnut() throws Exception {
		// The form is given a new contact with no name, so verify must throw with exactly this
		// message.
		AdresarObecneMainForm f = new AdresarObecneMainForm();
		f.setElement(AdresarElement.newAdresarKontaktElement());
		try {
			f.verify();
			fail("prázdný název prošel");
		} catch (Exception ex) {
			assertEquals("Zadaný název je neplatný", ex.getMessage());
		}
	}

	@Test
	public void napsanyNazevUlozen() throws Exception {
		String nazev = "Kontakt " + System.nanoTime();
		AdresarObecneMainForm f = new AdresarObecneMainForm();
		AdresarKontaktElement ake = AdresarElement.newAdresarKontaktElement();
		f.setElement(ake);
		// napsano do pole Nazev bez Enter/Tab, pak "Uložit a zavřít"
		((JComboBox) f.getFocusOnShow()).getEditor().setItem(nazev);
		assertTrue(f.apply());
		ake.put();
		assertEquals(1, najdi(nazev));
		ake.delete();
	}
}
