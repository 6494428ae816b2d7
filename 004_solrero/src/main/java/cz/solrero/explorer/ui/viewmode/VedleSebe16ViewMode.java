/*
 * Shows elements side by side in a vertically wrapping list of 200 by 19 pixel cells, each drawn
 * by a VedleSebe16Renderer. Separate renderer instances serve hit testing and painting, so
 * checking a click position never changes the component just handed out for painting.
 */
package cz.solrero.explorer.ui.viewmode;

import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.Element;
import cz.solrero.ui.SPIcon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JList;

/**
 * Pohled zobrazujici elementy vedle sebe s ikonou 16x16 a nazvem na jedne
 * radce.
 */
public class VedleSebe16ViewMode extends AbstractListViewMode
	{

	VedleSebe16Renderer rendererHotspotInstance = new VedleSebe16Renderer();
	VedleSebe16Renderer rendererInstance = new VedleSebe16Renderer();

	public VedleSebe16ViewMode()
		{
		setLayoutOrientation(JList.VERTICAL_WRAP);
		setName(DokservKomponentyI18nMessage.getInstance().getMessage("VedleSebe16ViewMode.name"));
		setIcon(new SPIcon(getClass().getResource("/resource/img/ds/i32x32/zobrazeni_normalni.png")));
		}

	public boolean equals(Object o)
		{
		return o != null && o instanceof VedleSebe16ViewMode;
		}

	public Dimension getCellSize()
		{
		return new Dimension(200, 19);
		}

	public boolean isHotSpot(Point p, JList list, Object value, int index)
		{
		// setElement resets textWidth to -1, which is why updateComponent must follow. Left at -1
		// with a 16 px icon and a 5 px gap, the text test would need x > 21 and x <= 20, so it
		// could never match.
		rendererHotspotInstance.setElement((Element)value);
		// dopocita sirku textu, kterou isHotSpot potrebuje
		rendererHotspotInstance.updateComponent(list.getGraphics());
		return rendererHotspotInstance.isHotSpot(p);
		}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus)
		{
		rendererInstance.setElement((Element)value);
		rendererInstance.setSelected(isSelected);
		rendererInstance.setFocus(cellHasFocus);
		return rendererInstance;
		}

	}
