/*
 * Swing dialog with one label and field row per Polozka of a KonfiguraceElement, filled from
 * element.getHodnota. OK collects the fields into a key-to-value map and hands it to element.uloz;
 * Storno only disposes. otevri stores the element in the static otevirany inside the super call,
 * before the element field is assigned, and the heading, icon and title overrides read that static
 * field.
 */
package cz.solrero.postmistr.nastaveni;

import cz.solrero.postmistr.ColorScheme;
import cz.solrero.postmistr.ui.PostmistrDialog;
import cz.solrero.postmistr.ui.PostmistrDialogFactory;
import cz.solrero.ui.SPIcon;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog polozky nastaveni ulozene v SPConfigure: radek pro kazdou hodnotu (text, zaskrtavatko
 * nebo vyber z voleb); OK hodnoty ulozi.
 */
public class KonfiguraceDialog extends PostmistrDialog {

	/**
	 * Shared by all instances; it holds the element of the most recently constructed dialog.
	 */
	private static KonfiguraceElement otevirany;

	private KonfiguraceElement element;
	/**
	 * Assigned only in getMainPanel, and the constructor relies on the super constructor having
	 * built that panel. It must stay without an initializer: an initializer would run after
	 * super() and replace that panel.
	 */
	private JPanel hodnotyPanel;
	/**
	 * Insertion order follows getPolozky, so getHodnoty returns values in row order and the base
	 * uloz writes them in that order.
	 */
	private final Map<KonfiguraceElement.Polozka, JComponent> pole = new LinkedHashMap<KonfiguraceElement.Polozka, JComponent>();

	public KonfiguraceDialog(JFrame frame, KonfiguraceElement element) {
		super(otevri(frame, element));
		this.element = element;
		for (KonfiguraceElement.Polozka p : element.getPolozky()) {
			JComponent c;
			Object hodnota = element.getHodnota(p);
			// A Boolean default wins over choices and gives a checkbox; Boolean.TRUE.equals treats
			// a null or non-Boolean value as unchecked.
			if (p.vychozi instanceof Boolean) {
				c = new JCheckBox("", Boolean.TRUE.equals(hodnota));
				c.setOpaque(false);
			}
			else if (p.volby != null) {
				JComboBox combo = new JComboBox(p.volby);
				combo.setEditable(false);
				// JComboBox leaves the selection unchanged when a non-editable box gets an item
				// not in its list, so an unknown stored value leaves the first choice selected.
				combo.setSelectedItem(hodnota);
				c = combo;
			}
			else {
				c = new JTextField(hodnota == null ? "" : hodnota.toString(), 25);
			}
			pole.put(p, c);
			hodnotyPanel.add(new JLabel(p.popis));
			hodnotyPanel.add(c);
		}
		pack();
		setLocationRelativeTo(frame);
	}

	private static JFrame otevri(JFrame frame, KonfiguraceElement element) {
		otevirany = element;
		return frame;
	}

	/** Hodnoty z poli dialogu (klic - hodnota). */
	public Map<String, Object> getHodnoty() {
		Map<String, Object> hodnoty = new LinkedHashMap<String, Object>();
		for (Map.Entry<KonfiguraceElement.Polozka, JComponent> e : pole.entrySet()) {
			JComponent c = e.getValue();
			Object v;
			if (c instanceof JCheckBox) {
				v = Boolean.valueOf(((JCheckBox) c).isSelected());
			}
			else if (c instanceof JComboBox) {
				v = ((JComboBox) c).getSelectedItem();
			}
			else {
				String t = ((JTextField) c).getText().trim();
				// Text that is empty after trimming becomes null rather than an empty string.
				v = t.length() > 0 ? t : null;
			}
			hodnoty.put(e.getKey().klic, v);
		}
		return hodnoty;
	}

	/** Pole dialogu pro hodnotu s danym klicem. */
	public JComponent getPole(String klic) {
		for (Map.Entry<KonfiguraceElement.Polozka, JComponent> e : pole.entrySet()) {
			if (e.getKey().klic.equals(klic)) {
				return e.getValue();
			}
		}
		return null;
	}

	/** Ulozi hodnoty a zavre dialog; pri chybe dialog zustane otevreny. */
	public boolean ulozit() {
		try {
			// uloz may rewrite the map before storing, as FrankovaciStrojSettingsElement does when
			// it swaps a machine name for its type number.
			element.uloz(getHodnoty());
			dispose();
			return true;
		} catch (Exception ex) {
			PostmistrDialogFactory.error(ex);
			return false;
		}
	}

	@Override
	protected JPanel getMainPanel() {
		// Zero rows means any number of rows; each Polozka adds a label cell and a field cell.
		hodnotyPanel = new JPanel(new GridLayout(0, 2, 8, 4));
		hodnotyPanel.setOpaque(false);
		hodnotyPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JPanel p = new JPanel(new BorderLayout());
		p.setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);
		p.add(hodnotyPanel, BorderLayout.NORTH);
		return p;
	}

	@Override
	protected JPanel getSouthPanel() {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		p.setOpaque(false);
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The result is ignored because ulozit already closes the dialog on success and
				// keeps it open on failure.
				ulozit();
			}
		});
		JButton storno = new JButton("Storno");
		storno.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		p.add(ok);
		p.add(storno);
		return p;
	}

	@Override
	protected String getDescHeading() {
		return otevirany.getDescription();
	}

	@Override
	protected SPIcon getIcon() {
		return otevirany.getSPIcon();
	}

	@Override
	protected String getTitleHeading() {
		return otevirany.getName();
	}

	@Override
	protected String getTitleWindow() {
		return otevirany.getName();
	}
}
