/*
 * Builds the price breakdown dialogs for a shipment and for vouchers on the Swing event thread,
 * then reads their header, base rate, additional service and total labels. Test data is loaded
 * once per class. Each dialog is created and disposed through invokeAndWait. The shipment or
 * voucher whose service was ticked is reset or unticked afterwards. The texty helper flattens the
 * labels of the services panel into a list, so a whole panel can be compared as one string.
 */
package cz.solrero.calc;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Rozpis ceny zasilky a poukazky. Spousti se pod Xvfb.
 */
public class RozpisCenyDialogTest {

	@BeforeClass
	public static void init() throws Exception {
		TestData.init();
	}

	@Test
	public void rozpisCeny() throws Exception {
		Zasilka dops = DataManager.getZasilky("cz").get(1);
		ZadaneUdaje u = new ZadaneUdaje(80);
		// The price is computed for input 80 before service 03C is ticked, so the dialog shows
		// base 47.0, service 14.0 and total 47 + 14 = 61.0.
		dops.getCena(u);
		dops.setSluzbaChecked("03C", true);
		// A one-element array lets the lambda given to invokeAndWait hand the dialog back, since a
		// lambda cannot assign a local variable.
		final RozpisCenyDialog[] d = new RozpisCenyDialog[1];
		SwingUtilities.invokeAndWait(() -> d[0] = new RozpisCenyDialog(null, dops, u));
		assertEquals("Doporučené psaní", d[0].roundPanel1.getHeaderText());
		assertEquals("47.0", d[0].zakladniSazbaLabel.getText());
		assertEquals("[Dodejka, 14.0]", texty(d[0].doplnkoveSluzbyPanel).toString());
		assertEquals("61.0", d[0].celkovaCenaLabel.getText());
		SwingUtilities.invokeAndWait(() -> d[0].dispose());
		dops.reset();

		Poukazka c = KalkApi.getPoukazka("cz", "sloC");
		final RozpisCenyDialogPouk[] dp = new RozpisCenyDialogPouk[1];
		SwingUtilities.invokeAndWait(() -> dp[0] = new RozpisCenyDialogPouk(null, c, 3000));
		assertEquals("Poukázka C", dp[0].roundPanel1.getHeaderText());
		// With no service ticked, the base rate and the total for voucher C are the same 45.0.
		assertEquals("45.0", dp[0].zakladniSazbaLabel.getText());
		assertEquals("45.0", dp[0].celkovaCenaLabel.getText());
		SwingUtilities.invokeAndWait(() -> dp[0].dispose());
	}

	@Test
	public void rozpisCenyPoukazkySeSluzbou() throws Exception {
		Poukazka a = KalkApi.getPoukazka("cz", "sloA");
		a.setSluzbaChecked("03C", true);
		final RozpisCenyDialogPouk[] dp = new RozpisCenyDialogPouk[1];
		SwingUtilities.invokeAndWait(() -> dp[0] = new RozpisCenyDialogPouk(null, a, 1200));
		assertEquals("32.0", dp[0].zakladniSazbaLabel.getText());
		assertEquals("[Dodejka, 14.0]", texty(dp[0].doplnkoveSluzbyPanel).toString());
		// Base 32.0 plus 14.0 for the ticked service 03C gives the total 46.0.
		assertEquals("46.0", dp[0].celkovaCenaLabel.getText());
		SwingUtilities.invokeAndWait(() -> dp[0].dispose());
		// poukazky statu jsou sdilene, zaskrtnuta sluzba se vraci
		a.setSluzbaChecked("03C", false);
	}

	/**
	 * Walks the component tree depth first and collects the texts of JLabels in component order,
	 * with nested containers adding their labels where they occur. JLabel is itself a Container,
	 * but its check comes first, so a label's own children are never visited.
	 */
	static List<String> texty(Container c) {
		List<String> result = new ArrayList<String>();
		for (Component k : c.getComponents()) {
			if (k instanceof JLabel) {
				result.add(((JLabel) k).getText());
			} else if (k instanceof Container) {
				result.addAll(texty((Container) k));
			}
		}
		return result;
	}
}
