package cz.solrero.explorer.ui.button;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Ploche tlacitko nastrojove listy: ikona 16x16 a vpravo od ni nazev; ramecek a pozadi se
 * ukazou jen pod mysi nebo u zapnuteho prepinace.
 */
public class ShortcutToolbarButtonSmall extends AbstractElementButton {

	public ShortcutToolbarButtonSmall() {
		setDefaultIconSize(16);
		setHorizontalTextPosition(SwingConstants.RIGHT);
		setContentAreaFilled(false);
		setFocusPainted(false);
		// Not focusable, so clicking it leaves the focus where it was.
		setFocusable(false);
		setBorder(createDefaultBorder());
		addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				// Disabled buttons get no hover border.
				if (isEnabled()) {
					setBorder(BorderFactory.createEtchedBorder());
				}
			}

			public void mouseExited(MouseEvent e) {
				setBorder(createDefaultBorder());
			}
		});
	}

	@Override
	protected Border createDefaultBorder() {
		return BorderFactory.createEmptyBorder(2, 2, 2, 2);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// Always shows the selected state by background, unlike the base class, which does so only
		// when selectable.
		setContentAreaFilled(selected);
	}
}
