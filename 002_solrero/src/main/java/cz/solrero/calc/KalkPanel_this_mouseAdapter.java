/*
 * Mouse listener that reacts only to clicks, passing each click event to this_mouseClicked on its
 * KalkPanel; presses, releases and movement fall to MouseAdapter's empty methods.
 */
package cz.solrero.calc;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class KalkPanel_this_mouseAdapter extends MouseAdapter {

    KalkPanel adaptee;

    KalkPanel_this_mouseAdapter(KalkPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e) {
        adaptee.this_mouseClicked(e);
    }
}
