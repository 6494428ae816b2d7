/*
 * Registers three actions for the StatForm record: one for picking, one that opens a properties
 * form, and one that closes it. init builds each UIAction as an anonymous subclass with its own
 * exec, passes it to add, and marks defaults for particular environments. The properties frame
 * that "Vlastnosti" opens is therefore closed by "Zavřít", which is registered for the
 * "properties" environment.
 */
package cz.solrero.proto.elem;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.proto.adresar.StatForm;

import java.awt.Window;

public class StatActions extends UIActionEnumeration {
     
   public void init() {
      UIAction action = null;
      ExecEnv env = null;
      action = (UIAction) add(new UIAction("Vybrat", null, "picker", "popupmenu") {
        public void exec(ExecEnv env) {}
      });
      // Registers the same picking action for a second environment, the toolbar, in addition to
      // the popup menu it was created for.
      action.addEnv(null, "picker", "toolbar");
      setDefault(null, "picker", null, action);
      action = (UIAction) add(new UIAction("Vlastnosti", null, null, "popupmenu") {
        public void exec(ExecEnv env) {
           // Each exec opens a new properties frame for the env's ref, so repeated invocations
           // create separate frames.
           ElementFormFrame propertiesFrame = new ElementFormFrame("statVlastnosti", "properties", new StatForm(), env.getRef());
           propertiesFrame.setVisible(true);
        }
      });
      setDefault(action);
      action = (UIAction) add(new UIAction("Zavřít", null, "properties", "buttons") {
        public void exec(ExecEnv env) {
           // Close does nothing when env or its control is null, or when the control is not a
           // Window; otherwise it hides the window without disposing of it.
           if(env != null && env.getControl() != null && env.getControl() instanceof Window) {
              ((Window)env.getControl()).setVisible(false);
           }
        }
      });
      // Closing is the default in the properties environment it is registered for.
      setDefault(null, "properties", null, action);
   }
}
