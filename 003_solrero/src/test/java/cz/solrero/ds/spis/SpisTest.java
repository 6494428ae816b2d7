/*
 * Against the database, creates a file (spis) and two documents. One has the file set before it is
 * saved; the other is added by the drop reaction, as when it is dragged onto the file. While the
 * removal action runs on the test thread, a daemon thread answers its question with "Ano" and
 * closes any other dialog. Afterwards the dragged document is still listed but marked as removed,
 * and the first one is not.
 */
package cz.solrero.ds.spis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cz.solrero.actions.ExecEnv;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.Folder;
import cz.solrero.ds.dok.LocalDocument;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.datatransfer.ElementTransferable;
import cz.solrero.tools.SPConfigure;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Spisy nad databazi z db/create-db.sh: novy dokument ve spisu se do nej zaradi pri ulozeni,
 * dokument pretazeny na spis se zaradi, odebrany dokument zustane ve spisu jako vyrazeny.
 */
public class SpisTest {

	/**
	 * The name is written as the content, so each temp file differs.
	 */
	static Document dokument(Folder slozka, String nazev, Spis spis) throws Exception {
		File f = File.createTempFile("spis", ".txt");
		Files.writeString(f.toPath(), nazev);
		Document d = new Document();
		d.setFolderId(slozka.getHierID());
		d.setName(nazev);
		d.set("D002_TYP", "txt");
		d.getServerFile().setLocalFile(f);
		// spis, ktery SpisActions.NovyDokumentDoSpisu preda oknu zalozeni dokumentu
		d.setNewSpis(spis);
		d.put();
		return d;
	}

	/**
	 * Reloads the children on each call and asserts exactly two entries, so both documents must
	 * stay listed even after removal. Returns null if the id is not among them.
	 */
	static SpisDokument ve(Spis spis, Document d) {
		ElementEnumeration en = spis.getChildren();
		en.init();
		assertEquals(2, en.getSize());
		for (int i = 0; i < en.getSize(); i++)
			if (d.getId().equals(((SpisDokument) en.getElementAt(i)).getId())) return (SpisDokument) en.getElementAt(i);
		return null;
	}

	@Test
	public void zaraditAOdebrat() throws Exception {
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
		LocalDocument.globalAsync = false;
		AppContext.getDefaultInstance().setCurrentUser(DSAPI.getAdresarAPI().fill(
				DSAPI.getAdresarAPI().getUserId("SPRAVCE"), (AdresarKontaktElement) null));
		Folder dokumenty = (Folder) DSAPI.getAppHierAPI().getHierElement("DOCUMENTSMAIN");

		Spis spis = new Spis();
		spis.setName("Spis " + System.nanoTime());
		spis.setFolderId(dokumenty.getHierID());
		spis.put();
		Document novy = dokument(dokumenty, "Ve spisu " + System.nanoTime(), spis);
		Document d = dokument(dokumenty, "Přetažený " + System.nanoTime(), null);
		// The document is wrapped in an ElementTransferable, as a drop would deliver it.
		new SpisReactions.ZaradDokumentDoSpisu().react(new ElementTransferable(new Element[] { d }), spis);

		// odebrani: dotaz "Opravdu vyřadit dokument ze spisu?" potvrdi tlacitko "Ano", jine hlaseni se zavre
		Thread klik = new Thread(() -> {
			while (true) {
				for (Window o : Window.getWindows())
					if (o instanceof JDialog && o.isShowing() && o.isDisplayable()) {
						AbstractButton b = ano(o);
						SwingUtilities.invokeLater(b != null ? b::doClick : o::dispose);
					}
				// An interrupt during sleep ends the thread; one that comes while windows are
				// scanned takes effect at the next sleep.
				try { Thread.sleep(200); } catch (InterruptedException ex) { return; }
			}
		});
		// As a daemon the thread cannot keep the JVM running if it is never interrupted.
		klik.setDaemon(true);
		klik.start();
		// Returns only after the question dialog has been answered.
		new SpisDocumentActions.OdebratDokumentZeSpisu().exec(new ExecEnv(ve(spis, d)));
		klik.interrupt();
		assertTrue(ve(spis, d).isVyrazen());
		assertFalse(ve(spis, novy).isVyrazen());
	}

	static AbstractButton ano(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && "Ano".equals(((AbstractButton) k).getText())) return (AbstractButton) k;
			AbstractButton b = k instanceof Container ? ano((Container) k) : null;
			if (b != null) return b;
		}
		return null;
	}
}
