/*
 * Offers a static per-element menu-item lookup that always returns null.
 */
package cz.solrero.explorer;

import javax.swing.JMenuItem;

public class MenuFactory {
  public static JMenuItem[] supportedVisuals(Element element) {
    return null;
  }
}
