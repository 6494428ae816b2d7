/*
 * GUI integration tests for MailRoomService.settingsMailRoom against the dokserv database, which
 * need a display. setUp points SPConfigure at a fresh temporary directory and opens the
 * connection. Each test first stores its own mail room through DefaultDAOSettings, and tearDown
 * deletes those rooms and their accounts. Swing is driven only through the helpers at the end: edt
 * runs a step on the event thread and waits, field and button find showing components, and window
 * and dialog poll until a window opens. Results are checked by reading P008NEMAIL rows directly.
 */
package cz.solrero.epodatelna.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cz.solrero.actions.ExecEnv;
import cz.solrero.application.DefaultApp;
import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.epodatelna.dao.DefaultDAOSettings;
import cz.solrero.epodatelna.settings.EmailAccountSettings;
import cz.solrero.epodatelna.settings.EmailAccountSettingsActions;
import cz.solrero.epodatelna.settings.MailRoomSettigns;
import cz.solrero.epodatelna.settings.ui.EmailRoomSettingsWindow;
import cz.solrero.epodatelna.settings.ui.EmailRoomSettingsWizardWindow;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.explorer.ui.RenameElementDialog;
import cz.solrero.tools.SPConfigure;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Nastaveni podatelny (MailRoomService.settingsMailRoom): bez uctu pruvodce (obecne, odchozi,
 * prichozi) ulozi prvni ucet, s ucty okno nastaveni prida, prejmenuje, odebere a nastavi vychozi
 * ucet a OK vse ulozi do P008NEMAIL. Pod Xvfb.
 */
public class MailRoomServiceTest {

	/**
	 * A base-36 start time is appended to room names, so rooms from separate runs stay
	 * distinguishable.
	 */
	static String run = Long.toString(System.currentTimeMillis(), 36);
	/**
	 * Ids of every room stored by room(). tearDown deletes them even when a test fails.
	 */
	static List<Object> rooms = new ArrayList<Object>();

	@BeforeClass
	public static void setUp() throws Exception {
		// This is set before SPConfigure initialises, so configuration is read from and written to
		// an empty directory.
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DefaultApp.getConn("dokserv");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		for (Object id : rooms) {
			// Account rows are deleted before the room row they point to through P008_P010_ID.
			DBUtil.delete("P008NEMAIL", "P008_P010_ID", id);
			DBUtil.delete("P010NPODATELNA", "P010_ID", id);
		}
	}

	static MailRoomSettigns room(String name) throws Exception {
		MailRoomSettigns room = new MailRoomSettigns();
		room.setName(name + " " + run);
		new DefaultDAOSettings().putMailRoomSettigns(room);
		// The id is registered right after the put returns, so the room is cleaned up once it
		// exists in the database.
		rooms.add(room.getId());
		return room;
	}

	/** A stored mail room with one default account, "První". */
	static MailRoomSettigns roomWithDefaultAccount(String name) throws Exception {
		MailRoomSettigns room = room(name);
		EmailAccountSettings first = new EmailAccountSettings();
		first.setMailRoomId(room.getId());
		first.setName("První");
		first.setDefault(true);
		room.addChild(first);
		// The second put stores the account added as a child of the already saved room.
		new DefaultDAOSettings().putMailRoomSettigns(room);
		return room;
	}

	static Map[] accounts(Object room) throws Exception {
		// Rows are ordered by P008_ID, so index 0 is the earliest remaining account.
		return DBUtil.select("P008_ID,P008_NAZEV,P008_JMENO,P008_FROM,P008_DEFAULT,P008_OUTC_PROTO,P008_OUTC_SERVER,P008_OUTC_PORT,P008_INC_PROTO,P008_INC_SERVER,P008_INC_USER",
				"P008NEMAIL", SQLBuilder.getWherePair("P008_P010_ID", room), "", "P008_ID");
	}

