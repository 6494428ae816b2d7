/*
 * Exercises outgoing shipments in the Slovak postal module through ZasilkaDialog. A shipment is
 * built from a stored contact, its form fields are filled, prenes moves them into the element and
 * prices it, and ulozit saves it. The saved shipment is then found through period filters, edited
 * through a clone, and deleted. Another test picks the addressee through a PickListDialog that a
 * Swing Timer operates, and a third checks that the registered-mail service is carried into the
 * element. Shared database setup runs once through PostmistrSKTestSupport.pripravit.
 */
package cz.solrero.postmistrsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cz.solrero.explorer.ui.ETextField;
import cz.solrero.postmistr.OdchoziZasilkaElement;
import cz.solrero.postmistr.OdchoziZasilkyElement;
import cz.solrero.postmistr.PostmistrBasePostAPI;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.ZasilkaElement;
import cz.solrero.postmistr.adresar.KontaktElement;
import cz.solrero.postmistr.filterting.ZasilkyDatumFilterFactory;
import cz.solrero.postmistr.persist.PostmistrDB;
import cz.solrero.postmistr.ui.PickListDialog;
import cz.solrero.postmistr.ui.ZasilkaDialog;

import java.awt.Window;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

public class OdchoziZasilkyTest {

	@BeforeClass
	public static void priprava() throws Exception {
		PostmistrSKTestSupport.pripravit();
	}

	private static boolean obsahuje(OdchoziZasilkyElement seznam, Object id) throws Exception {
		// Loads the list under its current period filter and looks for the id.
		for (ZasilkaElement z : seznam.nactiZasilky()) {
			if (z.getId().equals(id)) {
				return true;
			}
		}
		return false;
	}

	/** Nova odchozi zasilka ve formulari: kontakt, hmotnost, sluzby, udana cena, dobirka. */
	@Test
	public void outgoingShipmentIsCreatedPricedEditedListedAndDeleted() throws Exception {
		KontaktElement kontakt = PostmistrFrame.getFactory().createNewKontaktElement();
		kontakt.set("A001_NAZEV", "Obecný úrad Lúčky");
		kontakt.set("A001_PSC", "03482");
		kontakt.set("A001_OBEC", "Lúčky");
		kontakt.put();

		OdchoziZasilkaElement zasilka = PostmistrFrame.getFactory().createNewOdchoziZasilkaElement();
		zasilka.setAdresa(kontakt);
		ZasilkaDialog dlg = new ZasilkaDialog(null, zasilka);
		// Selects the last kind whose label ends in "(LPT)"; the loop has no break, so a later
		// match overrides an earlier one.
		for (int i = 0; i < dlg.getDruh().getItemCount(); i++) {
			if (dlg.getDruh().getItemAt(i).toString().endsWith("(LPT)")) {
				dlg.getDruh().setSelectedIndex(i);
			}
		}
		((ETextField) dlg.getPole("P000_HMOTNOST")).setText("80");
		((ETextField) dlg.getPole("P000_UDANA")).setText("20");
		dlg.getSluzba("XD").setSelected(true);
		// prenes copies the form values into the shipment; P000_CASTKA afterwards holds the
		// calculated price, and the product group is C1D.
		dlg.prenes();
		// vyplatne z kalkulatoru: list 1. triedy do 100 g 0,65 + dorucenka 0,60
		assertEquals(new BigDecimal("1.25"), zasilka.get("P000_CASTKA"));
		assertEquals("C1D", zasilka.get(OdchoziZasilkaModelSK.COLUMN_PRODUKTOVA_SKUPINA));
		((ETextField) dlg.getPole("P000_DOBIRKA")).setText("15");
		// Adding 15 of cash on delivery must raise the price above 1.25, and countVyplatne must
		// give the same amount as the stored field.
		dlg.prenes();
		BigDecimal sDobirkou = (BigDecimal) zasilka.get("P000_CASTKA");
		assertTrue(sDobirkou.compareTo(new BigDecimal("1.25")) > 0);
		assertEquals(sDobirkou.doubleValue(), zasilka.countVyplatne(), 0.001);
		assertTrue(dlg.ulozit());
		// Saving copies the contact's name into the addressee field of the shipment.
		assertEquals("Obecný úrad Lúčky", zasilka.get("P000_AD_A001_NAZEV"));

		OdchoziZasilkyElement seznam = PostmistrFrame.getFactory().createNewOdchoziZasilkyElement();
		// The shipment dated today is found under this month and this year, but not under the same
		// month a year ago.
		seznam.setObdobi((ZasilkyDatumFilterFactory.DatumFilter) ZasilkyDatumFilterFactory.getFilterForMonth(new Date()));
		assertTrue(obsahuje(seznam, zasilka.getId()));
		seznam.setObdobi((ZasilkyDatumFilterFactory.DatumFilter) ZasilkyDatumFilterFactory.getFilterForYear(new Date()));
		assertTrue(obsahuje(seznam, zasilka.getId()));
		Calendar loni = Calendar.getInstance();
		loni.add(Calendar.YEAR, -1);
		seznam.setObdobi((ZasilkyDatumFilterFactory.DatumFilter) ZasilkyDatumFilterFactory.getFilterForMonth(loni.getTime()));
		assertFalse(obsahuje(seznam, zasilka.getId()));

		// uprava: dvojnasobna hmotnost zmeni vyplatne
		seznam.setObdobi(null);
		ZasilkaElement ulozena = null;
		for (ZasilkaElement z : seznam.nactiZasilky()) {
			if (z.getId().equals(zasilka.getId())) {
				ulozena = z;
			}
		}
		// The dialog edits a clone, so the new weight reaches the stored shipment only through
		// ulozit and is checked by reloading the list.
		ZasilkaDialog uprava = new ZasilkaDialog(null, (ZasilkaElement) ulozena.clone());
		((ETextField) uprava.getPole("P000_HMOTNOST")).setText("400");
		assertTrue(uprava.ulozit());
		for (ZasilkaElement z : seznam.nactiZasilky()) {
			if (z.getId().equals(zasilka.getId())) {
				// compareTo ignores scale, so a stored 400.00 still equals 400.
				assertEquals(0, new BigDecimal("400").compareTo((BigDecimal) z.get("P000_HMOTNOST")));
				// At 400 g the price must be above the 80 g price with cash on delivery.
				assertTrue(((BigDecimal) z.get("P000_CASTKA")).compareTo(sDobirkou) > 0);
				z.delete();
			}
		}
		assertFalse(obsahuje(seznam, zasilka.getId()));
		// The kind chosen in the first dialog gave the shipment the LPT type id.
		assertEquals(PostmistrBasePostAPI.getIdZasilkyByCode("LPT"), zasilka.getTypZasilky());
	}

