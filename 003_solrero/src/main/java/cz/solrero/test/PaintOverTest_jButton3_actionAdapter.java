/*
 * Forwards clicks on PaintOverTest's repaint button to its jButton3_actionPerformed method, which
 * stops the running animation, if any.
 */
package cz.solrero.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PaintOverTest_jButton3_actionAdapter implements ActionListener {
    private PaintOverTest adaptee;
    PaintOverTest_jButton3_actionAdapter(PaintOverTest adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton3_actionPerformed(e);
    }
}
