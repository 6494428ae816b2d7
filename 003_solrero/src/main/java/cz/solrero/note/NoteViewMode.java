/*
 * Shows notes as rich list cells. Each element gets a NoteRenderer filled once from its author
 * name, date, title and text, and the renderer is kept in a Cache keyed by the element. Each later
 * request reuses the cached renderer and only restyles its border, highlight and background for
 * selection and focus.
 */
package cz.solrero.note;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.LAF;
import cz.solrero.explorer.ui.viewmode.AbstractListViewMode;
import cz.solrero.note.ui.NoteRenderer;
import cz.solrero.tools.Cache;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class NoteViewMode extends AbstractListViewMode  {

	Cache cache = new Cache(100);
	
	/**
	 * Implicitní okraj nevybraného prvku
	 */
	Border defaultBorder = BorderFactory.createEmptyBorder(1, 4, 1, 4);
	
	/**
	 * Okraj pro prvek s fokusem
	 */
	Border focusedBorder = BorderFactory.createCompoundBorder(
					UIManager.getBorder( "List.focusCellHighlightBorder" ), BorderFactory.createEmptyBorder(0, 3, 0, 3));
	
	
	public NoteViewMode() {
		super();
		setLayoutOrientation(0);
	}
	
	public Dimension getCellSize() {
		return null;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// The same renderer object comes back for an element on every call, so its layout is
			// redone each time before the list paints it.
			NoteRenderer r=cacheGet(value, isSelected, cellHasFocus);			
			r.doLayout();
			r.revalidate();
			r.invalidate();
			r.repaint();
			return r;
	}
	
	public NoteRenderer cacheGet(Object element,boolean isSelected,boolean hasFocus) {
		NoteRenderer rndr=null;
		
		// Renderer contents are set only when the renderer is created, so later edits to a note's
		// properties do not show while its renderer stays cached.
		if (cache.containsKey(element)) {
			rndr=(NoteRenderer)cache.get(element);
		} else {
			// Values that are not Elements get no renderer, and null is returned.
			if (element instanceof Element) {
				rndr=new NoteRenderer();
				if (element instanceof NoteElement) {
					NoteElement ne = (NoteElement)element;
					rndr.setJmeno(ne.gets("A001_NAZEV"));
					rndr.setDatum((Date) ne.get("D040_DATE"));
					rndr.setNadpis(ne.gets("D040_NAME"));
					rndr.setText(ne.gets("D040_TEXT"));
				}

				cache.put(element, rndr);				
			}
		}
		
		if (rndr!=null) {
			rndr.setBorder(hasFocus?focusedBorder:defaultBorder);
			// Selected cells use the focused or the unfocused selection colour, depending on
			// focus; unselected cells are white.
			if (isSelected) {
					rndr.setHilighted(true);
					rndr.setBackground(hasFocus? LAF.selectedBackgroundColor : LAF.selectedBackgroundBlurColor );
			}
			else {
					rndr.setHilighted(false);
					rndr.setBackground(Color.white);
			}
		}
		
		return rndr;
	}

	public boolean isHotSpot(Point p,JList list, Object element, int index ) {
		// Hot when the point lies within the renderer's preferred height, e.g. y 30 against a
		// height of 48. Passing false resets the shared cached renderer to unselected styling.
		return (p.y <= cacheGet(element, false, false).getPreferredSize().height );
	}
	
}
