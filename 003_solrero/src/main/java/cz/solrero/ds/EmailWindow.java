/*
 * Frame for writing an EmailElement in an EmailForm; when the form's own apply succeeds, sending
 * starts in a modal progress dialog that runs the send on a background thread.
 */
package cz.solrero.ds;

import cz.solrero.application.DefaultApp;
import cz.solrero.ds.ui.EmailForm;
import cz.solrero.explorer.ElementFormFrame;

/**
 * Editace nebo nová zpráva.
 */
public class EmailWindow extends ElementFormFrame {
  EmailForm form = new EmailForm() {
    public boolean apply() throws Exception {
      // If the base apply rejects the form, nothing is sent and false goes back.
      if (!super.apply()) return false;
      if ( getElement() instanceof EmailElement) {
        EmailSendProgressDialog dlg = new EmailSendProgressDialog(EmailWindow.this);
        dlg.setEmail((EmailElement) getElement());
        dlg.send();
      }
      return true;
    }
  };

  public EmailWindow() {
    super("emailWindow","properties");
    setSize(680,600);
    setActions(getCancelOnlyActions());
    setForm(form);
  }

  /**
   * Opens the window with a sample sender for trying the form by hand.
   */
  public static void main(String[] args) {
    DefaultApp.makeAppLookNice();
    EmailWindow ew = new EmailWindow();
    EmailElement email = new EmailElement();
    email.setFrom("Test Odesilatel <odesilatel@mail.example>");
    email.setName("Nová zpráva");
    ew.setElement(email);
    ew.setVisible(true);
  }

}
