package cz.solrero.ui;

import java.awt.Component;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;

/**
 * Zahlavi radku tabulky (pro JScrollPane.setRowHeaderView): jedna bunka na radek,
 * vyska kazde bunky odpovida vysce radku tabulky (radky mohou byt ruzne vysoke).
 * Hodnotou bunky je cislo radku (od 0).
 */
public class TableRowHeaderVariable extends JList {
	private JTable table;

	public TableRowHeaderVariable() {
		super();
		setFocusable(false);
	}

	public TableRowHeaderVariable(JTable table) {
		this();
		setTable(table);
	}

	public void setTable(JTable table) {
		this.table = table;
		refresh();
	}

	/** Nacte znovu pocet a vysky radku z tabulky. */
	public void refresh() {
		// The row count is captured now; call refresh or update again after rows are added or
		// removed.
		final int n = table == null ? 0 : table.getRowCount();
		setModel(new AbstractListModel() {
			public int getSize() {
				return n;
			}

			public Object getElementAt(int i) {
				return Integer.valueOf(i);
			}
		});
		revalidate();
		repaint();
	}

	/** Po zmene vysek radku tabulky prepocita vysky bunek. */
	public void update() {
		refresh();
	}

	public void setCellRenderer(final ListCellRenderer renderer) {
		super.setCellRenderer(new ListCellRenderer() {
			Component pinned;
			java.awt.Dimension own;

			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				// vrati rendereru jeho vlastni velikost, aby se sirka pocitala znovu z hodnoty
				if (pinned != null) pinned.setPreferredSize(own);
				pinned = null;
				Component c = renderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				// An index outside the table rows keeps the renderer's own size.
				if (table != null && index >= 0 && index < table.getRowCount()) {
					// Remembers the preferred size the renderer set itself, or null if none, so
					// the next call can restore it. Renderers usually reuse one component, and
					// without this the pinned size would carry over to the next row.
					own = c.isPreferredSizeSet() ? c.getPreferredSize() : null;
					pinned = c;
					// Keeps the renderer's width and takes the height of the matching table row.
					c.setPreferredSize(new java.awt.Dimension(c.getPreferredSize().width, table.getRowHeight(index)));
				}
				return c;
			}
		});
	}
}
