/*
 * Builds the context actions for a document listed inside a Spis and defines the action that
 * removes such a document from its Spis. Each adda or addSeparator call returns the new action,
 * and the addEnv calls that follow attach it to popup menus, tree popups, a properties toolbar or
 * a root menu.
 */
package cz.solrero.ds.spis;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BindingsForElementAction;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.DocumentActions;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.ui.Dlg;

import javax.swing.JOptionPane;

public class SpisDocumentActions extends UIActionEnumeration
{

   public void init()
   {
      UIAction action;

      clear();

      action = adda(new OdebratDokumentZeSpisu());
      action.addEnv(null,null,"popupmenu");
      action.addEnv(null,null,"treepopup");

      action = addSeparator();
      // Unlike the later separators, this one is registered in both popup kinds with "root" as its
      // second argument.
      action.addEnv(null,"root","popupmenu");
      action.addEnv(null,"root","treepopup");

      action = adda(new DocumentActions.ShowAction());
      action.addEnv(null,null,"popupmenu");
      action.addEnv(null,null,"treepopup");
      // Show passes 10 for toolbar.1 here, while the Open and SaveAs actions below both pass 20.
      action.addEnv(null,"properties","toolbar.1" ,Integer.valueOf(10));
      setDefault(action);

      action = adda(new DocumentActions.OpenWriteImmediatelyAction());
      action.addEnv(null,null,"popupmenu");
      action.addEnv(null,null,"treepopup");
      action.addEnv(null,"properties","toolbar.1" ,Integer.valueOf(20));

      action = adda(new DocumentActions.SaveAsAction());
      action.addEnv(null,null,"popupmenu");
      action.addEnv(null,null,"treepopup");
      action.addEnv(null,"properties","toolbar.1" ,Integer.valueOf(20));

      action = addSeparator();
      action.addEnv(null,null,"popupmenu");
      action.addEnv(null,null,"treepopup");

      action = adda(new DocumentActions.PredatAction());
      action.addEnv(null,null,"popupmenu");
      action.addEnv(null,null,"treepopup");

      action = adda(new DocumentActions.PredatRevizeAction());
      action.addEnv(null,null,"popupmenu");
      action.addEnv(null,null,"treepopup");

      action = adda(new DocumentActions.PredatUpravyAction());
      action.addEnv(null,null,"popupmenu");
      action.addEnv(null,null,"treepopup");

      action = addSeparator();
      action.addEnv(null,null,"popupmenu");
      action.addEnv(null,null,"treepopup");

      action = adda(new DocumentActions.Prejmenovat());
      action.addEnv(null,null,"popupmenu");
      action.addEnv(null,null,"treepopup");

      action = adda(new DocumentActions.Odstranit());
      action.addEnv(null,null,"popupmenu");
      action.addEnv(null,null,"treepopup");

      action = addSeparator();
      // This separator goes into the popup menu but not the tree popup, and it is also registered
      // for the bindingsForElementWindow root menu and toolbar.
      action.addEnv(null,null,"popupmenu");
      action.addEnv("bindingsForElementWindow","properties" ,"rootmenu","[1]Soubor|[2]");
      action.addEnv("bindingsForElementWindow","properties" ,"toolbar.1");

      action = adda(new DocumentActions.ViewScannerDocumentAction());
      action.addEnv(null,null,"popupmenu");
      action.addEnv(null,null,"treepopup");

      action = adda(new BindingsForElementAction());
      action.addEnv(null,null,"popupmenu");
      action.addEnv(null,null,"treepopup");

      action = adda(new DocumentActions.Vlastnosti());
      action.addEnv(null,null,"popupmenu");
      action.addEnv(null,null,"treepopup");

      // These two calls still act on the Vlastnosti action, so it also appears in the
      // bindingsForElementWindow root menu and toolbar, next to the separator added above.
      action.addEnv("bindingsForElementWindow","properties" ,"rootmenu","[1]Soubor|[1]");
      action.addEnv("bindingsForElementWindow","properties" ,"toolbar.1");
   }


   public static class OdebratDokumentZeSpisu extends UIAction
   {
      public OdebratDokumentZeSpisu()
      {
         setName("Odebrat dokument ze spisu");
      }

      public void exec(ExecEnv env)
      {
         // Nothing happens unless the user confirms with YES.
         if(Dlg.confirmStr(env.getControlAsComponent(),"Opravdu vyřadit dokument ze spisu?","Varování","YES NO",JOptionPane.WARNING_MESSAGE) == Dlg.YES)
         {
            try
            {
               // Requires the selected element to be a SpisDokument whose parent element is a
               // Spis; a failing cast lands in the catch below and is shown as an error dialog.
               Spis parent = (Spis)env.getRef().getParentElement();
               DSAPI.getDocAPI().vyradDokumentZeSpisu(parent , (SpisDokument)env.getRef(),AppContext.getDefaultInstance().getCurrentUserId());
               // Fired on the parent rather than on the removed document, so that views of the
               // Spis reload its children.
               parent.fireElementChildrenChanged(new ElementEvent(parent));
            }
            catch (Exception e)
            {
               Dlg.exception(e);
               e.printStackTrace();
            }
         }
      }
   }
}
