/*
 * Passes each action event from the panel's jButton2, the Storno button, unchanged to the panel's
 * jButton2_actionPerformed method.
 */
package cz.solrero.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MonitoredInputStreamProgressPanel_jButton2_actionAdapter implements ActionListener {
    private MonitoredInputStreamProgressPanel adaptee;
    MonitoredInputStreamProgressPanel_jButton2_actionAdapter(MonitoredInputStreamProgressPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
