/*
 * Manual test frame that places two absolutely positioned buttons on a TransparentPanel filling
 * the frame, and prints window events to standard output. The constructor builds the layout
 * through jbInit. jButton1 exits the JVM through an adapter class that forwards to
 * jButton1_actionPerformed. The frame registers itself as both window listener and window-state
 * listener.
 */
package cz.solrero.test;

import cz.solrero.ui.TransparentPanel;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;

import javax.swing.JButton;
import javax.swing.JFrame;

public class TransparentPanelTest
    extends JFrame
    implements WindowListener,
               WindowStateListener
{
  public TransparentPanelTest ()
  {
    try
    {
      jbInit();
    }
    catch (Exception ex) { ex.printStackTrace(); }
  }
  /**
   * Any exception thrown here is caught and printed by the constructor, so a failure leaves a
   * partly built frame rather than stopping construction.
   */
  private void jbInit () throws Exception
  {
    this.addWindowListener(this);
    this.addWindowStateListener(this);
    this.setSize(400,300);
    this.setLocation(100,400);
    this.getContentPane().setLayout(borderLayout1);
    this.getContentPane().add(transparentPanel1, BorderLayout.CENTER);
    jButton2.setBounds(new Rectangle(255, 200, 113, 78));
    jButton2.setText("jButton2");
    jButton1.addActionListener(new  TransparentPanelTest_jButton1_actionAdapter(this));
    transparentPanel1.add(jButton1);
    transparentPanel1.add(jButton2);
    jButton1.setBounds(new Rectangle(32, 44, 105, 54));
    jButton1.setText("jButton1");
    // With a null layout the panel never moves its children, so the bounds given to both buttons
    // above decide where they appear.
    transparentPanel1.setLayout(null);
  }
  TransparentPanel transparentPanel1 = new TransparentPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();

  public void jButton1_actionPerformed(ActionEvent e)
  {
    // Ends the whole JVM with status 0 rather than only disposing this frame.
    System.exit(0);
  }
  public static void main (String[] args)
  {
    TransparentPanelTest t = new TransparentPanelTest();
    t.setVisible(true);
  }

  public void windowOpened(WindowEvent e)
  {
  }

  /**
   * Nothing is done here and no default close operation is set, so JFrame's standard behaviour of
   * only hiding the window applies and the process keeps running; jButton1 is the way to exit.
   */
  public void windowClosing(WindowEvent e)
  {
  }

  public void windowClosed(WindowEvent e)
  {
  }

  public void windowIconified(WindowEvent e)
  {
    System.out.println("TransparentPanelTest.windowIconified(e)");
  }

  public void windowDeiconified(WindowEvent e)
  {
    System.out.println("TransparentPanelTest.windowDeiconified(e)");
  }

  public void windowActivated(WindowEvent e)
  {
    System.out.println("TransparentPanelTest.windowActivated(e)");
  }

  public void windowDeactivated(WindowEvent e)
  {
    System.out.println("TransparentPanelTest.windowDeactivated(e)");
  }

  public void windowStateChanged(WindowEvent e)
  {
    // Called for frame state changes such as iconifying or maximizing, in addition to the separate
    // iconify and deiconify messages.
    System.out.println("TransparentPanelTest.windowStateChanged(e)");
    System.out.println("e="+e);
  }
}
