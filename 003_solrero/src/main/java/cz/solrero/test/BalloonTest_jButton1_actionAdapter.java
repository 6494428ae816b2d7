/*
 * Forwards clicks on the frame's button to its handler, which positions the balloon window and
 * shows it.
 */
package cz.solrero.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BalloonTest_jButton1_actionAdapter implements ActionListener {
   BalloonTest adaptee;

   BalloonTest_jButton1_actionAdapter(BalloonTest adaptee) {
      this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e) {
      adaptee.jButton1_actionPerformed(e);
   }
}
