/*
 * A test frame that shows one FormElementButton bound to a UIAction whose exec only prints to
 * standard output. The button receives both an ExecEnv and the element, so it has the context and
 * the action it needs before it is added to the content pane.
 */
package cz.solrero.test;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.application.DefaultApp;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementFrame;
import cz.solrero.explorer.ui.button.FormElementButton;

import java.awt.FlowLayout;

public class ButtonTest extends ElementFrame {
   
   public ButtonTest() {
      super();
      try {
         jbInit();
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
   }
   
   public static void main(String[] args) {
      DefaultApp.makeAppLookNice();
      new ButtonTest().setVisible(true);
   }

   private void jbInit() throws Exception {
      this.setSize(700, 500);
      Element e = new UIAction("Moje akce") {
         public void exec(ExecEnv env) {
            System.out.println("1.exec(env)");
         }
      };
      this.getContentPane().setLayout(flowLayout1);
      // The environment is set before the element, and the button field already exists because
      // field initializers run before jbInit.
      formElementButton1.setEnv(new ExecEnv("a", "b", "popupmenu"));
      formElementButton1.setText("formElementButton1");
      formElementButton1.setElement(e);
      this.getContentPane().add(formElementButton1);
   }
   
   FormElementButton formElementButton1 = new FormElementButton();
   FlowLayout flowLayout1 = new FlowLayout();
}
