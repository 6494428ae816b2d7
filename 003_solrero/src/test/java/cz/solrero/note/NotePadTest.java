/*
 * Tests a note pad against a live database. setUp runs once before the tests: it points the
 * configuration at a fresh temporary directory, starts the data services, connects, and sets the
 * current user, because saving elements needs that context. The first test saves a note with a
 * file attachment, reloads the pad by its id, copies the attachment out and then deletes it. The
 * second test checks that a freshly saved pad lists each of its notes once, both in the database
 * and in its own children.
 */
package cz.solrero.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.tools.SPConfigure;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Poznamkovy blok nad databazi z db/create-db.sh: poznamka s prilohou se ulozi, blok se znovu
 * nacte, priloha se ulozi jako soubor a smaze.
 */
public class NotePadTest {

	@BeforeClass
	public static void setUp() throws Exception {
		// The property is set before init, so init reads its configuration from an empty temporary
		// directory.
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
		// The current user is filled from the address-book record whose id getUserId returns for
		// SPRAVCE.
		AppContext.getDefaultInstance().setCurrentUser(DSAPI.getAdresarAPI().fill(
				DSAPI.getAdresarAPI().getUserId("SPRAVCE"), (AdresarKontaktElement) null));
	}

	@Test
	public void poznamkaSPrilohou() throws Exception {
		File f = File.createTempFile("priloha", ".txt");
		Files.write(f.toPath(), "obsah přílohy".getBytes("UTF-8"));

		NotePadElement blok = new NotePadElement();
		NoteElement n = new NoteElement();
		n.set("D040_NAME", "Telefonát");
		n.set("D040_TEXT", "Zavolat zpět v pondělí");
		blok.addChild(n);
		n.getNoteAttachments().appendAttachments(new File[] { f });
		blok.put();

		// Building a new element from the saved id means the assertions below check what put
		// stored, not the objects still held in memory.
		NotePadElement znovu = new NotePadElement(blok.getId());
		ElementEnumeration poznamky = znovu.getChildren();
		// ensureInitialized is called before getSize so that the enumeration has loaded its
		// children; the attachments below follow the same order of calls.
		poznamky.ensureInitialized();
		assertEquals(1, poznamky.getSize());
		NoteElement nacteno = (NoteElement) poznamky.getElementAt(0);
		assertEquals("Zavolat zpět v pondělí", nacteno.get("D040_TEXT"));
		ElementEnumeration prilohy = nacteno.getNoteAttachments().getChildren();
		prilohy.ensureInitialized();
		assertEquals(1, prilohy.getSize());

		NoteAttachmentElement priloha = (NoteAttachmentElement) prilohy.getElementAt(0);
		File kopie = File.createTempFile("kopie", ".txt");
		priloha.saveAs(kopie);
		assertEquals("obsah přílohy", new String(Files.readAllBytes(kopie.toPath()), "UTF-8"));

		priloha.delete(true);
		// After the delete, refresh is called and the children are fetched again; the enumeration
		// fetched earlier is not reused.
		nacteno.getNoteAttachments().refresh();
		prilohy = nacteno.getNoteAttachments().getChildren();
		prilohy.ensureInitialized();
		assertEquals(0, prilohy.getSize());
	}

	@Test
	public void novyBlokPoUlozeniVypiseKazdouPoznamkuJednou() throws Exception {
		NotePadElement blok = new NotePadElement();
		for (String nazev : new String[] { "Schůzka", "Telefonát" }) {
			NoteElement n = new NoteElement();
			n.set("D040_NAME", nazev);
			blok.addChild(n);
		}
		blok.put();
		// ulozeny blok uz neni zmeneny, dalsi put ho znovu neuklada
		assertFalse(blok.isModified());
		// Counts the D040NOTE rows whose D040_D041_ID equals the pad id; two notes were added, so
		// two rows are expected.
		assertEquals(2, DBUtil.select("D040_ID", "D040NOTE", SQLBuilder.getWherePair("D040_D041_ID", blok.getId()), "", "D040_ID").length);

		// okno otevrene znovu v teze relaci vypise poznamky bloku
		ElementEnumeration poznamky = blok.getChildren();
		poznamky.ensureInitialized();
		assertEquals(2, poznamky.getSize());
	}
}
