/*
 * Dialog that lists rows loaded from getRegCislaPost2002 in a single-selection table. "Vybrat" and
 * "Storno" record the outcome in selected and close the dialog, and "Obnovit" builds and loads a
 * new table. Afterwards isSelected tells which of the two buttons closed the dialog, and
 * getSelectedCode returns column 1 of the chosen row.
 */
package cz.solrero.crm.aplikace.ui;

import cz.solrero.db.ui.DBComplexTable;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ui.CenterDialog;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class RegistracniCisloVlastnostiDialog extends CenterDialog{

  private JButton okButton = null;

  private JButton cancelButton = null;

  private JButton refreshButton = null;

  private DBComplexTable regCislTable = null;

  private JScrollPane regCislaPanel = null;

  private boolean selected = false;

  public RegistracniCisloVlastnostiDialog(){
    super((JFrame)null, "Registra\u010dn\u00ed \u010d\u00edslo", true, 0);
    initialize();
  }

  private void initialize(){
    this.setSize(new Dimension(500, 300));
    // Null layout, so each component is placed by the bounds set in its getter. The buttons at y
    // 210 sit below the scroll pane, which ends at y 205.
    this.setLayout(null);
    this.add(getRegCislaPanel());
    this.add(getOkButton());
    this.add(getCancelButton());
    this.add(getRefreshButton());
  }

  private JScrollPane getRegCislaPanel(){
    if(regCislaPanel == null){
      regCislaPanel = new JScrollPane(getRegCislTable());
      regCislaPanel.setBounds(new Rectangle(5, 5, 340, 200));
    }
    return regCislaPanel;
  }

  private JButton getOkButton(){
    if(okButton == null){
      okButton = new JButton("Vybrat");
      okButton.setBounds(200, 210, 70, 21);
      okButton.addActionListener(new ActionListener(){

        public void actionPerformed(ActionEvent e){
          // The flag is set before dispose so a reader sees the choice once the dialog closes.
          // Closing the window another way leaves the flag unchanged, which is false if no button
          // was used.
          setSelected(true);
          dispose();
        }
      });
    }
    return okButton;
  }

  private JButton getCancelButton(){
    if(cancelButton == null){
      cancelButton = new JButton("Storno");
      cancelButton.setBounds(275, 210, 70, 21);
      cancelButton.addActionListener(new ActionListener(){

        public void actionPerformed(ActionEvent e){
          setSelected(false);
          dispose();
        }
      });
    }
    return cancelButton;
  }

  private JButton getRefreshButton(){
    if(refreshButton == null){
      refreshButton = new JButton("Obnovit");
      refreshButton.setBounds(125, 210, 70, 21);
      refreshButton.addActionListener(new ActionListener(){

        public void actionPerformed(ActionEvent e){
          // Clearing the field makes getRegCislTable build and load a new table. It has to be put
          // into the viewport because the scroll pane still shows the old one.
          regCislTable = null;
          // show the reloaded table in place of the old one
          getRegCislaPanel().setViewportView(getRegCislTable());
        }
      });
    }
    return refreshButton;
  }

  /**
   * Created lazily. If loading the data source fails, the error is printed and the table is still
   * returned, just without data.
   */
  private DBComplexTable getRegCislTable(){
    if(regCislTable == null){
      regCislTable = new DBComplexTable("dbcomplextable.registracniCisloVlastnostiDialog");
      regCislTable.setPreferredSize(new Dimension(338, 198));
      regCislTable.getDBTable().setSelectionMode(
        ListSelectionModel.SINGLE_SELECTION);
      try{
        regCislTable.setDataSource(
          DSAPI.getCRMAPI().getRegCislaPost2002());
      }
      catch (Exception e){
        e.printStackTrace();
      }
    }
    return regCislTable;
  }

  /**
   * Shows the dialog on its own, with no owner frame.
   */
  public static void main(String[] args){
    RegistracniCisloVlastnostiDialog dialog = new RegistracniCisloVlastnostiDialog();
    dialog.setVisible(true);

  }

  public boolean isSelected(){
    return selected;
  }

  public void setSelected(boolean selected){
    this.selected = selected;
  }

  /**
   * Returns column 1 of the selected row, or null with no selection.
   */
  public Object getSelectedCode(){
    int selectedIndex = getRegCislTable().getDBTable().getSelectedRow();
    if (selectedIndex < 0) return null;
    // The selected row index is passed directly to getValueAt. For example, a selected row 2
    // returns the value at (2, 1).
    return getRegCislTable().getDBTable().getValueAt(selectedIndex, 1);
  }
}
