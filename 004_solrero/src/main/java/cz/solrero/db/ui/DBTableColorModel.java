/*
 * Picks the background and foreground of each rendered DBTable cell from defaults that the setters
 * can replace. A selected cell wins over a selected row, which wins over the plain striped look.
 * setColors is called once per cell with the renderer component and caches nothing, so a setter
 * change shows on the next repaint.
 */
package cz.solrero.db.ui;

import cz.solrero.db.Column;

import java.awt.Color;
import java.awt.Component;

/**
 * Barvy bunek DBTable: pozadi (liche radky ztmavene nasobitelem), vybrany radek a vybrana
 * bunka, popredi podle sloupce. Potomci mohou setColors prepsat.
 */
public class DBTableColorModel {
    protected DBTable table;
    private Color bgColor = Color.white;
    /**
     * Factor applied to each RGB channel of bgColor on odd rows; with white, 255 * 0.95 = 242.25
     * rounds to 242.
     */
    private float oddBgColorMultiplier = 0.95f;
    private Color selectedRowBg = new Color(36, 72, 128);
    private Color selectedRowFg = Color.white;
    private Color selectedCellBg = new Color(36, 72, 128);
    private Color selectedCellFg = Color.white;
    private Color inactiveFg = Color.gray;

    public DBTableColorModel(DBTable table) {
        this.table = table;
    }

    /**
     * Nastavi barvy komponenty, ktera vykresluje bunku.
     */
    public void setColors(Component c, int row, int column, Object value, boolean cellIsSelected, boolean rowInSelection, Column col,
            boolean dsIsInactivable, boolean canEditDS, boolean dsIsInEditMode, boolean hasFocus) {
        // A null component is ignored, with no exception.
        if (c == null) return;
        if (cellIsSelected) {
            c.setBackground(selectedCellBg);
            c.setForeground(selectedCellFg);
        } else if (rowInSelection) {
            c.setBackground(selectedRowBg);
            c.setForeground(selectedRowFg);
        } else {
            // Striping follows the row parity: rows 1, 3, … get the darkened colour, rows 0, 2, …
            // keep bgColor.
            c.setBackground(row % 2 == 1 ? multiply(bgColor, oddBgColorMultiplier) : bgColor);
            // Black is used when there is no column or the column gives no colour. The inactive
            // gray below replaces either, but only for unselected cells.
            Color fg = col != null && col.getFgColor() != null ? col.getFgColor() : Color.black;
            c.setForeground(dsIsInactivable ? inactiveFg : fg);
        }
    }

    /**
     * Each channel is scaled and rounded, and Math.min caps it at 255 for factors above 1, so 200
     * * 1.5 = 300 becomes 255. A negative factor gives a channel below 0, which the Color
     * constructor rejects with IllegalArgumentException.
     */
    static Color multiply(Color c, float m) {
        return new Color(Math.min(255, Math.round(c.getRed() * m)), Math.min(255, Math.round(c.getGreen() * m)),
                Math.min(255, Math.round(c.getBlue() * m)));
    }

    public DBTable getTable() {
        return table;
    }

    public void setBgColor(Color bgColor) {
        this.bgColor = bgColor;
    }

    public void setOddBgColorMultiplier(float oddBgColorMultiplier) {
        this.oddBgColorMultiplier = oddBgColorMultiplier;
    }

    public void setSelectedRowBg(Color selectedRowBg) {
        this.selectedRowBg = selectedRowBg;
    }

    public void setSelectedRowFg(Color selectedRowFg) {
        this.selectedRowFg = selectedRowFg;
    }

    public void setSelectedCellBg(Color selectedCellBg) {
        this.selectedCellBg = selectedCellBg;
    }

    public void setSelectedCellFg(Color selectedCellFg) {
        this.selectedCellFg = selectedCellFg;
    }
}
