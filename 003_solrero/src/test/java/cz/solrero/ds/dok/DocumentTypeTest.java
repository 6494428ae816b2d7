/*
 * Drives the document-type and template windows through their actions on the Swing event thread,
 * then checks the results in the database. setUp matches the other test classes, and also turns
 * off asynchronous local documents and makes SPRAVCE the current user. okno waits for a showing
 * window of a given class. najdi walks the component tree and matches by property name, button
 * text, text content or the number-format form. One test fills in a new type and checks the stored
 * fields and the number a document of that type gets. The other creates a document from a template
 * and checks that it is a separate copy.
 */
package cz.solrero.ds.dok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.std.SaveCloseAction;
import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.ui.DocumentTemplateWindow;
import cz.solrero.ds.dok.ui.DocumentTypeWindow;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.ds.numgen.NumberGeneratorFormatForm;
import cz.solrero.explorer.AppContext;

import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.tools.SPConfigure;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Calendar;

import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Typ dokumentu s skartacnim znakem, lhutou a vlastnim formatem cislovani zalozeny v okne typu;
 * dokument ze sablony.
 */
public class DocumentTypeTest {

	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
		// Set before any document is created, so LocalDocument runs without async mode in these
		// tests.
		LocalDocument.globalAsync = false;
		AppContext.getDefaultInstance().setCurrentUser(DSAPI.getAdresarAPI().fill(
				DSAPI.getAdresarAPI().getUserId("SPRAVCE"), (AdresarKontaktElement) null));
	}

	/**
	 * Polls every 100 ms, up to 300 times (about 30 s), for a window of the class that is showing
	 * and displayable, and throws AssertionError if none appears. It is called off the event
	 * thread so that the action opening the window can finish.
	 */
	static Window okno(Class<?> typ) throws Exception {
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w.isDisplayable() && typ.isInstance(w)) return w;
			Thread.sleep(100);
		}
		throw new AssertionError("okno " + typ.getSimpleName() + " se neukazalo");
	}

	/**
	 * Depth-first search that returns the first match: an EFormField by property name, a button by
	 * its text, a text component by its current text, or the NumberGeneratorFormatForm when the
	 * key is the literal "format". Returns null when nothing matches.
	 */
	static Component najdi(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof EFormField && text.equals(((EFormField) k).getPropertyName())
					|| k instanceof javax.swing.AbstractButton && text.equals(((javax.swing.AbstractButton) k).getText())
					|| k instanceof JTextComponent && text.equals(((JTextComponent) k).getText())
					|| k instanceof NumberGeneratorFormatForm && text.equals("format"))
				return k;
			Component n = k instanceof Container ? najdi((Container) k, text) : null;
			if (n != null) return n;
		}
		return null;
	}

	/**
	 * Temporary file containing "obsah", used as a document's server file; dokumentZeSablony
	 * checks for this content in the copy.
	 */
	static File soubor() throws Exception {
		File f = File.createTempFile("typ", ".txt");
		FileWriter w = new FileWriter(f);
		w.write("obsah");
		w.close();
		return f;
	}

	@Test
	public void novyTypSeSkartacnimZnakemLhutouACislovanim() throws Exception {
		// Type code "T" plus up to eight digits from nanoTime, so it is unique in D004DOCTYPE.
		final String kod = "T" + (System.nanoTime() % 100000000L);
		// The action opens the type window on the event thread. okno then waits for it from this
		// thread.
		SwingUtilities.invokeAndWait(() -> new DocumentTypeActions.NovyTyp().exec(new ExecEnv(new DocumentTypeModule())));
		final Window w = okno(DocumentTypeWindow.class);
		SwingUtilities.invokeAndWait(() -> {
			((JTextComponent) najdi(w, "D004_KOD")).setText(kod);
			((JTextComponent) najdi(w, "D004_NAZEV")).setText("Zkušební typ");
			((JTextComponent) najdi(w, "D004_LHUTA")).setText("10");
			// skartacni znak A Archivovat
			((EComboBox) najdi(w, "D004_SKARTZN")).setSelectedIndex(0);
			((JRadioButton) najdi(w, "Vlastní formát")).doClick();
			((NumberGeneratorFormatForm) najdi(w, "format")).setValue(kod + "/[RRRR]");
			((javax.swing.AbstractButton) najdi(w, new SaveCloseAction().getName())).doClick();
		});
		// Save and close must have closed the window, which means the form passed verification.
		assertFalse(w.isShowing());
		// The new type is found by its code, and its other columns are read by its id.
		Object typ = DBUtil.select("D004_ID", "D004DOCTYPE", SQLBuilder.getWherePair("D004_KOD", kod));
		assertNotNull(typ);
		assertEquals("A", DBUtil.select("D004_SKARTZN", "D004DOCTYPE", SQLBuilder.getWherePair("D004_ID", typ)));
		// The column value is read through Number, so any numeric type the driver returns compares
		// as 10.
		assertEquals(10, ((Number) DBUtil.select("D004_LHUTA", "D004DOCTYPE", SQLBuilder.getWherePair("D004_ID", typ))).intValue());

		// dokument noveho typu dostane cislo z formatu typu
		Document d = new Document();
		// The document goes into the folder registered as DOCUMENTSMAIN.
		d.setFolderId(((Folder) DSAPI.getAppHierAPI().getHierElement("DOCUMENTSMAIN")).getHierID());
		d.setName("Dokument typu " + kod);
		d.set("D002_D004_ID", typ);
		d.set("D002_TYP", "txt");
		d.getServerFile().setLocalFile(soubor());
		d.put();
		// The format kod/[RRRR] must give the type code, a slash and the current year from
		// Calendar.
		assertEquals(kod + "/" + Calendar.getInstance().get(Calendar.YEAR), d.getLastVersion().gets("D002_CJ"));
	}

	@Test
	public void dokumentZeSablony() throws Exception {
		// A document saved in the TEMPLATES folder is expected to come back from that folder's
		// listing as a DocumentTemplate.
		Folder sablony = (Folder) DSAPI.getAppHierAPI().getHierElement("TEMPLATES");
		Document vzor = new Document();
		vzor.setFolderId(sablony.getHierID());
		vzor.setName("Šablona " + System.nanoTime());
		vzor.set("D002_TYP", "txt");
		vzor.getServerFile().setLocalFile(soubor());
		vzor.put();
		ElementEnumeration en = sablony.getChildren((ElementFilter) null);
		en.ensureInitialized();
		DocumentTemplate sablona = null;
		// The saved document is matched by id and then cast; if the element were not a
		// DocumentTemplate, the cast would throw.
		for (int i = 0; i < en.getSize(); i++)
			if (vzor.getId().equals(((Document) en.getElementAt(i)).getId())) sablona = (DocumentTemplate) en.getElementAt(i);
		assertNotNull(sablona);

		final String nazev = "Ze šablony " + System.nanoTime();
		final DocumentTemplate s = sablona;
		SwingUtilities.invokeAndWait(() -> new DocumentTemplateActions.NovyZeSablony().exec(new ExecEnv(s)));
		final Window w = okno(DocumentTemplateWindow.class);
		SwingUtilities.invokeAndWait(() -> {
			((JTextComponent) najdi(w, "Nový dokument")).setText(nazev);
			((javax.swing.AbstractButton) najdi(w, "Vytvořit")).doClick();
		});
		// The new document is found by the name typed into the window, through its version row.
		Object id = DBUtil.select("D002_D001_ID", "D002DOCVER", SQLBuilder.getWherePair("D002_NAZEV", nazev));
		assertNotNull(id);
		// The result must be a new document, not the template itself.
		assertFalse(id.equals(vzor.getId()));
		Document d = DSAPI.getDocAPI().fill(id, (Document) null);
		// The copy carries the template's file content, and the template keeps its own name.
		assertEquals("obsah", new String(d.getLastVersion().getServerFile().getRemoteDataAsStream().readAllBytes()));
		assertEquals(vzor.getName(), DSAPI.getDocAPI().fill(vzor.getId(), (Document) null).getName());
	}
}
