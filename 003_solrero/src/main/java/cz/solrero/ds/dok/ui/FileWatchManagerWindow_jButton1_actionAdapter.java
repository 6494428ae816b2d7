/*
 * Forwards action events from the button it is attached to into
 * WatchdogWindow.jButton1_actionPerformed, passing the event on unchanged.
 */
package cz.solrero.ds.dok.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FileWatchManagerWindow_jButton1_actionAdapter implements ActionListener {
    private WatchdogWindow adaptee;

    FileWatchManagerWindow_jButton1_actionAdapter(WatchdogWindow adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
