/*
 * Forwards action events from the Queue 0 button to TaskManagerTest.jButton1_actionPerformed on
 * the frame passed to the constructor.
 */
package cz.solrero.ds;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TaskManagerTest_jButton1_actionAdapter implements ActionListener {
  private TaskManagerTest adaptee;

  TaskManagerTest_jButton1_actionAdapter(TaskManagerTest adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
