/*
 * Passes every action event it receives straight to the editor's jButton2_actionPerformed method,
 * so a Swing button can be wired to that editor handler.
 */
package cz.solrero.ds.numgen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SequenceFormatTokenEditor_jButton2_actionAdapter implements ActionListener{
    private SequenceFormatTokenEditor adaptee;
    SequenceFormatTokenEditor_jButton2_actionAdapter(SequenceFormatTokenEditor adaptee) 
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButton2_actionPerformed(e);
    }
}
