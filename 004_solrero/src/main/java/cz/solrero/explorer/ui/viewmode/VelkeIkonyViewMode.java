/*
 * Renders list cells as selectable element buttons. One button is built for each value the first
 * time that value is drawn, and it is reused afterwards with fresh selection and focus. Icon size
 * and cell size default to 48 and 80 by 90, and the constructors or setters can change them. Every
 * point in a cell counts as a hot spot.
 */
package cz.solrero.explorer.ui.viewmode;

import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ui.button.AbstractElementButton;
import cz.solrero.explorer.ui.button.ShortcutToolbarButton;
import cz.solrero.ui.SPIcon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JList;

public class VelkeIkonyViewMode extends AbstractListViewMode {

    /**
     * These are 77 by 70 for 32-pixel icons and 80 by 90 for 48-pixel icons, with the parts of
     * each width written out.
     */
    public static final Dimension CELLSIZE_32 = new Dimension(12 + 33 + 32, 70);
    public static final Dimension CELLSIZE_48 = new Dimension(20 + 48 + 12, 90);

    public VelkeIkonyViewMode() {
        setName(DokservKomponentyI18nMessage.getInstance().getMessage("VelkeIkonyViewMode.name"));
        setIcon(new SPIcon(getClass().getResource(
                "/resource/img/proto/i16x16/actions/appointment.png")));
    }

    public VelkeIkonyViewMode(int iconSize) {
        this();
        setIconSize(iconSize);
    }

    public VelkeIkonyViewMode(int iconSize, Dimension cellsize) {
        this(iconSize);
        setCellsize(cellsize);
    }

    /**
     * Maps each rendered value to its button, keyed by the value's equals and hashCode; entries
     * stay for the life of this view mode.
     */
    HashMap cache = new HashMap();
    private int iconSize = 48;
    private Dimension cellsize = new Dimension(80, 90);

    @Override
    public boolean isHotSpot(Point p, JList list, Object value, int index) {
        return true;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        // A cached button keeps the icon size it was built with, so setIconSize affects only
        // values not yet rendered.
        if (cache.containsKey(value)) {
            AbstractElementButton aeb = (AbstractElementButton) cache.get(value);
            aeb.setSelected(isSelected);
            aeb.visualizeFocus(cellHasFocus);
            return aeb;
        } else {
            if (value instanceof Element) {
                AbstractElementButton aeb = new ShortcutToolbarButton();

                aeb.setSelectable(true);

                aeb.setDefaultIconSize(getIconSize());
                aeb.setElement((Element) value);
                aeb.setSelected(isSelected);
                aeb.visualizeFocus(cellHasFocus);
                cache.put(value, aeb);
                return aeb;
            } else {
                // Values that are not elements get a new label on every call, and a null value
                // shows NULL.
                if (value != null) {
                    return new JLabel(value.toString());
                } else {
                    return new JLabel("NULL");
                }
            }
        }
    }

    @Override
    public Dimension getCellSize() {
        return cellsize;
    }

    @Override
    public boolean equals(Object o) {
        return (o != null && o instanceof VelkeIkonyViewMode);
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public void setCellsize(Dimension cellsize) {
        this.cellsize = cellsize;
    }

    public int getIconSize() {
        return iconSize;
    }

}
