/*
 * Opens a SelectionTest window on a temporary directory that holds two folders. The test waits
 * until the top panel's list has loaded, selects "Slozka B" there, and polls until the bottom
 * panel shows the same element. Swing work runs on the event thread through invokeAndWait. Both
 * waits poll every 100 ms for at most 50 rounds, which is about five seconds.
 */
package cz.solrero.test;

import static org.junit.Assert.assertEquals;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ui.ListExplorerVisual;
import cz.solrero.webadmin.FileElement;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Okno SelectionTest: prvek vybrany v hornim panelu ukaze dolni panel.
 */
public class SelectionTestTest {

	static SelectionTest okno;

	@Test
	public void vyberVHornimPaneluPlniDolni() throws Exception {
		File koren = Files.createTempDirectory("share").toFile();
		new File(koren, "Slozka A").mkdir();
		new File(koren, "Slozka B").mkdir();
		SwingUtilities.invokeAndWait(() -> {
			okno = new SelectionTest();
			okno.elementPanel1.setElement(new FileElement(koren));
			okno.setVisible(true);
		});
		ListExplorerVisual horni = (ListExplorerVisual) okno.elementPanel1.getMainVisual();
		// b stays -1 if the folder never appears; in that case the selection gets -1 and the final
		// assertion fails.
		int b = -1;
		for (int i = 0; i < 50 && b < 0; i++) {
			Thread.sleep(100);
			ElementEnumeration deti = horni.getCurrentChildren();
			deti.ensureInitialized();
			for (int j = 0; j < deti.getSize(); j++) {
				if ("Slozka B".equals(((Element) deti.getElementAt(j)).getName())) b = j;
			}
		}
		// The index is copied into an effectively final local so the lambda can use it.
		int index = b;
		SwingUtilities.invokeAndWait(() -> horni.setSelectedIndex(index));
		String dolni = null;
		for (int i = 0; i < 50 && !"Slozka B".equals(dolni); i++) {
			Thread.sleep(100);
			Element e = okno.elementPanel2.getElement();
			dolni = e != null ? e.getName() : null;
		}
		assertEquals("Slozka B", dolni);
		SwingUtilities.invokeAndWait(() -> okno.dispose());
	}
}
