package cz.solrero.db.ui;

import java.awt.Color;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Zahlavi tabulky v barvach DBTable (sede pozadi, tmave popredi).
 */
public class DBTableHeader extends JTableHeader {
    public DBTableHeader(TableColumnModel cm) {
        super(cm);
        setBackground(new Color(170, 170, 170));
        setForeground(Color.black);
        // Columns cannot be dragged to another position; only their widths can change.
        setReorderingAllowed(false);
    }
}
