/*
 * Column model for documents listed in a Spis. It takes the DocumentSeznamModel columns and adds
 * two D007 date columns and two A001 name columns. The shared instance is used by Spis.
 */
package cz.solrero.ds.spis;

import cz.solrero.ds.dok.DocumentSeznamModel;
import cz.solrero.explorer.properties.ElementProperty;

import java.util.Date;

public class SpisDocumentModel extends DocumentSeznamModel
{

   public static SpisDocumentModel instance = new SpisDocumentModel();

   public void init()
   {
      super.init();

      ElementProperty property;

      property = add(new ElementProperty("D007_DATUM_ZARAZENI", "Zařazeno", Date.class));
      property = add(new ElementProperty("D007_DATUM_VYRAZENI", "Vyřazeno", Date.class));
      property = add(new ElementProperty("A001_NAZEV_ZARADIL", "Zařadil", String.class));
      property = add(new ElementProperty("A001_NAZEV_VYRADIL", "Vyřadil", String.class));

      // Called after the four additions so that they are included among the table columns.
      setTableColumnsAll();
   }

}
