/*
 * Exercises the postage-credit dialog through its form's package-visible fields and through
 * buttons found by their labels. The tests list payout settlement slips per centre and month; add,
 * edit, print and remove slips; and close the dialog. Slip counts come both from the list panel's
 * element and straight from P330ZUCTOVACILISTEK, so button actions are checked down to the
 * database. Print jobs are counted as files in the directory named by the print.stub.dir system
 * property.
 */
package cz.solrero.postmistrsk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.postmistr.model.StrediskoElement;
import cz.solrero.postmistr.persist.PostmistrDB;
import cz.solrero.postmistrsk.PostmistrSKTestSupport;
import cz.solrero.postmistrsk.persist.VyplatnyZuctovaciListok;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class UverPostovehoDialogTest {

	@BeforeClass
	public static void priprava() throws Exception {
		PostmistrSKTestSupport.pripravit();
	}

	/**
	 * Returns how many slips the list shows and fails the test if any shown slip belongs to a
	 * different centre.
	 */
	private static int pocetListku(UverPostovehoForm form, Object stredisko) {
		DefaultElement listky = (DefaultElement) form.vykazyPanel.getElement();
		for (Object l : listky.getElements()) {
			assertEquals(stredisko, ((VyplatnyZuctovaciListok) l).getStredisko().getId());
		}
		return listky.getElements().size();
	}

	/** Uver postovneho: vyplatne zuctovaci listky mesice pro kazde stredisko. */
	@Test
	public void payoutSlipsAreListedPerCentreAndMonth() throws Exception {
		UverPostovehoDialog dlg = new UverPostovehoDialog();
		UverPostovehoForm form = dlg.form;
		StrediskoElement vlastni = form.currentStredisko;
		assertTrue(vlastni.isVlastnik());
		// The prepared data must give the owner centre at least two slips this month and every
		// other centre at least one.
		assertTrue(pocetListku(form, vlastni.getId()) >= 2);

		for (int i = 0; i < form.strediskoCombo.getItemCount(); i++) {
			StrediskoElement s = (StrediskoElement) form.strediskoCombo.getItemAt(i);
			if (!s.isVlastnik()) {
				// Selecting a centre in the combo is expected to reload the list, as the count
				// check right after it shows.
				form.strediskoCombo.setSelectedIndex(i);
				assertTrue(pocetListku(form, s.getId()) >= 1);
			}
		}
		String obdobi = form.periodLabel.getText();
		// One period back must change the label, and one forward again must restore exactly the
		// original text.
		form.prevButton.doClick();
		assertTrue(!obdobi.equals(form.periodLabel.getText()));
		form.nextButton.doClick();
		assertEquals(obdobi, form.periodLabel.getText());
	}

	private static int tiskovychUloh() {
		String[] soubory = new java.io.File(System.getProperty("print.stub.dir")).list();
		// File.list gives null when the directory is missing or is not a directory, which counts
		// as zero jobs.
		return soubory == null ? 0 : soubory.length;
	}

	/** Tlacitka pridat a odstranit listok, tlac vyplatneho a sumarneho listku, zavriet. */
	@Test
	public void slipsAreAddedPrintedRemovedAndDialogCloses() throws Exception {
		UverPostovehoDialog dlg = new UverPostovehoDialog();
		UverPostovehoForm form = dlg.form;
		int pred = pocetListku(form, form.currentStredisko.getId());
		PostmistrSKTestSupport.najdiTlacitko(dlg, "Pridať").doClick();
		assertEquals(pred + 1, pocetListku(form, form.currentStredisko.getId()));
		int uloh = tiskovychUloh();
		// Index pred is one past the previous last row, so this selects the slip just added,
		// assuming it is shown last.
		form.vykazyPanel.setSelection(new int[] {pred});
		PostmistrSKTestSupport.najdiTlacitko(dlg, "Výplatný lístok").doClick();
		PostmistrSKTestSupport.najdiTlacitko(dlg, "Sumárný lístok").doClick();
		// Each of the two print buttons must write exactly one file.
		assertEquals(uloh + 2, tiskovychUloh());
		PostmistrSKTestSupport.najdiTlacitko(dlg, "Odstrániť").doClick();
		assertEquals(pred, pocetListku(form, form.currentStredisko.getId()));
		// A dialog never shown or packed is not displayable either, so showing it first makes the
		// final check prove that Zavrieť disposed it.
		dlg.setVisible(true);
		PostmistrSKTestSupport.najdiTlacitko(dlg, "Zavrieť").doClick();
		assertTrue(!dlg.isDisplayable());
	}

	private static int ulozenychListku(Object stredisko) throws Exception {
		// Number.intValue accepts whatever numeric type the driver returns for COUNT(*).
		return ((Number) PostmistrDB.selectValue("SELECT COUNT(*) FROM P330ZUCTOVACILISTEK WHERE P002_ID = ?", stredisko)).intValue();
	}

	/** Listok pridany tlacitkem Pridať je hned ulozeny v databazi. */
	@Test
	public void addedSlipIsCommitted() throws Exception {
		UverPostovehoDialog dlg = new UverPostovehoDialog();
		Object stredisko = dlg.form.currentStredisko.getId();
		int pred = ulozenychListku(stredisko);
		PostmistrSKTestSupport.najdiTlacitko(dlg, "Pridať").doClick();
		assertEquals(pred + 1, ulozenychListku(stredisko));
	}

	/** Upraviť: cislo, datum a cena vybraneho listku se ulozi do databaze. */
	@Test
	public void editedSlipIsSaved() throws Exception {
		UverPostovehoDialog dlg = new UverPostovehoDialog();
		UverPostovehoForm form = dlg.form;
		int pred = pocetListku(form, form.currentStredisko.getId());
		PostmistrSKTestSupport.najdiTlacitko(dlg, "Pridať").doClick();
		form.vykazyPanel.setSelection(new int[] {pred});
		int id = ((VyplatnyZuctovaciListok) form.vykazyPanel.getSelectedElement()).getListekId();
		// First day of the current month, in the dd.MM.yyyy form the stored date is formatted with
		// below.
		String datum = "01." + new SimpleDateFormat("MM.yyyy").format(new Date());
		// Number, date and price texts are prepared before Upraviť is pressed.
		PostmistrSKTestSupport.setTextyDialogu("7", datum, "25.40");
		PostmistrSKTestSupport.najdiTlacitko(dlg, "Upraviť").doClick();
		Map<String, Object> listok = PostmistrDB.select("SELECT P330_PORADOVE_CISLO, P330_DATUM, P330_CENA FROM P330ZUCTOVACILISTEK WHERE P330_ID = ?", id).get(0);
		assertEquals("7", listok.get("P330_PORADOVE_CISLO"));
		assertEquals(datum, new SimpleDateFormat("dd.MM.yyyy").format(listok.get("P330_DATUM")));
		// BigDecimal.equals also compares scale, so the price must come back as 25.40 with two
		// decimals; 25.4 would fail.
		assertEquals(new BigDecimal("25.40"), listok.get("P330_CENA"));
	}
}
