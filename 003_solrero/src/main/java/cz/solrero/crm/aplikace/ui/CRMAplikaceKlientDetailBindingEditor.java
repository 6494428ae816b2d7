/*
 * Editor for these bindings. It creates a CRMAplikaceKlientDetail as the editing component, and
 * after a binding is deleted it removes data linked to the binding's D800_ID through
 * deleteUdalostiByIdBinding. prepareDelete does nothing, and value conversion is delegated to the
 * default user-data serializer.
 */
package cz.solrero.crm.aplikace.ui;

import cz.solrero.binding.BindingElement;
import cz.solrero.binding.ui.BindingEditor;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.UserDataSerializer;

public class CRMAplikaceKlientDetailBindingEditor implements BindingEditor{

  public FormExplorerVisual createEditorComponent(){
    return new CRMAplikaceKlientDetail();
  }
  
  public void finishDelete(BindingElement binding){
    try{
      // Cleanup errors are printed and not rethrown, so the binding deletion itself is not undone.
      DSAPI.getAplikaceAPI().deleteUdalostiByIdBinding(
        binding.get("D800_ID"));
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }

  public void prepareDelete(BindingElement binding){
  }

  public Object convertToObject(String valueType, String key,
      String value){
    return UserDataSerializer.DefaultUserDataSerializer.getInstance()
      .convertToObject(valueType, key, value);
  }

  public String convertToString(String key, Object value){
    return UserDataSerializer.DefaultUserDataSerializer.getInstance()
      .convertToString(key, value);
  }
}
