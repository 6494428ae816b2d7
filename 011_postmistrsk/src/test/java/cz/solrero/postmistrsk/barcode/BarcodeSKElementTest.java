package cz.solrero.postmistrsk.barcode;

import static org.junit.Assert.assertEquals;

import cz.solrero.postmistr.frankovacistroj.FrankovaciStrojSettingsUtil;
import cz.solrero.postmistrsk.PostmistrSKTestSupport;
import cz.solrero.tools.SPConfigure;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;

public class BarcodeSKElementTest {

	@BeforeClass
	public static void priprava() throws Exception {
		PostmistrSKTestSupport.pripravit();
		// Codes are read with the newer franking machine type.
		SPConfigure.getConfig().set(FrankovaciStrojSettingsUtil.KEY_STARY_TYP, Boolean.FALSE);
	}

	/** Kod sestaveny z nacteneho kodu je shodny: podaci cislo zleva nulami, vyplatne na centy. */
	@Test
	public void printedCodeEqualsReadCode() throws Exception {
		// DNES is the date part shared with NacteniZasilkyZKoduDialogTest. Parsing and then
		// printing must give back the exact input string.
		String kod = "SK28110112345" + "00029" + NacteniZasilkyZKoduDialogTest.DNES + "R1 000000777" + "00020" + "0000000012345";
		BarcodeSKElement b = BarcodeSKElement.create(kod);
		assertEquals(Integer.valueOf(2), b.getDpmId());
		assertEquals(0, new BigDecimal("0.29").compareTo((BigDecimal) b.getPostageValue()));
		assertEquals("12345", b.getPodaciCislo());
		assertEquals(kod, b.printBarcode());
	}
}
