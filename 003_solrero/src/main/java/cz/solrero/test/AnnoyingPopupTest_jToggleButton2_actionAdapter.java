/*
 * Forwards action events from the second toggle button to the frame's handler, which shows or
 * hides the second popup.
 */
package cz.solrero.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AnnoyingPopupTest_jToggleButton2_actionAdapter
   implements ActionListener {
   private AnnoyingPopupTest adaptee;
   AnnoyingPopupTest_jToggleButton2_actionAdapter(AnnoyingPopupTest adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.jToggleButton2_actionPerformed(e);
   }
}
