package cz.solrero.ds;

import cz.solrero.explorer.ExpIcon;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.Dlg;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Zobrazuje dialog odesílání zprávy.
 */
public class EmailSendProgressDialog extends JDialog {

  public EmailSendProgressDialog() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public EmailSendProgressDialog(Frame frame) {
    super(frame,"Odesílání zprávy...",true);
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The layout is null, so every component needs explicit bounds within the fixed 330x95 size.
   */
  private void jbInit() throws Exception {

    this.setResizable(false);
    setSize(330,95);
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    getContentPane().setLayout(null);

    jLabel1.setIcon(ExpIcon.EMAIL.getScaledInstance(32));
    jLabel1.setText("Probíhá odesílání zprávy...");
    jLabel1.setBounds(new Rectangle(32, 11, 192, 40));
    jButton1.setBounds(new Rectangle(244, 20, 66, 23));
    jButton1.setText("Skrýt");
    jButton1.addActionListener(new EmailSendProgressDialog_jButton1_actionAdapter(this));

    getContentPane().add(jLabel1);
    getContentPane().add(jButton1);
  }

  /**
   * Ignores close requests, including the window close button, while a send is running; only the
   * hide button sets closeable first.
   */
  public void dispose() {
    if (isCloseable())
      super.dispose();
  }

  /**
   * Sends off the event thread so the modal dialog stays responsive. A failure is shown to the
   * user and the dialog is hidden either way.
   */
  class SendThread extends Thread {
    public void run() {
      try {
        getEmail().send();
      } catch (Exception e) {
        Dlg.exception(e);
      }
      // Hides without disposing, because closeable is still false; on the event thread, so a fast
      // send hides the dialog only after send() has shown it.
      SwingUtilities.invokeLater(() -> setVisible(false));
    }
  }

  public void setCloseable(boolean b) {
    closeable = b;
  }

  public void setEmail(EmailElement email) {
    this.email = email;
  }

  public boolean isCloseable() {
    return closeable;
  }

  public EmailElement getEmail() {
    return email;
  }

  JLabel jLabel1 = new JLabel();
  private boolean closeable;
  private EmailElement email;
  JButton jButton1 = new JButton();

  /**
   * The thread starts before setVisible(true), since a modal dialog blocks here until it is
   * hidden; the thread hides it through the event queue, so after it is shown.
   */
  public void send() {
    (new SendThread()).start();
    setCloseable(false);
    setVisible(true);
  }

  /**
   * Re-centres over the parent window every time visibility changes, including on hide.
   */
  public void setVisible(boolean b) {
    SPUtils.center(this, (Window)getParent());
    super.setVisible(b);
  }

  /**
   * Hides the dialog only; the send thread keeps running in the background.
   */
  public void jButton1_actionPerformed(ActionEvent e) {
    setCloseable(true);
    dispose();
  }

}
