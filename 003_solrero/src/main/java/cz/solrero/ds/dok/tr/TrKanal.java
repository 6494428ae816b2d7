/*
 * Leaf explorer element identified by an Integer id that carries a property-model name and a
 * handler class name. The property model is fetched from the system API and cached until the model
 * name changes. The handler object is created by reflection from its class name and cached in the
 * same way. Equality depends only on the id.
 */
package cz.solrero.ds.dok.tr;

import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.tools.SPUtils;

public class TrKanal extends AbstractElement {

  private String modelName;
  private String handlerName;

  /**
   * Sets a placeholder name and description and the default icon; the id constructor calls this
   * first and then sets the id.
   */
  public TrKanal() {
    setName("Neznámý");
    setDescription("Transportní kanál");
    setIcon(ExpIcon.DEFAULT_ICON);
  }

  public TrKanal(Integer id) {
    this();
    this.setId(id);
  }

  public ElementComparator[] createDefaultComparators() {
    return null;
  }

  public boolean getAllowsChildren() {
    return false;
  }

  public ViewMode getPreferredViewMode() {
    return null;
  }

  public ElementPropertyModel getElementPropertyModel() {
    // The model is reloaded when nothing is cached or when the cached model's name differs from
    // modelName, so a call to setModelName takes effect on the next call here.
    if (cachedModel == null || !SPUtils.equals(cachedModel.getModelName(), getModelName())) {
      cachedModel = DSAPI.getSystemAPI().getPropertyModel(getModelName());
    }
    return cachedModel;
  }

  public ViewMode[] getSupportedViewModes() {
    return null;
  }

  public String getHandlerName() {
    return handlerName;
  }

  public Object getHandlerInstance() {
    // The cached handler is reused only while its runtime class name equals handlerName. Otherwise
    // it is discarded and, if a name is set, created again through the no-argument constructor.
    // Any failure, such as an unknown class, leaves the handler null.
    if (handlerInstance == null
        || !handlerInstance.getClass().getName().equals(this.getHandlerName())) {
      handlerInstance = null;
      if (this.getHandlerName() != null) {
        try {
          handlerInstance = Class.forName(this.getHandlerName()).newInstance();
        } catch (Exception ex) {
          // handler stays null when the class cannot be instantiated
        }
      }
    }
    return handlerInstance;
  }

  public void setModelName(String modelName) {
    this.modelName = modelName;
  }

  public void setHandlerName(String handlerName) {
    this.handlerName = handlerName;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getModelName() {
    return modelName;
  }

  public Integer getId() {
    return id;
  }

  public String toString() {
    return this.getName();
  }

  public boolean equals(Object o) {
    // Two channels are equal when SPUtils.equals reports their ids equal; name, model and handler
    // are ignored.
    if (o == this) {
      return true;
    }
    return (o != null && o instanceof TrKanal && SPUtils.equals( ( (TrKanal) o).getId(), getId()));
  }


  ElementPropertyModel cachedModel = null;

  Object handlerInstance;

  private Integer id;

}
