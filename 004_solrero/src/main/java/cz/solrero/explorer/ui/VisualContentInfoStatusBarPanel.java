/*
 * Shows the item count text of the visual's enumeration info in a label and its tooltip. When a
 * search is active it prefixes "Nalezeno:", and a missing info or enumeration info clears both.
 * Only `visualContentInfo` reacts; the other listener methods are empty.
 */
package cz.solrero.explorer.ui;

import cz.solrero.explorer.ElementEnumerationInfo;
import cz.solrero.explorer.ExplorerManager;
import cz.solrero.explorer.ExplorerVisualListener;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualContentInfo;
import cz.solrero.explorer.VisualSelectionEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * Panel stavoveho radku, ktery ukazuje pocty polozek zobrazenych ve vizualu (VisualContentInfo).
 */
public class VisualContentInfoStatusBarPanel extends ExplorerStatusBarPanel implements ExplorerVisualListener {

	JLabel label = new JLabel();
	ExplorerManager manager;

	public VisualContentInfoStatusBarPanel() {
		setLayout(new BorderLayout());
		setPreferredSize(new Dimension(220, 20));
		add(label, BorderLayout.CENTER);
	}

	public void setManager(ExplorerManager manager) {
		this.manager = manager;
	}

	/**
	 * Bez informace o enumeraci se text vymaze; pri hledani je pred pocty "Nalezeno:".
	 */
	public void visualContentInfo(VisualContentInfo info) {
		ElementEnumerationInfo ei = info != null ? info.getEnumerationInfo() : null;
		if (ei == null) {
			label.setText(null);
			label.setToolTipText(null);
			return;
		}
		String text = ei.getCountInfoString();
		// The prefix depends only on the enumeration info's search flag.
		if (ei.isSearchActive()) {
			text = "Nalezeno: " + text;
		}
		label.setText(text);
		label.setToolTipText(text);
	}

	public void otherVisualElementChanged(VisualChangedEvent e) {
	}

	public void otherVisualSelectionChanged(VisualSelectionEvent e) {
	}
}
