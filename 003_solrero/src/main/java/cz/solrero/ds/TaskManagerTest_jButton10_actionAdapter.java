/*
 * Forwards action events from the Query 3 button to TaskManagerTest.jButton10_actionPerformed on
 * the frame passed to the constructor.
 */
package cz.solrero.ds;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TaskManagerTest_jButton10_actionAdapter implements ActionListener {
  private TaskManagerTest adaptee;

  TaskManagerTest_jButton10_actionAdapter(TaskManagerTest adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton10_actionPerformed(e);
  }
}
