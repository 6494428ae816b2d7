/*
 * Opens administration windows on the event thread against the test database, with both API entry
 * points replaced by dynamic proxies. The SystemAPI proxy answers getLogBookEnumeration with the
 * database enumeration class and records the first argument of any other call in saved, which lets
 * the test see what a save passed. The AppHierAPI proxy returns null for every call. The component
 * helpers find and press come from ElementFormFrameTest. A separate test checks that a module
 * parameter survives being written by KeyValString and read back.
 */
package cz.solrero.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cz.solrero.actions.std.SaveCloseAction;
import cz.solrero.application.DefaultApp;
import cz.solrero.db.DataSource;
import cz.solrero.db.ui.DBComplexTable;
import cz.solrero.explorer.admin.AppHierAdminElement;
import cz.solrero.explorer.admin.AppHierAdminElementWindow;
import cz.solrero.explorer.api.AppHierAPI;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.api.SystemAPI;
import cz.solrero.explorer.logging.LogBook;
import cz.solrero.explorer.logging.LogBookEnumerationDBImpl;
import cz.solrero.explorer.logging.LogEventElement;
import cz.solrero.explorer.logging.ui.LogBookWindow;
import cz.solrero.explorer.rights.RightsSet;
import cz.solrero.explorer.rights.ui.SecurityForm;
import cz.solrero.explorer.rights.ui.SecurityWindow;
import cz.solrero.explorer.ui.EDateField;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;
import cz.solrero.tools.KeyValString;
import cz.solrero.tools.SPConfigure;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Okna spravy: kniha protokolu (udalosti knihy a vnorenych knih z tabulky D921EVENT), okno prav
 * (ulozi sadu prav pres SystemAPI) a okno modulu hierarchie aplikace (tabulka parametru modulu).
 * Pod Xvfb, s databazi z db/create-db.sh.
 */
public class AdminWindowsTest {

	/**
	 * Static and shared by all tests in the class; it only grows, so checks read its last entry.
	 */
	static List<Object> saved = new ArrayList<Object>();

	@BeforeClass
	public static void setUp() throws Exception {
		// Points the configuration directory at a new temporary directory before init reads it.
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		// Called before any window opens; the returned connection is not kept.
		DefaultApp.getConn();
		ExpAPI.setSystemAPI((SystemAPI) Proxy.newProxyInstance(SystemAPI.class.getClassLoader(),
				new Class[] { SystemAPI.class }, (proxy, m, args) -> {
					// Returns the class itself, not an instance.
					if (m.getName().equals("getLogBookEnumeration"))
						return LogBookEnumerationDBImpl.class;
					// Every other method is expected to take at least one argument; its first one
					// is recorded and null returned.
					saved.add(args[0]);
					return null;
				}));
		ExpAPI.setAppHierAPI((AppHierAPI) Proxy.newProxyInstance(AppHierAPI.class.getClassLoader(),
				new Class[] { AppHierAPI.class }, (proxy, m, args) -> null));
	}

	@Test
	public void logBookSecurityAndAppHierarchyWindowsOpenOnTheirTables() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			LogBook systemBook = new LogBook();
			systemBook.setId(Integer.valueOf(1));
			LogBookWindow lw = new LogBookWindow();
			lw.setElement(systemBook);
			lw.setVisible(true);
			// The first ElementPanel in the window is the one listing the book's events.
			ElementPanel events = ElementFormFrameTest.find(lw, ElementPanel.class, new ArrayList<ElementPanel>()).get(0);
			// udalosti knihy 1 i vnorene knihy 2, nejnovejsi prvni
			assertEquals(3, events.getCurrentChildren().getSize());
			assertEquals("Chybné heslo", ((LogEventElement) events.getCurrentChildren().getElementAt(0)).get("D921_TEXT"));
			lw.dispose();

