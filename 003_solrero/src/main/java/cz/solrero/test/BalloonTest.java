/*
 * A test frame that counts mouse clicks on the frame and shows a BalloonWindow beside a button.
 * The mouse adapter increments clickCount. A one-second Swing timer turns the growth in that count
 * into a clicks-per-second figure and keeps the highest one seen. The button handler moves the
 * balloon to the button's screen position and shows it if it is hidden.
 */
package cz.solrero.test;

import cz.solrero.ui.BalloonWindow;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.Timer;

public class BalloonTest extends JFrame {
   
   BalloonWindow bw = new BalloonWindow();
   JButton jButton1 = new JButton();
   /**
    * clickCount is the running total; lastClickCount is the total at the previous timer tick; max
    * is the largest per-second difference so far.
    */
   long clickCount;
   long lastClickCount;
   long max;
   JLabel jLabel1 = new JLabel();
   JLabel jLabel2 = new JLabel();
   JLabel jLabel3 = new JLabel();

   public BalloonTest() {
      try {
         jbInit();
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }

   private void jbInit() throws Exception {

      jLabel1.setText("jLabel1");
      jLabel1.setBounds(new Rectangle(6, 8, 143, 20));
      jButton1.setBounds(new Rectangle(358, 103, 72, 21));
      jButton1.setText("jButton1");
      jButton1.addActionListener(new BalloonTest_jButton1_actionAdapter(this));
      this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      this.setSize(600, 600);
      this.setLocation(300, 100);
      this.addMouseListener(new BalloonTest_this_mouseAdapter(this));
      this.getContentPane().setLayout(null);
      bw.setSize(400, 100);
      bw.getBalloonPanel().setArrowAlignment(4);
      bw.getBalloonPanel().setArrowPlacement(1);
      jLabel2.setBackground(SystemColor.control);
      jLabel2.setText("jLabel2");
      jLabel2.setBounds(new Rectangle(6, 30, 143, 15));
      jLabel3.setText("jLabel3");
      jLabel3.setBounds(new Rectangle(6, 47, 143, 15));
      this.getContentPane().add(jLabel1, null);
      this.getContentPane().add(jLabel2, null);
      this.getContentPane().add(jLabel3, null);
      this.getContentPane().add(jButton1, null);
      // Runs every 1000 ms on the Swing event thread, the same thread that delivers clicks, so the
      // counters need no locking. Example: totals of 12 then 17 give "Klik/s: 5", and max becomes
      // 5 if it was lower.
      Timer t = new Timer(1000, new ActionListener() {
         
         public void actionPerformed(ActionEvent e) {
            long diff = clickCount - lastClickCount;
            if(diff > max) max = diff;
            jLabel2.setText("Klik/s: "+diff);
            jLabel3.setText("Max: "+max);
            lastClickCount = clickCount;
         }
      });
      t.setRepeats(true);
      t.start();
   }

   void this_mouseClicked(MouseEvent e) {
      clickCount++;
      jLabel1.setText("Pocet kliku: "+clickCount);
   }

   public static void main(String[] args) {
      new BalloonTest().show();
   }

   /**
    * The location is updated on every click, but the panel is updated and the window shown only
    * when the balloon is hidden. A click while it is visible therefore only moves it.
    */
   void jButton1_actionPerformed(ActionEvent e) {
      bw.setLocation(((Component)e.getSource()).getLocationOnScreen());
      if(!bw.isVisible()) {
         bw.getBalloonPanel().update();
         bw.show();
      }
   }
}
