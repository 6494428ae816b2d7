/*
 * Runs document handover flows end to end through the Swing UI, against a started DS application,
 * a database and an in-process GreenMail SMTP server. setUp logs in SPRAVCE and creates an
 * outgoing mail account, which tearDown deletes. Tests start actions on the event thread, then
 * wait from the test thread with cekej for windows, buttons, database rows or delivered mails.
 * okno, najdi and tlacitko locate components. Buttons that may open modal dialogs are pressed
 * through invokeLater. Tests that switch the current user restore SPRAVCE and remove the user
 * account from created contacts in finally.
 */
package cz.solrero.ds.dok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;

import cz.solrero.actions.ExecEnv;
import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.EmailWindowTest;
import cz.solrero.ds.EmailWindow;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.ds.adresar.ui.EKontaktField;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.tr.IncomingDocumentsForm;
import cz.solrero.ds.dok.tr.PredaniElement;
import cz.solrero.ds.dok.tr.PredaniWindow;
import cz.solrero.ds.dok.tr.PredatSimpleForm;
import cz.solrero.ds.dok.ui.CreateNewDocumentForm;
import cz.solrero.ds.dok.ui.DescriptionDialog;
import cz.solrero.epodatelna.settings.EmailAccountSettings;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.DefaultPropertyElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.adresar.AdresarSimpleSelect;
import cz.solrero.explorer.ui.EKontaktField2;
import cz.solrero.tools.SPConfigure;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.mail.internet.MimeMessage;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Predani dokumentu jinemu uzivateli s e-mailovym oznamenim ze sablony (GreenMail na localhostu),
 * zamitnuti a predani dal v Dorucenych, oznameni o dokumentu.
 */
public class HandoverTest {

