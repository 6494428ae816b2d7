/*
 * Forwards action events from the "Najít" button to SimpleSearchForm.jButton1_actionPerformed,
 * which fires a search immediately instead of waiting for the timer.
 */
package cz.solrero.explorer.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimpleSearchForm_jButton1_actionAdapter implements ActionListener {
    private SimpleSearchForm adaptee;
    SimpleSearchForm_jButton1_actionAdapter(SimpleSearchForm adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