	/** Kontakt vybrany tlacitkem "..." u adresata se ukaze ve formulari a ulozi se se zasilkou. */
	@Test
	public void pickedContactIsShownAndSaved() throws Exception {
		final KontaktElement kontakt = PostmistrFrame.getFactory().createNewKontaktElement();
		kontakt.set("A001_NAZEV", "Mestský úrad Žilina");
		kontakt.set("A001_OBEC", "Žilina");
		kontakt.put();
		final ZasilkaDialog dlg = new ZasilkaDialog(null, PostmistrFrame.getFactory().createNewOdchoziZasilkaElement());
		dlg.getDruh().setSelectedIndex(1);
		// v adresari se vybere novy kontakt a potvrdi OK
		Timer vyber = new Timer(200, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof PickListDialog && w.isDisplayable() && w.isVisible()) {
					PickListDialog p = (PickListDialog) w;
					for (int i = 0; i < p.getTabulka().getRowCount(); i++) {
						p.getTabulka().setRowSelectionInterval(i, i);
						if (kontakt.getId().equals(((KontaktElement) p.getSelectedElement()).getId())) {
							PostmistrSKTestSupport.najdiTlacitko(p, "OK").doClick();
							return;
						}
					}
				}
			}
		});
		vyber.start();
		// invokeAndWait returns only after the picker closes.
		SwingUtilities.invokeAndWait(() -> PostmistrSKTestSupport.najdiTlacitko(dlg, "...").doClick());
		SwingUtilities.invokeAndWait(() -> vyber.stop());
		// The chosen contact's town appears in the form, and after saving, the stored row holds
		// its name.
		assertEquals("Žilina", ((ETextField) dlg.getPole("P000_AD_A001_OBEC")).getText());
		assertTrue(dlg.ulozit());
		assertEquals("Mestský úrad Žilina", PostmistrDB.select("SELECT P000_AD_A001_NAZEV FROM P000KORESP WHERE P000_ID = ?",
			dlg.getZasilka().getId()).get(0).get("P000_AD_A001_NAZEV"));
	}

	/** Doporucene (XR) zaskrtnute ve formulari se prenese do zasilky. */
	@Test
	public void registeredMailIsOfferedAndChecked() throws Exception {
		OdchoziZasilkaElement zasilka = PostmistrFrame.getFactory().createNewOdchoziZasilkaElement();
		ZasilkaDialog dlg = new ZasilkaDialog(null, zasilka);
		dlg.getSluzba("XR").setSelected(true);
		dlg.prenes();
		// The XR checkbox in the form is carried over by prenes and shows as a checked service on
		// the shipment.
		assertTrue(zasilka.isSluzbaChecked("XR"));
		dlg.dispose();
	}
}
