/*
 * Modal dialog that hosts a Posta2002CodeGenForm and reports its result. Showing the dialog resets
 * the cancelled flag. Generovat hides it after calling getKod, which generates and caches the
 * code, while Storno or Escape mark it cancelled and clear the code. Callers read isCancelled,
 * getKod and getPlatnost after the modal setVisible(true) returns.
 */
package cz.solrero.crm.prodej;

import cz.solrero.application.DefaultApp;
import cz.solrero.ds.DSStartup;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class Posta2002CodeGenWindow
	extends JDialog
{
  public Posta2002CodeGenWindow(Frame parent)
  {
    super(parent, true);
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit()
    throws Exception
  {
    this.setSize(330, 260);
    this.setResizable(false);
    this.setTitle("Generovat kód - Pošta 2002");
    this.getContentPane().setLayout(borderLayout1);
    this.getContentPane().add(posta2002CodeGenForm1, BorderLayout.CENTER);
    getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
        put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancelAction");
    getRootPane().getActionMap().put("cancelAction", new AbstractAction() {
      @Override
	public void actionPerformed(ActionEvent e) {
        cancel();
      }
    });
  }

  public String getKod()
  {
    return posta2002CodeGenForm1.getKod();
  }

  public Date getPlatnost()
  {
    return posta2002CodeGenForm1.getPlatnost();
  }

  /**
   * Because the dialog is modal, setVisible(true) blocks until ok or cancel hides it.
   */
  @Override
	public void setVisible(boolean aFlag)
  {
    if (aFlag) {
      posta2002CodeGenForm1.setup(null);
      this.setCancelled(false);
    }
    super.setVisible(aFlag);
  }

  /**
   * Clearing the code after hiding makes a later getKod generate a new code.
   */
  public void cancel() {
    this.setCancelled(true);
    setVisible(false);
    posta2002CodeGenForm1.setKod(null);
  }

  public static void main(String[] args) {
    DSStartup.connectDB();
    DefaultApp.makeAppLookNice();
    new Posta2002CodeGenWindow(null).setVisible(true);
  }
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * ok generates the code inside the print call, so it is cached before the caller asks for it.
   */
  Posta2002CodeGenForm posta2002CodeGenForm1 = new Posta2002CodeGenForm() {
    @Override
	public void ok()
    {
      Posta2002CodeGenWindow.this.setVisible(false);
      System.out.println("1.ok()");
      System.out.println("posta2002CodeGenForm1.getKod()="
                         + posta2002CodeGenForm1.getKod());
    }

    @Override
	public void cancel()
    {
      Posta2002CodeGenWindow.this.cancel();
    }
  };
/**
 * Set by cancel and cleared each time the dialog is shown.
 */
private boolean cancelled;

public void setCancelled(boolean cancelled) {
   this.cancelled = cancelled;
}

public boolean isCancelled() {
  return cancelled;
}
}
