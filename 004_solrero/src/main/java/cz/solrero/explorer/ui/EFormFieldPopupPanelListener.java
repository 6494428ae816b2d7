/*
 * Receives the element chosen in an EFormFieldPopupPanel, which may be null.
 */
package cz.solrero.explorer.ui;

import cz.solrero.explorer.Element;

public interface EFormFieldPopupPanelListener {
  public void selectedChange(Element element);
}