	/**
	 * SMTP server from EmailWindowTest.smtp; zprava and novyDokumentPredatDal read its received
	 * messages.
	 */
	static GreenMail mail;
	/**
	 * Outgoing mail account created in setUp and deleted by id from P008NEMAIL in tearDown.
	 */
	static EmailAccountSettings ucet;
	/**
	 * SPRAVCE's contact, restored as current user after tests that log in as someone else.
	 */
	static AdresarKontaktElement ja;

	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
		LocalDocument.globalAsync = false;
		ja = DSAPI.getAdresarAPI().fill(DSAPI.getAdresarAPI().getUserId("SPRAVCE"), (AdresarKontaktElement) null);
		AppContext.getDefaultInstance().setCurrentUser(ja);
		mail = EmailWindowTest.smtp();
		ucet = EmailWindowTest.odchoziUcet(ja, mail, "Předání " + System.nanoTime());
	}

	@AfterClass
	public static void tearDown() throws Exception {
		// Null checks cover a setUp that failed before these fields were assigned.
		if (ucet != null && ucet.getId() != null) DBUtil.delete("P008NEMAIL", "P008_ID", ucet.getId());
		if (mail != null) mail.stop();
		AppContext.getDefaultInstance().setCurrentUser(ja);
	}

	/**
	 * Like DocumentTest.novy but with no type or description; the file content is always "obsah".
	 */
	static Document novy(String nazev) throws Exception {
		File f = File.createTempFile("predani", ".txt");
		FileWriter w = new FileWriter(f);
		w.write("obsah");
		w.close();
		Document d = new Document();
		d.setFolderId(((Folder) DSAPI.getAppHierAPI().getHierElement("DOCUMENTSMAIN")).getHierID());
		d.setName(nazev);
		d.set("D002_TYP", "txt");
		d.getServerFile().setLocalFile(f);
		d.put();
		return d;
	}

	static AdresarKontaktElement kontakt(String email) throws Exception {
		AdresarKontaktElement k = AdresarElement.newAdresarKontaktElement();
		k.setName("Příjemce " + System.nanoTime());
		k.set("A001_EMAIL", email);
		k.put();
		// jako po ulozeni v okne kontaktu (AdresarKontaktWindow): seznam kontaktu se nacte znovu
		AdresarSimpleSelect.clearCache();
		return k;
	}

	/** Kontakt s uzivatelskym uctem (heslo "heslo"). */
	static AdresarKontaktElement uzivatel(String email, String login) throws Exception {
		AdresarKontaktElement k = kontakt(email);
		AdresarKontaktElement.UserInfo ui = k.new UserInfo();
		ui.setLogin(login);
		ui.setPasswd("heslo");
		k.setUserInfo(ui);
		k.put();
		return k;
	}

	/** Uzivatel je prihlaseny a v okne f ma sve Dorucene. */
	static IncomingDocumentsForm dorucene(JFrame f, AdresarKontaktElement uzivatel) throws Exception {
		// The user is reloaded by id, so the stored state including the account becomes current
		// before the form is built.
		AppContext.getDefaultInstance().setCurrentUser(DSAPI.getAdresarAPI().fill(uzivatel.getId(), (AdresarKontaktElement) null));
		final IncomingDocumentsForm dorucene = new IncomingDocumentsForm();
		// Adding, sizing, showing and setting the element happen in one event-thread call, so the
		// form is live when this returns.
		SwingUtilities.invokeAndWait(() -> {
			f.getContentPane().add(dorucene);
			f.setSize(1000, 700);
			f.setVisible(true);
			dorucene.setElement(new IncomingDocuments());
		});
		return dorucene;
	}

		/**
		 * Polls up to 300 times at 100 ms, about 30 seconds, and returns the first result that is
		 * neither null nor Boolean.FALSE. Lookups and yes/no conditions share it; otherwise it
		 * throws AssertionError.
		 */
		static <T> T cekej(Callable<T> c) throws Exception {
		for (int i = 0; i < 300; i++) {
			T v = c.call();
			if (v != null && !Boolean.FALSE.equals(v)) return v;
			Thread.sleep(100);
		}
		throw new AssertionError("nedockal se");
	}

	/**
	 * Depth-first search for a showing, displayable button with exactly this text; null lets cekej
	 * keep waiting.
	 */
	static AbstractButton tlacitko(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()) && k.isShowing() && k.isDisplayable()) return (AbstractButton) k;
			if (k instanceof Container) {
				AbstractButton b = tlacitko((Container) k, text);
				if (b != null) return b;
			}
		}
		return null;
	}

	/**
	 * Returns the first showing window that is of the type or contains a component of it, since
	 * forms may sit inside a generic window.
	 */
	static Window okno(Class<?> typ) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w.isDisplayable() && (typ.isInstance(w) || najdi(w, typ) != null)) return w;
		return null;
	}

	/** Formular predani: vybere prijemce a potvrdi OK. */
	static void predat(Object komu) throws Exception {
		// Waits for the handover form, sets the recipient on the event thread, then clicks OK.
		final Window w = cekej(() -> okno(PredatSimpleForm.class));
		SwingUtilities.invokeAndWait(() -> najdi(w, EKontaktField2.class).setSelectedValue(komu));
		// stisk mimo invokeAndWait: chybove hlaseni formulare je modalni
		SwingUtilities.invokeLater(() -> tlacitko(w, "OK").doClick());
		// The form closing is taken as the handover being accepted.
		cekej(() -> !w.isShowing());
	}

	/**
	 * Depth-first search returning the first component of the given type, or null.
	 */
	static <T> T najdi(Container c, Class<T> typ) {
		for (Component k : c.getComponents()) {
			if (typ.isInstance(k)) return typ.cast(k);
			if (k instanceof Container) {
				T t = najdi((Container) k, typ);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** V Dorucenych vybere radek dokumentu (bocni panel ukaze formular vyrizeni). */
	static void vyber(IncomingDocumentsForm dorucene, Document d) throws Exception {
		// The panel's children may load after the form appears, so this waits until the document's
		// row is among them; e can be null before loading.
		Element el = cekej(() -> {
			ElementEnumeration e = dorucene.getElementPanel(null).getCurrentChildren();
			for (int i = 0; e != null && i < e.getSize(); i++)
				if (d.getId().equals(((Document) e.getElementAt(i)).getId())) return (Element) e.getElementAt(i);
			return null;
		});
		SwingUtilities.invokeAndWait(() -> dorucene.getElementPanel(null).setSelectedElement(el, null));
	}

	/**
	 * Reads one column of the D012TR row for this document and recipient.
	 */
	static Object predani(Document d, String sloupec, Object komu) {
		return DBUtil.select(sloupec, "D012TR", SQLBuilder.getWherePart(new String[] {"D012_D001_ID", "D012_A001_ID_KOMU"}, new Object[] {d.getId(), komu}));
	}

	@Test
	public void predaniBezPrijemceNedrziPrijemcePredchozihoPredani() throws Exception {
		EKontaktField komu = new EKontaktField();
		komu.setPropertyName("D011_A001_ID_KOMU");
		DefaultPropertyElement predchozi = new DefaultPropertyElement();
		predchozi.set("D011_A001_ID_KOMU", ja.getId());
		predchozi.set("KOMU_A001_NAZEV", ja.getName());
		komu.setupQuick(predchozi, "KOMU_A001_NAZEV");
		DefaultPropertyElement dalsi = new DefaultPropertyElement();
		komu.setupQuick(dalsi, "KOMU_A001_NAZEV");
		komu.put(dalsi);
		assertNull(dalsi.get("D011_A001_ID_KOMU"));
	}

	@Test
	public void predaniSOznamenimZamitnutiAPredaniDal() throws Exception {
		AdresarKontaktElement prvni = uzivatel("prvni@localhost", "P" + (System.nanoTime() % 1000000000L));
		AdresarKontaktElement druhy = kontakt("druhy@localhost");
		final Document d = novy("K revizi " + System.nanoTime());
		final Document d2 = novy("Vlastnictví " + System.nanoTime());
		final JFrame f = new JFrame("Doručené");
		try {
			// spravce preda dokument k revizi, prijemce dostane oznameni ze sablony document.trans
			SwingUtilities.invokeAndWait(() -> new DocumentActions.PredatRevizeAction().exec(new ExecEnv(d)));
			predat(prvni.getId());
			MimeMessage m = zprava("Předání dokumentu " + d.getName());
			assertEquals("prvni@localhost", m.getAllRecipients()[0].toString());
			assertTrue(m.getContent().toString(), m.getContent().toString().contains(" Vám předal dokument " + d.getName()));
			// Waiting for the second mail as well ensures both handovers are stored before
			// switching to the recipient.
			SwingUtilities.invokeAndWait(() -> new DocumentActions.PredatAction().exec(new ExecEnv(d2)));
			predat(prvni.getId());
			zprava("Předání dokumentu " + d2.getName());

			// prijemce v Dorucenych prvni dokument zamitne a druhy preda dal
			final IncomingDocumentsForm dorucene = dorucene(f, prvni);
			vyber(dorucene, d);
			// Rejecting opens a description dialog whose text becomes the resolution note.
			klik(f, "Zamítnout");
			final Window dlg = cekej(() -> okno(DescriptionDialog.class));
			SwingUtilities.invokeAndWait(() -> {
				najdi(dlg, JTextArea.class).setText("Nesouhlasím");
				// The button is matched by its full HTML label text.
				tlacitko(dlg, "<html><center>Pokračovat <font color=\"#777777\">(Ctrl+Enter)</font></center></html>").doClick();
			});
			vyber(dorucene, d2);
			klik(f, "Předat dál");
			predat(druhy.getId());
			// The save button becoming enabled marks pending changes; apply() then stores them on
			// the event thread.
			cekej(() -> tlacitko(f, "Uložit změny").isEnabled());
			SwingUtilities.invokeAndWait(() -> {
				try {
					assertTrue(dorucene.apply());
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			});
			// Expected states: "D" with the note for the rejected document, "F" for the forwarded
			// handover, "P" for the new one to the second contact. The new handover's
			// D012_D012_ID_PREV links it to the first handover's id.
			assertEquals("D", predani(d, "D012_STAV", prvni.getId()));
			assertEquals("Nesouhlasím", predani(d, "D012_POZN_VYRIZENI", prvni.getId()));
			assertEquals("F", predani(d2, "D012_STAV", prvni.getId()));
			assertEquals("P", predani(d2, "D012_STAV", druhy.getId()));
			assertEquals(predani(d2, "D012_ID", prvni.getId()), predani(d2, "D012_D012_ID_PREV", druhy.getId()));
		} finally {
			SwingUtilities.invokeAndWait(f::dispose);
			AppContext.getDefaultInstance().setCurrentUser(ja);
			// The user account is removed from the contact so it does not remain after the test.
			prvni.setUserInfo(null);
			prvni.put();
		}
	}

	/** Prijemce dokumentu predaneho k upravam ho v Dorucenych otevre tlacitkem "Upravit dokument". */
	@Test
	public void upravitDokumentPredanyKUpravam() throws Exception {
		AdresarKontaktElement prijemce = uzivatel("upravy@localhost", "U" + (System.nanoTime() % 1000000000L));
		final Document d = novy("K úpravám " + System.nanoTime());
		final JFrame f = new JFrame("Doručené");
		try {
			SwingUtilities.invokeAndWait(() -> new DocumentActions.PredatUpravyAction().exec(new ExecEnv(d)));
			predat(prijemce.getId());
			final IncomingDocumentsForm dorucene = dorucene(f, prijemce);
			vyber(dorucene, d);
			klik(f, "Upravit dokument");
			// dokument se otevre: do jeho knihy udalosti se zapise otevreni
			cekej(() -> DBUtil.select("D921_ID", "D921EVENT", SQLBuilder.getWherePart(
					new String[] {"D921_D920_ID", "D921_TYP"}, new Object[] {d.get("D001_D920_ID"), "open"})));
			// soubor stazeny k uprave jde do programu pres shell Windows: tady to skonci hlasenim chyby
			final Window chyba = cekej(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof Dialog && w.isShowing() && "Chyba".equals(((Dialog) w).getTitle())) return w;
				return null;
			});
			SwingUtilities.invokeAndWait(() -> tlacitko(chyba, "OK").doClick());
		} finally {
			SwingUtilities.invokeAndWait(f::dispose);
			AppContext.getDefaultInstance().setCurrentUser(ja);
			prijemce.setUserInfo(null);
			prijemce.put();
		}
	}

	/** Novy dokument predany dal jinemu uzivateli: predani je ulozeno a prijemce dostane oznameni. */
	@Test
	public void novyDokumentPredatDal() throws Exception {
		String login = "N" + (System.nanoTime() % 1000000000L);
		// The lower-cased login plus "@localhost" gives a unique address used to pick this test's
		// mail.
		String adresa = login.toLowerCase() + "@localhost";
		AdresarKontaktElement prijemce = uzivatel(adresa, login);
		try {
			SwingUtilities.invokeAndWait(() -> new FolderActions.NovyDokument().exec(new ExecEnv(DSAPI.getAppHierAPI().getHierElement("DOCUMENTSMAIN"))));
			final Window w = cekej(() -> okno(CreateNewDocumentForm.class));
			SwingUtilities.invokeAndWait(() -> {
				// "Vlastnictví" is pressed before the recipient is set in the same event-thread
				// call.
				tlacitko(w, "Vlastnictví").doClick();
				najdi(w, EKontaktField2.class).setSelectedValue(prijemce.getId());
			});
			klik(w, "Uložit a zavřít");
			cekej(() -> !w.isShowing());
			MimeMessage m = cekej(() -> {
				for (MimeMessage z : mail.getReceivedMessages())
					if (adresa.equals(z.getAllRecipients()[0].toString())) return z;
				return null;
			});
			// The mail subject uses the default name "Nový dokument", and the handover row for the
			// recipient is in state "P".
			assertEquals("Předání dokumentu Nový dokument", m.getSubject());
			assertEquals("P", DBUtil.select("D012_STAV", "D012TR", SQLBuilder.getWherePair("D012_A001_ID_KOMU", prijemce.getId())));
		} finally {
			prijemce.setUserInfo(null);
			prijemce.put();
		}
	}

	/** Prevzeti dokumentu otevre okno prevzeti a po potvrzeni zapise prevzeti dokumentu. */
	@Test
	public void prevzetiDokumentu() throws Exception {
		final Document d = novy("Převzetí " + System.nanoTime());
		SwingUtilities.invokeAndWait(() -> new DocumentActions.PrevzitAction().exec(new ExecEnv(d)));
		final PredaniWindow w = (PredaniWindow) cekej(() -> okno(PredaniWindow.class));
		try {
			// The take-over window's handover has type "I", and after apply() the D011TR row keyed
			// by the document's element string holds "I".
			assertEquals("I", ((PredaniElement) w.getElement()).getTrTyp());
			SwingUtilities.invokeAndWait(() -> {
				try {
					assertTrue(w.getForm().apply());
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			});
			assertEquals("I", DBUtil.select("D011_TR", "D011TR", SQLBuilder.getWherePair("D011_ELEMENT_FULL", ElementToolkit.getElementString(d, false))));
		} finally {
			SwingUtilities.invokeAndWait(w::dispose);
		}
	}

	/** Zprava s danym predmetem dorucena na GreenMail. */
	static MimeMessage zprava(String predmet) throws Exception {
		// Returns the first received message with exactly this subject, waiting up to the cekej
		// limit.
		return cekej(() -> {
			for (MimeMessage m : mail.getReceivedMessages())
				if (predmet.equals(m.getSubject())) return m;
			return null;
		});
	}

	@Test
	public void oznameniODokumentu() throws Exception {
		final Document d = novy("Oznámení " + System.nanoTime());
		d.set("D002_EMAILNOTIF", "odberatel@urad.cz");
		// The current user's address is set only on the in-memory contact before the notification
		// window opens.
		ja.set("A001_EMAIL", "spravce@localhost");
		// okno zpravy predvyplnene ze sablony document.notify odesle uzivatel tlacitkem Odeslat
		SwingUtilities.invokeAndWait(() -> new DocumentActions.UpozornitAction().exec(new ExecEnv(d)));
		Window w = cekej(() -> okno(EmailWindow.class));
		klik(w, "Odeslat");
		MimeMessage m = zprava("Upozornění na objekt");
		assertEquals("odberatel@urad.cz", m.getAllRecipients()[0].toString());
		assertTrue(m.getContent().toString(), m.getContent().toString().contains(d.getName()));
	}

	/**
	 * Waits for the button, then clicks it later on the event thread, so a modal dialog opened by
	 * the click cannot block the test thread.
	 */
	static void klik(Container c, String text) throws Exception {
		final AbstractButton b = cekej(() -> tlacitko(c, text));
		SwingUtilities.invokeLater(b::doClick);
	}
}
