/*
 * A fixed element that only sets a name, a description and a 48-pixel icon from the classpath,
 * with no children or behavior of its own.
 */
package cz.solrero.proto.elem;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.ui.SPIcon;

public class HledatElement extends DefaultElement {
   public HledatElement() {
      super();
      setName("Hledat");
      setDescription("Rychlé a úplné hledání ve všech zdrojích");
      setIcon(new SPIcon(getClass().getResource("/resource/img/proto/i48x48/apps/network.png")));
   }
}
