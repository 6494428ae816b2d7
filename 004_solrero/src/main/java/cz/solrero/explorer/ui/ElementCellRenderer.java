package cz.solrero.explorer.ui;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renderer bunek seznamu elementu. Urcuje pevnou velikost bunky (null = kazda bunka se meri
 * zvlast) a ktere body bunky jsou "aktivni" pro kliknuti.
 */
public interface ElementCellRenderer extends ListCellRenderer {

	/**
	 * @return pevna velikost bunky nebo null
	 */
	public Dimension getCellSize();

	/**
	 * @param p bod v souradnicich bunky
	 * @return true, pokud klik do bodu plati pro polozku seznamu
	 */
	public boolean isHotSpot(Point p, JList list, Object value, int index);
}
