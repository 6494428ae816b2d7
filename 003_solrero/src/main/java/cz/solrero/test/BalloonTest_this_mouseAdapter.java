/*
 * Passes each mouse click on the frame to the frame's handler, which increments and shows the
 * click total.
 */
package cz.solrero.test;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BalloonTest_this_mouseAdapter extends MouseAdapter {
   BalloonTest adaptee;

   BalloonTest_this_mouseAdapter(BalloonTest adaptee) {
      this.adaptee = adaptee;
   }
   public void mouseClicked(MouseEvent e) {
      adaptee.this_mouseClicked(e);
   }
}
