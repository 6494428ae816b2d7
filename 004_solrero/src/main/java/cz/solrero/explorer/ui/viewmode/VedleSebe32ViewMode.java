/*
 * Supplies a vertically wrapping list view mode that paints every cell with one shared renderer
 * and answers hot-spot queries with a second renderer. Because hit-testing uses its own renderer,
 * it never changes the element held by the painting renderer. Cells measure 235 by 53 unless
 * another size is set.
 */
package cz.solrero.explorer.ui.viewmode;

import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.Element;
import cz.solrero.ui.SPIcon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JList;

public class VedleSebe32ViewMode extends AbstractListViewMode {

    private VedleSebe32Renderer rendererInstance = new VedleSebe32Renderer();
    /**
     * Used only by isHotSpot and reloaded with the element under test on each query.
     */
    private VedleSebe32Renderer rendererHotspotInstance = new VedleSebe32Renderer();

    public VedleSebe32ViewMode() {
        setLayoutOrientation(JList.VERTICAL_WRAP);
        setName(DokservKomponentyI18nMessage.getInstance().getMessage("VedleSebe32ViewMode.name"));
        setIcon(new SPIcon(getClass().getResource(
                "/resource/img/ds/i32x32/zobrazeni_velke_ikony.png")));
    }

    Dimension cellSize = null;

    @Override
    public boolean isHotSpot(Point p, JList list, Object value, int index) {
        rendererHotspotInstance.setElement((Element) value);
        rendererHotspotInstance.updateComponent(list.getGraphics());
        return (rendererHotspotInstance.isHotSpot(p));
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        rendererInstance.setElement((Element) value);
        rendererInstance.setSelected(isSelected);
        rendererInstance.setFocus(cellHasFocus);
        return rendererInstance;
    }

    public void setCellSize(Dimension dim) {
        this.cellSize = dim;
    }

    @Override
    public Dimension getCellSize() {
        if (cellSize != null) {
            return cellSize;
        }
        return new Dimension(235, 53);
    }

    /**
     * Always the default size, whatever was passed to setCellSize.
     */
    public static Dimension getCellSize2() {
        return new Dimension(235, 53);
    }

    @Override
    public boolean equals(Object o) {
        return (o != null && o instanceof VedleSebe32ViewMode);
    }

}
