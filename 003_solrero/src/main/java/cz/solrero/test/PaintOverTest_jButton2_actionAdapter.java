/*
 * Forwards clicks on PaintOverTest's paintOver button to its jButton2_actionPerformed method,
 * which starts the animation when none is running.
 */
package cz.solrero.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PaintOverTest_jButton2_actionAdapter implements ActionListener {
    private PaintOverTest adaptee;
    PaintOverTest_jButton2_actionAdapter(PaintOverTest adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
