/*
 * Passes every action event it receives straight to the editor's jButton3_actionPerformed method,
 * so a Swing button can be wired to that editor handler.
 */
package cz.solrero.ds.numgen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SequenceFormatTokenEditor_jButton3_actionAdapter implements ActionListener{
    private SequenceFormatTokenEditor adaptee;
    SequenceFormatTokenEditor_jButton3_actionAdapter(SequenceFormatTokenEditor adaptee) 
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButton3_actionPerformed(e);
    }
}
