/*
 * Stress-test frame with a white header holding two bold labels, above a tabbed pane whose single
 * tab holds a LoadTestDocumentsForm. main prepares the application and connects to the database
 * before building the window. This order matters because the embedded form is created by a field
 * initializer, and its setup looks up the user's home folder and the storage list while the window
 * is being constructed.
 */
package cz.solrero.ds.load;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.application.DefaultApp;
import cz.solrero.debug.Debugger;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.DSStartup;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.SPBorderFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

public class LoadTestWindow extends JFrame {
  public LoadTestWindow() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.setIconImage(DSIcon.ALERT.getScaledImage(32));
    this.setTitle("Stress test");
    this.setSize(630, 560);
    // Replaces border2's 2 px initializer value with a 20 px left indent for the large title
    // label.
    border2 = BorderFactory.createEmptyBorder(0,20,0,0);
    this.getContentPane().setLayout(borderLayout1);
    jPanel2.setLayout(borderLayout2);
    jPanel2.setBorder(border4);
    this.getContentPane().add(jPanel1, BorderLayout.NORTH);
    jLabel2.setFont(new java.awt.Font("Tahoma", Font.BOLD, 18));
    jLabel2.setBorder(border2);
    jLabel2.setText("Dokument server");
    jLabel1.setFont(new java.awt.Font("Tahoma", Font.BOLD, 13));
    jLabel1.setForeground(Color.gray);
    jLabel1.setBorder(border1);
    verticalFlowLayout1.setVgap(2);
    // An etched bottom line plus 8 px of vertical padding separates the header from the tabs.
    jPanel1.setBorder(BorderFactory.createCompoundBorder(SPBorderFactory.
        createBottomEtched(jPanel1), border3));
    jPanel1.add(jLabel2, null);
    jPanel1.add(jLabel1, null);
    this.getContentPane().add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jTabbedPane1, BorderLayout.CENTER);
    jTabbedPane1.add(loadTestDocumentsForm1, "Dokumenty");
    jLabel1.setText("Stress test");
    jPanel1.setBackground(Color.white);
    jPanel1.setLayout(verticalFlowLayout1);
  }
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  Border border1 = BorderFactory.createEmptyBorder(0,40,0,0);
  Border border2 = BorderFactory.createEmptyBorder(0,2,0,0);
  Border border3 = BorderFactory.createEmptyBorder(8,0,8,0);
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  LoadTestDocumentsForm loadTestDocumentsForm1 = new LoadTestDocumentsForm();
  Border border4 = BorderFactory.createEmptyBorder(3,3,3,3);
  /**
   * Sets the look and debug level, then starts the application and connects to the database.
   */
  public static void main(String[] args) {
    DefaultApp.makeAppLookNice();
    Debugger.setDebugLevel(2);
    try {
      // Startup and connection failures are only printed. The window is still built and shown, so
      // the form may open with empty folder and storage fields.
      DSStartup.start();
      DSStartup.connectDB();

    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // Constructing the window also builds the embedded form, which needs the connection made
    // above.
    LoadTestWindow f = new LoadTestWindow();
    f.setDefaultCloseOperation(EXIT_ON_CLOSE);
    SPUtils.center(f);
    f.setVisible(true);
  }
}
