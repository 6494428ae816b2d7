/*
 * Before the test, setUp replaces SystemAPI with a proxy that records each call as "method name +
 * org unit name" and makes an administrator the current user. One OrgUnit then goes through edit,
 * save, close, properties, rename and delete in order, so apiCalls accumulates across the steps.
 * Modal dialogs are opened with invokeLater, which leaves the test thread free to find them with
 * waitForDialog and act on them through invokeAndWait. The static helpers find, press and
 * waitForDialog are also used by AdminWindowsTest.
 */
package cz.solrero.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.std.CloseAction;
import cz.solrero.actions.std.DeleteAction;
import cz.solrero.actions.std.PropertiesAction;
import cz.solrero.actions.std.SaveCloseAction;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.adresar.OrgUnit;
import cz.solrero.explorer.adresar.OrgUnitActions;
import cz.solrero.explorer.adresar.ui.OrgUnitWindow;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.api.SystemAPI;
import cz.solrero.explorer.ui.DefaultElementWindow;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.explorer.ui.RenameElementDialog;
import cz.solrero.explorer.ui.button.AbstractElementButton;
import cz.solrero.tools.SPConfigure;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Okno formulare elementu (OrgUnitWindow nad organizacni jednotkou): uprava nazvu, ulozeni
 * tlacitkem Ulozit a zavrit, zavreni, prejmenovani, vlastnosti a odstraneni. Ukladani jde pres
 * SystemAPI, ktere test jen zaznamenava; kontrola jedinecnosti nazvu cte databazi. Pod Xvfb.
 */
public class ElementFormFrameTest {

	/**
	 * The recorded order of API calls, compared as a whole string or by index across the test.
	 */
	static List<String> apiCalls = new ArrayList<String>();

	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		ExpAPI.setSystemAPI((SystemAPI) Proxy.newProxyInstance(SystemAPI.class.getClassLoader(),
				new Class[] { SystemAPI.class }, (proxy, m, args) -> {
					// The first argument is cast to OrgUnit, so any call made with another element
					// type throws.
					apiCalls.add(m.getName() + " " + ((OrgUnit) args[0]).getName());
					return null;
				}));
		// The current user is given the SPRAVCE login and type "A" before any window opens.
		AdresarKontaktElement admin = new AdresarKontaktElement();
		admin.getUserInfo().setLogin("SPRAVCE");
		admin.getUserInfo().setTyp("A");
		AppContext.getDefaultInstance().setCurrentUser(admin);
	}

	/**
	 * Collects every match, hidden ones included, depth-first in component order, appends them to
	 * out and returns out.
	 */
	static <T> List<T> find(Container c, Class<T> cls, List<T> out) {
		for (Component x : c.getComponents()) {
			if (cls.isInstance(x))
				out.add(cls.cast(x));
			if (x instanceof Container)
				find((Container) x, cls, out);
		}
		return out;
	}

	/** Stiskne tlacitko okna s danou akci. */
	static void press(Window w, Class action) {
		// Buttons are matched by the action element they carry; the first match is clicked. The
		// error names the action when no button has it.
		for (AbstractElementButton b : find(w, AbstractElementButton.class, new ArrayList<AbstractElementButton>()))
			if (action.isInstance(b.getElement())) {
				b.doClick();
				return;
			}
		throw new AssertionError("tlačítko " + action.getSimpleName() + " chybí");
	}

	/** Pocka na modalni dialog daneho typu a vrati ho. */
	static Dialog waitForDialog(Class type) throws Exception {
		// Polls every 100 ms for about five seconds for a visible, displayable window of the type;
		// when given Dialog.class, any dialog matches.
		for (int i = 0; i < 50; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isVisible() && w.isDisplayable())
					return (Dialog) w;
			Thread.sleep(100);
		}
		throw new AssertionError("dialog se neotevřel");
	}

	/**
	 * A field, so the event-thread lambda can assign the window.
	 */
	OrgUnitWindow w;

	@Test
	public void formWindowEditsSavesRenamesAndDeletes() throws Exception {
		final OrgUnit ou = new OrgUnit();
		ou.setParentElement(new OrgUnit());
		SwingUtilities.invokeAndWait(() -> {
			w = new OrgUnitWindow();
			w.setElement(ou);
			w.setVisible(true);
			// Finds the field bound to the A025_NAZEV property and types the new name into it.
			for (ETextField f : find(w, ETextField.class, new ArrayList<ETextField>()))
				if ("A025_NAZEV".equals(f.getPropertyName()))
					f.setText("Účtárna");
			assertTrue(w.getForm().isModified());
			press(w, SaveCloseAction.class);
			assertFalse(w.isVisible());
			assertEquals("Účtárna", ou.getName());
			// Saving made a single put call, carrying the new name.
			assertEquals("[put Účtárna]", apiCalls.toString());

			// nezmenene okno se zavre hned
			w.setElement(ou);
			w.setVisible(true);
			press(w, CloseAction.class);
			assertFalse(w.isVisible());

			// The properties window is found as the last visible DefaultElementWindow.
			new PropertiesAction().exec(new ExecEnv(ou));
			DefaultElementWindow p = null;
			for (Window x : Window.getWindows())
				if (x instanceof DefaultElementWindow && x.isVisible() && x.isDisplayable())
					p = (DefaultElementWindow) x;
			assertNotNull(p);
			assertEquals(ou, p.getElement());
			p.dispose();
		});

		// invokeLater keeps the modal rename dialog from blocking the test thread, which then
		// waits for it to appear.
		SwingUtilities.invokeLater(() -> new OrgUnitActions.RenameAction().exec(new ExecEnv(ou)));
		final RenameElementDialog rename = (RenameElementDialog) waitForDialog(RenameElementDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			rename.setValue("Mzdová účtárna");
			rename.ok();
		});
		// Gives the event thread time to finish the rename and its save after the dialog closes.
		Thread.sleep(300);
		assertEquals("Mzdová účtárna", ou.getName());
		assertEquals("[put Účtárna, put Mzdová účtárna]", apiCalls.toString());

		SwingUtilities.invokeLater(() -> new DeleteAction().exec(new ExecEnv(ou)));
		// Any visible dialog matches here; the first button in the confirmation is expected to
		// confirm the deletion.
		final Dialog confirm = waitForDialog(Dialog.class);
		SwingUtilities.invokeAndWait(() -> find(confirm, JButton.class, new ArrayList<JButton>()).get(0).doClick());
		Thread.sleep(300);
		assertTrue(ou.isDeleted());
		// The delete is the third recorded call, after the two puts.
		assertEquals("delete Mzdová účtárna", apiCalls.get(2));
	}
}
