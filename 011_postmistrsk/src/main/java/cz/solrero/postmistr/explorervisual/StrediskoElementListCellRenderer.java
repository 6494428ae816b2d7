/*
 * Renders StrediskoElement list entries by their name and wraps the owner's own centre in HTML
 * bold tags. Any other value is passed to the default renderer unchanged.
 */
package cz.solrero.postmistr.explorervisual;

import cz.solrero.postmistr.model.StrediskoElement;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Stredisko v seznamu: nazev, u vlastniho strediska tucne.
 */
public class StrediskoElementListCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		Object text = value;
		if (value instanceof StrediskoElement) {
			StrediskoElement s = (StrediskoElement) value;
			// Swing renders a label whose text starts with <html> as HTML, so the own centre's
			// name appears bold.
			text = s.isVlastnik() ? "<html><b>" + s.getNazev() + "</b></html>" : s.getNazev();
		}
		// The default renderer still handles selection and focus colours; only the displayed text
		// is replaced.
		return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
	}
}
