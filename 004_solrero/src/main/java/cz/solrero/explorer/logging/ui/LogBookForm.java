/*
 * Lets the user filter and browse a log book. A top strip holds an optional date range, a
 * free-text box and a search button, and an ElementPanel below shows the entries. setup hands a
 * LogBook element to that panel. A click on the search button reaches engageSearch through a
 * separate listener class; engageSearch builds a LogBookFilter from the strip's inputs and passes
 * it to the panel as a SearchEvent. The event-type label and its button are created but hidden.
 */
package cz.solrero.explorer.logging.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.logging.LogBook;
import cz.solrero.explorer.logging.LogBookFilter;
import cz.solrero.explorer.search.SearchEvent;
import cz.solrero.explorer.ui.EDateField;
import cz.solrero.explorer.ui.ElementPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LogBookForm extends FormExplorerVisual {
  public LogBookForm() {
    // jbInit runs after the field initializers below, so every component it touches already exists
    // even though the fields are declared later in the class. A layout failure is only printed and
    // can leave a partly built form.
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setup(Element element) {
    // Any other element type is ignored, so the panel keeps whatever element it showed before.
    if (element instanceof LogBook) {
      LogBook lb = (LogBook) element;
      elementPanel1.setElement(lb);
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    // With a null layout, every child of the top strip needs explicit bounds, which the setBounds
    // calls below supply.
    jPanel1.setLayout(null);
    jPanel1.setPreferredSize(new Dimension(1, 70));
    jCheckBox1.setText("Datum");
    jCheckBox1.setBounds(new Rectangle(2, 5, 57, 23));
    dateField1.setBounds(new Rectangle(82, 6, 95, 21));
    dateField2.setBounds(new Rectangle(207, 6, 95, 21));
    jLabel1.setText("od");
    jLabel1.setBounds(new Rectangle(59, 9, 22, 14));
    jLabel2.setText("do");
    jLabel2.setBounds(new Rectangle(184, 9, 22, 14));
    jLabel3.setText("Hledat");
    jLabel3.setBounds(new Rectangle(7, 35, 72, 14));
    jTextField1.setBounds(new Rectangle(82, 32, 220, 21));
    jLabel4.setText("Typy událostí");
    jLabel4.setBounds(new Rectangle(7, 63, 72, 14));
    jButton1.setBounds(new Rectangle(82, 59, 78, 23));
    jButton1.setToolTipText("");
    jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
    jButton1.setText("Vybrat");
    jButton1.setIcon(ExpIcon.ARROW_EXPAND);
    jButton1.setMargin(new Insets(2, 8, 2, 8));
    jPanel2.setLayout(borderLayout2);
    jButton2.setBounds(new Rectangle(324, 17, 73, 23));
    jButton2.setText("Hledat");
    jButton2.addActionListener(new LogBookForm_jButton2_actionAdapter(this));
    this.add(jPanel1, java.awt.BorderLayout.NORTH);
    jPanel1.add(jLabel1);
    jPanel1.add(dateField1);
    jPanel1.add(jLabel2);
    jPanel1.add(dateField2);
    jPanel1.add(jLabel3);
    jPanel1.add(jLabel4);
    jPanel1.add(jCheckBox1);
    jPanel1.add(jTextField1);
    jPanel1.add(jButton1);
    jPanel1.add(jButton2);
    this.add(jPanel2, java.awt.BorderLayout.CENTER);
    jPanel2.add(elementPanel1, java.awt.BorderLayout.CENTER);
    // The panel gets an execution environment that refers back to this form.
    elementPanel1.setEnv(new ExecEnv(null, "properties", "popupmenu", this));
    jLabel4.setVisible(false);
    jButton1.setVisible(false);
  }
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JCheckBox jCheckBox1 = new JCheckBox();
  EDateField dateField1 = new EDateField();
  EDateField dateField2 = new EDateField();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JLabel jLabel4 = new JLabel();
  JButton jButton1 = new JButton();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  ElementPanel elementPanel1 = new ElementPanel();
  JButton jButton2 = new JButton();

  public void jButton2_actionPerformed(ActionEvent e) {
    engageSearch();
  }

  void engageSearch() {
    LogBookFilter lbFilter = new LogBookFilter();
    // The dates are read only when the Datum box is ticked; otherwise values left in the date
    // fields are ignored.
    if (jCheckBox1.isSelected() == true) {
      lbFilter.setDatOd(dateField1.getValue());
      lbFilter.setDatDo(dateField2.getValue());
    }
    // Blank or whitespace-only text sets no text criterion. Otherwise the untrimmed text is used,
    // so " abc " stays " abc ".
    if (jTextField1.getText() != null && jTextField1.getText().trim().length() > 0) {
      lbFilter.setText(jTextField1.getText());
    }
    // With the box unticked and no text, the panel receives a filter with nothing set.
    elementPanel1.searchEngage(new SearchEvent(this, lbFilter));
  }

}
