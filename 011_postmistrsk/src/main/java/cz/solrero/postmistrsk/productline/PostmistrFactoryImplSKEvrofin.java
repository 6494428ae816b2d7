/*
 * Extends the Slovak factory with its own eagerly built singleton and overrides three things: a
 * fixed application title instead of the i18n lookup, the top-left icon and an initial credit
 * quantity of 50.
 */
package cz.solrero.postmistrsk.productline;

import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.postmistr.productline.PostmistrFactory;
import cz.solrero.ui.SPIcon;

public class PostmistrFactoryImplSKEvrofin extends PostmistrFactoryImplSK {

  private final static PostmistrFactory instance = new PostmistrFactoryImplSKEvrofin();

  public static PostmistrFactory getInstance() {
    return instance;
  }

  @Override
  public String getApplicationTitle() {
    return "Evrofin dokument manažér";
  }

  @Override
  public SPIcon getLeftTopIcon() {
    return PostmistrIcon.EVROFIN_LOGO_64;
  }

  @Override
	public Integer initialQuantityCredit() {
		return new Integer(50);
	}
}
