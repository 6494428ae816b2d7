/*
 * A fixed element whose constructor only sets a name, a description and a 48-pixel icon read from
 * the classpath; everything else comes from DefaultElement.
 */
package cz.solrero.proto.elem;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.ui.SPIcon;

public class JaSchvalujiElement extends DefaultElement {
   public JaSchvalujiElement() {
      super();
      setName("Já schvaluji");
      setDescription("Dokumenty, které mám schválit nebo jsem byl/a součástí již ukončeného řízení");
      setIcon(new SPIcon(getClass().getResource("/resource/img/proto/i48x48/filesystems/folder_tar.png")));
   }
}
