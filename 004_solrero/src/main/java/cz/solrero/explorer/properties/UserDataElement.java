/*
 * Holds one stored record of property values. It is built either empty from a model or loaded by
 * id through the system API, and put writes it back. put records the id returned by the API, so a
 * later put goes to the same record. When a serializer is set, the values are turned into strings
 * only for the duration of the write, and the caller's map is put back afterwards.
 */
package cz.solrero.explorer.properties;

import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.UserDataSerializer;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.properties.ui.PropertyTableViewMode;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.ViewModeToolkit;
import cz.solrero.explorer.ui.viewmode.ViewMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UserDataElement extends AbstractPropertyElement
                             implements PuttableObject{

  private Integer userDataId;
  private UserDataSerializer userDataSerializer;
  private ViewMode preferredViewMode;

  public UserDataElement() {
    // Accepts any view mode, but asks for the property table view first.
    setSupportedViewModes(ViewModeToolkit.SUPPORTS_ANY_VIEWMODE);
    // aby se pokud mozno zobrazovalo jako tabulka
    setPreferredViewMode(new PropertyTableViewMode());

  }

  /**
   * Konstruktor pro nacteni objektu typu UserDataElement
   * @param userDataId Integer Uloz.classContextId daneho objektu
   * @see #UserDataElement(ElementPropertyModel)
   */
  public UserDataElement(Integer userDataId) {
    this();
    // Runs after this() so the view-mode defaults are already set when the API fills the fields.
    ExpAPI.getSystemAPI().fill(userDataId, this);
  }

  /**
   * Konstruktor pro novy objekt typu UserDataElement
   * @param model ElementPropertyModel
   * @see #UserDataElement(Integer)
   */
  public UserDataElement(ElementPropertyModel model) {
    this();
    setPropertyModel(model);
  }

  public ElementComparator[] createDefaultComparators() {
    return null;
  }

  public boolean getAllowsChildren() {
    // A leaf element: it never has children.
    return false;
  }

  public void setUserDataId(Integer userDataId) {
    this.userDataId = userDataId;
  }

  public void setUserDataSerializer(UserDataSerializer userDataSerializer) {
    this.userDataSerializer = userDataSerializer;
  }

  public void setPreferredViewMode(ViewMode preferredViewMode) {
    this.preferredViewMode = preferredViewMode;
  }

  public Integer getUserDataId() {
    return userDataId;
  }

  public UserDataSerializer getUserDataSerializer() {
    return userDataSerializer;
  }

  public ViewMode getPreferredViewMode() {
    return preferredViewMode;
  }

  /**
   * Synchronized so that two puts on the same instance cannot interleave their swap and restore of
   * the property map.
   */
  public synchronized void put() throws Exception {
    if (getUserDataSerializer() != null) {
      // ulozi se kopie s hodnotami prevedenymi na retezce, pak se vrati puvodni data
      Map originalData = getProperties();
      // A copy, so the conversion below leaves originalData untouched.
      HashMap mangledData = new HashMap(originalData);

      Iterator iter = mangledData.keySet().iterator();
      while(iter.hasNext()) {
        String key = (String)iter.next();
        Object val = mangledData.get(key);
        // Replacing the value of an existing key is not a structural change, so the keySet
        // iterator stays valid.
        mangledData.put(key, getUserDataSerializer().convertToString(key, val));
      }

      setProperties(mangledData);
      // The first put passes a null id, and the returned id is kept for later puts.
      Integer dataId = ExpAPI.getSystemAPI().put(this, getUserDataId());
      setUserDataId(dataId);
      setProperties(originalData);
    } else {
      Integer dataId = ExpAPI.getSystemAPI().put(this, getUserDataId());
      setUserDataId(dataId);
    }
  }

  public void delete(boolean eraseOnServer) throws Exception {
  }

  public void setId(Object id) {
    // Ids of any other type are ignored silently.
    if (id instanceof Integer) {
      setUserDataId((Integer)id);
    }
  }

  public Object getId() {
    return getUserDataId();
  }


}
