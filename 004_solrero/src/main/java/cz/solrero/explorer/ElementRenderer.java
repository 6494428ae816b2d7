/*
 * Renders list cells for elements: an Element that offers its own renderer for the context visual
 * draws itself, and any other value goes to a default layout of an icon label and a text label on
 * one shared panel. That panel is reused for every cell, so drawing is synchronized on the
 * renderer. isHotSpot lays out the same panel to test whether a point falls on a cell's icon or
 * text.
 */
package cz.solrero.explorer;

import cz.solrero.tools.SPUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class ElementRenderer
    implements ListCellRenderer {
  /**
   * Passed to Element.getRenderer to choose an element-specific renderer.
   */
  ExplorerVisual context;
  /**
   * The one panel returned for every default cell, valid only until the next call.
   */
  JPanel def = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JLabel icon = new JLabel();
  JLabel label = new JLabel();
  /**
   * With a one-pixel focus border from the look and feel, both borders total 2,4,2,4, so the text
   * does not shift when focus moves.
   */
  Border labelFocusedBorder = BorderFactory.createCompoundBorder(UIManager.
      getBorder("List.focusCellHighlightBorder"),
      BorderFactory.createEmptyBorder(1, 3, 1, 3));
  Border labelBlurredBorder = BorderFactory.createEmptyBorder(2, 4, 2, 4);

  public static final int SMALL_SIZE = 16;
  public static final int MEDIUM_SIZE = 32;
  public static final int LARGE_SIZE = 48;

  /**
   *
   * @param x int
   * @param y int
   * @param list JList
   * @param value Object
   * @param index int
   * @return boolean
   */
  public boolean isHotSpot(int x, int y, JList list, Object value, int index) {
    return isHotSpot(new Point(x, y), list, value, index);
  }

  /**
   *
   * @param p Point
   * @param list JList
   * @param value Object
   * @param index int
   * @return boolean
   */
  public boolean isHotSpot(Point p, JList list, Object value, int index) {
    // Lays out an unselected copy of the cell at the cell's size, then tests the point against the
    // icon and label bounds. Those bounds are relative to the panel, so p must be relative to the
    // cell's top-left corner.
    getDefaultListCellRendererComponent(list, value, index, false, false);
    def.setBounds(list.getCellBounds(index, index));
    def.doLayout();
    return label.getBounds().contains(p) || icon.getBounds().contains(p);
  }

  /**
   * Left-aligned flow with no gaps puts the 19x18 icon directly before the label.
   */
  public ElementRenderer() {
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(0);
    flowLayout1.setVgap(0);
    icon.setPreferredSize(new Dimension(19, 18));
    icon.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 2));
    label.setBorder(labelFocusedBorder);
    label.setOpaque(true);
    def.setLayout(flowLayout1);
    def.setOpaque(false);
    def.add(icon);
    def.add(label);
  }

  /**
   *
   * @param list JList
   * @param value Object
   * @param index int
   * @param isSelected boolean
   * @param cellHasFocus boolean
   * @return Component
   */
  public Component getListCellRendererComponent(JList list, Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean cellHasFocus) {
    // An element's own renderer takes precedence over the default layout.
    if (value instanceof Element &&
        ( (Element) value).getRenderer(context) != null) {
      return ( (Element) value).getRenderer(context).
          getListCellRendererComponent(
          list, value, index, isSelected, cellHasFocus);
    }
    else {
      return getDefaultListCellRendererComponent(list, value, index, isSelected,
                                                 cellHasFocus);
    }
  }

  /**
   *
   * @param list JList
   * @param value Object
   * @param index int
   * @param isSelected boolean
   * @param cellHasFocus boolean
   * @return Component
   */
  public Component getDefaultListCellRendererComponent(JList list, Object value,
      int index,
      boolean isSelected,
      boolean cellHasFocus) {
    // Guards the shared panel and labels.
    synchronized (this) {
      if (value instanceof Element) {
        Element e = (Element) value;
        icon.setIcon(e.getIcon(SMALL_SIZE));
        // With a fixed cell width, the name is laid out in that width minus the icon's current
        // width, which is 0 before the icon is first laid out.
        if (list.getFixedCellWidth() > 0) {
          SPUtils.StringBounds sb = SPUtils.layoutString(e.getName(),
                                                 new Dimension(list.getFixedCellWidth() -
              icon.getWidth(), list.getFixedCellHeight()),
                                                 list.getGraphics());
          label.setText(sb.text);
        }
        else {
          label.setText(e.getName());
        }
      }

      // Three looks: selected and focused uses the focus border and selection colours; selected
      // without focus uses the plain border on light gray; unselected uses list colours and a
      // transparent label.
      if (isSelected) {
        label.setOpaque(true);
        if (cellHasFocus) {
          label.setBorder(labelFocusedBorder);
          label.setBackground(list.getSelectionBackground());
          label.setForeground(list.getSelectionForeground());
        }
        else {
          label.setBorder(labelBlurredBorder);
          System.out.println("isselected not hasfocus");
          label.setBackground(Color.lightGray);
          label.setForeground(list.getForeground());
        }
      }
      else {
        label.setBorder(labelBlurredBorder);
        label.setBackground(list.getBackground());
        label.setForeground(list.getForeground());
        label.setOpaque(false);
      }
      return def;
    }
  }
}
