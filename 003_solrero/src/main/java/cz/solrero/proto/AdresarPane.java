/*
 * Empty Swing panel subclass that defines only a default constructor.
 */
package cz.solrero.proto;

import javax.swing.JPanel;

public class AdresarPane extends JPanel {
    public AdresarPane() {
    }
}
