/*
 * A fixed element whose constructor sets only its name, description and icon, inheriting all other
 * behavior from DefaultElement.
 */
package cz.solrero.proto.elem;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.ui.SPIcon;

public class MojeVeSchvalovacimElement extends DefaultElement {
   public MojeVeSchvalovacimElement() {
      super();
      setName("Moje dokumenty ve schvalovacím řízení");
      setDescription("Moje dokumenty, které se právě u někoho nacházejí ve schvalovacím řízení");
      // The leading slash makes getResource resolve the icon path from the classpath root rather
      // than from this class's package.
      setIcon(new SPIcon(getClass().getResource("/resource/img/proto/i48x48/filesystems/folder_favorites.png")));
   }
}
