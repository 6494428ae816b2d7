/*
 * Renders each contact of an address list as a card: a 32x32 icon to the left of three text rows,
 * a bold name and two lines below it. One panel with fixed labels is reused for every cell, so
 * each call overwrites every label and colour before returning it. Cards of a fixed 220x54 size
 * flow top to bottom and wrap into columns.
 */
package cz.solrero.explorer.ui.viewmode;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.LAF;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.ui.SPIcon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Velke karty adresare: ikona 32x32, tucny nazev kontaktu a pod nim obec a telefon
 * (u kontaktu bez adresy popis). Karty se radi do sloupcu.
 */
public class AdresarVelkeViewMode extends AbstractListViewMode {

	JPanel cell = new JPanel(new BorderLayout(6, 0));
	JLabel icon = new JLabel();
	JLabel name = new JLabel();
	JLabel line2 = new JLabel();
	JLabel line3 = new JLabel();

	public AdresarVelkeViewMode() {
		setLayoutOrientation(JList.VERTICAL_WRAP);
		setName("Vizitky");
		setIcon(new SPIcon(getClass().getResource("/resource/img/ds/i32x32/zobrazeni_normalni.png")));
		JPanel texts = new JPanel(new GridLayout(3, 1));
		texts.setOpaque(false);
		name.setFont(name.getFont().deriveFont(Font.BOLD));
		texts.add(name);
		texts.add(line2);
		texts.add(line3);
		cell.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		cell.add(icon, BorderLayout.WEST);
		cell.add(texts, BorderLayout.CENTER);
	}

	public Dimension getCellSize() {
		return new Dimension(220, 54);
	}

	public boolean isHotSpot(Point p, JList list, Object value, int index) {
		return true;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// A value that is not an Element shows String.valueOf(value) as its name, with no icon and
		// no other lines.
		Element e = value instanceof Element ? (Element) value : null;
		icon.setIcon(e != null ? e.getIcon(32) : null);
		name.setText(e != null ? e.getName() : String.valueOf(value));
		String obec = null;
		String telefon = null;
		// Only a PropertyElement supplies the two properties, so for any other element both lines
		// start as null.
		if (e instanceof PropertyElement) {
			obec = ((PropertyElement) e).gets("A001_OBEC");
			telefon = ((PropertyElement) e).gets("A001_TELEFON");
		}
		// For example, a contact with no obec value shows its description on the second line
		// instead, and a null telefon leaves the third line empty.
		line2.setText(obec != null ? obec : (e != null ? e.getDescription() : null));
		line3.setText(telefon);
		// The panel is made opaque on every call, so the chosen background is painted whether or
		// not the card is selected.
		cell.setOpaque(true);
		cell.setBackground(isSelected ? LAF.selectedBackgroundColor : LAF.nonselectedBackgroundColor);
		Color fg = isSelected ? LAF.selectedForegroundColor : LAF.nonselectedForegroundColor;
		name.setForeground(fg);
		line2.setForeground(fg);
		line3.setForeground(fg);
		return cell;
	}
}
