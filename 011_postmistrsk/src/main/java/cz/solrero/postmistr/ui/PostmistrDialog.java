/*
 * Base class for the application's modal dialogs. The constructor asks the subclass for the window
 * title, heading texts, icon, main panel and optional button panel, and lays them out north,
 * center and south. All these hooks run inside this constructor, before the subclass constructor
 * body and its field initializers. An override can therefore rely only on static state or on
 * fields it assigns itself inside the hooks.
 */
package cz.solrero.postmistr.ui;

import cz.solrero.postmistr.ColorScheme;
import cz.solrero.ui.BackgroundPanel;
import cz.solrero.ui.SPIcon;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modalni dialog podatelny: zahlavi (ikona, nadpis, popis), hlavni panel a panel tlacitek.
 * Konstruktor sestavi cely dialog, tedy zavola getMainPanel() a getSouthPanel() podtridy
 * (podtrida muze hned po super() pracovat s komponentami hlavniho panelu).
 */
public abstract class PostmistrDialog extends JDialog {

	public PostmistrDialog(JFrame frame) {
		super(frame, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle(getTitleWindow());
		JPanel obsah = new JPanel(new BorderLayout());
		obsah.setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);
		obsah.add(createHeadingPanel(), BorderLayout.NORTH);
		// getMainPanel is called before getSouthPanel, so button actions built there may refer to
		// components the main panel created.
		obsah.add(getMainPanel(), BorderLayout.CENTER);
		JPanel tlacitka = getSouthPanel();
		if (tlacitka != null) {
			obsah.add(tlacitka, BorderLayout.SOUTH);
		}
		setContentPane(obsah);
	}

	private JPanel createHeadingPanel() {
		BackgroundPanel zahlavi = new BackgroundPanel();
		zahlavi.setLayout(new BorderLayout(10, 0));
		zahlavi.setGradient(ColorScheme.BROWN_GRADIENT);
		zahlavi.setBorder(BorderFactory.createEmptyBorder(6, 10, 6, 10));
		JLabel ikona = new JLabel(getIcon());
		zahlavi.add(ikona, BorderLayout.WEST);
		JLabel nadpis = new JLabel(getTitleHeading());
		// The heading title uses the current label font made bold at 14 points.
		nadpis.setFont(nadpis.getFont().deriveFont(Font.BOLD, 14f));
		nadpis.setForeground(ColorScheme.LEFT_PANEL_SUBPANEL_HEADER_FG);
		JLabel popis = new JLabel(getDescHeading());
		popis.setForeground(ColorScheme.LEFT_PANEL_SUBPANEL_HEADER_FG);
		JPanel texty = new JPanel(new BorderLayout());
		texty.setOpaque(false);
		texty.add(nadpis, BorderLayout.NORTH);
		texty.add(popis, BorderLayout.CENTER);
		zahlavi.add(texty, BorderLayout.CENTER);
		return zahlavi;
	}

	protected abstract String getDescHeading();

	protected abstract SPIcon getIcon();

	protected abstract JPanel getMainPanel();

	protected abstract String getTitleHeading();

	protected abstract String getTitleWindow();

	/** Panel tlacitek; null = dialog ma tlacitka v hlavnim panelu. */
	protected JPanel getSouthPanel() {
		return null;
	}
}
