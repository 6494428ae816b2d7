/*
 * A fixed-size OK/Cancel dialog around a PredatSimpleForm. Its apply, once the form's own apply
 * succeeds, calls put on the element and then sends the notification on a new thread, so apply
 * returns without waiting for it.
 */
package cz.solrero.ds.dok.tr;

import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.ElementFormFrame;

public class PredatSimpleWindow extends ElementFormFrame {
  PredatSimpleForm frm = new PredatSimpleForm() {

    public boolean apply() throws Exception {
      if (!super.apply()) return false;

      // The variable is final so that the anonymous thread can capture it.
      final PredaniSimpleElement pse = (PredaniSimpleElement)getElement();
      pse.put();

      // Send the notification in a background thread
      Thread t = new Thread() {
        public void run() {
          pse.sendNotification();
        }
      };
      t.start();

      return true;
    }
  };

  public PredatSimpleWindow(){
    super("PredatSimpleWindow","properties");
    setSize(450, 320);
    setForm(frm);
    setResizable(false);
    setTitle("Předat dokument");
    setIconImage(DSIcon.TR_OUT.getScaledImage(32));
    setActions(getOkCancelButtons());
  }

}
