/*
 * Exercises KalkApi's static lookups against test data loaded once in init: the state list,
 * shipment codes per state, prices, limits, service conflict messages and postal orders. Shipment
 * code lists are compared as ordered lists, so order matters as well as content.
 */
package cz.solrero.calc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Staticke volani KalkApi (pouzivaji je 011 a 013) odpovida ze stejnych dat jako kalkulator.
 */
public class KalkApiTest {

	@BeforeClass
	public static void init() throws Exception {
		TestData.init();
	}

	@Test
	public void kalkApi() throws Exception {
		assertArrayEquals(new String[] {"Česká republika", "Slovensko"}, KalkApi.getSeznamStatu());
		// Lowercased before comparing, so the assertion holds whether the data stores the code as
		// cz or CZ.
		assertEquals("cz", KalkApi.getStaty()[0].kod.toLowerCase());

		Zasilka[] cz = KalkApi.getZasilkyProStat("cz");
		assertEquals(Arrays.asList("Obps", "Dops", "Obba", "BONP"), kody(cz));
		// Asked with SK while cz was used above, so the test expects the state argument to be
		// accepted in either case.
		assertEquals(Arrays.asList("OBZ prior", "DoZS", "CB"), kody(KalkApi.getZasilkyProStat("SK")));

		// vseobecna zasilka i zasilka statu se oceni stejne
		assertEquals(26.0, KalkApi.getZasilka("Obps").getCena(new ZadaneUdaje(80)), 0.001);
		assertEquals(26.0, KalkApi.getZasilka("Obps", "cz").getCena(new ZadaneUdaje(80)), 0.001);
		// Obps is not among the sk shipments, and the lookup for sk returns null rather than a
		// fallback.
		assertNull(KalkApi.getZasilka("Obps", "sk"));

		assertEquals(2000.0, KalkApi.getMaxHmotnost("Dops", "cz"), 0.001);
		assertEquals(100000.0, KalkApi.getMaxCena("BONP", "cz"), 0.001);
		assertEquals(50000.0, KalkApi.getMaxDobirka("BONP", "cz"), 0.001);
		assertEquals(Arrays.asList("Služby 'Do vlastních rukou' a 'Do vlastních rukou adresáta' jsou vzájemně výlučné."),
			KalkApi.chybySluzeb(new HashSet<String>(Arrays.asList("08C", "08_2C")), "Dops", "cz"));

		// penezni poukazky statu a jejich ceny
		// (Poukazka E k tomu jen pri zapnute dobirce E, kterou zapina okno kalkulatoru)
		assertEquals(Arrays.asList("Poukázka A", "Poukázka B", "Poukázka C"),
			Arrays.asList(KalkApi.getPoukazky("cz")).subList(0, 3));
		assertArrayEquals(new String[] {"Poukázka A", "Poukázka C"}, KalkApi.getPoukazky("sk"));
		Poukazka a = KalkApi.getPoukazka("cz", "sloA");
		assertEquals(32.0, a.getCena(1200), 0.001);
		assertEquals(3, a.getPocetDoplSluzeb());
		// The same order code gives 3 extra services under cz and 1 under sk.
		assertEquals(1, KalkApi.getPoukazka("sk", "sloA").getPocetDoplSluzeb());
		assertEquals("Poukázka C", KalkApi.getPoukazkaByName("C").getNazev());
		assertEquals("Dodejka", KalkApi.getDoplSluzba("03C").getNazev());
	}

	/**
	 * Keeps array order, which is why the code lists above also check the shipments' order.
	 */
	static java.util.List<String> kody(Zasilka[] zasilky) {
		String[] k = new String[zasilky.length];
		for (int i = 0; i < zasilky.length; i++) {
			k[i] = zasilky[i].getKod();
		}
		return Arrays.asList(k);
	}
}