	@Test
	public void wizardSavesFirstAccount() throws Exception {
		final MailRoomSettigns room = room("Pruvodce");
		// The room has no accounts yet, so the wizard is expected instead of the settings window.
		SwingUtilities.invokeAndWait(() -> MailRoomService.settingsMailRoom(room));
		final Window wizard = window(EmailRoomSettingsWizardWindow.class);
		edt(() -> {
			// Each edt step fills one wizard page. Fields of the next page are found only after
			// Další > shows it, because field() skips components that are not showing.
			type(wizard, "P008_NAZEV", "Podatelna");
			type(wizard, "P008_FROM", "podatelna@localhost");
		});
		edt(() -> {
			button(wizard, "Další >").doClick();
			type(wizard, "P008_OUTC_SERVER", "127.0.0.1");
			type(wizard, "P008_OUTC_PORT", "2525");
		});
		edt(() -> {
			button(wizard, "Další >").doClick();
			type(wizard, "P008_INC_SERVER", "127.0.0.1");
			type(wizard, "P008_INC_USER", "podatelna");
		});
		edt(() -> button(wizard, "Dokončit").doClick());
		// Finishing the wizard is expected to open the regular settings window.
		final Window settings = window(EmailRoomSettingsWindow.class);
		assertFalse(wizard.isVisible());

		Map[] ucty = accounts(room.getId());
		assertEquals(1, ucty.length);
		assertEquals("Podatelna", ucty[0].get("P008_NAZEV"));
		assertEquals("podatelna@localhost", ucty[0].get("P008_FROM"));
		assertEquals("A", ucty[0].get("P008_DEFAULT"));
		// smtp, pop3 and the default flag A were never typed; they come from the wizard itself.
		assertEquals("smtp", ucty[0].get("P008_OUTC_PROTO"));
		assertEquals("127.0.0.1", ucty[0].get("P008_OUTC_SERVER"));
		// The value is compared with Integer 2525, so the column has to come back as an Integer.
		assertEquals(2525, ucty[0].get("P008_OUTC_PORT"));
		assertEquals("pop3", ucty[0].get("P008_INC_PROTO"));
		assertEquals("127.0.0.1", ucty[0].get("P008_INC_SERVER"));
		assertEquals("podatelna", ucty[0].get("P008_INC_USER"));
		// Disposed so that window() in a later test cannot pick up this window.
		SwingUtilities.invokeAndWait(() -> settings.dispose());
	}

	@Test
	public void settingsWindowAddsRenamesRemovesAndSetsDefault() throws Exception {
		MailRoomSettigns room = roomWithDefaultAccount("Okno");

		SwingUtilities.invokeAndWait(() -> MailRoomService.settingsMailRoom((Integer) room.getId()));
		final Window w = window(EmailRoomSettingsWindow.class);
		final JTree tree = find(w, JTree.class, new ArrayList<JTree>()).get(0);
		// A one-element array is used because a lambda can only assign through an effectively
		// final local.
		final EmailAccountSettings[] added = new EmailAccountSettings[1];
		edt(() -> button(w, "Přidat účet").doClick());
		edt(() -> {
			assertEquals(2, tree.getRowCount());
			tree.setSelectionRow(1);
		});
		edt(() -> {
			added[0] = (EmailAccountSettings) ((ElementNode) tree.getPathForRow(1).getLastPathComponent()).getElement();
			// vpravo se ukaze nastaveni vybraneho uctu
			assertEquals("Nový účet", field(w, "P008_NAZEV").getText());
			button(w, "Výchozí účet").doClick();
		});
		assertEquals("Nový účet", added[0].getName());

		// prejmenovani akci uctu (F2), dialog je modalni
		SwingUtilities.invokeLater(() -> new EmailAccountSettingsActions.RenameSettings().exec(new ExecEnv(added[0])));
		final RenameElementDialog rename = (RenameElementDialog) dialog(RenameElementDialog.class);
		edt(() -> {
			rename.setValue("Sekretariát");
			rename.ok();
		});
		// formular prejmenovaneho uctu ukaze novy nazev a po uprave jineho pole jej neprepise
		edt(() -> {
			assertEquals("Sekretariát", field(w, "P008_NAZEV").getText());
			type(w, "P008_JMENO", "Jana");
		});

		// odebrani prvniho uctu se potvrzuje dotazem
		edt(() -> tree.setSelectionRow(0));
		SwingUtilities.invokeLater(() -> button(w, "Odebrat účet").doClick());
		final Dialog confirm = dialog(Dialog.class);
		edt(() -> button(confirm, "ANO").doClick());
		edt(() -> {
			assertEquals(1, tree.getRowCount());
			button(w, "OK").doClick();
		});

		Map[] ucty = accounts(room.getId());
		assertEquals(1, ucty.length);
		assertEquals("Sekretariát", ucty[0].get("P008_NAZEV"));
		assertEquals("Jana", ucty[0].get("P008_JMENO"));
		// A confirms that the default flag set on the new account survived the removal and the
		// save.
		assertEquals("A", ucty[0].get("P008_DEFAULT"));
		assertFalse(w.isVisible());
	}

