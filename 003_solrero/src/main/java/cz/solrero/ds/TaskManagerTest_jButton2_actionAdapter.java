/*
 * Forwards action events from the Queue 1 button to TaskManagerTest.jButton2_actionPerformed on
 * the frame passed to the constructor.
 */
package cz.solrero.ds;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TaskManagerTest_jButton2_actionAdapter implements ActionListener {
  private TaskManagerTest adaptee;

  TaskManagerTest_jButton2_actionAdapter(TaskManagerTest adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
