/*
 * An element that carries a single AWT Component and exposes it through ComponentElement, so an
 * element tree can hand a ready-made pane to whatever displays it.
 */
package cz.solrero.proto.properties;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.proto.ComponentElement;
import cz.solrero.ui.SPIcon;

import java.awt.Component;

public class PaneElement extends DefaultElement implements ComponentElement {

   private Component component;
   
   /**
    * With this constructor the component stays null until setComponent is called.
    */
   public PaneElement() {
      super();
   }
   
   /**
    * Delegates to the no-arg constructor so that DefaultElement's defaults apply before the
    * component is stored.
    */
   public PaneElement(Component c) {
      this();
      setComponent(c);
   }
   
   public PaneElement(String name, SPIcon icon, Component c) {
      super(name, icon);
      setComponent(c);
   }
   
   public Component getComponent() {
      return component;
   }

   public void setComponent(Component component) {
      this.component = component;
   }

}
