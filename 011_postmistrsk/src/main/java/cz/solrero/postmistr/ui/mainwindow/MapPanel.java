package cz.solrero.postmistr.ui.mainwindow;

import cz.solrero.postmistr.ColorScheme;
import cz.solrero.ui.SPIcon;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel mapy v prehledu hlavniho okna: zahlavi (ikona a nadpis) a stredni, vychodni a jizni
 * panel podtridy. Sestavi se metodou init() az po vytvoreni podtridy.
 */
public abstract class MapPanel extends JPanel {

	public MapPanel() {
		super(new BorderLayout());
		setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);
	}

	public void init() {
		// removeAll() lets init() run again without duplicating the header and panels.
		removeAll();
		JLabel nadpis = new JLabel(getHeaderTitle(), getHeaderIcon(), JLabel.LEFT);
		nadpis.setFont(nadpis.getFont().deriveFont(Font.BOLD, 14f));
		nadpis.setOpaque(true);
		nadpis.setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_HEADER_BG);
		nadpis.setForeground(ColorScheme.LEFT_PANEL_SUBPANEL_HEADER_FG);
		nadpis.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
		add(nadpis, BorderLayout.NORTH);
		// Each getter is called twice, once for the null check and once for add, so it must return
		// the same panel both times.
		if (getCenterPanel() != null) {
			add(getCenterPanel(), BorderLayout.CENTER);
		}
		if (getEastPanel() != null) {
			add(getEastPanel(), BorderLayout.EAST);
		}
		if (getSouthPanel() != null) {
			add(getSouthPanel(), BorderLayout.SOUTH);
		}
	}

	/** Znovu nacte udaje mapy (prehled zobrazeny znovu); zakladni panel nic nenacita. */
	public void refresh() {
	}

	public abstract JPanel getCenterPanel();

	public abstract JPanel getEastPanel();

	public abstract JPanel getSouthPanel();

	public abstract SPIcon getHeaderIcon();

	public abstract String getHeaderTitle();
}
