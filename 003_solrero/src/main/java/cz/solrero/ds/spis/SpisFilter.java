/*
 * Narrows a document listing to the children of one Spis by contributing an SQL where fragment. It
 * accepts every element in memory, so all of the narrowing happens in getWhere.
 */
package cz.solrero.ds.spis;

import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementsFilter;
import cz.solrero.tools.ArrayUtil;

import java.util.ArrayList;

public class SpisFilter extends ElementsFilter
{

   public static final String MOD_VSECHNY = "all";
   public static final String MOD_NEVYRAZENE = "active";

   private Spis parent;
   private Object spisId;
   private String mod = MOD_VSECHNY;

   public SpisFilter(Spis parent)
   {
      setParent(parent);
   }

   public boolean accept(Element element)
   {
      return true;
   }


   public String getMod()
   {
      return mod;
   }

   public Object getSpisId()
   {
      // An explicit spisId takes precedence; otherwise the parent's id is read on each call, so
      // the result reflects the parent's current id.
      return spisId != null ? spisId : (getParent() != null ? getParent().getId(): null);
   }

   public void setParent(Spis parent)
   {
      this.parent = parent;
   }

   public void setMod(String mod)
   {
      this.mod = mod;
   }

   public void setSpisId(Object spisId)
   {
      this.spisId = spisId;
   }

   public Spis getParent()
   {
      return parent;
   }


   public String getWhere()
   {
      String wherePart = new String();

      ArrayList<String> where = new ArrayList();

      // With no id from either source, the result is the empty string and no condition is added.
      if(getSpisId() != null)
      {
         // Example: id 42 in mode active yields three conditions joined by AND: the
         // D007_DATUM_VYRAZENI pair with null, the parent-id pair with 42, and the
         // child-to-D001_ID join. In mode all, only the last two are produced.
         if(getMod().equals(MOD_NEVYRAZENE))
         {
            where.add(SQLBuilder.getWherePair("D007D001TOD001.D007_DATUM_VYRAZENI", null));
         }

         where.add(SQLBuilder.getWherePair("D007D001TOD001.D007_D001_ID_PARENT", getSpisId()));
         where.add("D007D001TOD001.D007_D001_ID_CHILD=D001DOC.D001_ID");

         wherePart += ArrayUtil.implode(where, " AND ");
      }
      return wherePart;
   }
}
