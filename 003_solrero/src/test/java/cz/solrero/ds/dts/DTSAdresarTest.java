/*
 * Exercises the DTS address-book wizards with real windows. An import reads a two-line semicolon
 * CSV, whose name is unique through nanoTime, into A001ADRESA. An export run that pairs columns by
 * name must then print that name to System.out. Finally, Storno on a third import wizard must
 * dispose it. setUp skips the class when the environment is headless, points spconfig.dir at a
 * temp directory and connects the database once. find, click and wizard locate components and the
 * newly shown wizard window. The imported row is deleted at the end.
 */
package cz.solrero.ds.dts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSStartup;
import cz.solrero.dts.ui.DTSWizardWindow;
import cz.solrero.tools.SPConfigure;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Import a export adresare pruvodcem DTS (pod xvfb-run) nad databazi z db/create-db.sh: soubor
 * CSV do adresare, adresar na vystup; Storno zavre jen pruvodce.
 */
public class DTSAdresarTest {

	@BeforeClass
	public static void setUp() throws Exception {
		// Assume turns a headless environment into a skipped test rather than a failure, since
		// every step needs showing windows.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
	}

	/**
	 * Depth-first search for the first showing component of the given type. When text is non-null,
	 * only an AbstractButton with exactly that label matches, so a non-button type never matches a
	 * non-null text.
	 */
	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && child.isShowing() && (text == null
					|| (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		// With no match the result is null. click then throws inside invokeAndWait, which surfaces
		// as an InvocationTargetException.
		return null;
	}

	static void click(Container c, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> find(c, AbstractButton.class, text).doClick());
	}

	/**
	 * Runs start on the event thread, then returns the first showing, displayable DTSWizardWindow
	 * in Window.getWindows order, or null if start showed none before returning.
	 */
	static DTSWizardWindow wizard(Runnable start) throws Exception {
		SwingUtilities.invokeAndWait(start);
		for (Window w : Window.getWindows())
			if (w instanceof DTSWizardWindow && w.isShowing() && w.isDisplayable())
				return (DTSWizardWindow) w;
		return null;
	}

	@Test
	public void importCsvExportAStorno() throws Exception {
		String nazev = "Import " + System.nanoTime();
		File csv = File.createTempFile("adresy", ".csv");
		Files.write(csv.toPath(), ("Název;Obec\n" + nazev + ";Brno\n").getBytes(StandardCharsets.UTF_8));

		DTSWizardWindow win = wizard(() -> new DTSAdresar().startImport());
		SwingUtilities.invokeAndWait(() -> find(win, JList.class, null).setSelectedIndex(0));
		click(win, "Další >");
		SwingUtilities.invokeAndWait(() -> find(win, JTextField.class, null).setText(csv.getPath()));
		click(win, "Další >");
		click(win, "Další >");
		click(win, "Dokončit");
		Object obec = null;
		// The import finishes in the background, so the row is polled every 100 ms for up to ten
		// seconds.
		for (int i = 0; i < 100 && obec == null; i++) {
			Thread.sleep(100);
			obec = DBUtil.select("A001_OBEC", "A001ADRESA", SQLBuilder.getWherePair("A001_NAZEV", nazev));
		}
		assertNotNull(obec);
		// Compared after trim, so padding around the stored value does not affect the check.
		assertTrue(obec.toString().trim().equals("Brno"));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream saved = System.out;
		// Export output is captured by swapping System.out for a UTF-8 stream. The finally block
		// restores the original even if a wizard step fails.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			DTSWizardWindow exp = wizard(() -> new DTSAdresar().startExport());
			SwingUtilities.invokeAndWait(() -> find(exp, JList.class, null).setSelectedIndex(0));
			click(exp, "Další >");
			click(exp, "Další >");
			click(exp, "Spárovat podle názvů");
			click(exp, "Další >");
			click(exp, "Dokončit");
			for (int i = 0; i < 100 && !out.toString("UTF-8").contains(nazev); i++)
				Thread.sleep(100);
		} finally {
			System.setOut(saved);
		}
		assertTrue(out.toString("UTF-8").contains(nazev));

		// Storno is pressed on the first page. isDisplayable being false means the window was
		// disposed, not just hidden.
		DTSWizardWindow zrusit = wizard(() -> new DTSAdresar().startImport());
		click(zrusit, "Storno");
		assertFalse(zrusit.isDisplayable());
		DBUtil.delete("A001ADRESA", "A001_NAZEV", nazev);
	}
}
