/*
 * Represents a Spis as an explorer element that holds other documents. It tags itself with the
 * SPIS type code and wires up drag-and-drop reactions and a context action set. It lists its
 * children through the document API, narrowed by a per-instance SpisFilter. Adding a child goes
 * through the API and then fires a children-changed event so that views reload.
 */
package cz.solrero.ds.spis;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.SpisActions;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.api.DocAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.PropertyElementParent;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPIcon;

public class Spis extends Document implements PropertyElementParent

{
   /**
    * One filter per instance; it reads this Spis's id when the query is built, so the listing
    * follows the id even if that id is assigned after construction.
    */
   SpisFilter spisFilter = new SpisFilter(this);
   private ElementPropertyModel childrenPropertyModel;

   public Spis()
   {
      set("D001_TYP",TYP_DOKUMENTU.SPIS.getKod());

      setReactions(new SpisReactions());
      setActions(UIActionProvider.getInstance(SpisActions.class));

      setChildrenPropertyModel(SpisDocumentModel.instance);
      // Reset last so that the setup calls above do not leave a new instance flagged as modified.
      setModified(false);
   }

   public SPIcon getSPIcon()
   {
      return DSIcon.SPIS;
   }

   public boolean getAllowsChildren()
   {
      return true;
   }

   public ElementEnumeration getChildren(ElementFilter ... filter)
   {
      try
      {
         DocAPI.DocEnumeration enu;
         enu = (DocAPI.DocEnumeration) ElementEnumerationToolkit.instantiateEnumeration(DSAPI.getDocAPI().getDocEnumeration(),this , filter);
         // Added after the caller's filters, so every listing is narrowed to this Spis whatever
         // the caller passes.
         enu.addFilter(spisFilter);
         return enu;
      }
      catch (Exception ex){
         ex.printStackTrace();
      }
      // Reached only when building the enumeration threw; callers get null instead of an
      // exception.
      return null;
   }

   public void addChild(Document doc)
   {
      try
      {
         DSAPI.getDocAPI().zaradDokumentDoSpisu(this,doc,AppContext.getDefaultInstance().getCurrentUserId());
         // Fired only after the API call succeeds; on failure the error dialog is shown and no
         // event fires.
         fireElementChildrenChanged(new ElementEvent(this));
      }
      catch (Exception e)
      {
         Dlg.exception(e);
         e.printStackTrace();
      }
   }

   public void setChildrenPropertyModel(ElementPropertyModel childrenPropertyModel)
   {
      this.childrenPropertyModel = childrenPropertyModel;
   }

   public ElementPropertyModel getChildrenPropertyModel()
   {
      return childrenPropertyModel;
   }

   public boolean equals(Object obj)
   {
      return (obj != null && obj instanceof Spis && SPUtils.equals(((Spis)obj).getId() , getId()));
   }
}