			RightsSet rs = new RightsSet();
			SecurityWindow sw = new SecurityWindow();
			sw.setElement(rs);
			sw.setVisible(true);
			assertTrue(((TabbedFormExplorerVisual) sw.getForm()).getCurrentForm() instanceof SecurityForm);
			// press clicks the button bound to SaveCloseAction, which closes the window and saves
			// through the proxy.
			ElementFormFrameTest.press(sw, SaveCloseAction.class);
			assertFalse(sw.isVisible());
			// The rights set the window saved is the same one it was given.
			assertEquals(rs, saved.get(saved.size() - 1));

			AppHierAdminElement modul = new AppHierAdminElement();
			modul.setClassName("cz.solrero.explorer.AppElement");
			// Semicolon-separated key=value pairs; the parameter table shows them as rows with KEY
			// and VAL columns.
			modul.setInitString("name=Pošta;desc=Modul pošty");
			AppHierAdminElementWindow aw = new AppHierAdminElementWindow();
			aw.setElement(modul);
			aw.setVisible(true);
			DataSource params = ElementFormFrameTest.find(aw, DBComplexTable.class, new ArrayList<DBComplexTable>()).get(0).getDataSource();
			boolean found = false;
			// Every row is searched, so the test does not depend on the order of the parameters.
			for (int i = 0; i < params.getRowCount(); i++)
				found |= "name".equals(params.getValueAt(i, "KEY")) && "Pošta".equals(params.getValueAt(i, "VAL"));
			assertTrue(found);
			aw.dispose();
		});
	}

	/** Parametr modulu koncici zpetnym lomitkem se nacte zpet a dalsi parametr se neztrati. */
	@Test
	public void moduleParamEndingInBackslashReadsBack() {
		KeyValString kvs = new KeyValString();
		// The value ends in a backslash right before the pair separator, and the next pair must
		// still read back intact.
		kvs.put("adresar", "C:\\data\\");
		kvs.put("name", "Pošta");
		AppHierAdminElement modul = new AppHierAdminElement();
		modul.setInitStringNoUpdate(kvs.getString());
		assertEquals("C:\\data\\", modul.getInitString().get("adresar"));
		assertEquals("Pošta", modul.getInitString().get("name"));
	}

	/**
	 * True if any cell of the first row equals the text exactly; the table must have at least one
	 * row.
	 */
	static boolean row0Shows(JTable table, String text) {
		boolean found = false;
		for (int i = 0; i < table.getColumnCount(); i++)
			found |= text.equals(table.getValueAt(0, i));
		return found;
	}

	@Test
	public void logBookSearchFiltersTheList() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			LogBook systemBook = new LogBook();
			systemBook.setId(Integer.valueOf(1));
			LogBookWindow lw = new LogBookWindow();
			lw.setElement(systemBook);
			lw.setVisible(true);
			JTable table = ElementFormFrameTest.find(lw, JTable.class, new ArrayList<JTable>()).get(0);
			assertTrue(row0Shows(table, "Chybné heslo"));
			// Puts the search text into every text field not inside a date field, so the date
			// filters stay empty.
			for (JTextField t : ElementFormFrameTest.find(lw, JTextField.class, new ArrayList<JTextField>()))
				if (SwingUtilities.getAncestorOfClass(EDateField.class, t) == null)
					t.setText("Založení");
			// Clicks every button labelled "Hledat".
			for (JButton b : ElementFormFrameTest.find(lw, JButton.class, new ArrayList<JButton>()))
				if ("Hledat".equals(b.getText()))
					b.doClick();
			ElementPanel events = ElementFormFrameTest.find(lw, ElementPanel.class, new ArrayList<ElementPanel>()).get(0);
			// The search narrows both the element list and the visible table to a single row.
			assertEquals(1, events.getCurrentChildren().getSize());
			assertEquals(1, table.getRowCount());
			assertTrue(row0Shows(table, "Založení databáze"));
			lw.dispose();
		});
	}
}
