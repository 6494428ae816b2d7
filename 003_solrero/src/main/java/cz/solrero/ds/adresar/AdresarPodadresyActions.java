/*
 * Defines the "add sub-address" action for the sub-address panel. Running it creates a new contact
 * linked to the parent contact through A001_ID_RODIC and adds it as a child of the sub-address
 * element. When the action is run from the sub-address form, it also selects the new entry and
 * focuses its name field for editing.
 */
package cz.solrero.ds.adresar;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.adresar.ui.AdresarPodadresyForm;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.adresar.AdresarKontaktModel;
import cz.solrero.explorer.adresar.AdresarPodadresyElement;

import java.awt.Component;

public class AdresarPodadresyActions extends UIActionEnumeration
{
  
  public static final String ID_APPEND_PODADRESA      = "adresarPodadresyAction.append.podadresa";

  UIAction pridatAdresuAction;
  
  public void init()
  {
    // The action is registered through adda and kept in the field.
    pridatAdresuAction     = adda( new PridatAdresuAction() );
  }
  
  public static class PridatAdresuAction extends UIAction
  {
    public PridatAdresuAction()
    {
      super("Přidat", "adresarWindow", "properties", "podadresyPanel");
      setId(ID_APPEND_PODADRESA);
    }

    public void exec(ExecEnv env)
    {
      super.exec(env);
      // The reference must be a sub-address element; with no reference the action does nothing.
      AdresarPodadresyElement element = (AdresarPodadresyElement)env.getRef();
      if (element == null)
        return;
      element.setActions(UIActionProvider.getInstance(AdresarPodadresyActions.class));
      
      AdresarKontaktElement ake = AdresarElement.newAdresarKontaktElement();      
      AdresarKontaktModel   akm = new AdresarKontaktModel();
      akm.get("A006_NAZEV").setDisplayNameColumn(true);
      ake.setPropertyModel(akm);
      
      try
      {
        // Copies the parent contact's name; any exception here is ignored so the new address is
        // still created.
        ake.setName(element.getAdresarKontaktElement().getName());
      }
      catch (Exception ex) {}
      String name = "Nová adresa";
      ake.set("A006_NAZEV", name);
      // Setting A001_ID_RODIC to the parent's A001_ID is what makes the new contact a sub-address
      // of that contact.
      ake.set("A001_ID_RODIC", element.getAdresarKontaktElement().geti("A001_ID"));
      
      element.addChild(ake);
      
      Component component = env.getControlAsComponent();
      // Only the sub-address form gets the selection and focus step; other controls just see the
      // child added.
      if (component instanceof AdresarPodadresyForm)
      {
        ((AdresarPodadresyForm)component).getElementPanel().setSelectedElement(ake, null);
        ((AdresarPodadresyForm)component).getAdresarPodadresyObecneForm().getNazevField().requestFocusInWindow();
      }
    }
  }
}
