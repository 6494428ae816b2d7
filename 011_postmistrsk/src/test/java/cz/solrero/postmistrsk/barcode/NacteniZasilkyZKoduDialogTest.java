/*
 * Drives the barcode dialog for outgoing shipments end to end. Each test types a scanned code into
 * the dialog's private text field and presses one of its buttons. It then checks the P000KORESP
 * row that was or was not written. Codes are built from fixed parts plus today's date. Private
 * fields are reached by reflection through pole, and the old-machine setting that one test
 * switches on is reset after every test.
 */
package cz.solrero.postmistrsk.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import cz.solrero.postmistr.KreditElement;
import cz.solrero.postmistr.PostmistrBasePostAPI;
import cz.solrero.postmistr.ZasilkaElement;
import cz.solrero.postmistr.frankovacistroj.FrankovaciStrojSettingsUtil;
import cz.solrero.postmistr.persist.PostmistrDB;
import cz.solrero.postmistrsk.PostmistrSKTestSupport;
import cz.solrero.tools.SPConfigure;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class NacteniZasilkyZKoduDialogTest {

	/**
	 * Today's date as eight digits, day-month-year, embedded in every code; computed once when the
	 * class is loaded.
	 */
	static final String DNES = new SimpleDateFormat("ddMMyyyy").format(new Date());

	@BeforeClass
	public static void priprava() throws Exception {
		// Runs once before all tests of the class; every test below uses the database and
		// configuration prepared here.
		PostmistrSKTestSupport.pripravit();
	}

	@After
	public void novyStroj() {
		// KEY_STARY_TYP is global configuration, so the TRUE set by
		// code39SavesShipmentWithWeightFromPostage must not leak into later tests, which expect
		// the new machine type.
		SPConfigure.getConfig().set(FrankovaciStrojSettingsUtil.KEY_STARY_TYP, Boolean.FALSE);
	}

	/**
	 * getDeclaredField looks only at the object's exact runtime class, so a field inherited from a
	 * superclass throws NoSuchFieldException.
	 */
	static Object pole(Object o, String jmeno) throws Exception {
		Field f = o.getClass().getDeclaredField(jmeno);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Nacte kod ctecky do dialogu a zasilku ulozi (tlacitko Vytvorit a zavrit). */
	static Map<String, Object> nacti(String kod) throws Exception {
		// The dialog has no owner window. nacti expects the code to be accepted:
		// getVytvorenaZasilka must return a saved shipment, and get(0) throws if no row has its
		// id.
		NacteniZasilkyZKoduDialog dlg = new NacteniZasilkyZKoduDialog(null, BarcodeSKElementType.ODCHOZI_ZASILKY);
		((JTextField) pole(dlg.getMainPanel(), "field")).setText(kod);
		dlg.getCreateAndCloseButton().doClick();
		ZasilkaElement z = dlg.getVytvorenaZasilka();
		return PostmistrDB.select("SELECT * FROM P000KORESP WHERE P000_ID = ?", z.getId()).get(0);
	}

	/** Kod noveho stroje (56 znaku) s hmotnosti a podacim cislem. */
	@Test
	public void code56SavesShipment() throws Exception {
		// The code is 16+2+8+30 = 56 characters. Per the assertions, the digits 00065 after the
		// first 13 characters become amount 0.65 and 00080 becomes weight 80. The group is L1 and
		// the number is 000000123, and the tail 0000000001234 is stored as submission number 1234.
		Map<String, Object> r = nacti("SK18110112345000" + "65" + DNES + "L1 000000123000800000000001234");
		assertEquals(PostmistrBasePostAPI.getIdZasilkyByCode("LPT"), r.get("P001_ID"));
		assertEquals("L1", r.get("P000_PRODUKTOVA_SKUPINA"));
		assertEquals("000000123", r.get("P000_CISLO_ZASILKY"));
		assertEquals("1234", r.get("P000_PODACI_CISLO"));
		assertEquals(0, new BigDecimal("80").compareTo((BigDecimal) r.get("P000_HMOTNOST")));
		assertEquals(0, new BigDecimal("0.65").compareTo((BigDecimal) r.get("P000_CASTKA")));
		assertEquals("SK", r.get("P000_AD_A900_ID_STAT"));
	}

	/** Zasilka z kodu ma vyplatne z kodu (1,35), ne vyplatne kalkulatoru za sluzby skupiny R1. */
	@Test
	public void codeKeepsPaidPostage() throws Exception {
		// Same 56-character layout with amount digits 00135; the stored 1.35 shows the amount is
		// taken from the code rather than priced for group R1.
		Map<String, Object> r = nacti("SK18110112345" + "00135" + DNES + "R1 000000300" + "00080" + "0000000001300");
		assertEquals(0, new BigDecimal("1.35").compareTo((BigDecimal) r.get("P000_CASTKA")));
	}

	/** Kod stareho stroje (39 znaku) bez hmotnosti: hmotnost se dopocita z placene castky. */
	@Test
	public void code39SavesShipmentWithWeightFromPostage() throws Exception {
		// With the old machine type the dialog takes the 39-character form (14+5+8+12 characters),
		// which carries no weight digits.
		SPConfigure.getConfig().set(FrankovaciStrojSettingsUtil.KEY_STARY_TYP, Boolean.TRUE);
		Map<String, Object> r = nacti("SK1811 0112345" + "00165" + DNES + "R1 000000124");
		assertEquals(PostmistrBasePostAPI.getIdZasilkyByCode("LPT"), r.get("P001_ID"));
		assertEquals("R1", r.get("P000_PRODUKTOVA_SKUPINA"));
		assertEquals("XR", r.get("P000_DOPLNKOVE_SLUZBY"));
		// The code holds no weight, so the expected 100 is derived from the paid 1.65.
		assertEquals(0, new BigDecimal("100").compareTo((BigDecimal) r.get("P000_HMOTNOST")));
		assertEquals(0, new BigDecimal("1.65").compareTo((BigDecimal) r.get("P000_CASTKA")));
	}

	/** Chybny kod (spatna delka, nečíselné výplatné) dialog nezpracuje. */
	@Test
	public void malformedCodeIsRefused() throws Exception {
		// The first code is 55 characters, one short of the 56-character form; the second has the
		// right length but an X among the amount digits.
		for (String kod : new String[] {"SK18110112345000" + "65" + DNES + "L1 00000012300080000000000123",
			"SK18110112345" + "0X065" + DNES + "L1 000000123000800000000001234"}) {
			NacteniZasilkyZKoduDialog dlg = new NacteniZasilkyZKoduDialog(null, BarcodeSKElementType.ODCHOZI_ZASILKY);
			JPanel panel = dlg.getMainPanel();
			((JTextField) pole(panel, "field")).setText(kod);
			// The checks run right after setText, with no button pressed. A refused code leaves
			// the submission-number field hidden, the description panel empty and no barcode
			// element held.
			assertFalse(((JTextField) pole(panel, "podaciCislo")).isVisible());
			assertEquals(0, ((JPanel) pole(panel, "descPanel")).getComponentCount());
			assertNull(pole(dlg, "barcodeElement"));
		}
	}

	/** Po dobrem kodu kod spatne delky nevytvori nic (ani kopii predchozi zasilky). */
	@Test
	public void malformedCodeAfterGoodCodeCreatesNothing() throws Exception {
		NacteniZasilkyZKoduDialog dlg = new NacteniZasilkyZKoduDialog(null, BarcodeSKElementType.ODCHOZI_ZASILKY);
		JTextField field = (JTextField) pole(dlg.getMainPanel(), "field");
		field.setText("SK18110112345000" + "65" + DNES + "L1 000000125000800000000001235");
		dlg.getVytvoritZasilkuButton().doClick();
		// Row count after the good code is saved; the 55-character code that follows must not add
		// a row, not even one repeating the previous shipment.
		Object pocet = PostmistrDB.select("SELECT COUNT(*) FROM P000KORESP").get(0).values().iterator().next();
		field.setText("SK18110112345000" + "65" + DNES + "L1 00000012500080000000000123");
		dlg.getVytvoritZasilkuButton().doClick();
		assertEquals(pocet, PostmistrDB.select("SELECT COUNT(*) FROM P000KORESP").get(0).values().iterator().next());
	}

	/** Pri vycerpanem kreditu se zasilka neulozi a formular zustane; po dobiti se ulozi jednou. */
	@Test
	public void refusedShipmentKeepsTheForm() throws Exception {
		NacteniZasilkyZKoduDialog dlg = new NacteniZasilkyZKoduDialog(null, BarcodeSKElementType.ODCHOZI_ZASILKY);
		JTextField field = (JTextField) pole(dlg.getMainPanel(), "field");
		String kod = "SK18110112345000" + "65" + DNES + "L1 000000126000800000000001236";
		field.setText(kod);
		String dotaz = "SELECT P000_ID FROM P000KORESP WHERE P000_CISLO_ZASILKY = '000000126'";
		// Rows with this shipment number are counted first, so the test still holds when earlier
		// runs left such rows.
		int pred = PostmistrDB.select(dotaz).size();
		int kredit = KreditElement.getInstance().getKredit();
		try {
			// A zero balance makes the save be refused; the finally block restores the credit read
			// before, so later tests are not left without credit.
			PostmistrDB.execute("UPDATE P900KREDIT SET P900_ZUSTATEK = 0");
			dlg.getVytvoritZasilkuButton().doClick();
		} finally {
			PostmistrDB.execute("UPDATE P900KREDIT SET P900_ZUSTATEK = ?", kredit);
		}
		assertEquals(pred, PostmistrDB.select(dotaz).size());
		// The refused code is still in the field, so the next click retries the same code and must
		// add exactly one row.
		assertEquals(kod, field.getText());
		dlg.getVytvoritZasilkuButton().doClick();
		assertEquals(pred + 1, PostmistrDB.select(dotaz).size());
	}
}
