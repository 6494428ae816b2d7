package cz.solrero.explorer.datatransfer;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Polozka nabidky reakci po pusteni (drop): ikona, tucny nazev a pod nim popis reakce.
 * Vychozi reakce je oznacena.
 */
public class ReactionListRenderer extends DefaultListCellRenderer {

	/**
	 * The text is HTML so that the bold name and the grey description can share one cell.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		if (value instanceof Reaction) {
			Reaction r = (Reaction) value;
			String desc = r.getDescription() != null ? r.getDescription() : "";
			// White on a selected row, to stand out against the selection background.
			String color = isSelected ? "#ffffff" : "#606060";
			setText("<html><b>" + escape(r.getName()) + (r.isDefault() ? " (výchozí)" : "") + "</b><br><font color='" + color + "'>"
					+ escape(desc) + "</font></html>");
			// Icons are drawn at 32 pixels, which is larger than the list's default icon.
			setIcon(r.getIcon() != null ? r.getIcon().getScaledInstance(32) : null);
		}
		return this;
	}

	static String escape(String s) {
		// Ampersand must be replaced first, or the entities produced for < and > would be escaped
		// again.
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
