/*
 * Supplies a plain one-column list view of explorer elements: each cell shows only a text label
 * through one shared Swing default renderer, in fixed 120 by 16 pixel cells, and any point inside
 * a cell counts as clickable.
 */
package cz.solrero.explorer.ui.viewmode;

import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.Element;
import cz.solrero.ui.SPIcon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class SimpleListViewMode extends AbstractListViewMode
	{

	DefaultListCellRenderer renderer = new DefaultListCellRenderer();

	public SimpleListViewMode()
		{
		setLayoutOrientation(JList.VERTICAL);
		setName(DokservKomponentyI18nMessage.getInstance().getMessage("SimpleListViewMode.name"));
		setIcon(new SPIcon(getClass().getResource("/resource/img/proto/i16x16/actions/unsortedlist1.png")));
		}

	public Dimension getCellSize()
		{
		return new Dimension(120, 16);
		}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus)
		{
		// An Element shows its getName(), null shows an empty string and any other value shows its
		// toString(), so the delegate renderer never receives null as its value.
		String label = value instanceof Element ? ((Element)value).getName() : ((value == null) ? "" : value.toString());
		return renderer.getListCellRendererComponent(list, label, index, isSelected, cellHasFocus);
		}

	public boolean isHotSpot(Point p, JList list, Object value, int index)
		{
		return true;
		}

	}
