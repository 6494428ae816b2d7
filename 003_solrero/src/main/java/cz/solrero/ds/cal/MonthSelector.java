/*
 * A compact month-and-year picker. Arrow buttons step a shared Calendar by one month. A month
 * combo and an editable year combo edit that Calendar in place, and registered ActionListeners
 * hear each change with the command "MONTH" or "YEAR". setValue pushes a Calendar into both
 * combos, and their own listeners write back into the same Calendar. The notifyEnabled flag
 * silences the month combo while setValue runs, so only the year step can reach listeners.
 */
package cz.solrero.ds.cal;

import cz.solrero.explorer.ExpIcon;
import cz.solrero.tools.DateUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class MonthSelector extends JPanel {
  /**
   * Custom model for the year combo; its selection can be set from an Integer or from text typed
   * into the editor.
   */
  ComboBoxModel yearModel;
  ComboBoxModel monthModel;
  boolean notifyEnabled = true;

  /**
   * jbInit builds the combos and their listeners. Both models must be installed before setValue
   * selects items in them. Any exception is printed, not thrown.
   */
  public MonthSelector() {
    try {
      jbInit();
      initYearModel();
      initMonthModel();
      setValue(Calendar.getInstance());
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void initMonthModel() {
    monthModel = new DefaultComboBoxModel(DateUtil.MONTHS);
    jComboBox1.setModel(monthModel);
  }

  private void initYearModel() {
    // years 1970 .. 2037
    yearModel = new ComboBoxModel() {
      Integer sel;

      // Typed text is parsed with new Integer, so non-numeric text throws NumberFormatException.
      // Other types leave the selection as it was but still notify.
      public void setSelectedItem(Object anItem) {
        if (anItem instanceof Integer) {
          sel = (Integer) anItem;
        }
        else if (anItem instanceof String) {
          sel = new Integer((String) anItem);
        }
        // Every call notifies, even for an unchanged year, using indexes -1, -1 as a
        // selection-only change.
        for (int i = 0; i < listeners.size(); i++) {
          ((ListDataListener) listeners.get(i)).contentsChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, -1, -1));
        }
      }

      public Object getSelectedItem() {
        return sel;
      }

      public int getSize() {
        return 68;
      }

      public Object getElementAt(int index) {
        return 1970 + index;
      }

      ArrayList listeners = new ArrayList();

      public void addListDataListener(ListDataListener l) {
        listeners.add(l);
      }

      public void removeListDataListener(ListDataListener l) {
        listeners.remove(l);
      }

    };

    jComboBox2.setModel(yearModel);
  }

  /**
   * Lowercases the name and returns its position in DateUtil.MONTHS, or -1 if no entry matches
   * exactly. A null name throws NullPointerException.
   */
  int indexOfMonth(String monthName) {
    monthName=monthName.toLowerCase();
    for (int i = 0; i < DateUtil.MONTHS.length; i++) {
      if (DateUtil.MONTHS[i].equals(monthName)) {
        return i;
      }
    }
    return -1;
  }

  BorderLayout borderLayout1 = new BorderLayout();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JComboBox jComboBox1 = new JComboBox();
  JComboBox jComboBox2 = new JComboBox();
  Border border1 = BorderFactory.createEmptyBorder(0, 4, 0, 4);
  Border border2 = BorderFactory.createEmptyBorder(0, 0, 0, 4);

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    jButton1.setBorder(null);
    jButton1.setPreferredSize(new Dimension(16, 16));
    jButton2.setBorder(null);
    jButton2.setPreferredSize(new Dimension(16, 16));
    jButton1.setIcon(ExpIcon.ARROW_RIGHT);
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton2.setIcon(ExpIcon.ARROW_LEFT);
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jPanel1.setLayout(borderLayout2);
    jPanel1.setBorder(border1);
    jPanel1.setOpaque(false);
    jComboBox2.setPreferredSize(new Dimension(50, 22));
    // Typed years go through the model's String branch, so any integer year can be entered.
    jComboBox2.setEditable(true);
    ( (JTextField) jComboBox2.getEditor().getEditorComponent()).setHorizontalAlignment(
        JTextField.CENTER);
    jComboBox1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Shifts the value by the gap between the chosen index and the current month, e.g. from
        // March (2) to June (5) adds 3. Calendar.add clamps the day, so 31 January becomes the end
        // of February. From setValue the gap is 0.
        getValue().add(Calendar.MONTH,
                       jComboBox1.getSelectedIndex() - getValue().get(Calendar.MONTH));
        fireActionPerformed(new ActionEvent(this,
                                            0,
                                            "MONTH",
                                            0));
      }
    });

    jComboBox2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The cast assumes the model holds an Integer.
        getValue().set(Calendar.YEAR,
                       ( (Integer) jComboBox2.getSelectedItem()).intValue());
        fireActionPerformed(new ActionEvent(this,
                                            0,
                                            "YEAR",
                                            0));
      }
    });
    this.setOpaque(false);
    this.setPreferredSize(new Dimension(180, 19));
    jPanel2.setLayout(borderLayout3);
    jPanel2.setBorder(border3);
    jPanel2.setOpaque(false);
    this.add(jButton1, BorderLayout.EAST);
    this.add(jButton2, BorderLayout.WEST);
    this.add(jPanel1, BorderLayout.CENTER);
    this.jPanel1.add(jComboBox1, BorderLayout.CENTER);
    this.jPanel2.add(jComboBox2, BorderLayout.CENTER);
    this.jPanel1.add(jPanel2, BorderLayout.EAST);
  }

  public static void main(String[] args) {
    JFrame f = new JFrame("month selector test");
    f.setSize(500, 500);
    f.getContentPane().setLayout(new FlowLayout());
    final MonthSelector ms = new MonthSelector();
    f.getContentPane().add(ms);
    f.setVisible(true);
    ms.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        System.out.println("value="+ms.getValue().getTime().toLocaleString());
        System.out.println("value="+ms.getValueAsString());
      }
    });
  }

  /**
   * Keeps the given Calendar itself, not a copy, and ignores null. The month combo's listener only
   * re-applies a zero shift here, so its event is muted.
   */
  public void setValue(Calendar value) {
    if (value != null) {
      this.value = value;
      notifyEnabled = false;
      jComboBox1.setSelectedItem(DateUtil.MONTHS[value.get(Calendar.MONTH)]);
      notifyEnabled = true;
      jComboBox2.setSelectedItem(new Integer(value.get(Calendar.YEAR)));
    }
  }

  public String getValueAsString() {
    // Calendar.MONTH is zero-based, so one is added: March 2024 gives "2024-3".
    return getValue().get(Calendar.YEAR)+"-"+(getValue().get(Calendar.MONTH)+1);
  }

  /**
   * Returns the live Calendar; changes made through it do not refresh the combos, as only setValue
   * does.
   */
  public Calendar getValue() {
    return value;
  }

  public Date getTime() {
    return getValue().getTime();
  }

  private Calendar value = Calendar.getInstance();

  transient Vector actionListeners;

  public synchronized void addActionListener(ActionListener l) {
    if (actionListeners == null) {
      actionListeners = new Vector();
    }
    actionListeners.add(l);
  }

  public synchronized void removeActionListener(ActionListener l) {
    if (actionListeners != null) {
      actionListeners.removeElement(l);
    }
  }

  /**
   * Calls each registered listener in order, unless none exist or notifyEnabled is false.
   */
  protected void fireActionPerformed(ActionEvent e) {
    if (actionListeners != null && notifyEnabled) {
      Vector listeners = actionListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ( (ActionListener) listeners.elementAt(i)).actionPerformed(e);
      }
    }
  }

  /**
   * Previous month. It works on a clone so setValue receives a new Calendar. Calendar.add rolls
   * the year, e.g. January 2024 becomes December 2023 and both combos follow.
   */
  public void jButton2_actionPerformed(ActionEvent e) {
    Calendar c = (Calendar) getValue().clone();
    c.add(Calendar.MONTH, -1);
    setValue(c);
  }

  /**
   * Next month; December 2023 becomes January 2024.
   */
  public void jButton1_actionPerformed(ActionEvent e) {
    Calendar c = (Calendar) getValue().clone();
    c.add(Calendar.MONTH, 1);
    setValue(c);
  }

  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  Border border3 = BorderFactory.createEmptyBorder(0, 4, 0, 0);


}
