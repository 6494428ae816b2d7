/*
 * An empty panel; its constructor adds nothing to it.
 */
package cz.solrero.proto.properties;

import javax.swing.JPanel;

public class VersionPane extends JPanel {
    public VersionPane() {
    }
}
