/*
 * Renders a vertical list of pages as 130×150 cells, each a picture above a name, using one JPanel
 * that is reused for every cell. For a scanner page, the picture is its thumbnail, or else its
 * image file scaled to fit within 110 pixels and cached per file. The name is the page name, or
 * "Stránka" followed by its number. Any Element falls back to its 48-pixel icon and its own name.
 * Any two instances of this view mode compare as equal.
 */
package cz.solrero.ds.pageviewer.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import cz.solrero.ds.pageviewer.IScannerDocumentPage;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ui.viewmode.AbstractListViewMode;
import cz.solrero.explorer.LAF;

/**
 * Nahledy stranek pod sebou: zmenseny obrazek stranky a pod nim jeji nazev.
 */
public class ThumbNailViewMode extends AbstractListViewMode {

	/**
	 * The single renderer cell is refilled on every call, so the returned component is only valid
	 * until the next render.
	 */
	JPanel cell = new JPanel(new BorderLayout());
	JLabel imageLabel = new JLabel();
	JLabel nameLabel = new JLabel();
	/**
	 * Maps each image file to its scaled icon; a file that failed to load is stored with a null
	 * icon and is not read again.
	 */
	Map<File, Icon> nahledy = new HashMap<File, Icon>();

	public ThumbNailViewMode() {
		setName("Náhledy");
		setLayoutOrientation(JList.VERTICAL);
		imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		nameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		cell.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		cell.add(imageLabel, BorderLayout.CENTER);
		cell.add(nameLabel, BorderLayout.SOUTH);
	}

	public Dimension getCellSize() {
		return new Dimension(130, 150);
	}

	/**
	 * The whole cell reacts to clicks.
	 */
	public boolean isHotSpot(Point p, JList list, Object value, int index) {
		return true;
	}

	/**
	 * One shared cell is filled for each page; pages without a thumbnail show their image reduced,
	 * pages without an image their icon.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		Icon icon = null;
		String name = null;
		if (value instanceof IScannerDocumentPage) {
			IScannerDocumentPage page = (IScannerDocumentPage) value;
			icon = page.getThumbNailIcon();
			if (icon == null && page.getImage() != null)
				icon = nahled(page.getImage());
			name = page.getPageName();
			if (name == null && page.getPageNumber() != null)
				name = "Stránka " + page.getPageNumber();
		}
		// A scanner page that is also an Element can still get a missing icon or name here.
		if (value instanceof Element) {
			Element e = (Element) value;
			if (icon == null && e.getSPIcon() != null)
				icon = e.getSPIcon().getScaledInstance(48);
			if (name == null)
				name = e.getName();
		}
		imageLabel.setIcon(icon);
		nameLabel.setText(name != null ? name : "");
		// Colors are set on every call because the same cell serves both selected and unselected
		// rows.
		cell.setOpaque(true);
		cell.setBackground(isSelected ? LAF.selectedBackgroundColor : Color.white);
		nameLabel.setForeground(isSelected ? Color.white : Color.black);
		return cell;
	}

	/**
	 * Obrazek stranky zmenseny do bunky; nacte se jednou pro kazdy soubor.
	 */
	Icon nahled(File f) {
		if (!nahledy.containsKey(f)) {
			Icon icon = null;
			try {
				BufferedImage img = ImageIO.read(f);
				if (img != null) {
					// Example: a 2200×1100 image gives s = min(0.05, 0.1) = 0.05 and a 110×55
					// icon. Math.max keeps very thin images at least one pixel wide and high.
					double s = Math.min(110.0 / img.getWidth(), 110.0 / img.getHeight());
					icon = new ImageIcon(img.getScaledInstance(Math.max(1, (int) (img.getWidth() * s)), Math.max(1, (int) (img.getHeight() * s)), Image.SCALE_SMOOTH));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// The entry is stored even when it is null, so containsKey prevents repeated reads of
			// an unreadable file.
			nahledy.put(f, icon);
		}
		return nahledy.get(f);
	}

	public boolean equals(Object o) {
		// Equality ignores all state: any ThumbNailViewMode equals any other.
		return o instanceof ThumbNailViewMode;
	}
}
