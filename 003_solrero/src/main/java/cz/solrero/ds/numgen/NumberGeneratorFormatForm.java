/*
 * Lets the user edit a number-generator format string in one text field and shows a property
 * editor for the bracketed token under the caret. The constructor runs jbInit, which lays out the
 * panels, adds this form as the field's caret listener and builds the popup. The button opens the
 * popup, and each menu item's action command goes through insert at the caret. Each caret move
 * runs caretUpdate, which looks for a [...] span around the caret, selects it, and passes it
 * through tokenize to setCurrentTokens. The ignoreCaretUpdate counter is shared with
 * FormatTextField so that caret events caused by code are skipped, and readOnly turns the token
 * search off.
 */
package cz.solrero.ds.numgen;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class NumberGeneratorFormatForm extends FormExplorerVisual implements CaretListener
{
    JPopupMenu fieldsPopup = new JPopupMenu();

    public NumberGeneratorFormatForm()
    {
        super();

        try {
            // Any exception from the layout code is printed and swallowed, so the form can still
            // be built half laid out.
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }

    }

    public void setValue(String value)
    {
        fField.setText(value);
    }

    public String getValue()
    {
        return fField.getText();
    }

    public void setup(Element element)
    {
        //nemusi mit co delat
    }

 private void jbInit() throws Exception
 {

  border5 = BorderFactory.createEmptyBorder(2,5,0,0);
  border2 = BorderFactory.createEmptyBorder(0, 0, 0, 8);
  setLayout(verticalFlowLayout1);
  jPanel1.setBorder(border1);
  jPanel1.setOpaque(false);
  jPanel1.setPreferredSize(new Dimension(111, 45));
  jPanel1.setLayout(borderLayout2);
  jPanel3.setBorder(border5);
  jPanel3.setOpaque(false);
  jPanel3.setLayout(flowLayout1);
  jButton1.setHorizontalTextPosition(SwingConstants.LEFT);
  jButton1.setMargin(new Insets(2, 10, 2, 5));
  jButton1.setText("Vložit pole");
  jButton1.addActionListener(new NumberGeneratorFormatForm_jButton1_actionAdapter(this));
  flowLayout1.setHgap(0);
  flowLayout1.setVgap(0);
  jPanel4.setBorder(border2);
  jPanel4.setOpaque(false);
  jPanel4.setPreferredSize(new Dimension(24, 16));
  jPanel4.setLayout(borderLayout3);
  fField.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
  verticalFlowLayout1.setHgap(0);
  verticalFlowLayout1.setVgap(0);
  verticalFlowLayout1.setVerticalFill(true);
  strokeLabel1.setBorder(border4);
  strokeLabel1.setText("Vlastnosti");
  jPanel2.setLayout(borderLayout1);
  jPanel2.setOpaque(false);
  jPanel1.add(fField, BorderLayout.CENTER);
  jPanel3.add(jButton1);
  jPanel1.add(jPanel3, BorderLayout.EAST);
  jPanel4.add(jLabel1, BorderLayout.CENTER);
  jPanel1.add(jPanel4, BorderLayout.WEST);
  this.add(jPanel1, null);
  this.add(strokeLabel1, null);
  this.add(jPanel2, null);
  jButton1.setIcon(ExpIcon.ARROW_EXPAND);
  // The warning icon and its tooltip sit in jPanel4, which starts hidden below.
  jLabel1.setIcon(DSIcon.ALERT.getScaledInstance(16));
  jLabel1.setToolTipText("Zadaný formát je neplatný, vyskytuje se v něm syntaktická chyba");
  fField.addCaretListener(this);

  jPanel4.setVisible(false);
  initPopup();
 } // end jbInit

 boolean readOnly = false;

 /**
  * Besides locking the field and the insert button, the flag makes caretUpdate return at once, so
  * no token editor appears while read-only.
  */
 @Override
 public void setReadOnly(boolean readOnly) {
     this.readOnly = readOnly;
     fField.setEditable(!readOnly);
     jButton1.setEnabled(!readOnly);
     strokeLabel1.setVisible(!readOnly);
 }

 /**
  * Inserts through the document at the caret, then calls select with an end before the start,
  * which Swing clamps to the start. This leaves the caret right after the new text with nothing
  * selected. For example, a caret at 3 plus "[RR]" leaves the caret at 7. Focus goes back to the
  * field so typing can continue after the popup closes.
  */
 public void insert(String s)
 {
  try {
  System.err.println("vlozeno");
  int pos = fField.getCaretPosition();
  fField.getDocument().insertString(pos, s, null);
  fField.select(pos + s.length(), 0);
  fField.requestFocusInWindow();
  } catch(Exception ex)
  {
    ex.printStackTrace();
  }
 }

 /**
  * The action command of each popup item is the exact text to insert, so items with no command
  * insert nothing.
  */
 ActionListener fieldsPopupListener = new ActionListener()
 {
  public void actionPerformed(ActionEvent e)
  {
    if (e.getActionCommand() != null)
    {
      insert(e.getActionCommand());
    }
  }
 };

 /**
  * Each item shows a label and carries its placeholder in the action command, for example "[####]"
  * or "[var:KODUSEK]"; all items share fieldsPopupListener.
  */
 void initPopup()
 {
  JMenuItem mi = null;

  mi = new JMenuItem("Datum... RRRR-MM-DD");
  mi.setActionCommand("[RRRR]-[MM]-[DD]");
  mi.addActionListener(fieldsPopupListener);
  fieldsPopup.add(mi);

  mi = new JMenuItem("Datum... D.M.RRRR");
  mi.setActionCommand("[D].[M].[RRRR]");
  mi.addActionListener(fieldsPopupListener);
  fieldsPopup.add(mi);

  mi = new JMenuItem("Rok... RRRR");
  mi.setActionCommand("[RRRR]");
  mi.addActionListener(fieldsPopupListener);
  fieldsPopup.add(mi);

  mi = new JMenuItem("Rok... RR");
  mi.setActionCommand("[RR]");
  mi.addActionListener(fieldsPopupListener);
  fieldsPopup.add(mi);

  fieldsPopup.addSeparator();

  mi = new JMenuItem("Číselná řada");
  mi.setActionCommand("[####]");
  mi.addActionListener(fieldsPopupListener);
  fieldsPopup.add(mi);

  fieldsPopup.addSeparator();

  mi = new JMenuItem("Kód osoby");
  mi.setActionCommand("[var:KODOSOBA]");
  mi.addActionListener(fieldsPopupListener);
  fieldsPopup.add(mi);

  mi = new JMenuItem("Kód org. jednotky");
  mi.setActionCommand("[var:KODUSEK]");
  mi.addActionListener(fieldsPopupListener);
  fieldsPopup.add(mi);

  mi = new JMenuItem("Obecná proměnná");
  mi.setActionCommand("[var:promenna]");
  mi.addActionListener(fieldsPopupListener);
  fieldsPopup.add(mi);

 }

 boolean giveUpFocus = true;
 JPanel jPanel1 = new JPanel();
 FormatTextField fField = new FormatTextField(this);
 Border border1 = BorderFactory.createEmptyBorder(8,8,8,8);
 BorderLayout borderLayout2 = new BorderLayout();
 JPanel jPanel3 = new JPanel();
 JButton jButton1 = new JButton();
 FlowLayout flowLayout1 = new FlowLayout();
 JPanel jPanel4 = new JPanel();
 JLabel jLabel1 = new JLabel();
 BorderLayout borderLayout3 = new BorderLayout();
 Border border2 = BorderFactory.createEmptyBorder(0,8,0,0);
 Border border3 = BorderFactory.createEmptyBorder(0,5,0,0);

 /**
  * Manual test harness: it connects to the database, then shows the form in a frame with a sample
  * format value.
  */
 public static void main(String[] args)
 {
  cz.solrero.application.DefaultApp.makeAppLookNice();
  cz.solrero.debug.Debugger.setDebugLevel(10);

  cz.solrero.ds.DSStartup.connectDB();

  JFrame f = new JFrame("Test FormatEditor");
  NumberGeneratorFormatForm frm = new NumberGeneratorFormatForm();
  frm.setValue("PPP/[var:APPCODE]/[RRRR]/[##ID12]");
  f.getContentPane().setLayout(new BorderLayout());
  f.getContentPane().add(frm, BorderLayout.CENTER);
  f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  f.setSize(400, 400);
  cz.solrero.tools.SPUtils.center(f);
  f.setVisible(true);


 }

 /**
  * Counts caret events still to be skipped; caretUpdate lowers it by one for each event it skips.
  */
 int ignoreCaretUpdate = 0;
 VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
 StrokeLabel strokeLabel1 = new StrokeLabel();
 Border border4 = BorderFactory.createEmptyBorder(0,8,0,8);
 Border border5 = BorderFactory.createEmptyBorder(3,5,0,0);
 private FormatToken[] currentTokens;
 JPanel jPanel2 = new JPanel();
 BorderLayout borderLayout1 = new BorderLayout();

 /**
  * Scans left from mark-1 for a '[' not preceded by a ']', and right from dot for a ']' not
  * followed by a '['. Both scans must succeed for the caret to count as inside a token. For
  * "AB[RRRR]/x" with the caret at 4, the left scan stops at 2 and the right scan finds ']' at 7,
  * giving the span 2..8, which is "[RRRR]". With the mark at 0 the left scan never runs, so
  * nothing is found.
  */
 public void caretUpdate(CaretEvent e)
 {
     if(readOnly) return;

   if(ignoreCaretUpdate > 0)
   {
     System.out.println("ignoring caret update");
     ignoreCaretUpdate--;
     return;
   } else
   {
     System.out.println("NOT ignoring caret update");
   }
   String t = fField.getText();

   int foundLeft = -1;
   for(int i=e.getMark()-1; i>=0; i--)
   {
     if(t.charAt(i) == ']')
     {
       foundLeft = -1;
       break;
     }
     if(t.charAt(i) == '[')
     {
       foundLeft = i;
       break;
     }
   }
   int foundRight = -1;
   for(int i=e.getDot(); i<t.length(); i++)
   {
     if(t.charAt(i) == ']')
     {
       foundRight = i+1;
       break;
     }
     if(t.charAt(i) == '[')
     {
       foundRight = -1;
       break;
     }
   }
   if(foundLeft != -1 && foundRight != -1)
   {
     System.out.println("FOUND!!! [" + foundLeft + "," + foundRight + "]");
     System.out.println("=" + t.substring(foundLeft, foundRight));
     // The select call below moves the caret, and the counter is raised by two so those events are
     // skipped instead of rerunning this search.
     ignoreCaretUpdate+=2;
     fField.select(foundLeft, foundRight);
     setCurrentTokens(tokenize(t.substring(foundLeft, foundRight), foundLeft, fField));
   } else
   {
     System.out.println("not found");
     setCurrentTokens(null);
   }
 }

 /**
  * Pairs each ']' with the latest preceding '['. A second '[' restarts the token, and a ']' with
  * no open '[' is ignored. Tokens that FormatToken rejects (null) are dropped. Start and end are
  * shifted by offset into the editor's coordinates, so "[RRRR]" at offset 2 gets start 2 and end
  * 8. The method returns null only for null input; otherwise it returns a possibly empty array.
  */
 public static FormatToken[] tokenize(String s, int offset, FormatTextField editor)
 {
   System.out.println("NumberGeneratorFormatForm.tokenize(s)");
   if(s == null) return null;

   ArrayList<FormatToken> ret = new ArrayList<FormatToken>();

   FormatToken tmp = null;
   int tokenStart = -1;
   for(int i=0; i<s.length(); i++)
   {
     if(s.charAt(i) == '[')
     {
       tokenStart = i;
     }
     if(s.charAt(i) == ']')
     {
       if(tokenStart != -1)
       {
         tmp = FormatToken.tokenize(s.substring(tokenStart, i+1));
         if(tmp != null)
         {
           tmp.setSrc(editor);
           tmp.setSrcStart(offset+tokenStart);
           tmp.setSrcEnd(offset+i+1);
           ret.add(tmp);
         }
         tokenStart = -1;
       }
     }//if []
   } //for
   return ret.toArray(new FormatToken[ret.size()]);
 }

 /**
  * The editor panel is shown only when there is exactly one token and that token offers an editor;
  * any other case leaves jPanel2 empty.
  */
 public void setCurrentTokens(FormatToken[] currentTokens)
 {
   this.currentTokens = currentTokens;

   jPanel2.removeAll();
   if(currentTokens != null && currentTokens.length == 1)
   {
     if(currentTokens[0].getEditor() != null)
     {
       System.out.println("NumberGeneratorFormatForm.setCurrentTokens(currentTokens) cu[0]=" + currentTokens[0]);
       FormatTokenEditor editor = currentTokens[0].getEditor();
       editor.setToken(currentTokens[0]);
       editor.setOpaque(false);
       jPanel2.add(editor, BorderLayout.CENTER);
     }

   }  //if
   // After removeAll and add, revalidate and repaint make Swing lay out and redraw the changed
   // panel.
   jPanel2.revalidate();
   jPanel2.repaint();
 } //setCurrentTokens()

 public FormatToken[] getCurrentTokens()
 {
   return currentTokens;
 }

 public static class FormatTextField extends JTextField
 {
   NumberGeneratorFormatForm parent;

   public FormatTextField(NumberGeneratorFormatForm parent)
   {
     this.parent = parent;
   }

   /**
    * Lets code holding the field add to the owning form's skip counter, so caret changes it makes
    * are not treated as user moves; with no parent it does nothing.
    */
   public void setIgnoreCaretUpdate(int count) {
     if(parent != null) parent.ignoreCaretUpdate+=count;
   }
 } //class

  /**
   * Opens the field popup just below the insert button.
   */
  public void jButton1_actionPerformed(ActionEvent e)
  {
   fieldsPopup.show(jButton1, jButton1.getLocation().x, jButton1.getLocation().y + jButton1.getHeight());
  }
 }
