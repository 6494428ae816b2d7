/*
 * Properties frame for one ElementProperty, with a single general tab and save and cancel actions.
 */
package cz.solrero.explorer.properties.ui;

import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

public class ElementPropertyPropertiesWindow extends ElementFormFrame {
  TabbedFormExplorerVisual form = new TabbedFormExplorerVisual(new ElementPropertyPropertiesForm()) {
      public boolean apply() throws Exception {
        boolean ret = super.apply();
        ((ElementProperty)getElement()).fireElementChanged(new ElementEvent(getElement()));
        return ret;
      }
    };


  public ElementPropertyPropertiesWindow() {
    super("elementPropertyPropertiesWindow", "properties");

    setForm(form);
    setActions(getSaveCancelActions());
  }

}
