package cz.solrero.explorer.ui.button;

import java.awt.Insets;

/**
 * Tlacitko formulare (napr. spodni tlacitka okna) v beznem vzhledu; ikona akce se
 * zobrazuje jen po setIconVisible(true).
 */
public class FormElementButton extends AbstractElementButton {

	public FormElementButton() {
		iconVisible = false;
		setMargin(new Insets(2, 8, 2, 8));
	}

	/**
	 * Left empty so the button keeps its normal border instead of the focus border.
	 */
	@Override
	public void visualizeFocus(boolean focus) {
	}
}
