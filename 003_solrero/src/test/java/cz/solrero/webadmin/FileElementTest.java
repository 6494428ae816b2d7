/*
 * Tests file elements over temporary directories. A directory's children come as a
 * FileEnumerationASync. After init it lists folders first and then files by name, notifies list
 * listeners when a file is renamed, and can also load in the background behind a JList. Further
 * tests rename a file with and without an extension, and check that a failed rename leaves both
 * the file and the element unchanged. The last test copies or moves files by passing an
 * ElementTransferable and a target folder element to a reaction.
 */
package cz.solrero.webadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cz.solrero.explorer.datatransfer.ElementTransferable;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.Test;

/**
 * Soubory pocitace (webadmin): vypis slozky serazeny (slozky pred soubory, podle jmena),
 * razeni podle data, prejmenovani a smazani souboru, kopie a presun pretazenim.
 */
public class FileElementTest {

	/**
	 * Creates a file whose content is its own name and sets its modification time, so tests can
	 * give several files the same time.
	 */
	static File soubor(File dir, String name, long time) throws Exception {
		File f = new File(dir, name);
		Files.write(f.toPath(), name.getBytes());
		f.setLastModified(time);
		return f;
	}

	@Test
	public void vypisRazeniPrejmenovaniSmazani() throws Exception {
		File dir = Files.createTempDirectory("webadmin").toFile();
		// b.txt is created before a.txt, so the expected order a, b comes from sorting and not
		// from the order of creation.
		soubor(dir, "b.txt", 1000000000000L);
		soubor(dir, "a.txt", 1000000000000L);
		new File(dir, "zslozka").mkdir();

		FileEnumerationASync en = (FileEnumerationASync) new FileElement(dir).getChildren();
		// With immediate children turned on, the assertions read the size and elements right after
		// init without waiting.
		en.setImmediateChildren(true);
		en.init();
		assertEquals(3, en.getSize());
		assertEquals("zslozka", ((FileElement) en.getElementAt(0)).getFile().getName());
		assertEquals("a.txt", ((FileElement) en.getElementAt(1)).getFile().getName());
		assertEquals("b.txt", ((FileElement) en.getElementAt(2)).getFile().getName());

		// stejny cas zmeny: soubory jsou si podle data rovny
		DateComparator dc = new DateComparator();
		FileElement a = (FileElement) en.getElementAt(1);
		FileElement b = (FileElement) en.getElementAt(2);
		// a and b share the same modification time, so DateComparator returns 0; the folder
		// compares below the file.
		assertEquals(0, dc.compareElements(a, b));
		assertTrue(dc.compareElements((FileElement) en.getElementAt(0), a) < 0);

		// seznam se o prejmenovani dozvi hned
		final int[] zmeny = {0};
		en.addListDataListener(new ListDataListener() {
			public void contentsChanged(ListDataEvent e) { zmeny[0]++; }
			public void intervalAdded(ListDataEvent e) {}
			public void intervalRemoved(ListDataEvent e) {}
		});
		// The new name has no extension, and rename keeps .txt, so the result is c.txt.
		a.setName("c");
		a.rename();
		assertTrue(zmeny[0] > 0);
		assertTrue(new File(dir, "c.txt").exists());
		assertFalse(new File(dir, "a.txt").exists());

		b.delete();
		assertFalse(new File(dir, "b.txt").exists());
	}

	@Test
	public void prejmenovaniSPriponou() throws Exception {
		File dir = Files.createTempDirectory("webadmin").toFile();
		FileElement f = new FileElement(soubor(dir, "alfa.txt", 1000000000000L));
		// The extension is already in the new name, and the file must end up as omega.txt.
		f.setName("omega.txt");
		f.rename();
		assertTrue(new File(dir, "omega.txt").exists());
	}

	@Test
	public void nezdarenePrejmenovani() throws Exception {
		// nazev, ktery nejde vytvorit: soubor i prvek si ponechaji puvodni jmeno
		File dir = Files.createTempDirectory("webadmin").toFile();
		FileElement f = new FileElement(soubor(dir, "alfa.txt", 1000000000000L));
		// The slash points into a subdirectory that does not exist, so this rename cannot succeed.
		f.setName("neni/x.txt");
		try {
			f.rename();
			fail();
		} catch (Exception ex) {
			assertTrue(ex.getMessage().startsWith("Přejmenování se nezdařilo"));
		}
		assertTrue(new File(dir, "alfa.txt").exists());
		assertEquals(new File(dir, "alfa.txt"), f.getFile());
		assertEquals("alfa.txt", f.getName());
	}

	@Test
	public void prazdnaSlozkaAProchazeniDal() throws Exception {
		// slozky se nacitaji na pozadi do seznamu (JList) jako v okne Muj pocitac
		FileEnumerationASync prazdna = (FileEnumerationASync) new FileElement(Files.createTempDirectory("prazdna").toFile()).getChildren();
		// The JList registers as a listener of the enumeration before init, as a window would.
		new JList(prazdna);
		prazdna.init();
		File dir = Files.createTempDirectory("dalsi").toFile();
		soubor(dir, "a.txt", 1000000000000L);
		FileEnumerationASync dalsi = (FileEnumerationASync) new FileElement(dir).getChildren();
		new JList(dalsi);
		dalsi.init();
		// Polls every 100 ms for up to five seconds until the background load fills the list.
		for (int i = 0; i < 50 && dalsi.getSize() == 0; i++) Thread.sleep(100);
		assertEquals(0, prazdna.getSize());
		assertEquals(1, dalsi.getSize());
	}

	@Test
	public void kopieAPresunPretazenim() throws Exception {
		File zdroj = Files.createTempDirectory("zdroj").toFile();
		File cil = Files.createTempDirectory("cil").toFile();
		FileElement cilEl = new FileElement(cil);

		FileElement kopie = new FileElement(soubor(zdroj, "kopie.txt", 1000000000000L));
		assertTrue(new CopyReaction().isSupportedTransferable(new ElementTransferable(kopie)));
		// CopyReaction leaves the source file in place; MoveReaction below removes it from the
		// source folder.
		new CopyReaction().react(new ElementTransferable(kopie), cilEl);
		assertTrue(new File(cil, "kopie.txt").exists());
		assertTrue(new File(zdroj, "kopie.txt").exists());

		FileElement presun = new FileElement(soubor(zdroj, "presun.txt", 1000000000000L));
		new MoveReaction().react(new ElementTransferable(presun), cilEl);
		assertTrue(new File(cil, "presun.txt").exists());
		assertFalse(new File(zdroj, "presun.txt").exists());
	}
}
