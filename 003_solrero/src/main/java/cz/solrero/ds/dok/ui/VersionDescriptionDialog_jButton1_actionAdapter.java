/*
 * Forwards each action event from its button to jButton1_actionPerformed on the DescriptionDialog
 * given at construction.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VersionDescriptionDialog_jButton1_actionAdapter
    implements ActionListener {
    private DescriptionDialog adaptee;
    VersionDescriptionDialog_jButton1_actionAdapter(DescriptionDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
