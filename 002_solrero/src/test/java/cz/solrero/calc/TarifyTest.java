package cz.solrero.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.dom4j.DocumentHelper;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Pravidla tarifu, na kterych stoji ceny kalkulatoru: hmotnostni pasma a platnost sazeb, DPH,
 * podminky, doplnkove sluzby a parametry sazeb.
 */
public class TarifyTest {

	@BeforeClass
	public static void init() throws Exception {
		TestData.init();
	}

	static Zasilka zasilka(String kod) {
		return DataManager.getZasilka("cz", kod);
	}

	static double cena(String kod, double hmotnost) {
		return zasilka(kod).getCena(new ZadaneUdaje(hmotnost));
	}

	static Date datum(int rok) {
		Calendar c = Calendar.getInstance();
		c.set(rok, Calendar.JUNE, 1);
		return c.getTime();
	}

	@Test
	public void hmotnostniPasmaAPlatnostSazeb() {
		DataManager.getZasilky("cz");
		// nejmensi pasmo, do ktereho hmotnost padne, podle sazeb platnych od 2020
		assertEquals(19.0, cena("Obps", 30), 0.001);
		assertEquals(19.0, cena("Obps", 50), 0.001);
		assertEquals(26.0, cena("Obps", 51), 0.001);
		assertEquals(60.0, cena("Obps", 2000), 0.001);
		// k drivejsimu datu plati starsi sazby
		ZadaneUdaje u = new ZadaneUdaje(30);
		u.datum = datum(2010);
		assertEquals(12.0, zasilka("Obps").getCena(u), 0.001);

		Sazby sazby = zasilka("Obps").getSazby();
		assertEquals(Arrays.asList(2000.0, 1000.0, 500.0, 100.0, 50.0), sazby.getHmotnosti(new Date(), ""));
		assertEquals(Arrays.asList(2000.0, 1000.0, 500.0, 100.0, 50.0, 20.0), sazby.getHmotnosti(datum(2010), ""));
		assertEquals(2000.0, sazby.getMaximalniHmotnost(), 0.001);
	}

	@Test
	public void dph() {
		DataManager.getZasilky("cz");
		// psani je bez DPH, Balik Na postu s DPH 21 %, obycejny balik s DPH az nad 10 kg
		assertEquals(47.0, cena("Dops", 80), 0.001);
		assertEquals(121.0, cena("BONP", 1000), 0.001);
		assertEquals(139.0, cena("Obba", 10000), 0.001);
		assertEquals(204.0, cena("Obba", 15000), 0.001);
		// priplatek dle ceny zasilky (5 Kc bez DPH za kazdych zapocatych 1000 Kc nad 5000 Kc)
		ZadaneUdaje u = new ZadaneUdaje(1000, 12000);
		assertEquals(121.0 + 8 * 6.0, zasilka("BONP").getCena(u), 0.001);
	}

	@Test
	public void podminky() {
		DataManager.getZasilky("cz");
		final List<String> udalosti = new ArrayList<String>();
		Zasilka dops = zasilka("Dops");
		ZasilkaListener l = new ZasilkaListener() {
			public void zasilkaChanged(ZasilkaEvent e) {
				if (e.getEvent() == ZasilkaEvent.SHOW_WARNING) {
					udalosti.add("varovani: " + e.getWarnString());
				} else if (e.getEvent() == ZasilkaEvent.CHANGE_ERROR && e.getErrString() != null) {
					udalosti.add("chyba: " + e.getErrString());
				}
			}
		};
		dops.addZasilkaListener(l);
		try {
			assertEquals(78.0, dops.getCena(new ZadaneUdaje(1500)), 0.001);
			// nad 2 kg psani nelze podat
			assertEquals(-1.0, dops.getCena(new ZadaneUdaje(2500)), 0.001);
			assertTrue(udalosti.contains("varovani: Psaní nad 1 kg se dodává jako balík."));
			assertTrue(udalosti.contains("chyba: Psaní smí vážit nejvýše 2 kg."));
		} finally {
			dops.removeZasilkaListener(l);
		}
		// rozmer nad 600 mm oznaci nestandardni zasilku (koeficient 1,5)
		ZadaneUdaje u = new ZadaneUdaje(30);
		u.delka = 700;
		assertEquals(29.0, zasilka("Obps").getCena(u), 0.001);
		assertTrue(zasilka("Obps").isSluzbaChecked("N1"));
		assertEquals(19.0, cena("Obps", 30), 0.001);
		assertFalse(zasilka("Obps").isSluzbaChecked("N1"));
		// dobirka nad 50 000 Kc u Baliku Na postu nelze
		u = new ZadaneUdaje(1000);
		u.nazevPoukazky = "A";
		u.dobirka = 60000;
		assertEquals(-1.0, zasilka("BONP").getCena(u), 0.001);
	}

