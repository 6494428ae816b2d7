/*
 * Gives a DefaultElementComparator subclass its own display name and otherwise keeps the inherited
 * comparison unchanged.
 */
package cz.solrero.proto.elem;

import cz.solrero.explorer.sort.DefaultElementComparator;

public class AdresarMestoComparator extends DefaultElementComparator {



   public AdresarMestoComparator() {
      super();
      setName("Podle města");
   }



}
