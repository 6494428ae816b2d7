/*
 * Forwards clicks on PaintOverTest's close button to its jButton1_actionPerformed method, keeping
 * the frame it was created for.
 */
package cz.solrero.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PaintOverTest_jButton1_actionAdapter implements ActionListener
{
    private PaintOverTest adaptee;
    PaintOverTest_jButton1_actionAdapter(PaintOverTest adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButton1_actionPerformed(e);
    }
}
