package cz.solrero.postmistr.eshop;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.postmistr.PostmistrIcon;

/**
 * Modul objednavek e-shopu; produktove rady, ktere e-shop nemaji, ho nevytvareji (null).
 */
public class EShopModule extends DefaultElement {

	/**
	 * The name and description are fixed Czech texts, not taken from PostmistrI18nMessage.
	 */
	public EShopModule() {
		super("E-shop", PostmistrIcon.MAIL_48);
		setDescription("Zásilky objednávek e-shopu");
	}
}
