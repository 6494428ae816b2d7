/*
 * Basic menu look whose selected state uses the shared menu selection background with black text.
 */
package cz.solrero.explorer;

import java.awt.Color;

import javax.swing.plaf.basic.BasicMenuUI;

class MoreActionsMenuUI extends BasicMenuUI {
  @Override
  public void installDefaults() {
    super.installDefaults();
    selectionBackground = ElementMenuToolkit.menuSelectionBackground;
    selectionForeground = Color.black;
  }
}
