/*
 * As admin, creates a new database user with a login and password, then switches the named dokserv
 * connection and the current user to that user. Through the personal settings window it changes
 * the e-mail. Through the password window it first tries a wrong original password and then the
 * right one. Whether a password works is checked by opening a direct JDBC connection with it. The
 * finally block restores the admin connection and deletes the user, and afterwards the new
 * password no longer logs in.
 */
package cz.solrero.ds.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.application.DefaultApp;
import cz.solrero.db.Connection;
import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.tools.SPConfigure;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Osobni nastaveni prihlaseneho uzivatele nad databazi z db/create-db.sh: uzivatel (novy
 * uzivatel databaze) zmeni svuj e-mail v osobnich udajich a sve heslo; se spatnym puvodnim heslem
 * se heslo nezmeni.
 */
public class PersonalProfileTest {

	/**
	 * The form window that otevri found last, shared by the helpers, so windows are handled one at
	 * a time.
	 */
	static ElementFormFrame okno;

	@Test
	public void upravitProfilAZmenitHeslo() throws Exception {
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
		// The admin connection is kept so the finally block can restore it.
		Connection spravce = DefaultApp.getConn("dokserv");
		// nanoTime modulo 10^9 keeps at most nine digits: 12345678901234 gives "P678901234".
		String login = "P" + (System.nanoTime() % 1000000000L);
		AdresarKontaktElement ake = AdresarElement.newAdresarKontaktElement();
		ake.setName("Profil " + login);
		AdresarKontaktElement.UserInfo ui = ake.new UserInfo();
		ui.setLogin(login);
		ui.setPasswd("heslo1");
		ake.setUserInfo(ui);
		ake.put();

		// prihlaseny je novy uzivatel
		Connection ja = DefaultApp.openConn("dokserv", login, "heslo1");
		// Set both by name and as the default connection, so either lookup gets the new user's
		// connection.
		DefaultApp.putConn("dokserv", ja);
		DefaultApp.setConn(ja);
		AppContext.getDefaultInstance().setCurrentUser(DSAPI.getAdresarAPI().fill(ake.getId(), (AdresarKontaktElement) null));
		try {
			otevri(new PersonalProfileActions.PersonalSettings());
			// The e-mail field is picked by its property name, not by its position.
			for (ETextField t : najdi(okno, ETextField.class)) if ("A001_EMAIL".equals(t.getPropertyName())) t.setText(login + "@example.cz");
			assertTrue(okno.getForm().apply());
			okno.dispose();
			assertEquals(login + "@example.cz", DBUtil.select("A001_EMAIL", "A001ADRESA", SQLBuilder.getWherePair("A001_ID", ake.getId())));

			// A wrong original password brings up a dialog and leaves heslo1 valid.
			assertTrue(zmenHeslo("spatne", "heslo2").contains("Původní heslo není správné."));
			assertTrue(prihlasi(login, "heslo1"));
			// puvodni heslo opravene v temze okne
			najdi(okno, JPasswordField.class).get(2).setText("heslo1");
			// An empty string means no dialog appeared during apply.
			assertEquals("", uloz());
			okno.dispose();
			assertFalse(prihlasi(login, "heslo1"));
			assertTrue(prihlasi(login, "heslo2"));
		} finally {
			ja.close();
			DefaultApp.putConn("dokserv", spravce);
			DefaultApp.setConn(spravce);
			// The current user is still the new user here, so this deletes it, after the admin
			// connection is back.
			AppContext.getDefaultInstance().getCurrentUser().delete(true);
		}
		assertFalse(prihlasi(login, "heslo2"));
	}

	/** Zmena hesla: puvodni heslo, nove heslo a jeho kontrola, ulozit; vrati text chybove zpravy. */
	static String zmenHeslo(String stare, String nove) throws Exception {
		otevri(new PersonalProfileActions.UserProperties());
		// poradi poli ve formulari: kontrola hesla, nove heslo, puvodni heslo
		List<JPasswordField> p = najdi(okno, JPasswordField.class);
		p.get(0).setText(nove);
		p.get(1).setText(nove);
		p.get(2).setText(stare);
		return uloz();
	}

	/** Ulozi otevrene okno (okno zustane otevrene); vrati text chybove zpravy. */
	static String uloz() throws Exception {
		// chybu ukaze program v dialogu: text se zapamatuje a dialog zavre
		StringBuilder zprava = new StringBuilder();
		// Fires every 200 ms on the event thread; it appends the first text area of each showing
		// dialog and presses the dialog's first button.
		Timer t = new Timer(200, e -> {
			for (Window o : Window.getWindows()) {
				if (o instanceof JDialog && o.isShowing() && o.isDisplayable()) {
					zprava.append(najdi((JDialog) o, JTextArea.class).get(0).getText());
					najdi((JDialog) o, JButton.class).get(0).doClick();
				}
			}
		});
		t.start();
		assertTrue(okno.getForm().apply());
		// The timer is stopped before the text is read, so no later dialog is pressed or recorded.
		t.stop();
		return zprava.toString();
	}

	static void otevri(UIAction a) throws Exception {
		// The action and the window search share one invokeAndWait, so okno is set before the
		// method returns. The last showing ElementFormFrame in the list wins.
		SwingUtilities.invokeAndWait(() -> {
			a.exec(new ExecEnv());
			for (Window o : Window.getWindows()) if (o instanceof ElementFormFrame && o.isShowing() && o.isDisplayable()) okno = (ElementFormFrame) o;
		});
	}

	/**
	 * Collects every match in depth-first order and also searches inside matching containers.
	 */
	static <T> List<T> najdi(Container c, Class<T> cls) {
		List<T> l = new ArrayList<T>();
		for (Component k : c.getComponents()) {
			if (cls.isInstance(k)) l.add(cls.cast(k));
			if (k instanceof Container) l.addAll(najdi((Container) k, cls));
		}
		return l;
	}

	static boolean prihlasi(String login, String heslo) {
		try {
			// Opening and closing a raw connection with the configured URL tests the password, and
			// any exception counts as a refused login.
			DriverManager.getConnection(SPConfigure.getConfig().get("database.connection"), login, heslo).close();
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
}
