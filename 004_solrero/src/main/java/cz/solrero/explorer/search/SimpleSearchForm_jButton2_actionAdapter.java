/*
 * Forwards action events from the "Zrušit" button to SimpleSearchForm.jButton2_actionPerformed,
 * which clears the search field and then hides the form.
 */
package cz.solrero.explorer.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimpleSearchForm_jButton2_actionAdapter implements ActionListener {
    private SimpleSearchForm adaptee;
    SimpleSearchForm_jButton2_actionAdapter(SimpleSearchForm adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
