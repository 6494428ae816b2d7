/*
 * Drives the Slovak application start through the first-run wizard into the main window, then
 * checks which factory each product line value selects. The start runs on its own thread while the
 * test polls the open windows, and the wizard is finished on the Swing event thread. The shared
 * setup in PostmistrSKTestSupport comes first.
 */
package cz.solrero.postmistrsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cz.solrero.explorer.Element;
import cz.solrero.postmistr.NastaveniElement;
import cz.solrero.postmistr.OdchoziZasilkyElement;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.firstrun.PostmistrFirstRunFrame;
import cz.solrero.postmistr.nastaveni.NastaveniAplikaceElement;
import cz.solrero.postmistr.productline.PostmistrFactory;
import cz.solrero.postmistr.productline.PostmistrFactoryService;
import cz.solrero.postmistrsk.productline.PostmistrFactoryImplSK;
import cz.solrero.postmistrsk.productline.PostmistrFactoryImplSKEvrofin;
import cz.solrero.postmistrsk.productline.PostmistrFactoryImplSKRobinco;
import cz.solrero.postmistrsk.ui.mainwindow.MapPanelSK;
import cz.solrero.tools.SPConfigure;

import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class PostmistrFrameSKTest {

	@BeforeClass
	public static void priprava() throws Exception {
		PostmistrSKTestSupport.pripravit();
	}

	/** Start: pruvodce prvnim spustenim (kdyz ho nastaveni chce), pak hlavni okno s mapou. */
	@Test
	public void startOpensFirstRunThenMainWindowWithMap() throws Exception {
		// Forcing the first-run flag makes main open the wizard before the main window.
		SPConfigure.getConfig().set(NastaveniAplikaceElement.KEY_FIRST_RUN, Boolean.TRUE);
		Thread start = new Thread(() -> PostmistrFrameSK.main(new String[0]));
		start.start();
		PostmistrFirstRunFrame pruvodce = null;
		// Polls every 200 ms, at most 100 times, so the wizard has about 20 seconds to become
		// visible.
		for (int i = 0; i < 100 && pruvodce == null; i++) {
			Thread.sleep(200);
			for (Window w : Window.getWindows()) {
				if (w instanceof PostmistrFirstRunFrame && w.isVisible() && w.isDisplayable()) {
					pruvodce = (PostmistrFirstRunFrame) w;
				}
			}
		}
		assertTrue("pruvodce prvnim spustenim", pruvodce != null);
		final PostmistrFirstRunFrame p = pruvodce;
		SwingUtilities.invokeAndWait(() -> p.dokoncit());
		// Waits up to 60 seconds for main to return. The flag is then read with default TRUE and
		// must be false, so it must have been written.
		start.join(60000);
		assertFalse(SPConfigure.getConfig().getBoolean(NastaveniAplikaceElement.KEY_FIRST_RUN, Boolean.TRUE));

		PostmistrFrame okno = PostmistrFrame.getOpenedInstance();
		assertTrue(okno instanceof PostmistrFrameSK);
		assertTrue(okno.isVisible());
		assertTrue(okno.getMainForm().getMapPanel() instanceof MapPanelSK);
		boolean odchozi = false, nastaveni = false;
		for (Element m : okno.getModuly()) {
			odchozi |= m instanceof OdchoziZasilkyElementSK;
			nastaveni |= m instanceof NastaveniElement;
		}
		assertTrue(odchozi && nastaveni);
		// Module index 1 is expected to be the outgoing-mail module; the check accepts any
		// OdchoziZasilkyElement subclass.
		okno.zobrazModul(okno.getModuly().get(1));
		assertTrue(okno.getElementPanel().getElement() instanceof OdchoziZasilkyElement);
	}

	/** Tovarna podle product.line: SK, Evrofin a Robinco (s pocatecnim kreditem 50). */
	@Test
	public void productLineChoosesFactory() {
		// The default of -1 makes a missing product.line fail. Value 1 must give the SK factory, 2
		// gives Evrofin and 3 gives Robinco.
		assertEquals(1, SPConfigure.getConfig().getCommonInt("product.line", -1));
		assertTrue(PostmistrFactoryService.createInstance() instanceof PostmistrFactoryImplSK);
		PostmistrFactory evrofin = PostmistrFactoryService.createInstance(2);
		assertTrue(evrofin instanceof PostmistrFactoryImplSKEvrofin);
		assertEquals("Evrofin dokument manažér", evrofin.getApplicationTitle());
		assertEquals(Integer.valueOf(50), evrofin.initialQuantityCredit());
		PostmistrFactory robinco = PostmistrFactoryService.createInstance(3);
		assertTrue(robinco instanceof PostmistrFactoryImplSKRobinco);
		assertEquals(Integer.valueOf(50), robinco.initialQuantityCredit());
		assertEquals(6, robinco.getAppliactionCode());
	}
}