	@Test
	public void doplnkoveSluzby() {
		DataManager.getZasilky("cz");
		Zasilka dops = zasilka("Dops");
		ZadaneUdaje u = new ZadaneUdaje(80);
		dops.getCena(u);
		dops.setSluzbaChecked("03C", true);
		assertEquals(47.0 + 14.0, dops.getCena(), 0.001);
		// dodejka mela do roku 2020 cenu 12 Kc
		assertEquals(12.0, DataSource.dejSluzbu("03C").getCena(datum(2010), null, null, null), 0.001);
		// do vlastnich rukou a do vlastnich rukou adresata se vylucuji
		dops.setSluzbaChecked("08C", true);
		dops.setSluzbaChecked("08_2C", true);
		assertFalse(dops.isSluzbaChecked("08C"));
		assertEquals(47.0 + 14.0 + 10.0, dops.getCena(), 0.001);
		dops.reset();
		// krehke nasobi zakladni sazbu koeficientem
		Zasilka obba = zasilka("Obba");
		obba.getCena(new ZadaneUdaje(3000));
		obba.setSluzbaChecked("10C", true);
		assertEquals(119.0 * 1.5 + 0.5, obba.getCena(), 0.001);
		obba.reset();
	}

	@Test
	public void typSazbyRozhodujePredTypemZasilky() {
		// sazba se zadanym typem sazby ma prednost pred sazbou, ktera ma jen typ zasilky
		SazbyCena sTypem = new SazbyCena();
		sTypem.setTypSazby("U");
		SazbyCena sKodem = new SazbyCena();
		sKodem.setMailTypeCode("Dops");
		ArrayList<SazbyCena> sazby = new ArrayList<SazbyCena>(Arrays.asList(sTypem, sKodem));
		assertSame(sTypem, SazbyCena.findMostSuitable(sazby, new Date(), "U", null, null, "Dops"));
	}

	@Test
	public void platnostSazbySluzbyNezavisiNaJazykuProgramu() throws Exception {
		// datumy v datech jsou v ceskem formatu i pri jinem vychozim jazyce
		Locale puvodni = Locale.getDefault();
		Locale.setDefault(Locale.US);
		try {
			DoplSluzba ds = DoplSluzba.createFromElement(DocumentHelper.parseText("<sluzba><kod>X</kod><nazev>X</nazev>"
				+ "<sazby od=\"1. 1. 2007\"><sazba><cena>12</cena></sazba></sazby>"
				+ "<sazby od=\"1. 1. 2099\"><sazba><cena>99</cena></sazba></sazby></sluzba>").getRootElement());
			assertEquals(12.0, ds.getCena(new Date(), null, null, null), 0.001);
		} finally {
			Locale.setDefault(puvodni);
		}
	}

	@Test
	public void parametrySazeb() {
		DataManager.getZasilky("cz");
		// mistni sazba plati, kdyz odesilatel i adresat maji psc v oblasti 100 00 - 199 99
		ZadaneUdaje u = new ZadaneUdaje(1000);
		u.odesilatelPsc = "110 00";
		u.adresatPsc = "150 00";
		assertEquals(97.0, zasilka("BONP").getCena(u), 0.001);
		u.adresatPsc = "602 00";
		assertEquals(121.0, zasilka("BONP").getCena(u), 0.001);
	}

	@Test
	public void parametryPrekrytiNemeniRegistrovanouZasilku() throws Exception {
		// prvek s parametry, ale bez vlastnich sazeb, nemeni parametry registrovane zasilky
		Sazby registrovane = DataSource.dejZasilku("BONP").getSazby();
		Map<String, Parameter> parametry = registrovane.getParameters();
		Zasilka.createFromElement(DocumentHelper.parseText("<zasilka><nazev>BONP</nazev>"
			+ "<parametry><parametr><nazev>oblast</nazev></parametr></parametry></zasilka>").getRootElement());
		assertSame(parametry, registrovane.getParameters());
	}
}
