/*
 * Tests the voucher dialog against the shared test data by building it on the Swing event thread,
 * typing amounts, ticking service checkboxes and changing the country, then reading back the
 * voucher headers and price labels. Each test unticks the service it ticked on the shared
 * vouchers, so later tests start from the same prices.
 */
package cz.solrero.calc;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Dialog penezních poukazek oceni zadanou castku kazdou poukazkou statu. Spousti se pod Xvfb.
 */
public class PoukazkyDialogTest {

	/**
	 * Sets the Czech locale, the directory the XML data is read from and the current country "cz"
	 * once, before the dialog first loads vouchers.
	 */
	@BeforeClass
	public static void init() throws Exception {
		TestData.init();
	}

	@Test
	public void poukazky() throws Exception {
		final PoukazkyDialog[] d = new PoukazkyDialog[1];
		// The constructor runs on the event thread, so the one-element array carries the dialog
		// back out of the lambda.
		SwingUtilities.invokeAndWait(() -> d[0] = new PoukazkyDialog(null, "Peněžní poukázky", true));
		PoukazkyDialog dlg = d[0];
		assertEquals("1 000 000 Kč", dlg.maxCastkaLabel.getText());

		// The assertions that follow expect the price labels to be updated from the typed amount
		// by the time invokeAndWait returns.
		SwingUtilities.invokeAndWait(() -> dlg.castka.setText("1200"));
		assertEquals("Poukázka A, Poukázka B, Poukázka C", nazvy(dlg));
		assertEquals("32.0 Kč, 20.0 Kč, 45.0 Kč", ceny(dlg));

		// dodejka k poukazce A; castka nad 5000 Kc u poukazky C se pocita po krocich
		SwingUtilities.invokeAndWait(() -> {
			// Every component in the services panel is cast to JCheckBox; the one whose action
			// command is "03C" is clicked.
			for (Component k : dlg.pp[0].sluzbyPanel.getComponents()) {
				if ("03C".equals(((JCheckBox) k).getActionCommand())) {
					((JCheckBox) k).doClick();
				}
			}
			dlg.castka.setText("12000");
		});
		assertEquals("54.0 Kč, 30.0 Kč, 65.0 Kč", ceny(dlg));

		// Choosing Slovensko leaves two vouchers and lowers the maximum amount shown.
		SwingUtilities.invokeAndWait(() -> dlg.jComboBox1.setSelectedItem("Slovensko"));
		assertEquals("Poukázka A, Poukázka C", nazvy(dlg));
		assertEquals("100 000 Kč", dlg.maxCastkaLabel.getText());
		SwingUtilities.invokeAndWait(() -> dlg.dispose());
		// poukazky statu jsou sdilene, zaskrtnuta sluzba se vraci
		KalkApi.getPoukazka("cz", "sloA").setSluzbaChecked("03C", false);
	}

	@Test
	public void rozpisCenyPoukazky() throws Exception {
		final PoukazkyDialog[] d = new PoukazkyDialog[1];
		SwingUtilities.invokeAndWait(() -> d[0] = new PoukazkyDialog(null, "Peněžní poukázky", true));
		PoukazkyDialog dlg = d[0];
		SwingUtilities.invokeAndWait(() -> {
			dlg.castka.setText("12500");
			for (Component k : dlg.pp[1].sluzbyPanel.getComponents()) {
				if ("08_2C".equals(((JCheckBox) k).getActionCommand())) {
					((JCheckBox) k).doClick();
				}
			}
		});
		assertEquals("40.0 Kč", dlg.pp[1].cenaLabel.getText());

		// klik na cenu otevre rozpis ceny pro zadanou castku
		SwingUtilities.invokeLater(() -> dlg.pp[1].cenaLabel_mouseClicked(null));
		RozpisCenyDialogPouk r = null;
		// Checks every 50 ms for a visible, displayable breakdown window.
		while (r == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof RozpisCenyDialogPouk && w.isDisplayable() && w.isVisible()) {
					r = (RozpisCenyDialogPouk) w;
				}
			}
		}
		RozpisCenyDialogPouk rozpis = r;
		// The window is disposed first; its labels still hold the text they showed.
		SwingUtilities.invokeAndWait(() -> rozpis.dispose());
		assertEquals("30.0", rozpis.zakladniSazbaLabel.getText());
		assertEquals("40.0", rozpis.celkovaCenaLabel.getText());
		assertEquals("40.0 Kč", dlg.pp[1].cenaLabel.getText());
		SwingUtilities.invokeAndWait(() -> dlg.dispose());
		dlg.pp[1].getPoukazka().setSluzbaChecked("08_2C", false);
	}

	/**
	 * Joins the headers of the first pocetPoukazek voucher panels with ", ".
	 */
	static String nazvy(PoukazkyDialog dlg) {
		List<String> n = new ArrayList<String>();
		for (int i = 0; i < dlg.pocetPoukazek; i++) {
			n.add(dlg.pp[i].getHeaderText());
		}
		return String.join(", ", n);
	}

	/**
	 * Reads the price labels on the event thread and joins them the same way as nazvy.
	 */
	static String ceny(PoukazkyDialog dlg) throws Exception {
		List<String> c = new ArrayList<String>();
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < dlg.pocetPoukazek; i++) {
				c.add(dlg.pp[i].cenaLabel.getText());
			}
		});
		return String.join(", ", c);
	}
}
