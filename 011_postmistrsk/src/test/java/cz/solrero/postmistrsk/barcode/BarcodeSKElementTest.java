/*
 * Tests Slovak franking barcodes. One test parses a full code, checks the decoded fields and
 * prints it back unchanged. The other turns a code into a stored incoming shipment with the
 * shipment type taken from the code's group. Both use the shared test setup with the KEY_STARY_TYP
 * setting turned off.
 */
package cz.solrero.postmistrsk.barcode;

import static org.junit.Assert.assertEquals;

import cz.solrero.postmistr.PostmistrBasePostAPI;
import cz.solrero.postmistr.doslazasilka.DoslaZasilkaElement;
import cz.solrero.postmistr.frankovacistroj.FrankovaciStrojSettingsUtil;
import cz.solrero.postmistr.persist.PostmistrDB;
import cz.solrero.postmistrsk.PostmistrSKTestSupport;
import cz.solrero.postmistrsk.doslazasilka.DoslaZasilkaElementSK;
import cz.solrero.tools.SPConfigure;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;

public class BarcodeSKElementTest {

	@BeforeClass
	public static void priprava() throws Exception {
		PostmistrSKTestSupport.pripravit();
		// The setting is switched off once for the whole class, so both tests parse barcodes with
		// it set to false.
		SPConfigure.getConfig().set(FrankovaciStrojSettingsUtil.KEY_STARY_TYP, Boolean.FALSE);
	}

	/** Kod sestaveny z nacteneho kodu je shodny: podaci cislo zleva nulami, vyplatne na centy. */
	@Test
	public void printedCodeEqualsReadCode() throws Exception {
		// The code embeds today's date from NacteniZasilkyZKoduDialogTest, so it is built fresh on
		// every run.
		String kod = "SK28110112345" + "00029" + NacteniZasilkyZKoduDialogTest.DNES + "R1 000000777" + "00020" + "0000000012345";
		BarcodeSKElement b = BarcodeSKElement.create(kod);
		assertEquals(Integer.valueOf(2), b.getDpmId());
		// compareTo ignores scale, so "0.29" matches whatever scale the parser returns for the
		// cents field "00029".
		assertEquals(0, new BigDecimal("0.29").compareTo((BigDecimal) b.getPostageValue()));
		assertEquals("12345", b.getPodaciCislo());
		// Printing must reproduce every character, including the leading zeros of the padded
		// fields.
		assertEquals(kod, b.printBarcode());
	}

	/** Dosla zasilka z kodu se ulozi uz s druhem zasilky podle skupiny z kodu. */
	@Test
	public void incomingShipmentIsStoredWithItsType() throws Exception {
		// The group R1 in this code must give the stored shipment the type of "LPT".
		BarcodeSKElement b = BarcodeSKElement.create("SK18110112345000" + "65" + NacteniZasilkyZKoduDialogTest.DNES + "R1 000000910000800000000001910");
		DoslaZasilkaElement z = b.nastavitZasilku(DoslaZasilkaElementSK.factory());
		// The type is read straight from the database row, so it proves the type was saved, not
		// just set on the element.
		assertEquals(PostmistrBasePostAPI.getIdZasilkyByCode("LPT"),
			PostmistrDB.select("SELECT P001_ID FROM P000KORESP WHERE P000_ID = ?", z.getId()).get(0).get("P001_ID"));
	}
}
