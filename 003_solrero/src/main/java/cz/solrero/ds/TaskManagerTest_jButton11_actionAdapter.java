/*
 * Forwards action events from the Query 4 button to TaskManagerTest.jButton11_actionPerformed on
 * the frame passed to the constructor.
 */
package cz.solrero.ds;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TaskManagerTest_jButton11_actionAdapter implements ActionListener {
  private TaskManagerTest adaptee;

  TaskManagerTest_jButton11_actionAdapter(TaskManagerTest adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton11_actionPerformed(e);
  }
}
