package cz.solrero.explorer.ui.viewmode;

/**
 * Pohled, kteremu lze nastavit vlastni barvy tabulky.
 */
public interface ColorViewMode {

	public ColorModel getColorModel();

	public void setColorModel(ColorModel colorModel);
}
