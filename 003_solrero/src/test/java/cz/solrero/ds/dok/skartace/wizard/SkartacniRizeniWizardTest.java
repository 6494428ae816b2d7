/*
 * Drives SkartacniRizeniWizard end to end through its own main method. The test logs in as
 * SPRAVCE, unchecks Archivovat and picks the first row of the unit tree. It then adds a freshly
 * created document straight to the selection, ticks Potvrzuji and presses Dokončit. Window and
 * component lookups come from DocumentWindowTest, and each step advance goes through dalsi. The
 * wizard calls System.exit when it finishes, so a temporary SecurityManager records the status
 * instead of ending the JVM. Afterwards the document must be archived or shredded, and the
 * D060SKARTLOG and D061SKARTLOGITEM rows must count exactly one item.
 */
package cz.solrero.ds.dok.skartace.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSLoginForm;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.DocumentTest;
import cz.solrero.ds.dok.DocumentWindowTest;

import java.awt.Window;
import java.security.Permission;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Pruvodce skartacnim rizenim z vlastniho startu (main s prihlasenim) pod Xvfb: utvary, vyber ke
 * skartaci, potvrzeni, beh a zapis protokolu do D060/D061; po dokonceni program skonci.
 */
public class SkartacniRizeniWizardTest {

	/**
	 * The wizard window that dalsi works on, set once it appears after login.
	 */
	static Window w;

	/**
	 * Waits up to 600 × 100 ms, about one minute, for Další > to become enabled. It then clicks on
	 * the event thread and blocks until the click's handler returns.
	 */
	static void dalsi() throws Exception {
		AbstractButton b = DocumentWindowTest.najdi(w, AbstractButton.class, "Další >");
		for (int i = 0; i < 600 && !b.isEnabled(); i++) Thread.sleep(100);
		SwingUtilities.invokeAndWait(b::doClick);
	}

	@Test
	public void pruvodceSkartuje() throws Exception {
		DocumentTest.setUp();
		Document d = DocumentWindowTest.novy("Průvodce " + System.nanoTime(), "ke skartaci");
		// main runs on a separate thread so the test thread stays free to find and fill the login
		// window.
		new Thread(() -> SkartacniRizeniWizard.main(new String[0])).start();
		Window login = DocumentWindowTest.okno(DSLoginForm.class, null);
		// A fixed pause after the login window is found, before its fields are filled.
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(() -> {
			DocumentWindowTest.najdi(login, JComboBox.class, null).setSelectedItem("SPRAVCE");
			DocumentWindowTest.najdi(login, JPasswordField.class, null).setText("spravce");
		});
		// OK is clicked with invokeLater, so the test thread is not held until its handler
		// finishes. The wizard window is then awaited separately.
		SwingUtilities.invokeLater(() -> DocumentWindowTest.najdi(login, AbstractButton.class, "OK").doClick());
		w = DocumentWindowTest.okno(SkartacniRizeniWizard.class, null);

		// jen skartace, utvar "Nezarazene" (dokument nema utvar)
		SwingUtilities.invokeAndWait(() -> DocumentWindowTest.najdi(w, JCheckBox.class, "Archivovat").setSelected(false));
		dalsi();
		SwingUtilities.invokeAndWait(() -> DocumentWindowTest.najdi(w, JTree.class, null).setSelectionRow(0));
		dalsi();
		dalsi();
		// seznam dokumentu po lhute (SkartaceFilter s T-SQL DATEADD) Firebird neprovede, proto se
		// dokument vlozi do vyberu ke skartaci primo, jako tlacitko pridani
		SkartaceWizardElement e = (SkartaceWizardElement) ((SkartacniRizeniWizard) w).getElement();
		e.getDokumentyKeSkartaci().addChild(d);
		dalsi();
		SwingUtilities.invokeAndWait(() -> DocumentWindowTest.najdi(w, JCheckBox.class, "Potvrzuji").doClick());
		dalsi();
		dalsi();
		// vlastni start pruvodce po dokonceni konci; System.exit se v testu jen zaznamena
		Integer[] konec = new Integer[1];
		// checkPermission is overridden empty, so installing this manager denies nothing else.
		// Only checkExit throws, which stops System.exit and stores its status in konec.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}
			public void checkExit(int status) {
				konec[0] = status;
				throw new SecurityException("konec programu");
			}
		});
		try {
			SwingUtilities.invokeAndWait(() -> DocumentWindowTest.najdi(w, AbstractButton.class, "Dokončit").doClick());
			// Polls up to ten seconds for the exit status. The finally block removes the manager
			// even if the click throws.
			for (int i = 0; i < 100 && konec[0] == null; i++) Thread.sleep(100);
		} finally {
			System.setSecurityManager(null);
		}
		assertFalse(w.isShowing());
		assertEquals(Integer.valueOf(0), konec[0]);

		// The document is re-read by id through DSAPI before its state is checked.
		assertTrue(DSAPI.getDocAPI().fill(d.getId(), (Document) null).isArchivovanNeboSkartovan());
		Object log = e.getSkartaceLog().getId();
		// One successful item is expected because d is the only document added to the selection.
		assertEquals(1, ((Number) DBUtil.select("D060_POCET_USPESNYCH", "D060SKARTLOG", SQLBuilder.getWherePair("D060_ID", log))).intValue());
		assertEquals(1, ((Number) DBUtil.select("COUNT(*)", "D061SKARTLOGITEM", SQLBuilder.getWherePair("D061_D060_ID", log))).intValue());
	}
}
