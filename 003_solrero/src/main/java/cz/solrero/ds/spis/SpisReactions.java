/*
 * Lets documents be dropped onto a Spis. The single registered reaction accepts Document data and
 * adds each dropped document to the target through Spis.addChild.
 */
package cz.solrero.ds.spis;

import cz.solrero.ds.dok.Document;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.datatransfer.AbstractReaction;
import cz.solrero.explorer.datatransfer.Reactions;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;

public class SpisReactions extends Reactions
{
   public void init(){
      addReaction(new ZaradDokumentDoSpisu());
   }

   static class ZaradDokumentDoSpisu extends AbstractReaction
   {
      public void init()
      {
         setName("Zařadit do spisu");
         setDescription("Zařadí dokumenty do spisu");
         setSupportedClasses(new Class[]{Document.class});
      }
      public int react(Transferable t, Element target)
      {
         Element[] docs = getElementData(t, new Class[]{Document.class});
         if (docs == null)
         {
            System.err.println("docs je null");
            return DnDConstants.ACTION_NONE;
         }
         // The target is assumed to be a Spis; any other element throws ClassCastException here.
         Spis cil = (Spis)target;

         for (int i = 0; i < docs.length; i++)
         {
            // Checked before the Document branch because a Spis is itself a Document; dropped Spis
            // elements are only logged and skipped.
            if (docs[i] instanceof Spis)
            {
               System.err.println("Spis nelze zaradit do spisu");
            }
            else if (docs[i] instanceof Document)
            {
               System.err.println("document lze zaradit do spisu");
               // Each call fires its own children-changed event on the target.
               cil.addChild((Document)docs[i]);
            }
         }
         // Every path returns ACTION_NONE, including after documents have been added.
         return DnDConstants.ACTION_NONE;
      }
   }
}
