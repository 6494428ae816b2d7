/*
 * Edits a list of e-mail addresses that is kept in a DefaultListModel and passed in and out as one
 * delimited string. setValue splits the string through setup and addEmail, and getValue joins the
 * entries back with commas. Adding, editing and removing work through the buttons and their
 * adapter classes, a double left click, or the Enter and plus keys. Add and edit open
 * EmailPickDialog and feed its result into addEmail and setEmail, which keep entries unique
 * regardless of letter case.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.application.DefaultApp;
import cz.solrero.debug.Debugger;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class EmailListForm
    extends JPanel
{
  private String value;

  DefaultListModel model=new DefaultListModel();

  public EmailListForm()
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

  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);
    jPanel2.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    flowLayout1.setHgap(2);
    flowLayout1.setVgap(2);
    jButton1.setText("Odebrat");
    jButton1.addActionListener(new EmailListForm_jButton1_actionAdapter(this));
    jButton2.setText("Přidat");
    jButton2.addActionListener(new EmailListForm_jButton2_actionAdapter(this));
    jButton3.setText("Upravit");
    jButton3.addActionListener(new EmailListForm_jButton3_actionAdapter(this));
    jPanel2.setOpaque(false);
    this.setOpaque(false);
    jList1.setBorder(border1);
    this.add(jPanel1,  BorderLayout.CENTER);
    this.add(jPanel2,  BorderLayout.SOUTH);
    jPanel2.add(jButton2, null);
    jPanel2.add(jButton3, null);
    jPanel2.add(jButton1, null);
    jPanel1.add(jScrollPane1,  BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jList1, null);

    // Multiple-interval selection lets odstranit remove several entries at once. edit uses only
    // the lead selected index.
    jList1.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    jList1.setCellRenderer(new MyListCellRenderer());
    jList1.setModel(model);
    jList1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e){
        if(SwingUtilities.isLeftMouseButton(e)){
          if(e.getClickCount()>1){
            edit();
          }
        }
      }
    });

    jList1.addKeyListener(new KeyListener() {
      public void keyTyped(KeyEvent e){
      }

      public void keyPressed(KeyEvent e){
      }

      // Enter edits the selected entry and the plus key adds new addresses. Both are handled on
      // key release.
      public void keyReleased(KeyEvent e){
        if(e.getKeyCode()==KeyEvent.VK_ENTER){
          edit();
        }
        else if(e.getKeyCode()==KeyEvent.VK_PLUS){
          pridat();
        }
        else if(e.getKeyCode()==KeyEvent.VK_DELETE){
        }
      }

    });
  }

  /**
   * The model is cleared before parsing, so a new value replaces the list instead of adding to it.
   */
  public void setValue(String value)
  {
    this.value=value;
    model.clear();
    setup(value);
  }

  public String getValue()
  {
    // An empty list returns null rather than an empty string. Otherwise entries are joined with
    // commas and no spaces, for example "a@x,b@y".
    if(model.size()==0)return null;
    String val="";
    for(int i=0;i<model.size();i++)
    {
      if(i>0)val+=",";
      val+=model.get(i).toString();
    }
    return val;
  }

  void setup(String value)
  {
    if(value==null)
    {
      model.clear();
      return;
    }
    // Any run of commas, colons, semicolons or whitespace separates entries, so "a@x; b@y" gives
    // "a@x" and "b@y". A leading separator produces an empty first token, which addEmail adds like
    // any other entry.
    String[] emls=value.split("[,:;\\s]+");
    if(emls!=null)
    {
      for(int i=0;i<emls.length;i++)
      {
        addEmail(emls[i]);
      }
    }
  }

  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JButton jButton3 = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();
  JList jList1 = new JList();
  Border border1 = BorderFactory.createEmptyBorder(2,2,2,2);

  /**
   * A standalone test window that sets the application look, a debug level and a database
   * connection, then shows the form loaded with four sample addresses.
   */
  public static void main(String[] args)
  {
    DefaultApp.makeAppLookNice();
    Debugger.setDebugLevel(2);
    JFrame f=new JFrame("test");
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.setSize(600,500);
    SPUtils.center(f);
    f.getContentPane().setLayout(new FlowLayout());
    Container c=f.getContentPane();
    DefaultApp.setConn(new cz.solrero.db.Connection());
    EmailListForm elf=new EmailListForm();
    elf.setValue("alpha@mail.example,beta@mail.example,gamma@firm.example,delta@test.example");
    elf.setPreferredSize(new Dimension(400,300));
    c.add(elf);
    f.setVisible(true);
  }

  public void jButton1_actionPerformed(ActionEvent e)
  {
    odstranit();
  }

  void odstranit(){
    // Entries are removed only if the user confirms with OK. Each selected value is removed by
    // removeElement, which drops the first equal entry in the model.
    if(SPDialog.confirmStr(this,"Opravdu odstranit?","Otázka","OK CANCEL",JOptionPane.WARNING_MESSAGE)==Dlg.OK){
      try{
        Object[] sel=jList1.getSelectedValues();
        if(sel!=null){
          for(int i=0;i<sel.length;i++){
            model.removeElement(sel[i]);
          }
        }
      }
      catch(Exception ex){
        ex.printStackTrace();
      }
    }
  }

  public void jButton2_actionPerformed(ActionEvent e)
  {
    pridat();
  }

  void pridat(){
    // The dialog is attached to the window that contains this panel, and its result is read after
    // setVisible returns. A null result adds nothing, and each returned address goes through
    // addEmail, so duplicates are skipped.
    EmailPickDialog dlg=new EmailPickDialog((Frame)SwingUtilities.windowForComponent(EmailListForm.this));
    SPUtils.centerToMouse(dlg,-200,-80);
    dlg.setVisible(true);
    String[] emails=dlg.getValue();
    if(emails!=null){
      for(int i=0;i<emails.length;i++){
        addEmail(emails[i]);
      }
    }
  }

  public void jButton3_actionPerformed(ActionEvent e)
  {
    edit();
  }

  void edit(){
    EmailPickDialog dlg=new EmailPickDialog((Frame)SwingUtilities.windowForComponent(EmailListForm.this));
    SPUtils.centerToMouse(dlg,-200,-80);
    try
    {
      // With nothing selected, getSelectedIndex is -1 and model.get throws. The catch swallows
      // that, so the dialog opens without a preset value.
      System.out.println("setvalue="+((String)model.get(jList1.getSelectedIndex())));
      dlg.setValue((String)model.get(jList1.getSelectedIndex()));
      dlg.visualize();
    }catch(Exception ex){}
    dlg.setVisible(true);
    String[] emails=dlg.getValue();
    if(emails!=null){
      for(int i=0;i<emails.length;i++){
        // The first returned address replaces the selected entry through setEmail, which adds it
        // if nothing is selected. Any further addresses are appended through addEmail.
        if(i==0)setEmail(emails[i],jList1.getSelectedIndex());
        else addEmail(emails[i]);
      }
    }
  }

  void removeEmail(String email)
  {
    model.removeElement(email);
  }

  void addEmail(String email)
  {
    // Duplicates are detected by comparing lower-cased forms with SPUtils.equals, and the first
    // spelling is kept. With "A@x" already listed, adding "a@x" returns without a change.
    for(int i=0;i<model.size();i++)
    {
      if(SPUtils.equals(email.toLowerCase(),((String)model.get(i)).toLowerCase()))
      {
        return;
      }
    }
    model.addElement(email);
  }
  void setEmail(String email,int i)
  {
    // nothing selected: add instead of replacing
    if(i<0)
    {
      addEmail(email);
      return;
    }
    // If another entry already equals the new address ignoring case, the entry at i is removed
    // instead of being replaced. With [a@x, b@y], setting index 0 to "B@y" leaves [b@y].
    for(int j=0;j<model.size();j++)
    {
      if(i!=j&&SPUtils.equals(email.toLowerCase(),((String)model.get(j)).toLowerCase()))
      {
        model.remove(i);
        return;
      }
    }
    // An empty model has no slot at i, so the address is appended instead of set.
    if(model.size()==0)model.addElement(email);
    else model.set(i,email);
  }

  /**
   * Draws every list cell with the default renderer, then adds the 16-pixel e-mail icon to it.
   */
  private static class MyListCellRenderer extends DefaultListCellRenderer
  {
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      super.getListCellRendererComponent(list, value,index, isSelected,cellHasFocus);
      this.setIcon(ExpIcon.EMAIL.getScaledInstance(16));
      return this;
    }
  }
}
