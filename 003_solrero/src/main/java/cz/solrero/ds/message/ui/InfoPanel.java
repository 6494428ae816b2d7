package cz.solrero.ds.message.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Hlavicka zpravy: radky "popisek - hodnota" pod sebou (Od, Datum, Komu, Kopie, Predmet).
 * Hodnota je text nebo rada komponent (odkazu) oddelenych zadanym oddelovacem.
 */
public class InfoPanel extends JPanel {

	/**
	 * Grid row for the next addLabel. clear() resets it to 0.
	 */
	int rows = 0;

	public InfoPanel() {
		setLayout(new GridBagLayout());
		setBackground(Color.white);
	}

	/**
	 * Odstrani vsechny radky.
	 */
	public void clear() {
		removeAll();
		rows = 0;
	}

	/**
	 * Radek s textovou hodnotou; null se zobrazi jako prazdny text.
	 */
	public void addLabel(String label, String value) {
		JLabel l = new JLabel(value != null ? value : "");
		// A single component, so no separator is inserted.
		addLabel(label, null, new Component[] { l });
	}

	/**
	 * Radek s komponentami za popiskem; mezi sousedni komponenty se vlozi oddelovac (muze byt null).
	 */
	public void addLabel(String label, String separator, Component... values) {
		JLabel l = new JLabel(label);
		l.setFont(l.getFont().deriveFont(Font.BOLD));
		l.setForeground(Color.gray);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = rows;
		// Anchored top-right, so the label stays at the top when the value row wraps.
		c.anchor = GridBagConstraints.NORTHEAST;
		c.insets = new Insets(1, 5, 1, 8);
		add(l, c);

		// Zero gaps, so all spacing between values comes from the separator text.
		JPanel vp = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		vp.setOpaque(false);
		for (int i = 0; i < values.length; i++) {
			// A new separator label per gap, since a component can have only one parent. For
			// example, three links with ", " give link, ", ", link, ", ", link.
			if (i > 0 && separator != null) {
				vp.add(new JLabel(separator));
			}
			vp.add(values[i]);
		}
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = rows;
		// weightx 1 gives the value column all extra width.
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(1, 0, 1, 5);
		add(vp, c);
		rows++;
	}
}
