/*
 * Renders board items as a vertical list of 260x40 cells, each with a 32x32 icon beside a bold
 * name and a description under it. A single panel and its labels are reused for every cell, so
 * each call overwrites the icon, both texts and the colours.
 */
package cz.solrero.explorer.ui.viewmode;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.LAF;

import java.awt.BorderLayout;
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
 * Kompaktni seznam nastenky: ikona 32x32, tucny nazev a pod nim popis, polozky pod sebou.
 */
public class OrganizerBoardCompactViewMode extends AbstractListViewMode {

	JPanel cell = new JPanel(new BorderLayout(6, 0));
	JLabel icon = new JLabel();
	JLabel name = new JLabel();
	JLabel description = new JLabel();

	public OrganizerBoardCompactViewMode() {
		setLayoutOrientation(JList.VERTICAL);
		setName("Nástěnka");
		JPanel texts = new JPanel(new GridLayout(2, 1));
		texts.setOpaque(false);
		name.setFont(name.getFont().deriveFont(Font.BOLD));
		texts.add(name);
		texts.add(description);
		cell.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		cell.add(icon, BorderLayout.WEST);
		cell.add(texts, BorderLayout.CENTER);
	}

	public Dimension getCellSize() {
		return new Dimension(260, 40);
	}

	public boolean isHotSpot(Point p, JList list, Object value, int index) {
		return true;
	}

	/**
	 * Nevybrana polozka je pruhledna, aby byla videt plocha pod seznamem.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// A value that is not an Element shows String.valueOf(value) as its name, with no icon and
		// an empty description.
		Element e = value instanceof Element ? (Element) value : null;
		icon.setIcon(e != null ? e.getIcon(32) : null);
		name.setText(e != null ? e.getName() : String.valueOf(value));
		description.setText(e != null ? e.getDescription() : null);
		// Opacity alone switches the highlight: the background is always the selected colour, but
		// it is painted only while isSelected is true.
		cell.setOpaque(isSelected);
		cell.setBackground(LAF.selectedBackgroundColor);
		name.setForeground(isSelected ? LAF.selectedForegroundColor : LAF.nonselectedForegroundColor);
		// An unselected description is drawn in dark grey so that it stays visually distinct from
		// the name above it.
		description.setForeground(isSelected ? LAF.selectedForegroundColor : java.awt.Color.darkGray);
		return cell;
	}
}
