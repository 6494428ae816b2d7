package cz.solrero.explorer.ui.button;

import javax.swing.SwingConstants;

/**
 * Ploche tlacitko zastupce: velka ikona (vychozi 48x48) a pod ni nazev elementu.
 */
public class ShortcutToolbarButton extends AbstractElementButton {

	public ShortcutToolbarButton() {
		setDefaultIconSize(48);
		setHorizontalTextPosition(SwingConstants.CENTER);
		setVerticalTextPosition(SwingConstants.BOTTOM);
		setContentAreaFilled(false);
		setFocusPainted(false);
		// An empty 2 px border with no filled area, so only the icon and name are drawn.
		setBorder(createDefaultBorder());
	}
}
