/*
 * Entry point that shows SysPropListGUI in a packed window; closing the window exits the JVM.
 */
package cz.solrero.calc;

import javax.swing.JFrame;

public class Test {
   public static void main(String[] args) {
      JFrame window = new JFrame("System Properties");
      window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      window.setContentPane(new SysPropListGUI());
      window.pack();
      window.setVisible(true);
  }
}
