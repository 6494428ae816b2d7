/*
 * Works against a live database. setUp points configuration at a fresh temporary directory, starts
 * and connects the data services and makes SPRAVCE the current user before any element is stored.
 * The tests create an application and a contact with run-unique names and link them by running the
 * drop reaction for a transferable that holds the contact. They read the links back through the
 * crm.klient.aplikace bindings, the application window's element panel or the binding detail form.
 * One test expects storing an over-long property to throw, and another checks the row count and
 * content of the registration number source.
 */
package cz.solrero.crm.aplikace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cz.solrero.binding.BindingElement;
import cz.solrero.binding.BindingToolkit;
import cz.solrero.binding.BindingsForElement;
import cz.solrero.crm.aplikace.plugin.AplikacePluginPost2002;
import cz.solrero.crm.aplikace.reaction.AplikaceKlientReactions;
import cz.solrero.crm.aplikace.ui.AplikaceWindow;
import cz.solrero.crm.aplikace.ui.CRMAplikaceKlientDetail;
import cz.solrero.db.DataSource;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.datatransfer.Reaction;
import cz.solrero.explorer.datatransfer.ElementTransferable;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.tools.SPConfigure;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Aplikace a zakaznici nad databazi z db/create-db.sh: kontakty pretazene na aplikaci se k ni
 * navazou (vazba crm.klient.aplikace), uzivatelska data vazby se upravi ve formulari vazby
 * a ulozi, vazba se odstrani; registracni cisla z C002REGCIS.
 */
public class AplikaceKlientTest {

	@BeforeClass
	public static void setUp() throws Exception {
		// The directory property must be set before init reads the configuration, so each run
		// starts with empty settings.
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
		// The user id found for SPRAVCE is filled into a contact element that becomes the current
		// user of the default context.
		AppContext.getDefaultInstance().setCurrentUser(DSAPI.getAdresarAPI().fill(
				DSAPI.getAdresarAPI().getUserId("SPRAVCE"), (AdresarKontaktElement) null));
	}

	/**
	 * Returns the children of the application's crm.klient.aplikace bindings after
	 * ensureInitialized, so getSize and getElementAt reflect the database at call time. The
	 * callers below call it again after every change instead of keeping an older enumeration.
	 */
	static ElementEnumeration vazby(AplikaceElement app) {
		BindingsForElement bfe = BindingToolkit.getBindingsForElement(app, new String[] { "crm.klient.aplikace" });
		ElementEnumeration en = bfe.getChildren();
		en.ensureInitialized();
		return en;
	}

	@Test
	public void seznamKontaktuAplikace() throws Exception {
		AplikaceElement app = new AplikaceElement();
		// The nanoTime suffix keeps the application name distinct across runs against the same
		// database.
		app.set("C001_NAZEV", "Aplikace " + System.nanoTime());
		app.put();
		AdresarKontaktElement k = new AdresarKontaktElement();
		k.set("A001_NAZEV", "Delta s.r.o.");
		k.put();
		ElementTransferable t = new ElementTransferable(new Element[] { k });
		// Running the first offered reaction with the application's bindings as target is what
		// links the dropped contact to the application.
		new AplikaceKlientReactions().getReactions(t)[0].react(t, BindingToolkit.getBindingsForElement(app, new String[] { "crm.klient.aplikace" }));
		// zalozka Kontakty okna aplikace
		AplikaceWindow w = new AplikaceWindow();
		w.setElement(app);
		// panel returns the first ElementPanel found depth first, here the Kontakty tab's list. It
		// returns null when none exists, and the next line would then throw NullPointerException.
		ElementPanel panel = panel(w.getContentPane());
		assertEquals(1, panel.getCurrentChildren().getSize());
		// polozka seznamu nese jmeno navazaneho kontaktu
		assertEquals("Delta s.r.o.", ((Element) panel.getCurrentChildren().getElementAt(0)).getName());
		w.dispose();
	}

	@Test
	public void vlastnostVazbyNeulozena() {
		// popis delsi nez sloupec D910_POPIS databaze neulozi a ulozeni modelu to ohlasi
		ElementPropertyModel epm = new ElementPropertyModel("bindingType.test" + System.nanoTime(), null, false);
		// "Poznámka " repeated 30 times is 270 characters, long enough that put is expected to
		// throw.
		epm.add(new ElementProperty("poznamka", "Poznámka ".repeat(30), String.class));
		assertThrows(Exception.class, () -> ExpAPI.getSystemAPI().put(epm));
	}

	static ElementPanel panel(Container c) {
		for (Component k : c.getComponents()) {
			// The ElementPanel test comes before the Container test because the panel is itself a
			// container. Other containers are searched recursively.
			ElementPanel p = k instanceof ElementPanel ? (ElementPanel) k : k instanceof Container ? panel((Container) k) : null;
			if (p != null) return p;
		}
		return null;
	}

	@Test
	public void vazbaAplikaceKlient() throws Exception {
		AplikaceElement app = new AplikaceElement();
		app.set("C001_NAZEV", "Aplikace " + System.nanoTime());
		app.set("C001_PLUGIN", AplikacePluginPost2002.class.getName());
		app.put();
		AdresarKontaktElement k = new AdresarKontaktElement();
		k.set("A001_NAZEV", "Gama spol. s r.o.");
		k.put();

		BindingsForElement bfe = BindingToolkit.getBindingsForElement(app, new String[] { "crm.klient.aplikace" });
		ElementTransferable t = new ElementTransferable(new Element[] { k });
		// pretazeny vyber kontaktu (vice prvku) nabidne navazani
		Reaction[] r = new AplikaceKlientReactions().getReactions(t);
		assertEquals(1, r.length);
		// Exactly one reaction is offered, and react is expected to return 1 for the single
		// dropped contact.
		assertEquals(1, r[0].react(t, bfe));
		ElementEnumeration en = vazby(app);
		assertEquals(1, en.getSize());
		BindingElement b = (BindingElement) en.getElementAt(0);

		CRMAplikaceKlientDetail detail = new CRMAplikaceKlientDetail();
		// setup loads the binding into the form and apply writes the activation code into it, but
		// only b.put stores it. The binding is then fetched anew, so the assertion checks the
		// stored value and not the object in memory.
		detail.setup(b);
		detail.getAktivacniKodyPanel().setActivateCodeString("KOD-1");
		detail.apply();
		b.put();
		b = (BindingElement) vazby(app).getElementAt(0);
		assertEquals("KOD-1", b.getUserData().gets("aktivacnikody"));

		b.delete(true);
		// After delete, a freshly built enumeration of the application's bindings must be empty.
		assertEquals(0, vazby(app).getSize());

		DataSource regCisla = DSAPI.getCRMAPI().getRegCislaPost2002();
		assertEquals(10, regCisla.getRowCount());
		// Ten rows are expected, and column 1 of the fifth row (index 4) must begin with R5-.
		assertTrue(String.valueOf(regCisla.getValueAt(4, 1)).startsWith("R5-"));
	}
}
