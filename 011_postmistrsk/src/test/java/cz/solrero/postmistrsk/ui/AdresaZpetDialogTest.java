/*
 * Checks the per-centre return address. The edit dialog hands back the typed text, the SK API
 * stores it under a centre id and the factory reads it back. The settings panel shows it as label
 * text. The second test answers the edit dialogs with a Swing timer to show that a second edit
 * starts from the value saved by the first.
 */
package cz.solrero.postmistrsk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.StrediskoElement;
import cz.solrero.postmistrsk.PostmistrSKTestSupport;
import cz.solrero.postmistrsk.api.PostmistrSKAPI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

public class AdresaZpetDialogTest {

	@BeforeClass
	public static void priprava() throws Exception {
		PostmistrSKTestSupport.pripravit();
	}

	/**
	 * Collects JLabel texts depth first through all nested containers and joins them with no
	 * separator, so a contains check can match text inside one label or running across adjacent
	 * labels.
	 */
	private static String texty(Container c) {
		StringBuilder sb = new StringBuilder();
		for (Component k : c.getComponents()) {
			if (k instanceof JLabel) {
				sb.append(((JLabel) k).getText());
			}
			if (k instanceof Container) {
				sb.append(texty((Container) k));
			}
		}
		return sb.toString();
	}

	/** Adresa spat strediska: dialog ji upravi, API ulozi a panel nastaveni ukaze. */
	@Test
	public void returnAddressIsEditedStoredAndShownPerCentre() throws Exception {
		AdresaZpetDialog dlg = new AdresaZpetDialog("Podateľňa");
		dlg.textArea.setText("Podateľňa\nHlavná 1\n01001 Žilina");
		// An OK action makes getReturnValue give 1, and getText then holds the typed address.
		dlg.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "OK"));
		assertEquals(1, dlg.getReturnValue());

		PostmistrSKAPI.getStrediskoSKAPI().setAdresaZpet(Integer.valueOf(1), dlg.getText());
		PostmistrSKAPI.getStrediskoSKAPI().setAdresaZpet(Integer.valueOf(2), "Ekonomické oddelenie");
		assertEquals("Podateľňa\nHlavná 1\n01001 Žilina", PostmistrSKAPI.getStrediskoSKAPI().getAdresaZpet(Integer.valueOf(1)));
		// Centre 2 is read through the factory's parameter accessor, showing it sees the value
		// stored through the SK API.
		assertEquals("Ekonomické oddelenie", PostmistrFrame.getFactory().getParamAdresaZpet(Integer.valueOf(2)));

		Map<String, Object> radek = new HashMap<String, Object>();
		radek.put("P002_ID", Integer.valueOf(1));
		JPanel panel = PostmistrFrame.getFactory().getNastaveniAdresyZpetPanel(new StrediskoElement(radek));
		// The panel shows the line breaks as <br/>, so the second and third lines appear joined by
		// that tag.
		assertTrue(texty(panel).contains("Hlavná 1<br/>01001 Žilina"));
	}

	/** Druha uprava na tomtez panelu zacina od ulozene adresy, ne od puvodni. */
	@Test
	public void secondEditStartsFromTheSavedAddress() throws Exception {
		PostmistrSKAPI.getStrediskoSKAPI().setAdresaZpet(Integer.valueOf(3), "Pôvodná");
		Map<String, Object> radek = new HashMap<String, Object>();
		radek.put("P002_ID", Integer.valueOf(3));
		JPanel panel = PostmistrFrame.getFactory().getNastaveniAdresyZpetPanel(new StrediskoElement(radek));
		final List<String> otevrene = new ArrayList<String>();
		// Every 200 ms on the event thread, each visible AdresaZpetDialog is answered. Its
		// starting text is recorded, replaced by Nová plus the number of dialogs answered so far,
		// and confirmed with OK. The assertions expect each doClick to finish before the next
		// starts.
		Timer odpoved = new Timer(200, e -> {
			for (Window w : Window.getWindows()) {
				if (w.isVisible() && w instanceof AdresaZpetDialog) {
					AdresaZpetDialog d = (AdresaZpetDialog) w;
					otevrene.add(d.textArea.getText());
					d.textArea.setText("Nová " + otevrene.size());
					d.actionPerformed(new ActionEvent(d, ActionEvent.ACTION_PERFORMED, "OK"));
				}
			}
		});
		odpoved.start();
		try {
			AbstractButton upravit = PostmistrSKTestSupport.najdiTlacitko(panel, "Upraviť");
			upravit.doClick();
			upravit.doClick();
		} finally {
			// Stopped in finally so the timer cannot answer dialogs opened later.
			odpoved.stop();
		}
		// The first dialog opened with the stored Pôvodná, the second with Nová 1 saved by the
		// first edit, and Nová 2 is what stays stored.
		assertEquals(Arrays.asList("Pôvodná", "Nová 1"), otevrene);
		assertEquals("Nová 2", PostmistrSKAPI.getStrediskoSKAPI().getAdresaZpet(Integer.valueOf(3)));
	}
}
