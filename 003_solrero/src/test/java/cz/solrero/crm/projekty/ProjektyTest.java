/*
 * Exercises projects, tasks and events against a live database. setUp prepares a temporary
 * configuration, connects and makes SPRAVCE the current user, keeping that user's id in spravce.
 * Helpers create a project with a unique name, a task or an event under it, and count the events a
 * UdalostFilter selects through the module enumeration. Tests link events to tasks with the
 * ZaradUdalosti reaction and then check filter counts, task summaries, both forms and the status
 * bar. The event window tests answer modal dialogs from a background thread started by odpovidej
 * and stopped with interrupt.
 */
package cz.solrero.crm.projekty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.adresar.AdresarGroupElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.datatransfer.ElementTransferable;
import cz.solrero.tools.SPConfigure;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Projekty, ukoly a udalosti nad databazi z db/create-db.sh: projekt s ukolem a dvema udalostmi,
 * udalosti pretazene na ukol se k nemu zaradi, seznam udalosti filtrovany podle projektu, ukolu,
 * kontaktu a roku, ukol ukazuje pocet a rozsah dat svych udalosti; udalost ulozena se jmenem
 * neevidovaneho klienta tento kontakt zalozi.
 */
public class ProjektyTest {

	/**
	 * Id of the SPRAVCE user, set once in setUp. It is used as the current user, as an event's
	 * client and as a member of a worker group.
	 */
	static Object spravce;

	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
		spravce = DSAPI.getAdresarAPI().getUserId("SPRAVCE");
		AppContext.getDefaultInstance().setCurrentUser(DSAPI.getAdresarAPI().fill(spravce, (AdresarKontaktElement) null));
	}

	/**
	 * The nanoTime suffix gives each project a distinct name, so counts filtered by project never
	 * include rows left by other tests or runs.
	 */
	static ProjektElement projekt() throws Exception {
		ProjektElement p = new ProjektElement();
		p.set("C003_NAZEV", "Projekt " + System.nanoTime());
		p.put();
		return p;
	}

	/**
	 * Stores only the project link and the N deleted flag. The task gets no description.
	 */
	static UkolElement ukol(Object projekt) throws Exception {
		UkolElement u = new UkolElement();
		u.set("C005_C003_ID", projekt);
		u.set("C005_DELETED", "N");
		u.put();
		return u;
	}

	/**
	 * Each event has type hotline and is marked not deleted. klient may be null for an event
	 * without a client.
	 */
	static UdalostElement udalost(Object projekt, Date od, Object klient) throws Exception {
		UdalostElement e = new UdalostElement();
		e.set("C004_C003_ID", projekt);
		e.set("C004_TYP", "hotline");
		e.set("C004_POPIS", "Dotaz zákazníka");
		e.set("C004_DATOD", od);
		e.set("C004_DELETED", "N");
		e.set("C004_A001_ID_KLIENT", klient);
		e.put();
		return e;
	}

	/**
	 * The enumeration has a null parent and immediate children only, so the filter alone decides
	 * which events are listed. init runs the query before getSize is read.
	 */
	static int pocet(UdalostFilter f) {
		UdalostiModule.UdalostiModuleEnumeration en = new UdalostiModule.UdalostiModuleEnumeration(null, f);
		en.setImmediateChildren(true);
		en.init();
		return en.getSize();
	}

	@Test
	public void projektUkolUdalosti() throws Exception {
		ProjektElement p = projekt();
		UkolElement u = new UkolElement();
		u.set("C005_C003_ID", p.getId());
		u.set("C005_POPIS", "Instalace u zákazníka");
		u.set("C005_DELETED", "N");
		u.put();
		// Only e1 has a client (spravce), and only e2 falls into the year window used further
		// below.
		UdalostElement e1 = udalost(p.getId(), new GregorianCalendar(2025, 5, 10).getTime(), spravce);
		UdalostElement e2 = udalost(p.getId(), new GregorianCalendar(2026, 2, 1).getTime(), null);

		new UkolReactions.ZaradUdalosti().react(new ElementTransferable(new Element[] { e1, e2 }), u);
		// The join table row for e2 must point at the task, which shows the reaction linked it.
		assertEquals(u.getId(), DBUtil.select("C006_C005_ID", "C006C005TOC004", SQLBuilder.getWherePair("C006_C004_ID", e2.getId())));

		UdalostFilter f = new UdalostFilter();
		f.setProjektId(p.getId());
		// The project filter finds both events, adding the task keeps both because both were
		// linked, and adding the contact leaves only e1.
		assertEquals(2, pocet(f));
		f.setUkolId(u.getId());
		assertEquals(2, pocet(f));
		f.setKontaktId(spravce);
		assertEquals(1, pocet(f));
		// A new filter drops the task and contact conditions. The start and end bounds then cover
		// only e2.
		f = new UdalostFilter();
		f.setProjektId(p.getId());
		f.setStartDate(new GregorianCalendar(2026, 0, 1).getTime());
		f.setEndDate(new GregorianCalendar(2027, 0, 1).getTime());
		assertEquals(1, pocet(f));

		UkolFilter uf = new UkolFilter();
		uf.setProjektId(p.getId());
		UkolEnumeration ue = new UkolEnumeration(null, uf);
		ue.ensureInitialized();
		assertEquals(1, ue.getSize());
		UkolElement nacteny = (UkolElement) ue.getElementAt(0);
		// Only the text before the first comma, the event count, is compared.
		assertEquals("Celkem 2 události", nacteny.getCountAndTimeInfo().split(",")[0]);
		assertNotNull(nacteny.getDatesInfo());
	}

	@Test
	public void ukolyPodleUdalosti() throws Exception {
		// ukol vybrany podle jedne sve udalosti ukazuje pocet a rozsah vsech svych udalosti
		ProjektElement p = projekt();
		UkolElement u = ukol(p.getId());
		UdalostElement e1 = udalost(p.getId(), new GregorianCalendar(2025, 5, 10).getTime(), null);
		UdalostElement e2 = udalost(p.getId(), new GregorianCalendar(2026, 2, 1).getTime(), null);
		new UkolReactions.ZaradUdalosti().react(new ElementTransferable(new Element[] { e1, e2 }), u);

		UkolFilter uf = new UkolFilter();
		// Filtering tasks by one of its events must still yield that single task. Its summary
		// counts both of its events, not just the one filtered by.
		uf.setUdalostId(e1.getId());
		UkolEnumeration ue = new UkolEnumeration(null, uf);
		ue.ensureInitialized();
		assertEquals(1, ue.getSize());
		UkolElement nacteny = (UkolElement) ue.getElementAt(0);
		assertEquals(u.getId(), nacteny.getId());
		assertEquals("Celkem 2 události", nacteny.getCountAndTimeInfo().split(",")[0]);
	}

	@Test
	public void udalostSkupinyUDvouUkolu() throws Exception {
		// udalost skupiny dvou pracovniku, zarazena u dvou ukolu, je v seznamu jednou
		ProjektElement p = projekt();
		UdalostElement e = udalost(p.getId(), new Date(), null);
		AdresarKontaktElement kolega = new AdresarKontaktElement();
		kolega.set("A001_NAZEV", "Kolega " + System.nanoTime());
		kolega.put();
		// The event gets a two-person worker group, one task through setUkolId and a second task
		// through a direct join table row. The project filter must still list it once.
		e.setPracovniciGroup(new AdresarGroupElement(DSAPI.getAdresarAPI().fill(spravce, (AdresarKontaktElement) null), kolega));
		e.setUkolId(ukol(p.getId()).getId());
		e.put();
		DBUtil.insert("C006C005TOC004", new String[] { "C006_C005_ID", "C006_C004_ID" }, new Object[] { ukol(p.getId()).getId(), e.getId() });
		UdalostFilter f = new UdalostFilter();
		f.setProjektId(p.getId());
		assertEquals(1, pocet(f));
	}

	@Test
	public void udalostiVeFormulariProjektu() throws Exception {
		ProjektElement p = projekt();
		udalost(p.getId(), new Date(), null);
		UkolyUdalostiForm f = new UkolyUdalostiForm();
		f.setElement(p);
		ElementEnumeration en = f.bottomElementPanel.getCurrentChildren();
		// Waits up to 50 × 100 ms = 5 s for the lower panel's list to fill, and stops polling as
		// soon as it is non-empty.
		for (int i = 0; i < 50 && en.getSize() == 0; i++) Thread.sleep(100);
		assertEquals(1, en.getSize());
	}

	@Test
	public void projektBezUdalosti() throws Exception {
		// strom okna "Prochazet v novem okne" nacita udalosti projektu hned
		ProjektElement p = projekt();
		UdalostFilter f = new UdalostFilter();
		f.setProjektId(p.getId());
		// A project without events must give a count of 0 rather than an error.
		assertEquals(0, pocet(f));
	}

	@Test
	public void trvaniVybranehoUkolu() throws Exception {
		ProjektElement p = projekt();
		UkolElement u = ukol(p.getId());
		UdalostElement e = udalost(p.getId(), new Date(), null);
		// The duration 90 is stored before linking. Selecting row 0 of the top panel and passing
		// that selection to the status bar must make its label start with the total duration text.
		e.set("C004_TRVANI", Integer.valueOf(90));
		e.put();
		new UkolReactions.ZaradUdalosti().react(new ElementTransferable(new Element[] { e }), u);
		UkolyUdalostiForm f = new UkolyUdalostiForm();
		f.setElement(p);
		f.topElementPanel.setSelection(new int[] { 0 });
		UkolyStatusBarPanel s = new UkolyStatusBarPanel();
		s.otherVisualSelectionChanged(new VisualSelectionEvent(f.topElementPanel, 0, 0, false, null));
		assertTrue(s.jLabel1.getText().startsWith("Celkem trvání"));
	}

	@Test
	public void stavProjektu() {
		// prazdna volba a stavy z ciselniku crm.stav
		assertEquals(5, new ProjektForm().eComboBox1.getModel().getSize());
	}

	@Test
	public void udalostSNovymKontaktem() throws Exception {
		ProjektElement p = projekt();
		UdalostElement e = new UdalostElement();
		e.set("C004_TYP", "hotline");
		e.set("C004_DATOD", new Date());
		e.set("C004_C003_ID", p.getId());
		UdalostWindow w = new UdalostWindow();
		w.setElement(e);
		// jmeno napsane do pole klienta (EKontaktField2: seznam kontaktu uprostred)
		String jmeno = "Nový klient " + System.nanoTime();
		((JComboBox) w.form.eKontaktField21.getComponent(1)).setSelectedItem(jmeno);
		// dotaz "Kontakt neexistuje" potvrdi tlacitko "Nový kontakt", jine hlaseni se zavre
		Thread klik = odpovidej();
		assertTrue(w.getForm().apply());
		klik.interrupt();
		// The new contact's id is read from the element. Both the name in the address table and
		// the client column of the stored event must match it.
		Object klient = e.get("C004_A001_ID_KLIENT");
		assertEquals(jmeno, DBUtil.select("A001_NAZEV", "A001ADRESA", SQLBuilder.getWherePair("A001_ID", klient)));
		assertEquals(klient, DBUtil.select("C004_A001_ID_KLIENT", "C004EVENT", SQLBuilder.getWherePair("C004_ID", e.getId())));
		// novy kontakt se otevre k uprave
		for (Window o : Window.getWindows()) o.dispose();
	}

	@Test
	public void udalostSNovymKontaktemPoStornuProjektu() throws Exception {
		UdalostElement e = new UdalostElement();
		e.set("C004_TYP", "hotline");
		e.set("C004_DATOD", new Date());
		UdalostWindow w = new UdalostWindow();
		w.setElement(e);
		String jmeno = "Nový klient " + System.nanoTime();
		((JComboBox) w.form.eKontaktField21.getComponent(1)).setSelectedItem(jmeno);
		// The project name is also unknown, so the first apply returns false after the project
		// question is cancelled. Clearing the project lets the second apply succeed.
		w.form.eComboBox2.setSelectedItem("Nový projekt " + System.nanoTime());
		// "Nový kontakt" zalozi kontakt, dotaz "Projekt neexistuje" se zavre jako Storno
		Thread klik = odpovidej();
		assertFalse(w.getForm().apply());
		w.form.eComboBox2.setSelectedItem(null);
		assertTrue(w.getForm().apply());
		klik.interrupt();
		// The select with index 0 must find a row and with index 1 none, so the contact exists
		// once although apply ran twice.
		assertNotNull(DBUtil.select("A001_ID", "A001ADRESA", SQLBuilder.getWherePair("A001_NAZEV", jmeno), 0));
		assertNull(DBUtil.select("A001_ID", "A001ADRESA", SQLBuilder.getWherePair("A001_NAZEV", jmeno), 1));
		for (Window o : Window.getWindows()) o.dispose();
	}

	/** Spusti vlakno, ktere v dotazech stiskne "Nový kontakt" a jina hlaseni zavre. */
	static Thread odpovidej() {
		// Every 200 ms it scans all windows. For each showing dialog it clicks a button labelled
		// Nový kontakt if one exists and otherwise disposes the dialog, in both cases on the event
		// thread. It ends only when interrupted, because an interrupt outside sleep still makes
		// the next sleep throw. As a daemon it never keeps the JVM alive.
		Thread klik = new Thread(() -> {
			while (true) {
				for (Window o : Window.getWindows())
					if (o instanceof JDialog && o.isShowing() && o.isDisplayable()) {
						AbstractButton b = novyKontakt(o);
						SwingUtilities.invokeLater(b != null ? b::doClick : o::dispose);
					}
				try { Thread.sleep(200); } catch (InterruptedException ex) { return; }
			}
		});
		klik.setDaemon(true);
		klik.start();
		return klik;
	}

	/**
	 * Depth-first search for the first button whose text is exactly Nový kontakt. Returns null
	 * when there is none.
	 */
	static AbstractButton novyKontakt(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && "Nový kontakt".equals(((AbstractButton) k).getText())) return (AbstractButton) k;
			AbstractButton b = k instanceof Container ? novyKontakt((Container) k) : null;
			if (b != null) return b;
		}
		return null;
	}
}
