/*
 * Passes every action event it receives straight to the editor's jRadioButton2_actionPerformed
 * method, so a Swing radio button can be wired to that editor handler.
 */
package cz.solrero.ds.numgen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SequenceFormatTokenEditor_jRadioButton2_actionAdapter implements ActionListener{
    private SequenceFormatTokenEditor adaptee;
    SequenceFormatTokenEditor_jRadioButton2_actionAdapter(SequenceFormatTokenEditor adaptee) 
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jRadioButton2_actionPerformed(e);
    }
}
