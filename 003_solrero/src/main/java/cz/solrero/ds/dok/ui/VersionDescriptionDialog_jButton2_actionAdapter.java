/*
 * Forwards each action event from its button to jButton2_actionPerformed on the DescriptionDialog
 * given at construction.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VersionDescriptionDialog_jButton2_actionAdapter
    implements ActionListener {
    private DescriptionDialog adaptee;
    VersionDescriptionDialog_jButton2_actionAdapter(DescriptionDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
