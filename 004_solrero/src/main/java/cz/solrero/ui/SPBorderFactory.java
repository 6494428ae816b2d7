package cz.solrero.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Tovarna na jednotne okraje aplikace.
 */
public class SPBorderFactory {

	/** Tenky (1 bod) vmackly okraj. */
	public static Border createThinLowered() {
		return BorderFactory.createMatteBorder(1, 1, 1, 1, Color.gray);
	}

	/** Tenky (1 bod) vystouply okraj: svetla horni a leva hrana, tmava dolni a prava. */
	public static Border createThinRaised() {
		// The outer white line covers the top and left edges and the inner gray line covers the
		// bottom and right, so the light appears to come from the top left.
		return BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(1, 1, 0, 0, Color.white),
				BorderFactory.createMatteBorder(0, 0, 1, 1, Color.gray));
	}

	public static Border createThickRaised() {
		return BorderFactory.createBevelBorder(BevelBorder.RAISED);
	}

	/** Tenka cara v barve odvozene od pozadi komponenty. */
	public static Border createStrokeBorder(Component c) {
		return BorderFactory.createLineBorder(strokeColor(c), 1);
	}

	/** Vyrytá cara na horni hrane. */
	public static Border createTopEtched(Component c) {
		// The darker line is outer and the white one is inner, so the dark line lies above the
		// white one and the edge looks cut in.
		return BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(1, 0, 0, 0, strokeColor(c)),
				BorderFactory.createMatteBorder(1, 0, 0, 0, Color.white));
	}

	/** Vyrytá cara na dolni hrane. */
	public static Border createBottomEtched(Component c) {
		// Here white is outer at the bottom edge, so the dark line again sits above the white one.
		return BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0, 0, 1, 0, Color.white),
				BorderFactory.createMatteBorder(0, 0, 1, 0, strokeColor(c)));
	}

	/**
	 * Uses the background of c, else the look-and-feel panel background, else light gray, and
	 * always returns it one step darker; c may be null.
	 */
	private static Color strokeColor(Component c) {
		Color bg = c != null ? c.getBackground() : null;
		if (bg == null) bg = UIManager.getColor("Panel.background");
		if (bg == null) bg = Color.lightGray;
		return bg.darker();
	}
}
