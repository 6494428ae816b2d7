/*
 * A status-bar panel filled wholly by a MemoryMonitor with a lowered etched border and a
 * horizontal gradient starting from white; the inherited constructor sets the ID to the simple
 * class name.
 */
package cz.solrero.explorer.ui;

import cz.solrero.ui.MemoryMonitor;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.EtchedBorder;

public class MemoryMonitorStatusBarPanel extends ExplorerStatusBarPanel {
  public MemoryMonitorStatusBarPanel() {
    setLayout(new BorderLayout());
    MemoryMonitor mm = new MemoryMonitor();
    mm.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    mm.setGradient(Color.WHITE,new Color(0x72b6),MemoryMonitor.GradientOrientation.HORIZONTAL);
    mm.setColor(Color.WHITE);
    add(mm,BorderLayout.CENTER);
  }
}
