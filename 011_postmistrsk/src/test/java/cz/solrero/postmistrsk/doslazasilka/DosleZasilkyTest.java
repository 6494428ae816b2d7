/*
 * Walks an incoming shipment through the Slovak factory: create it, fill and save the shipment
 * dialog, find it in the incoming list, edit and save, then delete it. Every lookup goes through
 * najdi, which loads the list again, so each assertion sees the state left by the previous step.
 */
package cz.solrero.postmistrsk.doslazasilka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cz.solrero.explorer.ui.ETextField;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.ZasilkaElement;
import cz.solrero.postmistr.doslazasilka.DoslaZasilkaElement;
import cz.solrero.postmistr.doslazasilka.DosleZasilkyElement;
import cz.solrero.postmistr.ui.ZasilkaDialog;
import cz.solrero.postmistrsk.PostmistrSKTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

public class DosleZasilkyTest {

	@BeforeClass
	public static void priprava() throws Exception {
		PostmistrSKTestSupport.pripravit();
	}

	private static ZasilkaElement najdi(DosleZasilkyElement seznam, Object id) throws Exception {
		// Loads the list afresh on each call and compares ids with equals; returns null when no
		// shipment has the id, which the last assertion relies on after delete.
		for (ZasilkaElement z : seznam.nactiZasilky()) {
			if (z.getId().equals(id)) {
				return z;
			}
		}
		return null;
	}

	/** Dosla zasilka: zalozeni ve formulari, uprava, seznam a smazani. */
	@Test
	public void incomingShipmentIsCreatedEditedListedAndDeleted() throws Exception {
		DoslaZasilkaElement zasilka = PostmistrFrame.getFactory().createNewDoslaZasilkaElement();
		assertTrue(zasilka instanceof DoslaZasilkaElementSK);
		assertEquals("SK", zasilka.getStat());
		ZasilkaDialog dlg = new ZasilkaDialog(null, zasilka);
		dlg.getDruh().setSelectedIndex(1);
		((ETextField) dlg.getPole("P000_OD_A001_NAZEV")).setText("Daňový úrad Žilina");
		((ETextField) dlg.getPole("P000_PODACI_CISLO")).setText("RR123456789SK");
		assertTrue(dlg.ulozit());

		DosleZasilkyElement seznam = PostmistrFrame.getFactory().createNewDosleZasilkyElement();
		ZasilkaElement ulozena = najdi(seznam, zasilka.getId());
		assertEquals("Daňový úrad Žilina", ulozena.get("P000_OD_A001_NAZEV"));
		assertEquals("DZ", ulozena.get("P000_TYP"));

		// The edit dialog works on a clone of the listed element, so the new subject is checked by
		// loading the list again rather than through ulozena.
		ZasilkaDialog uprava = new ZasilkaDialog(null, (ZasilkaElement) ulozena.clone());
		((ETextField) uprava.getPole("P000_PREDMET")).setText("Rozhodnutie");
		assertTrue(uprava.ulozit());
		assertEquals("Rozhodnutie", najdi(seznam, zasilka.getId()).get("P000_PREDMET"));

		najdi(seznam, zasilka.getId()).delete();
		assertFalse(najdi(seznam, zasilka.getId()) != null);
	}
}
