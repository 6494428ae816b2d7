/*
 * Two-part view: a table of the element's children on top and a disabled POZasilkaOdchoziForm
 * below. The lower form shows the row selected in the table. setup only hands the element to the
 * top panel, and the detail is filled by the selection listener. Both parts are built lazily by
 * their getters, which initialize calls from the constructor.
 */
package cz.solrero.ds.po;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExplorerVisualAdapter;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.viewmode.TableViewMode;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class DocZasilkyForm extends FormExplorerVisual {
    private ElementPanel topElementPanel = null;
    private POZasilkaOdchoziForm downZasilkaDetail = null;

    private void initialize() {
        setLayout(new BorderLayout());
        setSize(new Dimension(505, 397));
        this.add(getTopElementPanel(), BorderLayout.NORTH);
        this.add(getDownZasilkaDetail(), BorderLayout.CENTER);
    }

    public void setup(Element element) {
        getTopElementPanel().setElement(element);
    }

    public DocZasilkyForm() {
        super();
        initialize();
    }

    /**
     * This method initializes topElementPanel
     *
     * @return cz.solrero.explorer.ui.ElementPanel
     */
    public ElementPanel getTopElementPanel() {
        if (topElementPanel == null) {
            topElementPanel = new ElementPanel();
            topElementPanel.setPreferredSize(new Dimension(150, 150));
            // A fixed table view, so the children always appear as POZasilkaModel table columns.
            topElementPanel.setViewModeFixed(new TableViewMode());
            topElementPanel.addVisualListener(new ExplorerVisualAdapter() {
                public void otherVisualSelectionChanged(VisualSelectionEvent e) {
                    System.err.println("dasdss");
                    Element[] selected = e.getSourceVisual().getSelectedElements();

                    // Only the first selected row is shown. A null or empty selection leaves the
                    // detail as it was.
                    if (selected != null && selected.length > 0)
                        getDownZasilkaDetail().setup(selected[0]);
                }
            });

        }
        return topElementPanel;
    }

    /**
     * This method initializes downZasilkaDetail
     *
     * @return cz.solrero.ds.po.POZasilkaOdchoziForm
     */
    public POZasilkaOdchoziForm getDownZasilkaDetail() {
        if (downZasilkaDetail == null) {
            downZasilkaDetail = new POZasilkaOdchoziForm();
            // Disabled so the detail is for viewing only, and
            // nextZasilkyActionButtonVisible(false) hides that button.
            downZasilkaDetail.setEnabled(false);
            downZasilkaDetail.nextZasilkyActionButtonVisible(false);
        }
        return downZasilkaDetail;
    }

}
