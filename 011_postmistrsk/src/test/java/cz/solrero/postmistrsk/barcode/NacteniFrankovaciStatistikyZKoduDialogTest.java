/*
 * Feeds franking-statistics barcodes into the loading dialog as typed keys. It checks what is
 * counted in P050POCITADLO, what is reported and what is saved, then checks that stopping releases
 * the keyboard. The dialog's internal fields are reached through
 * NacteniZasilkyZKoduDialogTest.pole.
 */
package cz.solrero.postmistrsk.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.solrero.postmistr.persist.PostmistrDB;
import cz.solrero.postmistrsk.PostmistrSKTestSupport;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

public class NacteniFrankovaciStatistikyZKoduDialogTest {

	@BeforeClass
	public static void priprava() throws Exception {
		PostmistrSKTestSupport.pripravit();
	}

	private static int pocetVeStatistice() throws Exception {
		return ((Number) PostmistrDB.selectValue("SELECT COUNT(*) FROM P050POCITADLO")).intValue();
	}

	/** Statistika: kody ze ctecky, duplicita a mezera v rade, zapocteni a ulozeni vypisu. */
	@Test
	public void statisticsCountsCodesReportsDuplicatesAndGapsAndSavesLog() throws Exception {
		NacteniFrankovaciStatistikyZKoduDialog dlg = new NacteniFrankovaciStatistikyZKoduDialog(null);
		KeyEventDispatcher ctecka = (KeyEventDispatcher) NacteniZasilkyZKoduDialogTest.pole(dlg, "keyDispatcher");
		int pred = pocetVeStatistice();
		((JButton) NacteniZasilkyZKoduDialogTest.pole(dlg, "startNewLoadingButton")).doClick();
		// Serial numbers 1, 2, 2 and 5 give one duplicate and one gap. Each code is the same fixed
		// text with NacteniZasilkyZKoduDialogTest.DNES and the serial number inside it, typed one
		// character at a time.
		for (String cislo : new String[] {"000000001", "000000002", "000000002", "000000005"}) {
			String kod = "SK18110112345000" + "65" + NacteniZasilkyZKoduDialogTest.DNES + "L1 " + cislo + "000800000000001234";
			for (char c : kod.toCharArray()) {
				ctecka.dispatchKeyEvent(new KeyEvent(dlg, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
			}
		}
		// The repeated 2 is not counted, so four codes add three rows.
		assertEquals(pred + 3, pocetVeStatistice());
		String vypis = ((JTextArea) NacteniZasilkyZKoduDialogTest.pole(dlg, "consoleTextArea")).getText();
		assertTrue(vypis, vypis.contains("duplicita"));
		assertTrue(vypis, vypis.contains("mimo řadu"));
		DefaultListModel chybejici = (DefaultListModel) NacteniZasilkyZKoduDialogTest.pole(dlg, "missingBarcodeListModel");
		// Numbers 3 and 4 lie between 2 and 5, so they are listed as missing.
		assertEquals("[3, 4]", chybejici.toString());
		((JButton) NacteniZasilkyZKoduDialogTest.pole(dlg, "stopButton")).doClick();

		File soubor = PostmistrSKTestSupport.soubor(".txt");
		// The temporary file is deleted so that saving creates it; the support timer picks it in
		// the file chooser.
		soubor.delete();
		PostmistrSKTestSupport.setSouborDialogu(soubor);
		((JButton) NacteniZasilkyZKoduDialogTest.pole(dlg, "saveLogButton")).doClick();
		String ulozeny = new String(Files.readAllBytes(soubor.toPath()), StandardCharsets.UTF_8);
		assertTrue(ulozeny.contains("Načítanie ukončené") || ulozeny.contains("Načítání ukončeno"));
		// The saved file, read as UTF-8, must equal the console text exactly.
		assertEquals(((JTextArea) NacteniZasilkyZKoduDialogTest.pole(dlg, "consoleTextArea")).getText(), ulozeny);
	}

	/** Nove nacitani behem nacitani a zastaveni: klavesnice dalsi okna zase dostanou. */
	@Test
	public void stopAfterRepeatedNewLoadingReleasesKeyboard() throws Exception {
		NacteniFrankovaciStatistikyZKoduDialog dlg = new NacteniFrankovaciStatistikyZKoduDialog(null);
		KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		final boolean[] dosla = {false};
		KeyEventDispatcher dalsi = e -> dosla[0] = true;
		try {
			((JButton) NacteniZasilkyZKoduDialogTest.pole(dlg, "startNewLoadingButton")).doClick();
			((JButton) NacteniZasilkyZKoduDialogTest.pole(dlg, "startNewLoadingButton")).doClick();
			((JButton) NacteniZasilkyZKoduDialogTest.pole(dlg, "stopButton")).doClick();
			manager.addKeyEventDispatcher(dalsi);
			manager.dispatchEvent(new KeyEvent(dlg, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, 'x'));
			assertTrue(dosla[0]);
		} finally {
			manager.removeKeyEventDispatcher(dalsi);
			dlg.dispose();
		}
	}
}
