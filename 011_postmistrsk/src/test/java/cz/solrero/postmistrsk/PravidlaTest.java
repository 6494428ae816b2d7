/*
 * Checks Slovak postal rules: product group codes against shipment types, supplementary services
 * and default countries, country zones, credit limits on saving shipments, and the
 * write-permission check on the settings directory. All tests share one environment prepared once
 * by PostmistrSKTestSupport. Several tests change global state (the zone cache, the database
 * connection name, the credit balance, a system property) and restore it in finally blocks, so
 * later tests see the original setup even when an assertion fails.
 */
package cz.solrero.postmistrsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cz.solrero.db.DBUtil;
import cz.solrero.postmistr.KreditElement;
import cz.solrero.postmistr.OdchoziZasilkaElement;
import cz.solrero.postmistr.PermissionChecker;
import cz.solrero.postmistr.PostmistrBasePostAPI;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.persist.PostmistrDB;
import cz.solrero.tools.SPConfigure;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class PravidlaTest {

	@BeforeClass
	public static void priprava() throws Exception {
		PostmistrSKTestSupport.pripravit();
	}

	/** Zasilka slozena podle kodu produktove skupiny (druh, sluzby, stat) patri do te skupiny. */
	@Test
	public void productGroupCodesAgreeWithTheTable() {
		// Each pair maps a product group code to the code of the shipment type that group must
		// resolve to; for example B2N must give the type id of "BDT".
		String[][] skupiny = {{"L1", "LPT"}, {"R1", "LPT"}, {"R2D", "LDT"}, {"RSD", "LPT"}, {"B1", "BPT"}, {"B1K", "BPT"},
			{"B2N", "BDT"}, {"E1", "LPTS"}, {"H1", "LPTS"}, {"E2", "LDTS"}};
		for (String[] s : skupiny) {
			// The group code is the assertion message, so a failure names the row that broke.
			assertEquals(s[0], PostmistrBasePostAPI.getIdZasilkyByCode(s[1]), ProduktovaSkupina.getTypZProduktoveSkupiny(s[0]));
			OdchoziZasilkaElement z = PostmistrFrame.getFactory().createNewEmptyOdchoziZasilkaElement();
			z.setNotifyEnabled(false);
			z.setTypZasilky(ProduktovaSkupina.getTypZProduktoveSkupiny(s[0]));
			z.setStat(ProduktovaSkupina.getDefaultCountryForProduktovaSkupina(s[0]));
			// Services come from the group's own definition, so the shipment is built only from
			// what ProduktovaSkupina reports for that code.
			for (String sluzba : ProduktovaSkupina.getDoplnkoveSluzby(s[0])) {
				// EPH is left unchecked, so the group has to be recognised from type, country and
				// the other services alone.
				if (!sluzba.equals("EPH")) {
					z.setSluzbaChecked(sluzba, true);
				}
			}
			// Round trip: the shipment built from the group's parts must map back to the same
			// group code.
			assertEquals(s[0], ProduktovaSkupina.getProduktovaSkupinaZeZasilky(z));
		}
		assertTrue(ProduktovaSkupina.getNazevProduktoveSkupiny("B1K").startsWith("balík"));
	}

	/** Treti pismeno D doporuceneho listu znamena jen dorucenku, ePH maji vlastni pismena (E, A, K). */
	@Test
	public void receiptCodeAddsNoEPH() {
		assertEquals(Arrays.asList("XR", "XD"), ProduktovaSkupina.getDoplnkoveSluzby("R1D"));
		assertEquals(Arrays.asList("XR", "RS", "XD"), ProduktovaSkupina.getDoplnkoveSluzby("RSD"));
	}

	/** Zona statu z A900STAT i pro kod s mezerami; SK a CZ maji vlastni zonu. */
	@Test
	public void stateZones() {
		assertEquals(ZonyStatu.EUROPA, ZonyStatu.getZonaStatu("DE"));
		// A code with a trailing space must map to the same zone as the trimmed code.
		assertEquals(ZonyStatu.EUROPA, ZonyStatu.getZonaStatu("DE "));
		assertEquals(ZonyStatu.SVET, ZonyStatu.getZonaStatu("US"));
		// Lower-case input must match too, so the lookup does not depend on case.
		assertEquals(ZonyStatu.SLOVENSKO, ZonyStatu.getZonaStatu("sk"));
		assertEquals(ZonyStatu.CESKA_REPUBLIKA, ZonyStatu.getZonaStatu("CZ"));
	}

	/** Kdyz se tabulka zon poprve nenacte (bez spojeni), nacte se pri dalsim dotazu. */
	@Test
	public void stateZonesAreLoadedAfterAFailedFirstLoad() throws Exception {
		// The static zone cache is cleared through reflection so the next lookup has to load the
		// table again.
		Field zony = ZonyStatu.class.getDeclaredField("zonyStatu");
		zony.setAccessible(true);
		zony.set(null, null);
		String spojeni = DBUtil.getConnectionName();
		// A connection under the name "nepripojeno" points at port 1 on localhost, where no
		// database answers, so the load fails.
		SPConfigure.getConfig().setSystem("database.connection.nepripojeno", "jdbc:firebirdsql://127.0.0.1:1/nic");
		DBUtil.setConnectionName("nepripojeno");
		try {
			// When the table cannot be read, DE falls back to SVET rather than throwing.
			assertEquals(ZonyStatu.SVET, ZonyStatu.getZonaStatu("DE"));
		} finally {
			// Restoring the connection in finally keeps later tests on the working database even
			// if the assertion above fails.
			DBUtil.setConnectionName(spojeni);
			SPConfigure.getConfig().setSystem("database.connection.nepripojeno", null);
		}
		// With the connection back, DE resolves to EUROPA again; a cached failed result would
		// break this assertion.
		assertEquals(ZonyStatu.EUROPA, ZonyStatu.getZonaStatu("DE"));
	}

	/** Vycerpany kredit: nova zasilka se neulozi; zmena ulozene zasilky kredit nespotrebuje. */
	@Test
	public void exhaustedCreditRefusesNewShipments() throws Exception {
		// This shipment is saved while credit is still available, so it exists before the balance
		// is drained.
		OdchoziZasilkaElement ulozena = PostmistrFrame.getFactory().createNewOdchoziZasilkaElement();
		ulozena.setTypZasilky(PostmistrBasePostAPI.getIdZasilkyByCode("LDT"));
		ulozena.put();
		// The current balance is kept so the finally block can put it back.
		int kredit = KreditElement.getInstance().getKredit();
		try {
			PostmistrDB.execute("UPDATE P900KREDIT SET P900_ZUSTATEK = 0");
			OdchoziZasilkaElement nova = PostmistrFrame.getFactory().createNewOdchoziZasilkaElement();
			nova.setTypZasilky(PostmistrBasePostAPI.getIdZasilkyByCode("LDT"));
			try {
				// Saving a new shipment with zero credit must throw IllegalStateException;
				// returning normally reaches fail.
				nova.put();
				fail("kredit je vycerpan");
			} catch (IllegalStateException e) {
				assertFalse(nova.isUlozena());
			}
			// No row with the new shipment's id may reach P000KORESP, so the refused save left
			// nothing behind.
			assertEquals(0, PostmistrDB.select("SELECT P000_ID FROM P000KORESP WHERE P000_ID = ?", nova.getId()).size());
			ulozena.set("P000_PREDMET", "Faktúra");
			// Re-saving an already stored shipment at zero credit must succeed; an exception here
			// fails the test.
			ulozena.put();
		} finally {
			PostmistrDB.execute("UPDATE P900KREDIT SET P900_ZUSTATEK = ?", kredit);
		}
	}

	/** Bez prava zapisu do adresare nastaveni program nepokracuje (vysledek neni 0). */
	@Test
	public void writePermissionCheck() {
		// With the configured settings directory the check returns 0.
		assertEquals(0, PermissionChecker.checkWritePermission());
		String adresar = System.getProperty("spconfig.dir");
		try {
			// /proc/version is a file, so a directory beneath it cannot be written and the check
			// must return 1.
			System.setProperty("spconfig.dir", "/proc/version/postmistr");
			assertEquals(1, PermissionChecker.checkWritePermission());
		} finally {
			System.setProperty("spconfig.dir", adresar);
		}
	}
}
