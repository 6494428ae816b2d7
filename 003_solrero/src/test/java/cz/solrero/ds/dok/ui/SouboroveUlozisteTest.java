package cz.solrero.ds.dok.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.DocumentDBSource;
import cz.solrero.ds.dok.DocumentSource;
import cz.solrero.ds.dok.DocumentTest;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Nastaveni › Uloziste: nove uloziste prepnute na souborove se ulozi jen s kartou, ktera je
 * zobrazena (skryta databazova karta se neoveruje), a dokument v nem se precte beze zmeny. Pod Xvfb.
 */
public class SouboroveUlozisteTest {

	@Test
	public void souboroveUlozisteSeUlozi() throws Exception {
		DocumentTest.setUp();
		String slozka = Files.createTempDirectory("uloziste").toString();
		// jako akce Nove uloziste: zacina jako databazove
		DocumentDBSource s = new DocumentDBSource();
		s.setName("Složka " + System.nanoTime());
		DocumentSourcePropertiesForm f = new DocumentSourcePropertiesForm();
		boolean[] ulozeno = new boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				f.setElement(s);
				// Index 1 switches the type to file storage, which shows the file card read on the
				// next line.
				f.eComboBox1.setSelectedIndex(1);
				((DocumentSourcePropertiesFileForm) f.cardFormExplorerVisual1.getCurrentForm()).eTextField1.setFile(slozka);
				// apply validates only the visible card; the hidden database card is not checked.
				ulozeno[0] = f.apply();
			} catch (Exception ex) {
				throw new IllegalStateException(ex);
			}
		});
		assertTrue(ulozeno[0]);
		// apply fills the element; put stores it.
		s.put();

		// Reloaded by id to check the stored type.
		DocumentSource nactene = DSAPI.getDocAPI().getDocumentSource((Integer) s.getId());
		assertEquals("FILE", nactene.getTyp());
		Object id = nactene.putData(new ByteArrayInputStream("obsah ve složce".getBytes()), null, "txt");
		// The data is read through a fresh reload of the storage.
		assertEquals("obsah ve složce", DocumentTest.obsah(DSAPI.getDocAPI().getDocumentSource((Integer) s.getId()).getData(id)));
	}
}