	@Test
	public void failedSaveKeepsWindowOpen() throws Exception {
		MailRoomSettigns room = roomWithDefaultAccount("Chyba");

		SwingUtilities.invokeAndWait(() -> MailRoomService.settingsMailRoom((Integer) room.getId()));
		final Window w = window(EmailRoomSettingsWindow.class);
		final JTree tree = find(w, JTree.class, new ArrayList<JTree>()).get(0);
		edt(() -> tree.setSelectionRow(0));
		// nazev delsi nez sloupec P008_NAZEV: ulozeni selze, chyba se ukaze a okno s upravami zustane
		edt(() -> type(w, "P008_NAZEV", "Sekretariát ".repeat(10)));
		SwingUtilities.invokeLater(() -> button(w, "OK").doClick());
		final Dialog chyba = dialog(Dialog.class);
		edt(() -> button(chyba, "OK").doClick());
		assertTrue(w.isShowing());

		edt(() -> type(w, "P008_NAZEV", "Sekretariát"));
		// With a valid name, the same OK saves and closes the window.
		edt(() -> button(w, "OK").doClick());
		assertEquals("Sekretariát", accounts(room.getId())[0].get("P008_NAZEV"));
		assertFalse(w.isVisible());
	}

	/** Provede akci ve vlakne Swingu a chvili pocka (pole formulare se do elementu zapisi po 100 ms). */
	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
		// Waits well past the 100 ms delay, so the next step sees the written values.
		Thread.sleep(300);
	}

	static ETextField field(Container c, String property) {
		for (ETextField f : find(c, ETextField.class, new ArrayList<ETextField>()))
			if (property.equals(f.getPropertyName()) && f.isShowing()) return f;
		throw new AssertionError("chybi pole " + property);
	}

	static void type(Container c, String property, String text) {
		field(c, property).setText(text);
	}

	static AbstractButton button(Container c, String text) {
		for (AbstractButton b : find(c, AbstractButton.class, new ArrayList<AbstractButton>()))
			if (text.equals(b.getText()) && b.isShowing()) return b;
		throw new AssertionError("chybi tlacitko " + text);
	}

	/**
	 * Depth-first walk of the component tree that adds matches to found in component order; found
	 * is both filled and returned.
	 */
	static <T> List<T> find(Container c, Class<T> type, List<T> found) {
		for (Component ch : c.getComponents()) {
			if (type.isInstance(ch)) found.add(type.cast(ch));
			if (ch instanceof Container) find((Container) ch, type, found);
		}
		return found;
	}

	static Window window(Class<? extends Window> type) throws Exception {
		// Polls up to 50 times at 100 ms intervals, about five seconds, before failing.
		for (int i = 0; i < 50; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing() && w.isDisplayable()) return w;
			Thread.sleep(100);
		}
		throw new AssertionError("okno " + type.getSimpleName() + " se neotevřelo");
	}

	static Dialog dialog(Class<? extends Dialog> type) throws Exception {
		Dialog d = (Dialog) window(type);
		assertNotNull(d);
		return d;
	}
}
