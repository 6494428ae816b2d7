/*
 * Basic menu-item look whose selected items use the shared menu selection background with black
 * text.
 */
package cz.solrero.explorer;

import java.awt.Color;

import javax.swing.plaf.basic.BasicMenuItemUI;

class MoreActionsMenuItemUI extends BasicMenuItemUI {
  @Override
  public void installDefaults() {
    super.installDefaults();
    selectionBackground = ElementMenuToolkit.menuSelectionBackground;
    selectionForeground = Color.black;
  }
}
