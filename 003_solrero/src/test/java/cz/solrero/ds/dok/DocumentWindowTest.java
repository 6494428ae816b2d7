package cz.solrero.ds.dok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.solrero.actions.ExecEnv;
import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.ui.DescriptionDialog;
import cz.solrero.ds.dok.ui.DocumentNotesForm;
import cz.solrero.ds.dok.ui.DocumentPropertiesWindow;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.note.NotePadElement;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Okno vlastnosti dokumentu a ulozeni nove verze ze zmeneneho mistniho souboru, jak je obsluhuje
 * uzivatel (pod Xvfb); modalni dialogy odklikava test.
 */
public class DocumentWindowTest {

	@BeforeClass
	public static void setUp() throws Exception {
		DocumentTest.setUp();
	}

	/**
	 * Polls up to 300 times at 100 ms (about 30 s) for a showing, displayable window of the given
	 * type and throws an AssertionError naming the type if none appears. A non-null title is
	 * compared only after a cast to Dialog, so a title may be passed only for dialog types.
	 */
	public static Window okno(Class<?> typ, String titulek) throws Exception {
		for (int i = 0; i < 300; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w.isDisplayable() && typ.isInstance(w) && (titulek == null || titulek.equals(((Dialog) w).getTitle())))
					return w;
		throw new AssertionError("nezobrazeno: " + typ.getName());
	}

	/**
	 * Depth-first search for the first component of the type. A non-null text casts the match to
	 * AbstractButton, so pass text only for button types. Text matches by prefix, and a null
	 * button text is compared as "null".
	 */
	public static <T> T najdi(Container c, Class<T> typ, String text) {
		for (Component k : c.getComponents()) {
			if (typ.isInstance(k) && (text == null || String.valueOf(((AbstractButton) k).getText()).startsWith(text)))
				return typ.cast(k);
			T t = k instanceof Container ? najdi((Container) k, typ, text) : null;
			if (t != null) return t;
		}
		return null;
	}

	/** Popis zmen do dialogu, ktery se ukaze pri ulozeni, a Pokracovat. */
	static void popisZmen(String popis) throws Exception {
		Window d = okno(DescriptionDialog.class, null);
		SwingUtilities.invokeAndWait(() -> {
			najdi(d, ETextArea.class, null).setText(popis);
			// Prefix match, because the button label goes on with more HTML after "Pokračovat".
			najdi(d, AbstractButton.class, "<html><center>Pokračovat").doClick();
		});
	}

	/** Novy dokument s textovym souborem (pro testy v jinych balicich). */
	public static Document novy(String nazev, String text) throws Exception {
		return DocumentTest.novy(nazev, DocumentTest.soubor(text));
	}

	static int verzi(Document d) throws Exception {
		// Number of version rows stored for the document.
		return ((Number) DBUtil.select("COUNT(*)", "D002DOCVER", SQLBuilder.getWherePair("D002_D001_ID", d.getId()))).intValue();
	}

	@Test
	public void vlastnostiUlozitSPopisemZmen() throws Exception {
		// dokument bez kodu typu (jako pretazeny soubor): zalozka Dalsi ulozeni neodmitne
		Document d = novy("Vlastnosti " + System.nanoTime(), "obsah");
		SwingUtilities.invokeAndWait(() -> new DocumentActions.Vlastnosti().exec(new ExecEnv(d)));
		Window w = okno(DocumentPropertiesWindow.class, null);
		SwingUtilities.invokeAndWait(() -> najdi(w, ETextArea.class, null).setText("Nový předmět"));
		// ulozeni otevre modalni dialog popisu zmen, proto stisk az po navratu
		SwingUtilities.invokeLater(() -> najdi(w, AbstractButton.class, "Uložit a zavřít").doClick());
		popisZmen("Oprava předmětu");
		// Waits up to 10 s for the window to close. Two versions are expected: the original and
		// the saved one.
		for (int i = 0; i < 100 && w.isShowing(); i++) Thread.sleep(100);
		assertEquals(2, verzi(d));
		Document nacteny = nacti(d);
		assertEquals("Nový předmět", nacteny.getLastVersion().gets("D002_PREDMET"));
		assertEquals("Oprava předmětu", nacteny.getLastVersion().gets("D002_VER_POPIS"));
	}

