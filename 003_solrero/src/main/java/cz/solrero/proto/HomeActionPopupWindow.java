/*
 * Builds an undecorated 450x300 window whose content is a gradient-painted panel holding one
 * button. The constructor runs jbInit and only prints any setup failure instead of passing it on.
 * Releasing a key while the root pane has keyboard focus hides the window with setVisible(false),
 * so the same window can be shown again. Pressing the button goes through the adapter class to
 * jButton1_actionPerformed, which disposes the window and releases its native resources.
 */
package cz.solrero.proto;

import cz.solrero.ui.BackgroundPanel;
import cz.solrero.ui.GradientPainter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.border.Border;

public class HomeActionPopupWindow extends JFrame implements KeyListener{
  public HomeActionPopupWindow() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.setUndecorated(true);
    this.setSize(450, 300);
    gradientPainter1.setAngle(0);
    gradientPainter1.setColor1(Color.white);
    gradientPainter1.setColor2(new Color (220,220,220));

    backgroundPanel1.setBorder(border3);
    backgroundPanel1.setGradient(gradientPainter1);
    this.getContentPane().setLayout(borderLayout1);
    // The listener is on the root pane, so key events reach it only while the root pane itself
    // owns focus, not while the button does.
    this.getRootPane().addKeyListener(this);

    jButton1.setText("jButton1");
    jButton1.addActionListener(new HomeActionPopupWindow_jButton1_actionAdapter(this));
    this.getContentPane().add(backgroundPanel1, BorderLayout.CENTER);
    backgroundPanel1.add(jButton1, null);
  }
  BorderLayout borderLayout1 = new BorderLayout();
  BackgroundPanel backgroundPanel1 = new BackgroundPanel();
  GradientPainter gradientPainter1 = new GradientPainter();
  Border border1 = BorderFactory.createLineBorder(Color.black,1);
  Border border2 = BorderFactory.createEmptyBorder(10,10,10,10);
  /**
   * The 1px black line is drawn outermost and the 10px empty inset sits inside it, so the content
   * starts 11px from each edge.
   */
  Border border3 = BorderFactory.createCompoundBorder(border1,border2);

  public void keyTyped(KeyEvent e) {
  }

  public void keyPressed(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
    this.setVisible(false);
  }

  JButton jButton1 = new JButton();

  public void jButton1_actionPerformed(ActionEvent e) {
    this.dispose();
  }
}
