/*
 * Shows a transparent list view of an organizer board element, padded 16px on the left and 10px on
 * the right. jbInit first gives the list its element node, then installs the compact view mode on
 * it, and finally adds it to fill the centre of the panel.
 */
package cz.solrero.proto;

import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ExplorerManager;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.ListExplorerVisual;
import cz.solrero.explorer.ui.viewmode.OrganizerBoardCompactViewMode;
import cz.solrero.proto.elem.OrganizerBoardElement;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class OrganizerPanel extends JPanel {
  public OrganizerPanel() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.setBorder(border1);
    this.setOpaque(false);
    this.setLayout(borderLayout1);
    list.setElementNode(new ElementNode(new OrganizerBoardElement()));
    new OrganizerBoardCompactViewMode().install(list);
    // Together with setOpaque(false) on the panel itself, this lets whatever lies behind the panel
    // show through the list.
    list.setOpaque(false);
    this.add(list, BorderLayout.CENTER);
  }
  BorderLayout borderLayout1 = new BorderLayout();
  Border border1 = BorderFactory.createEmptyBorder(0,16,0,10);
  ElementPanel elementPanel1 = new ElementPanel(new ExplorerManager());
  ListExplorerVisual list = new ListExplorerVisual();
}
