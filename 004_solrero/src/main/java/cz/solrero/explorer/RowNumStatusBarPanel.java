/*
 * Status bar panel that shows the one-based number of the last entry in another visual's
 * selection, in a centered label inside a 60 by 20 panel. The label is blank when nothing is
 * selected.
 */
package cz.solrero.explorer;

import cz.solrero.explorer.ui.ExplorerStatusBarPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class RowNumStatusBarPanel extends ExplorerStatusBarPanel implements ExplorerVisualListener {

    BorderLayout borderLayout1 = new BorderLayout();
    JLabel jLabel1 = new JLabel();

    public RowNumStatusBarPanel() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.setPreferredSize(new Dimension(60, 20));
        jLabel1.setText(null);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        this.add(jLabel1, BorderLayout.CENTER);
    }

    /**
     * Element-change and content-info notifications are ignored.
     */
    public void otherVisualElementChanged(VisualChangedEvent e) {
    }

    public void visualContentInfo(VisualContentInfo info) {
    }

    public void otherVisualSelectionChanged(VisualSelectionEvent e) {
        String text = null;
        String tooltip = null;
        try {
            int[] sel = e.getSourceVisual().getSelection();
            // For example, selection {2, 5} gives the text "ř. 6" and the tooltip "Řádek 6". The
            // last array entry is used, not the largest.
            if (sel != null && sel.length > 0) {
                text = "ř. " + (sel[sel.length-1] + 1);
                tooltip = "Řádek " + (sel[sel.length-1] + 1);
            }
        } catch (Exception ex) {
        }
        // Any exception while reading the selection leaves text and tooltip null, which clears the
        // label.
        jLabel1.setToolTipText(tooltip);
        jLabel1.setText(text);

    }
}
