package cz.solrero.calc;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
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

	@BeforeClass
	public static void init() throws Exception {
		TestData.init();
	}

	@Test
	public void poukazky() throws Exception {
		final PoukazkyDialog[] d = new PoukazkyDialog[1];
		SwingUtilities.invokeAndWait(() -> d[0] = new PoukazkyDialog(null, "Peněžní poukázky", true));
		PoukazkyDialog dlg = d[0];
		assertEquals("1 000 000 Kč", dlg.maxCastkaLabel.getText());

		SwingUtilities.invokeAndWait(() -> dlg.castka.setText("1200"));
		assertEquals("Poukázka A, Poukázka B, Poukázka C", nazvy(dlg));
		assertEquals("32.0 Kč, 20.0 Kč, 45.0 Kč", ceny(dlg));

		// dodejka k poukazce A; castka nad 5000 Kc u poukazky C se pocita po krocich
		SwingUtilities.invokeAndWait(() -> {
			for (Component k : dlg.pp[0].sluzbyPanel.getComponents()) {
				if ("03C".equals(((JCheckBox) k).getActionCommand())) {
					((JCheckBox) k).doClick();
				}
			}
			dlg.castka.setText("12000");
		});
		assertEquals("54.0 Kč, 30.0 Kč, 65.0 Kč", ceny(dlg));

		SwingUtilities.invokeAndWait(() -> dlg.jComboBox1.setSelectedItem("Slovensko"));
		assertEquals("Poukázka A, Poukázka C", nazvy(dlg));
		assertEquals("100 000 Kč", dlg.maxCastkaLabel.getText());
		SwingUtilities.invokeAndWait(() -> dlg.dispose());
		// poukazky statu jsou sdilene, zaskrtnuta sluzba se vraci
		KalkApi.getPoukazka("cz", "sloA").setSluzbaChecked("03C", false);
	}

	static String nazvy(PoukazkyDialog dlg) {
		List<String> n = new ArrayList<String>();
		for (int i = 0; i < dlg.pocetPoukazek; i++) {
			n.add(dlg.pp[i].getHeaderText());
		}
		return String.join(", ", n);
	}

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
