/*
 * Passes each action event from the panel's jButton1, the show/hide button, unchanged to the
 * panel's jButton1_actionPerformed method.
 */
package cz.solrero.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MonitoredInputStreamProgressPanel_jButton1_actionAdapter implements ActionListener {
    private MonitoredInputStreamProgressPanel adaptee;
    MonitoredInputStreamProgressPanel_jButton1_actionAdapter(MonitoredInputStreamProgressPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
