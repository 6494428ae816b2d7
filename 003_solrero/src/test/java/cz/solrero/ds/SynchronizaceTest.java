package cz.solrero.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cz.solrero.actions.ExecEnv;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.DocumentTest;
import cz.solrero.ds.dok.LocalDocument;
import cz.solrero.ds.dok.SyncModifiedFilesAction;
import cz.solrero.ds.dok.SyncOperation;
import cz.solrero.ds.dok.ui.DescriptionDialog;
import cz.solrero.ds.dok.ui.WatchdogWindow;
import cz.solrero.ds.watchdog.MetaWatchdogEventManager;

import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Mistni kopie otevreneho dokumentu v hlavnim okne DokServ: po zmene souboru ji okno
 * Synchronizace nabidne a ulozi jako novou verzi. Pod Xvfb.
 */
public class SynchronizaceTest {

	@Test
	public void zmenenaKopieSeUloziZeSynchronizace() throws Exception {
		// Reuses the document test setup: configuration, database and current user.
		DocumentTest.setUp();
		// vlastni adresar sledovanych kopii, bez kopii jinych behu
		MetaWatchdogEventManager.getInstance().setMetaFileDir(Files.createTempDirectory("hlidac").toFile());
		// The main window is started on the event dispatch thread.
		SwingUtilities.invokeAndWait(DokServ::startApp);
		Object id = DocumentTest.novy("Synchronizace " + System.nanoTime(), DocumentTest.soubor("první znění")).getId();
		// otevreni jako Otevrit u dokumentu ze seznamu: stazeni mistni kopie, ktera se dal sleduje
		Document d = DSAPI.getDocAPI().fill(id, (Document) null);
		LocalDocument ld = d.getLocalDocument();
		ld.setEnabled(true);
		// Synchronous, so the local copy exists when the next lines read it.
		ld.setAsync(false);
		ld.sync(SyncOperation.REMOTE_TO_LOCAL);
		ld = d.getLocalDocument();
		FileWriter w = new FileWriter(ld.getFile());
		w.write("druhé znění");
		w.close();
		// Moves the modification time 5 s ahead, so the copy counts as changed even where
		// timestamps are coarse.
		ld.getFile().setLastModified(System.currentTimeMillis() + 5000);

		SwingUtilities.invokeAndWait(() -> new SyncModifiedFilesAction().exec((ExecEnv) null));
		WatchdogWindow win = WatchdogWindow.getInstance();
		assertNotNull(win.getEvents());
		// Exactly one event: the change to this document's copy.
		assertEquals(1, win.getEvents().length);
		// ulozeni se pta na popis zmen (modalni dialog), proto akce bezi ve vlastnim vlakne
		Thread t = new Thread(win::resolveEvents);
		t.start();
		// Waits up to 300 × 100 ms = 30 s for the description dialog.
		for (int i = 0; i < 300 && DokServDriver.visible(DescriptionDialog.class) == null; i++) Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> DokServDriver.find(DokServDriver.visible(DescriptionDialog.class), JButton.class).doClick());
		// Waits at most 60 s. If saving has not finished by then, the content check below sees the
		// first version.
		t.join(60000);
		Document nacteny = DSAPI.getDocAPI().fill(d.getId(), (Document) null);
		assertEquals("druhé znění", DocumentTest.obsah(nacteny.getLastVersion().getServerFile().getRemoteDataAsStream()));
	}
}
