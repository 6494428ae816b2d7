/*
 * Supplies a list view mode that lays elements out in vertically wrapping columns of fixed 200 by
 * 19 pixel cells and paints each one with a reused VedleSebe16Renderer. Hot-spot tests use a
 * second renderer, so checking a point never reconfigures the instance returned for painting.
 */
package cz.solrero.explorer.ui;

import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ui.viewmode.AbstractListViewMode;
import cz.solrero.explorer.ui.viewmode.VedleSebe16Renderer;
import cz.solrero.ui.SPIcon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JList;

public class EFormFieldPopupPanelViewMode extends AbstractListViewMode {
  
  /**
   * Kept apart from rendererInstance because isHotSpot loads it with whichever element is under
   * the pointer.
   */
  VedleSebe16Renderer rendererHotspotInstance = new VedleSebe16Renderer();
  VedleSebe16Renderer rendererInstance = new VedleSebe16Renderer();
  
  public EFormFieldPopupPanelViewMode() {
    super();
    setLayoutOrientation(JList.VERTICAL_WRAP);
    setName(DokservKomponentyI18nMessage.getInstance().getMessage("EFormFieldPopupPanelViewMode.name"));
    setIcon(new SPIcon(getClass().getResource("/resource/img/ds/i32x32/zobrazeni_normalni.png")));
  }
  
  @Override
  public boolean isHotSpot(Point p, JList list, Object value, int index) {
    rendererHotspotInstance.setElement((Element) value);
    // Refreshes the renderer against the list's graphics before the point is tested against it.
    rendererHotspotInstance.updateComponent(list.getGraphics());
    return rendererHotspotInstance.isHotSpot(p);
  }
  
  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    rendererInstance.setElement((Element) value);
    rendererInstance.setSelected(isSelected);
    rendererInstance.setFocus(cellHasFocus);
    return rendererInstance;
  }
  
  @Override
  public Dimension getCellSize() {
    return new Dimension(200, 19);
  }
  
  @Override
  public boolean equals(Object o) {
    // Any two instances count as equal, so view modes of this kind are told apart by class alone.
    return o != null && o instanceof EFormFieldPopupPanelViewMode;
  }
  
}
