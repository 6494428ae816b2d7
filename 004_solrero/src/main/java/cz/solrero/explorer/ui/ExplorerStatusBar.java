package cz.solrero.explorer.ui;

import cz.solrero.ui.SPBorderFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * <p>
 * Stavovy bar. Ulohou tohoto baru je umoznit pridavat do stavoveho radku panely.
 * </p>
 * <p>
 * Stavovy bar poskytuje moznost usporadat v levem i pravem dilu tohoto baru panely podle jejich
 * zarovnani a pozice.
 * </p>
 */
public class ExplorerStatusBar extends JPanel {

  /**
   * Panely vlevo.
   */
  ArrayList<ExplorerStatusBarPanel> leftPanels = new ArrayList<>();

  /**
   * Panely vpravo.
   */
  ArrayList<ExplorerStatusBarPanel> rightPanels = new ArrayList<>();


  /**
   * Creates a new ExplorerStatusBar object.
   */
  public ExplorerStatusBar() {
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void add(ExplorerStatusBarPanel panel) {
    if (panel != null) {
      // Anything not LEFT goes to the right side; setAlignment only admits LEFT or RIGHT.
      if (panel.getAlignment() == SwingConstants.LEFT) {
        leftPanels.add(panel);
      } else {
        rightPanels.add(panel);
      }
    }
    // Runs even for a null panel, which just re-lays out the current lists.
    rebuild();
  }

  /**
   * The panel is removed from both lists, because its alignment may have changed since it was
   * added.
   */
  public void remove(ExplorerStatusBarPanel panel) {
    leftPanels.remove(panel);
    rightPanels.remove(panel);
    rebuild();
  }

  /**
   * Returns the first match, searching the left panels before the right. Duplicate ids shadow each
   * other.
   */
  public ExplorerStatusBarPanel getPanel(String id) {
    if (id == null) return null;
    for (int i = 0; i < leftPanels.size(); i++) if (id.equals(leftPanels.get(i).getId())) return leftPanels.get(i);
    for (int i = 0; i < rightPanels.size(); i++) if (id.equals(rightPanels.get(i).getId())) return rightPanels.get(i);
    return null;
  }

  /**
   * Na zaklade aktualnich dat znovu poskladat rozlozeni panelu.
   * <p>
   * Pri znovuposkladani se seradi ArrayList leftPanels, respektive rightPanels podle atributu
   * <i>position</i> vzestupne. Pokud jsou atributy shodne, panely zustanou ve stejnem relativnim
   * poradi. Vzestupnost serazenych poli znamena, ze na zacatku pole jsou prvky zobrazovane
   * nejvic vlevo a dal uz konci vpravo. Tedy prvek s nejmensi <i>position</i> je zobrazen nejvice vlevo
   * ve vztahu k ostatnim prvkum.
   * </p>
   */
  void rebuild() {
    // Both lists are re-sorted on every rebuild, so a position changed after add() takes effect on
    // the next add or remove. Collections.sort is stable, so panels with equal position keep their
    // insertion order.
    Collections.sort(leftPanels,PanelComparator.instance);
    Collections.sort(rightPanels,PanelComparator.instance);
    getLeftPanel().removeAll();
    getRightPanel().removeAll();
    for (int i = 0; i < leftPanels.size(); i++) {
      leftPanels.get(i).setBorder(bleft);
      getLeftPanel().add(leftPanels.get(i));
    }
    for (int i = 0; i < rightPanels.size(); i++) {
      rightPanels.get(i).setBorder(bright);
      getRightPanel().add(rightPanels.get(i));
    }
    revalidate();
    repaint();
  }
  /**
   * Built during field initialization, before the constructor body runs, so getBackground() here
   * is the background known at construction. A later color change does not affect the separator.
   */
  Border bleft = BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.white), BorderFactory.createMatteBorder(0, 0, 0, 1, getBackground().darker())),
                                                    BorderFactory.createEmptyBorder(0, 0, 0, 4));
  Border bright = BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, getBackground().darker()),BorderFactory.createMatteBorder(0, 1, 0, 0, Color.white)),
                                                     BorderFactory.createEmptyBorder(0, 4, 0, 0));

  static class PanelComparator implements Comparator {
    public static PanelComparator instance = new PanelComparator();
    @Override
    public int compare(Object arg0,Object arg1) {
      if (arg0 instanceof ExplorerStatusBarPanel &&
          arg1 instanceof ExplorerStatusBarPanel) {
        ExplorerStatusBarPanel panel0 = (ExplorerStatusBarPanel) arg0;
        ExplorerStatusBarPanel panel1 = (ExplorerStatusBarPanel) arg1;
        if (panel0.getPosition() == panel1.getPosition()) {
          return 0;
        } else {
          // Subtracting positions can overflow when they lie far apart, for example
          // Integer.MIN_VALUE against 1. Positions are expected to stay small.
          return panel0.getPosition() - panel1.getPosition();
        }
      } else {
        // Non-panel objects compare as equal, so they keep their relative order in the stable
        // sort.
        return 0;
      }
    }

    @Override
    public boolean equals(Object obj) {
      return obj != null && getClass().equals(obj.getClass());
    }
  }



  public JPanel getLeftPanel() {
    return leftPanel;
  }
  public JPanel getRightPanel() {
    return rightPanel;
  }

  private void jbInit() throws Exception {
    setBorder(BorderFactory.createCompoundBorder(SPBorderFactory.createStrokeBorder(this),BorderFactory.createEmptyBorder(0, 2, 0, 2)));
    setLayout(borderLayout1);
    setPreferredSize(new Dimension(100,20));
    leftPanel.setLayout(flowLayout1);
    rightPanel.setLayout(flowLayout2);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setVgap(0);
    flowLayout2.setAlignment(FlowLayout.RIGHT);
    flowLayout2.setVgap(0);
    // The left panel takes CENTER so it absorbs the spare width; the right panel keeps its
    // preferred size at EAST.
    add(leftPanel, BorderLayout.CENTER);
    add(rightPanel, BorderLayout.EAST);
  }
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel leftPanel = new JPanel();
  JPanel rightPanel = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout2 = new FlowLayout();
}
