/*
 * Checks products and sales against the database with the SPRAVCE user set as current user. A
 * saved product must show up among the product module's children. Contacts dropped onto a product
 * become sale rows listed under it, and the sale form shows the form class the product names. The
 * activation-code actions must report rejection without storing a code. One more test creates a
 * sale from a contact window through its Akce menu.
 */
package cz.solrero.crm.prodej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cz.solrero.aktkod.ui.GenActCodeFrame;
import cz.solrero.crm.acode.ACodeService;
import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.ds.adresar.AdresarKontaktActions;
import cz.solrero.ds.adresar.ui.AdresarKontaktWindow;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.datatransfer.ElementTransferable;
import cz.solrero.tools.SPConfigure;
import cz.solrero.tools.WindowPool;

import java.awt.Component;
import java.awt.Frame;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JMenu;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Produkty a prodeje nad databazi z db/create-db.sh: produkt, kontakty pretazene na produkt se
 * stanou prodeji, prodej se upravuje ve formulari, ktery produkt jmenuje, a akce aktivacnich kodu
 * narazi na nahradu, ktera kazdy kod odmita, a ukazou jeji zpravu; z okna kontaktu se prodej
 * zaklada nabidkou Akce > Novy prodej. Okna: bezi pod Xvfb.
 */
public class ProdejTest {

	@BeforeClass
	public static void setUp() throws Exception {
		// The config directory is pointed at a new, empty temporary directory before init(), so
		// each run starts with no settings left over from an earlier run.
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
		// This runs after connectDB() because the current user is looked up by login through the
		// address-book API.
		AppContext.getDefaultInstance().setCurrentUser(DSAPI.getAdresarAPI().fill(
				DSAPI.getAdresarAPI().getUserId("SPRAVCE"), (AdresarKontaktElement) null));
	}

	/**
	 * Saves a contact with only its name set, so it has an id and can be dropped onto a product as
	 * a client.
	 */
	static AdresarKontaktElement kontakt(String nazev) {
		AdresarKontaktElement k = new AdresarKontaktElement();
		k.set("A001_NAZEV", nazev);
		k.put();
		return k;
	}

	@Test
	public void seznamProduktu() throws Exception {
		ProduktElement p = new ProduktElement();
		// The nanoTime suffix keeps the name unique across runs against the same database.
		p.set("C007_NAZEV", "Produkt " + System.nanoTime());
		p.put();
		ElementEnumeration en = new ProduktyModule().getChildren();
		en.ensureInitialized();
		boolean nalezen = false;
		// The matches are ORed over all children because only presence matters, not position or
		// how many times it appears.
		for (int i = 0; i < en.getSize(); i++)
			nalezen |= p.getId().equals(((ProduktElement) en.getElementAt(i)).getId());
		assertTrue(nalezen);
	}

