/*
 * Checks that the user-account wizard refuses to finish with an empty login or mismatched
 * passwords, working against a started DS application and its database. Finishing in those cases
 * must leave the wizard open with a form message and store nothing. otevri builds the wizard and
 * advances it to the summary on the Swing event thread. dokoncit triggers finish and polls from
 * the test thread for the message dialog. text walks that dialog to read its text and dismiss it.
 */
package cz.solrero.ds.adresar.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cz.solrero.ds.DSStartup;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.tools.SPConfigure;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Pruvodce uctem noveho kontaktu: s prazdnym prihlasovacim jmenem a s ruznymi hesly zustane
 * otevreny s hlasenim formulare a nic neulozi.
 */
public class UserAccountWizardTest {

	@BeforeClass
	public static void setUp() throws Exception {
		// A fresh temporary configuration directory is set before SPConfigure initialises, so the
		// run does not read or change an existing configuration; startup and database connection
		// follow in that order.
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
	}

	/** Otevre pruvodce kontaktu s heslem "heslo1" a danym opakovanim a dojde na souhrn. */
	static UserAccountWizard otevri(AdresarKontaktElement ake, String opakovani) throws Exception {
		UserAccountWizard wiz = new UserAccountWizard();
		// The wizard's form at index 1 is the password form, and the test reads index 0 as the
		// login form.
		UserAccountPasswordForm hesla = (UserAccountPasswordForm) wiz.wizard.getForm(1);
		// All field changes and both next() calls run in one invokeAndWait, so the wizard sits on
		// the summary before the caller finishes it.
		SwingUtilities.invokeAndWait(() -> {
			wiz.setElement(ake);
			wiz.setVisible(true);
			hesla.jPasswordField1.setText("heslo1");
			hesla.jPasswordField2.setText(opakovani);
			wiz.wizard.next();
			wiz.wizard.next();
		});
		return wiz;
	}

	/** Text a tlacitko OK dialogu, ktery se ukaze. */
	static String text(Container c, StringBuilder sb) {
		// Walks the component tree depth-first, collecting the text of every text component and
		// clicking any button labelled exactly "OK", so the dialog is dismissed once its text is
		// read.
		for (Component k : c.getComponents()) {
			if (k instanceof JTextComponent) sb.append(((JTextComponent) k).getText());
			if (k instanceof AbstractButton && "OK".equals(((AbstractButton) k).getText())) ((AbstractButton) k).doClick();
			if (k instanceof Container) text((Container) k, sb);
		}
		return sb.toString();
	}

	/** Stiskne Dokoncit a vrati hlaseni dialogu, ktery pruvodce ukaze. */
	static String dokoncit(UserAccountWizard wiz) throws Exception {
		// invokeLater rather than invokeAndWait, because finishing can open a modal dialog that
		// would block an invokeAndWait call until it closed.
		SwingUtilities.invokeLater(() -> wiz.wizard.finish());
		// Polls up to 100 times at 100 ms, about 10 seconds, and returns the text of the first
		// showing dialog it finds, or null if none appears.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && w.isDisplayable()) {
					String[] t = new String[1];
					// The walk and the click run on the event thread; the one-element array
					// carries the result out of the lambda.
					SwingUtilities.invokeAndWait(() -> t[0] = text(w, new StringBuilder()));
					return t[0];
				}
			}
		}
		return null;
	}

	@Test
	public void prazdneJmenoARuznaHesla() throws Exception {
		AdresarKontaktElement ake = AdresarElement.newAdresarKontaktElement();
		ake.setName("Nový uživatel " + System.nanoTime());
		UserAccountWizard wiz = otevri(ake, "heslo1");
		UserAccountLoginForm jmeno = (UserAccountLoginForm) wiz.wizard.getForm(0);
		UserAccountPasswordForm hesla = (UserAccountPasswordForm) wiz.wizard.getForm(1);
		// First finish with no login: the message must name the empty login, the wizard stays
		// open, and the contact still has no id, so it was not saved.
		assertTrue(dokoncit(wiz).contains("Přihlašovací jméno nesmí být prázdné"));
		assertTrue(wiz.isDisplayable());
		assertNull(ake.getId());

		// "U" plus at most nine digits; for example nanoTime 12345678901234 gives "U678901234".
		String login = "U" + (System.nanoTime() % 1000000000L);
		SwingUtilities.invokeAndWait(() -> {
			jmeno.jTextField1.setText(login);
			hesla.jPasswordField2.setText("heslo2");
		});
		assertTrue(dokoncit(wiz).contains("Hesla se neshodují"));
		assertTrue(wiz.isDisplayable());
		// No user id for the new login means no account was created by the second refused finish.
		assertNull(DSAPI.getAdresarAPI().getUserId(login));
		SwingUtilities.invokeAndWait(wiz::dispose);
	}

	@Test
	public void zmenaHeslaSRuznymiHesly() throws Exception {
		// kontakt, ktery uz je uzivatelem
		AdresarKontaktElement ake = AdresarElement.newAdresarKontaktElement();
		ake.setName("Uživatel " + System.nanoTime());
		// The contact gets user info with a login, so the only thing that can fail is the password
		// check.
		AdresarKontaktElement.UserInfo ui = ake.new UserInfo();
		ui.setLogin("U" + (System.nanoTime() % 1000000000L));
		ake.setUserInfo(ui);
		UserAccountWizard wiz = otevri(ake, "heslo2");
		// String.valueOf turns a null result (no dialog found) into "null", so the assertion fails
		// instead of throwing a NullPointerException.
		assertTrue(String.valueOf(dokoncit(wiz)).contains("Hesla se neshodují"));
		assertTrue(wiz.isDisplayable());
		// The password was never written to the existing user info.
		assertNull(ui.getPasswd());
		SwingUtilities.invokeAndWait(wiz::dispose);
	}
}
