/*
 * A document shown as a child of a Spis. It uses the SpisDocumentActions set and draws all its
 * properties in red once D007_DATUM_VYRAZENI is set. For such a document, its prefilter hides the
 * action that removes it from the Spis.
 */
package cz.solrero.ds.spis;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.dok.Document;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;

import java.awt.Color;

public class SpisDokument extends Document
{

   public SpisDokument()
   {
      setActions(UIActionProvider.getInstance(SpisDocumentActions.class));
      setActionsPrefilter(spisDokumentActionsPrefilter);
   }

   public Color getColorFg(String propertyName)
   {
      // Returning null leaves the default colour; the property name is not consulted.
      return !isVyrazen() ? null : Color.red;
   }

   public boolean isVyrazen(){
      return get("D007_DATUM_VYRAZENI") != null;
   }

   ElementFilter spisDokumentActionsPrefilter = new ElementFilter()
   {
      public String getFilterClass()
      {
         return "";
      }

      public boolean accept(Element element)
      {
         //vyrazene dokumenty nejde znovu odebrat ze spisu
         return (!isVyrazen() || !(element instanceof SpisDocumentActions.OdebratDokumentZeSpisu));
      }

      public boolean acceptsNothing()
      {
         return false;
      }
   };

}
