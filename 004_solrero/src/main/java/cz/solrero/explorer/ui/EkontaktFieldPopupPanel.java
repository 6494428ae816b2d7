package cz.solrero.explorer.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.TreeExplorerVisual;
import cz.solrero.explorer.adresar.OrgUnit;
import cz.solrero.explorer.adresar.OrgUnitMember;
import cz.solrero.explorer.ui.viewmode.TreeViewMode;
import cz.solrero.explorer.ui.viewmode.ViewModeNotSupported;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

/**
 * Vysouvaci panel pole EKontaktField2 se stromem organizacni struktury (jednotky i jejich
 * clenove). Dvojklik nebo Enter na jednotce ci clenovi jej preda poli a panel zavre.
 */
public class EkontaktFieldPopupPanel extends JPanel {

	EKontaktField2 field;
	TreeExplorerVisual tree = new TreeExplorerVisual();

	public EkontaktFieldPopupPanel(EKontaktField2 field) {
		this.field = field;
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createLineBorder(Color.gray));
		setPreferredSize(new Dimension(300, 250));
		JScrollPane scroll = new JScrollPane(tree);
		scroll.setBorder(null);
		add(scroll, BorderLayout.CENTER);
		tree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A single click only selects; a double click picks the element selected by the
				// first click.
				if (e.getClickCount() > 1) {
					pickSelected();
				}
			}
		});
		tree.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					pickSelected();
				}
				else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					// Escape closes the popup without picking anything.
					EkontaktFieldPopupPanel.this.field.hidePopup();
				}
			}
		});
	}

	/**
	 * Naplni strom organizacni strukturou; ve stromu jsou i clenove (listy).
	 */
	public void init() {
		TreeViewMode vm = new TreeViewMode();
		// With the filter off, members (leaves) stay in the tree and not only units that have
		// children.
		vm.setNonLeafFilterEnabled(false);
		try {
			vm.install(tree);
		}
		catch (ViewModeNotSupported ex) {
			// A failed install is only printed; the tree is still filled and expanded below.
			ex.printStackTrace();
		}
		tree.setElementNode(new ElementNode(new OrgUnit()));
		// Row 0 is the root when it is visible, and expanding it shows the first level; an empty
		// tree gives null.
		TreePath p = tree.getPathForRow(0);
		if (p != null) {
			tree.expandPath(p);
		}
	}

	/**
	 * Vybrana jednotka nebo clen se preda poli; jiny vyber se ignoruje.
	 */
	void pickSelected() {
		Element e = tree.getSelectedElement();
		// Any other selection, including none (null), leaves the popup open.
		if (e instanceof OrgUnit || e instanceof OrgUnitMember) {
			field.pick(e);
			field.hidePopup();
		}
	}
}
