/*
 * Drives the calculator window as a user would: each test builds a KalkFrame on the event thread,
 * types into its fields or clicks its controls, then reads the header texts and price labels of
 * the shipment panels. Panels are found by walking the component tree and services by checkbox
 * action command, and prices are compared as the displayed strings.
 */
package cz.solrero.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Okno kalkulatoru: seznam zasilek ciloveho statu a jejich ceny podle zadane hmotnosti, rozmeru a
 * sluzeb. Spousti se pod Xvfb.
 */
public class KalkFrameTest {

	/**
	 * Every test assigns it before close runs, since close disposes it without a null check.
	 */
	private KalkFrame frame;

	@BeforeClass
	public static void init() throws Exception {
		TestData.init();
	}

	@After
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
		// zasilky statu jsou sdilene, zaskrtnute sluzby se vraceji
		for (Zasilka z : DataManager.getZasilky("cz")) {
			z.reset();
		}
	}

	@Test
	public void kalkulator() throws Exception {
		// invokeAndWait runs the Swing work on the event thread and blocks until it is done, so
		// the following assertions see its effect.
		SwingUtilities.invokeAndWait(() -> {
			frame = new KalkFrame();
			frame.setSize(800, 600);
			frame.setVisible(true);
		});
		KalkPanel kp = frame.kalkPanel1;
		assertEquals(Arrays.asList("Obyčejné psaní", "Doporučené psaní", "Obyčejný balík", "Balík Na poštu"), nazvy(kp));

		SwingUtilities.invokeAndWait(() -> kp.hmotnostField.setText("30"));
		assertEquals(Arrays.asList("19.0 Kč", "42.0 Kč", "99.0 Kč", "121.0 Kč"), ceny(kp));

		// delka 700 mm: nestandardni psani (x 1,5); dodejka k doporucenemu psani
		SwingUtilities.invokeAndWait(() -> {
			kp.delkaField.setText("700");
			checkBox(panel(kp, "Dops"), "03C").doClick();
		});
		// N1 is selected without any click, only because of the length; the test expects Obps to
		// go from 19 to 29 and Dops from 42 to 56.
		assertTrue(checkBox(panel(kp, "Obps"), "N1").isSelected());
		assertEquals(Arrays.asList("29.0 Kč", "56.0 Kč", "99.0 Kč", "121.0 Kč"), ceny(kp));

		// psani nad 2 kg nelze poslat
		SwingUtilities.invokeAndWait(() -> kp.hmotnostField.setText("2500"));
		assertEquals(Arrays.asList("Nelze", "Nelze", "119.0 Kč", "145.0 Kč"), ceny(kp));

		// pismena pole hmotnosti neprijme; prazdna hmotnost je 0 a zasilky se neoceni
		SwingUtilities.invokeAndWait(() -> kp.hmotnostField.setText("abc"));
		assertEquals("", kp.hmotnostField.getText());
		assertEquals(0.0, kp.getUdaje().hmotnost, 0.0);
		assertEquals(0.0, panel(kp, "Obba").getZasilka().getCena(kp.getUdaje()), 0.0);

		// cilovy stat Slovensko: jeho zasilky, bez dobirky
		SwingUtilities.invokeAndWait(() -> kp.jComboBox1.setSelectedItem("Slovensko"));
		assertEquals(Arrays.asList("Obyčejné psaní do zahraničí", "Doporučené psaní do zahraničí",
			"Cenný balík do zahraničí"), nazvy(kp));
		assertFalse(kp.roundPanel4.isVisible());
		SwingUtilities.invokeAndWait(() -> kp.hmotnostField.setText("15000"));
		assertEquals(Arrays.asList("Nelze", "Nelze", "900.0 Kč"), ceny(kp));
		SwingUtilities.invokeAndWait(() -> kp.jComboBox1.setSelectedItem("Česká republika"));
	}

	/** Otevre kalkulator a vrati jeho panel. */
	KalkPanel otevri() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame = new KalkFrame();
			frame.setVisible(true);
		});
		return frame.kalkPanel1;
	}

	@Test
	public void desetinnaHmotnost() throws Exception {
		KalkPanel kp = otevri();
		// desetinna mista hmotnosti prijme s kteroukoli cislici
		SwingUtilities.invokeAndWait(() -> kp.hmotnostField.setText("30.2"));
		assertEquals("30.2", kp.hmotnostField.getText());
		// Compared with zero tolerance, so the parsed weight must equal the double 30.2 exactly.
		assertEquals(30.2, kp.getUdaje().hmotnost, 0.0);
	}

	@Test
	public void dobirkaVcVyplatneho() throws Exception {
		KalkPanel kp = otevri();
		// dobirka se zaskrtnutou sluzbou preceni vsechny zasilky
		SwingUtilities.invokeAndWait(() -> {
			kp.hmotnostField.setText("1200");
			checkBox(panel(kp, "Dops"), "03C").doClick();
			kp.dobirkaField.setText("2500");
			kp.poukazkaCombo.setSelectedItem("A");
			kp.dobirkaRadio.doClick();
		});
		// Dops at 2624 minus the 2500 amount leaves 124, the same total the breakdown dialog shows
		// below.
		assertEquals(Arrays.asList("2592.0 Kč", "2624.0 Kč", "2631.0 Kč"), ceny(kp).subList(0, 3));
		final RozpisCenyDialog[] d = new RozpisCenyDialog[1];
		SwingUtilities.invokeAndWait(() -> d[0] = new RozpisCenyDialog(null, panel(kp, "Dops").getZasilka(), kp.getUdaje()));
		assertEquals("124.0", d[0].celkovaCenaLabel.getText());
		// Disposed here because close only disposes the frame.
		SwingUtilities.invokeAndWait(() -> d[0].dispose());
	}

	@Test
	public void dobirkaVcVyplatnehoSDph() throws Exception {
		KalkPanel kp = otevri();
		// Balik Na postu: DPH jen z postovneho (121) a ceny za poukazku (45 + DPH), dobirkova castka cela
		SwingUtilities.invokeAndWait(() -> {
			kp.hmotnostField.setText("800");
			kp.dobirkaField.setText("4000");
			kp.poukazkaCombo.setSelectedItem("C");
			kp.dobirkaRadio.doClick();
		});
		// Trace: 4000 + 121 + 54 = 4175, where 54 is the order's 45 with VAT added.
		assertEquals("4175.0 Kč", ceny(kp).get(3));
		// dobirka 42 000 Kc je pod limitem 50 000 Kc
		SwingUtilities.invokeAndWait(() -> kp.dobirkaField.setText("42000"));
		// Same weight and order, yet the extra is 272 instead of 175, so the charges grow with the
		// amount.
		assertEquals("42272.0 Kč", ceny(kp).get(3));
	}

	@Test
	public void zmenaStatuZpet() throws Exception {
		KalkPanel kp = otevri();
		SwingUtilities.invokeAndWait(() -> {
			kp.hmotnostField.setText("350");
			checkBox(panel(kp, "Dops"), "03C").doClick();
			kp.jComboBox1.setSelectedItem("Slovensko");
			kp.jComboBox1.setSelectedItem("Česká republika");
		});
		// po navratu na stat ukazuji sluzby, co zasilka drzi
		assertTrue(checkBox(panel(kp, "Dops"), "03C").isSelected());
		// The receipt checked before the round trip still counts: 69 is the Dops price with it at
		// weight 350.
		assertEquals("69.0 Kč", ceny(kp).get(1));
	}

	static List<ZasilkaPanel> panely(Container c) {
		List<ZasilkaPanel> result = new ArrayList<ZasilkaPanel>();
		for (Component k : c.getComponents()) {
			// Depth-first in component order; a panel with a shipment is collected without looking
			// inside it, while one without a shipment is searched like any container.
			if (k instanceof ZasilkaPanel && ((ZasilkaPanel) k).getZasilka() != null) {
				result.add((ZasilkaPanel) k);
			} else if (k instanceof Container) {
				result.addAll(panely((Container) k));
			}
		}
		return result;
	}

	static ZasilkaPanel panel(KalkPanel kp, String kod) {
		for (ZasilkaPanel p : panely(kp.zasilkyPanel)) {
			if (p.getZasilka().getKod().equals(kod)) {
				return p;
			}
		}
		throw new AssertionError("zasilka " + kod + " neni zobrazena");
	}

	static JCheckBox checkBox(ZasilkaPanel p, String kodSluzby) {
		for (Component k : p.sluzbyPanel.getComponents()) {
			// Every child of sluzbyPanel is cast to JCheckBox, so that panel must hold only
			// checkboxes; the action command is the service code.
			if (((JCheckBox) k).getActionCommand().equals(kodSluzby)) {
				return (JCheckBox) k;
			}
		}
		throw new AssertionError("sluzba " + kodSluzby + " neni u zasilky");
	}

	static List<String> nazvy(KalkPanel kp) {
		List<String> result = new ArrayList<String>();
		for (ZasilkaPanel p : panely(kp.zasilkyPanel)) {
			result.add(p.getHeaderText());
		}
		return result;
	}

	static List<String> ceny(KalkPanel kp) throws Exception {
		List<String> result = new ArrayList<String>();
		// Read on the event thread, after the events queued by the earlier steps.
		SwingUtilities.invokeAndWait(() -> {
			for (ZasilkaPanel p : panely(kp.zasilkyPanel)) {
				result.add(p.cenaLabel.getText());
			}
		});
		return result;
	}
}
