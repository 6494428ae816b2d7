/*
 * Lists elements one per row in 400x19 cells and hands both painting and hit testing to two
 * VedleSebe16Renderer instances.
 */
package cz.solrero.explorer.ui.viewmode;

import cz.solrero.explorer.Element;
import cz.solrero.ui.SPIcon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JList;

/**
 * Seznam pod sebou: ikona 16x16 a nazev, jedna polozka na radek.
 */
public class SeznamViewMode extends AbstractListViewMode {

	/**
	 * A separate instance serves isHotSpot, so hot-spot checks do not change the element,
	 * selection or focus held by the instance returned for painting.
	 */
	VedleSebe16Renderer rendererHotspotInstance = new VedleSebe16Renderer();
	VedleSebe16Renderer rendererInstance = new VedleSebe16Renderer();

	public SeznamViewMode() {
		setLayoutOrientation(JList.VERTICAL);
		setName("Seznam");
		setIcon(new SPIcon(getClass().getResource("/resource/img/proto/i16x16/actions/unsortedlist1.png")));
	}

	public Dimension getCellSize() {
		return new Dimension(400, 19);
	}

	public boolean isHotSpot(Point p, JList list, Object value, int index) {
		// Every list value must be an Element, because it is cast without a check; updateComponent
		// runs with the list's graphics before the point is tested.
		rendererHotspotInstance.setElement((Element) value);
		rendererHotspotInstance.updateComponent(list.getGraphics());
		return rendererHotspotInstance.isHotSpot(p);
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		rendererInstance.setElement((Element) value);
		rendererInstance.setSelected(isSelected);
		rendererInstance.setFocus(cellHasFocus);
		return rendererInstance;
	}
}
