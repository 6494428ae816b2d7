/*
 * A small test frame in which three toggle buttons show and hide three AnnoyingPopup instances.
 * Each button's ActionListener is a separate adapter class that forwards to the matching handler
 * here. Each handler copies the button's selected state into the popup's visibility, so pressing a
 * button once shows its popup and pressing it again hides it.
 */
package cz.solrero.test;

import cz.solrero.application.DefaultApp;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.AnnoyingPopup;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToggleButton;

public class AnnoyingPopupTest extends JFrame {

   public static void main(String[] args) {
      DefaultApp.makeAppLookNice();
      AnnoyingPopupTest w = new AnnoyingPopupTest();
      w.setVisible(true);
   }

   /**
    * Field initializers run before the constructor body, so the popups and the toggle buttons
    * declared further down already exist when jbInit runs.
    */
   AnnoyingPopup p1 = new AnnoyingPopup(new JLabel("Popup 1"));
   AnnoyingPopup p2 = new AnnoyingPopup(new JLabel("Popup 2"));
   AnnoyingPopup p3 = new AnnoyingPopup(new JLabel("Popup 3"));

   public AnnoyingPopupTest() {
      setSize(500, 500);
      try {
         jbInit();
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
   }
   
   /**
    * The frame is centered on every call, including when it is hidden, and only after that is the
    * visibility changed.
    */
   public void setVisible(boolean visible) {
      SPUtils.center(this);
      super.setVisible(visible);
   }

   private void jbInit() throws Exception {
      setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      setTitle("AnnoyingPopupTest");
      // With a null layout nothing is placed automatically, so each button needs the explicit
      // bounds set below or it stays at zero size.
      getContentPane().setLayout(null);
      jToggleButton1.setText("Popup 1");
      jToggleButton1.setBounds(new Rectangle(25, 23, 105, 23));
      jToggleButton1.addActionListener(new AnnoyingPopupTest_jToggleButton1_actionAdapter(this));
      jToggleButton2.addActionListener(new AnnoyingPopupTest_jToggleButton2_actionAdapter(this));
      jToggleButton3.addActionListener(new AnnoyingPopupTest_jToggleButton3_actionAdapter(this));
      this.getContentPane().add(jToggleButton1);
      jToggleButton3.setText("Popup 3");
      jToggleButton3.setBounds(new Rectangle(25, 106, 105, 23));
      this.getContentPane().add(jToggleButton2);
      this.getContentPane().add(jToggleButton3);
      jToggleButton2.setText("Popup 2");
      jToggleButton2.setBounds(new Rectangle(25, 65, 105, 23));
   }

   JToggleButton jToggleButton1 = new JToggleButton();
   JToggleButton jToggleButton2 = new JToggleButton();
   JToggleButton jToggleButton3 = new JToggleButton();

   /**
    * The source is cast to JToggleButton because only the toggle buttons are wired to this
    * handler; isSelected already holds the new state when the action fires.
    */
   public void jToggleButton1_actionPerformed(ActionEvent e) {
      p1.setVisible(((JToggleButton)e.getSource()).isSelected());
   }

   public void jToggleButton2_actionPerformed(ActionEvent e) {
      p2.setVisible(((JToggleButton)e.getSource()).isSelected());
   }

   public void jToggleButton3_actionPerformed(ActionEvent e) {
      p3.setVisible(((JToggleButton)e.getSource()).isSelected());
   }
}
