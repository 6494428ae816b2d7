/*
 * Status bar panel that listens to selection changes in another explorer view. It shows the summed
 * CELKOVE_TRVANI of the selected rows as a readable interval, or clears the label when the
 * selection does not qualify.
 */
package cz.solrero.crm.projekty;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.ExplorerVisualListener;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualContentInfo;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.ui.ExplorerStatusBarPanel;
import cz.solrero.tools.DateUtil;
import cz.solrero.ui.TimeIntervalTableCellRenderer;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;

public class UkolyStatusBarPanel extends ExplorerStatusBarPanel implements ExplorerVisualListener {
  public UkolyStatusBarPanel() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    setAlignment(4);
    jLabel1.setText(null);
    setPreferredSize(new Dimension(200, 20));
    setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(2);
    flowLayout1.setVgap(2);
    add(jLabel1);
  }

  JLabel jLabel1 = new JLabel();
  FlowLayout flowLayout1 = new FlowLayout();

  public void otherVisualElementChanged(VisualChangedEvent e) {

  }

  public void otherVisualSelectionChanged(VisualSelectionEvent e) {
    ExplorerVisual vis = e.getSourceVisual();
    Element[] el = vis.getSelectedElements();
    System.out.println("UkolyStatusBarPanel.otherVisualSelectionChanged(e)");
    // With multipleSelectionOnly set, a selection of zero or one element clears the label;
    // otherwise even an empty selection shows a total of zero.
    if (el != null && !(isMultipleSelectionOnly() && el.length <= 1)) {
      int minut = 0;
      Object trvani = null;
      for(int i=0; i < el.length; i++) {
        if (el[i] instanceof PropertyElement) {
          // CELKOVE_TRVANI is summed in minutes; rows without the value count as zero.
          trvani = ((PropertyElement) el[i]).get("CELKOVE_TRVANI");
          if (trvani != null) minut += ((Number) trvani).intValue();
        }
      }
      // The minute sum is multiplied by 60 before it is passed: rows of 90 and 30 give minut 120
      // and 7200 is passed, formatted with the renderer's working-day hours.
      jLabel1.setText("Celkem trvání: "+
        DateUtil.humanReadableInterval(minut * 60, false, TimeIntervalTableCellRenderer.WORKING_DAY_HOURS));
    }
    else {
      jLabel1.setText(null);
    }

  }

  public void visualContentInfo(VisualContentInfo info) {
  }
  /**
   * Defaults to false, so a single selected row already shows its total.
   */
  private boolean multipleSelectionOnly = false;
  public void setMultipleSelectionOnly(boolean multipleSelectionOnly) {
    this.multipleSelectionOnly = multipleSelectionOnly;
  }

  public boolean isMultipleSelectionOnly() {
    return multipleSelectionOnly;
  }
}
