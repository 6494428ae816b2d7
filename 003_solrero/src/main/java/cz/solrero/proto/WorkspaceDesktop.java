/*
 * Holds one element panel, topped by a heading built for that same panel, in the centre of a panel
 * framed by a rounded shadow border. The border fills with a gradient whose two colours are both
 * white, so the fill is plain white whatever the angle.
 */
package cz.solrero.proto;

import cz.solrero.explorer.ExplorerManager;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.ElementPanelHeading;
import cz.solrero.ui.GradientPainter;
import cz.solrero.ui.RoundedImageShadowBorder;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;

public class WorkspaceDesktop extends JPanel {
  RoundedImageShadowBorder roundedImageShadowBorder1 = new RoundedImageShadowBorder();
  GradientPainter gradientPainter1 = new GradientPainter();
  BorderLayout borderLayout1 = new BorderLayout();
  ElementPanel elementPanel = new ElementPanel(new ExplorerManager());

  public WorkspaceDesktop() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    gradientPainter1.setColor1(Color.white);
    gradientPainter1.setColor2(Color.white);
    gradientPainter1.setAngle(0);
    roundedImageShadowBorder1.setGradient(gradientPainter1);
    this.setOpaque(true);
    this.setLayout(borderLayout1);
    this.setBorder(roundedImageShadowBorder1);
    // The heading is built with the very panel it is placed on top of.
    elementPanel.setTopComponent(new ElementPanelHeading(elementPanel));
    this.add(elementPanel, BorderLayout.CENTER);
  }
}