	@Test
	public void produktProdejeAKody() throws Exception {
		ProduktElement p = new ProduktElement();
		p.set("C007_NAZEV", "Post Office " + System.nanoTime());
		// The form class stored here is what ProdejForm.setup later uses to pick its current form;
		// the instanceof check below depends on it.
		p.set("C007_FORMCLASS", AplikaceProdejForm.class.getName());
		p.set("C007_APP_CODE", Integer.valueOf(1));
		p.put();

		Element[] kontakty = { kontakt("Alfa s.r.o."), kontakt("Beta a.s.") };
		new ProdejeProduktuReactions.PridatKlienta().react(new ElementTransferable(kontakty), p);
		// Exactly 2 rows for this product id means each dropped contact produced one sale row.
		assertEquals(2, ((Number) DBUtil.select("COUNT(*)", "C008PRODEJ", SQLBuilder.getWherePair("C008_C007_ID", p.getId()))).intValue());

		ProdejeProduktuElement prodeje = new ProdejeProduktuElement();
		// The enumeration is limited to this product's sales, so the earlier test's product and
		// other runs do not affect the count of 2.
		prodeje.setProduktId(p.getId());
		ElementEnumeration en = prodeje.getChildren();
		en.ensureInitialized();
		assertEquals(2, en.getSize());
		ProdejElement prodej = (ProdejElement) en.getElementAt(0);

		ProdejForm form = new ProdejForm();
		form.setup(prodej);
		assertTrue(form.getCurrentForm() instanceof AplikaceProdejForm);

		// dekodovani: nahrada kod odmitne
		try {
			ACodeService.getACodeData("L1NV743L1NV92JL8199S1");
			// fail() throws AssertionError, which is not an Exception, so the catch below does not
			// swallow it when decoding unexpectedly succeeds.
			fail();
		} catch (Exception ex) {
			assertTrue(ex.getMessage().contains("nelze"));
		}
		// generovani: okno kodu ukaze zpravu nahrady, kod prodeje se nezmeni
		AplikaceProdejForm apf = (AplikaceProdejForm) form.getCurrentForm();
		// The button handler is called directly with a null event. The loop then keeps the last
		// visible GenActCodeFrame; if none is showing, frame stays null and the click below throws
		// NullPointerException.
		apf.jButton1_actionPerformed(null);
		GenActCodeFrame frame = null;
		for (Frame f : Frame.getFrames())
			if (f instanceof GenActCodeFrame && f.isVisible()) frame = (GenActCodeFrame) f;
		frame.getGenerateCodeButton().doClick();
		assertTrue(frame.getMessage().contains("nelze"));
		// After the rejected generation the sale keeps no C008_AKT_KOD, and the form's code field
		// stays empty; both null and zero-length text count as empty.
		assertNull(prodej.get("C008_AKT_KOD"));
		assertTrue(apf.eTextField2.getText() == null || apf.eTextField2.getText().length() == 0);
		// The frame is disposed so it is not found by later frame scans in this JVM.
		frame.dispose();
	}

	@Test
	public void prodejZKontaktu() throws Exception {
		// okno kontaktu: Akce > Novy prodej nabidne produkty, vyber otevre okno prodeje, ulozeni
		// zalozi prodej kontaktu
		AdresarKontaktElement k = AdresarElement.newAdresarKontaktElement();
		k.setName("Gama s.r.o.");
		k.put();
		// Vlastnosti opens the contact's window, and WindowPool then hands back that same window
		// by its class.
		new AdresarKontaktActions.Vlastnosti().exec(k);
		JFrame w = (JFrame) WindowPool.getInstance(AdresarKontaktWindow.class);
		JMenu akce = null;
		// Finds the top-level menu whose text is exactly "Akce"; akce stays null if the menu bar
		// has no such menu.
		for (int i = 0; i < w.getJMenuBar().getMenuCount(); i++)
			if ("Akce".equals(w.getJMenuBar().getMenu(i).getText())) akce = w.getJMenuBar().getMenu(i);
		JMenu prodej = null;
		for (Component c : akce.getMenuComponents())
			if (c instanceof JMenu && "Nový prodej".equals(((JMenu) c).getText())) prodej = (JMenu) c;
		// Item 0 of the submenu is the first offered product; clicking it is expected to open a
		// ProdejWindow for a new sale.
		prodej.getItem(0).doClick();
		ProdejWindow pw = null;
		for (Frame f : Frame.getFrames())
			if (f instanceof ProdejWindow && f.isDisplayable()) pw = (ProdejWindow) f;
		// The new sale must already carry the contact's id before anything is saved.
		assertEquals(k.getId(), ((ProdejElement) pw.getElement()).get("C008_A001_ID"));
		// apply() must succeed, and exactly one sale row for the new contact then exists.
		assertTrue(pw.form.apply());
		assertEquals(1, ((Number) DBUtil.select("COUNT(*)", "C008PRODEJ", SQLBuilder.getWherePair("C008_A001_ID", k.getId()))).intValue());
		pw.dispose();
		w.dispose();
	}
}
