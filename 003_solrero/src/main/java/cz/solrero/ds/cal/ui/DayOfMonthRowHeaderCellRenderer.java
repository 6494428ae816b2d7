/*
 * Renders one row-header cell of the month calendar. The list value is a zero-based day index,
 * written into a private Calendar before the day number, day name and background are painted.
 * setDate must run, directly or through the second constructor, before any cell is rendered,
 * because that one Calendar is reused for every row.
 */
package cz.solrero.ds.cal.ui;

import cz.solrero.tools.DateUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class DayOfMonthRowHeaderCellRenderer
    extends JPanel
    implements ListCellRenderer {

  public DayOfMonthRowHeaderCellRenderer() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public DayOfMonthRowHeaderCellRenderer(Calendar date) {
    this();
    setDate(date);
  }

  public Component getListCellRendererComponent(JList list,
                                                Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean cellHasFocus) {
    if (value instanceof Integer) {
      // Index 0 becomes day 1 and index 14 becomes day 15; values that are not Integer yield null.
      getDate().set(Calendar.DAY_OF_MONTH, ( (Integer) value).intValue() + 1);
      visualize();
      return this;
    }
    else {
      return null;
    }

  }

  private void jbInit() throws Exception {
    this.setBackground(Color.white);
    this.setPreferredSize(new Dimension(65, 50));
    // Absolute layout: the number label fills the top 34 pixels, and the name label sits at y 30,
    // 14 pixels high, within the 65 by 50 panel.
    this.setLayout(null);
    this.setOpaque(true);
    jLabel1.setFont(new Font("Tahoma", Font.BOLD, 25));
    jLabel1.setBorder(null);

    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setText("20");
    jLabel1.setBounds(new Rectangle(0, 0, 65, 34));
    jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel2.setText("jLabel2");
    jLabel2.setBounds(new Rectangle(0, 30, 65, 14));
    this.add(jLabel2);
    this.add(jLabel1, null);
  }

  public void setDate(Calendar date) {
    // Keeps a copy, so setting day fields while rendering leaves the caller's Calendar untouched.
    this.date = (Calendar) date.clone();
  }

  int maxDay;
  Border firstBorder = BorderFactory.createMatteBorder(1, 1, 1, 1, Color.gray);
  Border otherBorder = BorderFactory.createMatteBorder(0, 1, 1, 1, Color.gray);

  static Color currentDayBg = new Color(241, 235, 160);
  static Color workDayBg = Color.white;
  static Color holidayBg = new Color(240, 240, 240);

  private void visualize() {
    setBorder((date.get(Calendar.DAY_OF_MONTH) == 1) ? otherBorder : otherBorder);
              // Today's colour takes precedence; other days are shaded by DateUtil.isHoliday.
              if (DateUtil.equalsDate(getDate().getTime(), Calendar.getInstance().getTime()) ) {
        setBackground(currentDayBg);
      }
      else {
        setBackground(DateUtil.isHoliday(getDate()) ? holidayBg : workDayBg);
      }
    jLabel1.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
    jLabel2.setText(DateUtil.dayName(date));
  }

  public Calendar getDate() {
    return date;
  }

  JLabel jLabel1 = new JLabel();
  private Calendar date;
  JLabel jLabel2 = new JLabel();
  Border border1 = BorderFactory.createEmptyBorder(3, 0, 0, 0);
  Border border2 = BorderFactory.createLineBorder(Color.lightGray, 1);

}
