/*
 * Builds a board element whose children are a fixed list of sample entries. The constructor names
 * the board and then calls prepareChildren, which creates seven DefaultElements, each with a
 * title, a 32-pixel icon and a description, and adds them in order. Entries that share a title,
 * such as the two approval items, also share an icon path but are separate objects.
 */
package cz.solrero.proto.elem;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.ui.SPIcon;

public class OrganizerBoardElement extends DefaultElement {
   public OrganizerBoardElement() {
      super();
      setName("Oranizer Notice Board");
      prepareChildren();
   }

   /**
    * Package-private and called from the constructor after the name is set. Child order on the
    * board follows the order of the addChild calls below.
    */
   void prepareChildren() {
      // The local variable is reused, but each step assigns a newly constructed element before
      // addChild, so no two children are the same object.
      DefaultElement el = new DefaultElement(
         "Schválit dokument",
         new SPIcon(getClass().getResource("/resource/img/proto/i32x32/actions/bookmark.png")));
      el.setDescription("Smlouva Microsoft 060202.doc předal Horák");
      addChild(el);
      el = new DefaultElement(
         "Schůzka",
         new SPIcon(getClass().getResource("/resource/img/proto/i32x32/apps/aim_protocol.png")));
      el.setDescription("20.2.2006 - Oběd Tomáš Beneš, Slavia");
      addChild(el);
      el = new DefaultElement(
         "Zrevidovat dokumentaci",
         new SPIcon(getClass().getResource("/resource/img/proto/i32x32/apps/kate.png")));
      el.setDescription("Provést revizi dokumentace");
      addChild(el);
      el = new DefaultElement(
         "Napsat zápis",
         new SPIcon(getClass().getResource("/resource/img/proto/i32x32/apps/kate.png")));
      el.setDescription("Interní porada z 5. 1. 2006");
      addChild(el);
      el = new DefaultElement(
         "Schválit dokument",
         new SPIcon(getClass().getResource("/resource/img/proto/i32x32/actions/bookmark.png")));
      el.setDescription("Rozpočet marketing I-2006.doc předal Kučera");
      addChild(el);
      el = new DefaultElement(
         "Schůzka",
         new SPIcon(getClass().getResource("/resource/img/proto/i32x32/apps/aim_protocol.png")));
      el.setDescription("25.2.2006 - Manželka narozeniny");
      addChild(el);
      el = new DefaultElement(
         "Telefonát",
         new SPIcon(getClass().getResource("/resource/img/proto/i32x32/apps/linphone.png")));
      el.setDescription("28.2.2006 - Karel Horák, obnovení smlouvy");
      addChild(el);
   }
}
