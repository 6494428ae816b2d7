/*
 * Drives the document shipments window from start to end. It sets up config, the database and the
 * admin user, stores a new text document, then shows the window and presses its buttons. Each
 * press is posted to the event thread so that a modal error dialog cannot block the test thread.
 * chyba then polls the open windows for that dialog, reads its text and closes it. Refreshing the
 * list and creating a shipment for an addressee must both end with the same message, and no row
 * linking the document may appear in D008D001TOP000.
 */
package cz.solrero.ds.po;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.ds.adresar.ui.AdresarObecneMainForm;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.Folder;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.tools.SPConfigure;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Zasilky dokumentu pres most 010: produkt PostOffice v tomto kodu neni, seznam zasilek
 * i vytvoreni zasilky skonci jeho vlastni zpravou a vazba na dokument se nezapise.
 */
public class DocZasilkyTest {

	/**
	 * Compared whole with the dialog text that chyba reads, so any change in wording fails both
	 * assertions.
	 */
	static final String ZPRAVA = "Požadované volání není k dispozici. Volaný produkt neexistuje nebo má špatnou verzi";

	@Test
	public void zasilkyDokumentuBezPostOffice() throws Exception {
		// A new temporary config directory on each run keeps SPConfigure from reading settings
		// left by an earlier run, and init must come after the property is set.
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
		AppContext.getDefaultInstance().setCurrentUser(DSAPI.getAdresarAPI().fill(
				DSAPI.getAdresarAPI().getUserId("SPRAVCE"), (AdresarKontaktElement) null));
		Document d = new Document();
		// The nanoTime suffix gives each run a document name of its own in the DOCUMENTSMAIN
		// folder.
		d.setFolderId(((Folder) DSAPI.getAppHierAPI().getHierElement("DOCUMENTSMAIN")).getHierID());
		d.setName("Zásilky " + System.nanoTime());
		d.set("D002_TYP", "txt");
		d.getServerFile().setLocalFile(File.createTempFile("dopis", ".txt"));
		d.put();

		DocZasilkyWindow w = new DocZasilkyWindow();
		// The element is set and the window shown on the event thread, and the test waits until
		// that is done so klik can find the buttons.
		SwingUtilities.invokeAndWait(() -> {
			w.setElement(new DocZasilkyElement(d));
			w.setVisible(true);
		});
		klik(w, "Aktualizovat");
		assertEquals(ZPRAVA, chyba());

		klik(w, "Vytvořit zásilku");
		POCreateZasilkaWindow nova = null;
		// Polls up to 100 times with a 100 ms sleep after each pass, about 10 seconds, for a
		// creation window that is showing.
		for (int i = 0; i < 100 && nova == null; i++, Thread.sleep(100))
			for (Window o : Window.getWindows())
				if (o instanceof POCreateZasilkaWindow && o.isShowing() && o.isDisplayable()) nova = (POCreateZasilkaWindow) o;
		// adresat jako po vyberu kontaktu v poli Adresat
		AdresarKontaktElement adresat = AdresarElement.newAdresarKontaktElement();
		adresat.setName("Jan Novák");
		// najdi returns the first form of this class in depth-first order.
		AdresarObecneMainForm obecne = najdi(nova, AdresarObecneMainForm.class);
		SwingUtilities.invokeAndWait(() -> obecne.setup(adresat));
		klik(nova, "Vytvořit");
		assertEquals(ZPRAVA, chyba());
		assertNull(DBUtil.select("D008_P000_ID", "D008D001TOP000", SQLBuilder.getWherePair("D008_D001_ID", d.getId())));
	}

	/** Stisk tlacitka v okne az po navratu: akce muze otevrit modalni dialog. */
	static void klik(Container c, String text) throws Exception {
		// The button is looked up on the calling thread and only doClick is deferred, so the call
		// returns before any modal dialog the action opens. If no button has the text, the method
		// reference throws NullPointerException right away.
		SwingUtilities.invokeLater(tlacitko(c, text)::doClick);
	}

	static AbstractButton tlacitko(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
			// A hit inside a nested container searches that subtree a second time to return the
			// button.
			if (k instanceof Container && tlacitko((Container) k, text) != null) return tlacitko((Container) k, text);
		}
		return null;
	}

	/** Text zobrazene chyby; dialog zavre. */
	static String chyba() throws Exception {
		// Polls about 10 seconds for a showing JDialog that has an OK button. If none appears it
		// returns null, and assertEquals then fails against ZPRAVA.
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			for (Window o : Window.getWindows())
				if (o instanceof JDialog && o.isShowing() && o.isDisplayable() && tlacitko(o, "OK") != null) {
					String text = najdi(o, JTextArea.class).getText();
					// The OK press goes through klik, so the dialog closes only after the text has
					// been returned.
					klik(o, "OK");
					return text;
				}
		return null;
	}

	static <T> T najdi(Container c, Class<T> typ) {
		for (Component k : c.getComponents()) {
			if (typ.isInstance(k)) return typ.cast(k);
			if (k instanceof Container && najdi((Container) k, typ) != null) return najdi((Container) k, typ);
		}
		return null;
	}
}
