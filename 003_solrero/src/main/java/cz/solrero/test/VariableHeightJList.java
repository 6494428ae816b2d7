/*
 * Demo frame showing a JList whose rows differ in height, each height taken from the Integer value
 * stored for that row. initModel fills a DefaultListModel with random numbers and installs
 * VHRenderer, which sets each row's preferred height from its value. jbInit calls initModel first
 * and then puts the list in a scroll pane inside a panel with a 5-pixel empty border.
 */
package cz.solrero.test;

import cz.solrero.application.DefaultApp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.Border;

public class VariableHeightJList
    extends JFrame
{
  DefaultListModel model = new DefaultListModel();
  public VariableHeightJList ()
  {
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  public void initModel()
  {
    // i runs from 0 to 10 inclusive, giving eleven rows.
    for (int i=0; i<=10; i++)
    {
      // Math.random() is in [0,1), so the truncated product is 0 to 79 and the stored height is 10
      // to 89; for example 0.5 gives 40 + 10 = 50.
      Integer inte = ((int)(Math.random()*80.)) + 10;
      model.addElement(inte);
    }
    jList1.setModel(model);
    // No fixed cell height is set, so the list asks the renderer for each row's preferred size,
    // and that is what lets the rows differ in height.
    jList1.setCellRenderer(new VHRenderer());
  }


  public static void main (String[] args)
  {
    DefaultApp.makeAppLookNice();
    VariableHeightJList w = new VariableHeightJList();
    w.setVisible(true);
  }

  private void jbInit () throws Exception
  {
    this.setSize(800,600);
    this.setLocation(240,212);
    this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    this.getContentPane().setLayout(borderLayout1);
    this.setTitle("Variable height JList");
    jPanel1.setLayout(borderLayout3);
    initModel();
    jScrollPane1.getViewport().add(jList1);
    jPanel1.setBorder(border1);
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);


  }
  
  
  /**
   * One label instance draws every row, so any property not set for a cell keeps the value left by
   * the previous cell.
   */
  static class VHRenderer extends JLabel implements ListCellRenderer 
    {

    public VHRenderer() 
    {
      setOpaque(true);
      setVerticalAlignment(SwingConstants.TOP);
    }
    
    public Component getListCellRendererComponent(
      JList list,
      Object value,
      int index,
      boolean isSelected,
      boolean cellHasFocus)
    {
        if (value != null)
        {
           setText("height "+value.toString());
           setForeground (isSelected? Color.white : Color.black);
           setBackground (isSelected? Color.blue : Color.white);
           if (value instanceof Integer)
           {
             int vyska=  ((Integer)value).intValue();
             // The model value becomes the row height; a value of 37 gives a row 37 pixels tall.
             this.setPreferredSize(new Dimension(50,vyska));
           }
        }
        else
        {
          // In this branch the colours and preferred size stay as the previously rendered cell
          // left them.
          setText("null");
        }

        return this;
    }
  }
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JList jList1 = new JList();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  Border border1 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
}
