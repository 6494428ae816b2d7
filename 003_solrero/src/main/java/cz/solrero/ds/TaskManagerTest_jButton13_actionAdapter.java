/*
 * Forwards action events from the Lots of threads button to
 * TaskManagerTest.jButton13_actionPerformed on the frame given at construction.
 */
package cz.solrero.ds;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TaskManagerTest_jButton13_actionAdapter implements ActionListener {
  private TaskManagerTest adaptee;

  TaskManagerTest_jButton13_actionAdapter(TaskManagerTest adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton13_actionPerformed(e);
  }
}