	/** Zalozka Pripominky okna vlastnosti ukazuje poznamkovy blok dokumentu. */
	@Test
	public void pripominky() throws Exception {
		Document d = novy("Připomínky " + System.nanoTime(), "obsah");
		SwingUtilities.invokeAndWait(() -> new DocumentActions.Vlastnosti().exec(new ExecEnv(d)));
		Window w = okno(DocumentPropertiesWindow.class, null);
		JTabbedPane karty = ((DocumentPropertiesWindow) w).getTabs().getTabPane();
		SwingUtilities.invokeAndWait(() -> karty.setSelectedIndex(karty.indexOfTab("Připomínky")));
		DocumentNotesForm f = najdi(w, DocumentNotesForm.class, null);
		assertTrue(najdi(f, ElementPanel.class, null).getElement() instanceof NotePadElement);
		SwingUtilities.invokeAndWait(w::dispose);
	}

	static Document nacti(Document d) {
		// Fresh load from the database, so assertions see the stored state and not the object in
		// memory.
		return DSAPI.getDocAPI().fill(d.getId(), (Document) null);
	}

	/** Soubor stazeny k uprave se po zmene ulozi jako nova verze; po ulozeni jinym uzivatelem uz ne. */
	@Test
	public void synchronizaceMistnihoSouboru() throws Exception {
		Document d = nacti(novy("Synchronizace " + System.nanoTime(), "původní"));
		LocalDocument ld = d.getLocalDocument();
		// Synchronous sync, so the downloaded file exists on the next line.
		ld.setAsync(false);
		ld.sync(SyncOperation.REMOTE_TO_LOCAL);
		ld = d.getLocalDocument();
		File f = ld.getFile();
		assertEquals("původní", Files.readString(f.toPath()));

		// Waits more than a second so the local write counts as newer than the download when times
		// are whole seconds.
		Thread.sleep(1100);
		Files.writeString(f.toPath(), "upravený");
		// panel okna Synchronizace navrhne akci podle stavu souboru a dokumentu
		LocalDocumentPanel panel = new LocalDocumentPanel(ld);
		panel.setLocalDocument(ld);
		assertEquals(SyncOperation.LOCAL_TO_REMOTE, ld.getResolveAction());
		final LocalDocument l = ld;
		// Runs on its own thread because saving opens the modal description dialog that popisZmen
		// answers.
		Thread t = new Thread(() -> l.getResolveAction().exec(new ExecEnv(l)));
		t.start();
		popisZmen("z disku");
		// The join can time out without failing; the version count below then catches an
		// unfinished save.
		t.join(30000);
		assertEquals(2, verzi(d));
		assertEquals("upravený", DocumentTest.obsah(nacti(d).getLastVersion().getServerFile().getRemoteDataAsStream()));

		// mezitim ulozi novou verzi jiny uzivatel (cas verze je v celych sekundach)
		Thread.sleep(1100);
		Document jiny = nacti(d);
		jiny.setNewFile(DocumentTest.soubor("od kolegy"));
		// A separately loaded copy of the document saves version 3 while the local file still
		// derives from version 2.
		jiny.put();
		Files.writeString(f.toPath(), "moje další");
		panel.setLocalDocument(ld);
		// The local file changed, but the server holds a newer version, so no action is proposed.
		assertEquals(SyncOperation.NO_ACTION, ld.getResolveAction());
		// vynucene nahrani na server odmitne kontrola novejsi verze
		Thread t2 = new Thread(() -> SyncOperation.LOCAL_TO_REMOTE.exec(new ExecEnv(l)));
		t2.start();
		// Passing Dialog.class is needed because the title lookup casts to Dialog.
		Window chyba = okno(Dialog.class, "Chyba");
		String text = najdi(chyba, JTextArea.class, null).getText();
		SwingUtilities.invokeAndWait(() -> najdi(chyba, AbstractButton.class, "OK").doClick());
		t2.join(30000);
		assertTrue(text, text.contains("změněn"));
		// Still three versions, so the forced upload stored nothing.
		assertEquals(3, verzi(d));
	}
}
