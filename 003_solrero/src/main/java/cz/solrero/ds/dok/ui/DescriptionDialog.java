/*
 * Shows a modal dialog that asks for a description of changes and reports one of three outcomes.
 * "Continue" (button or Ctrl+Enter) keeps the typed text. "No description" (button or Esc) resets
 * the area to the placeholder. "Storno" marks the dialog cancelled. showDialog picks an owner
 * window, seeds the text, centres and shows the dialog, and after the modal call returns reads
 * getValue. getValue throws CancelledException on cancel and returns null when the area is empty
 * or still holds the placeholder.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.explorer.ui.ETextArea;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class DescriptionDialog extends JDialog
{

  /**
   * Placeholder shown when there is no text; getValue treats an area whose text exactly matches it
   * as having no description.
   */
  String emptyText = "<Bez popisu změn>";

  /**
   * Convenience overload with the default Czech captions; its placeholder argument equals the
   * field's default.
   */
  public static String showDialog(Component parent, String predefText)throws CancelledException
  {
    return showDialog(parent,
      predefText,
      "Popis změn",
      "<Bez popisu změn>",
      "<html><center>Pokračovat <font color=\"#777777\">(Ctrl+Enter)</font></center></html>",
      "<html><center>Bez popisu změn <font color=\"#777777\">(Esc)</font></center></html>"
    );
  }


  public static String showDialog(Component parent, String predefText, String title, String emptyText, String okButtonText, String noneButtonText)throws CancelledException
  {
    DescriptionDialog dlg=null;
    // A non-window component is replaced by its enclosing window; if none is found, the null fails
    // both instanceof checks and an ownerless dialog is made.
    if(parent!=null){
      if(!(parent instanceof Window)){
        parent=SwingUtilities.windowForComponent(parent);
      }

      if(parent instanceof Dialog){
        dlg=new DescriptionDialog((Dialog)parent);
      } else if(parent instanceof Frame){
        dlg=new DescriptionDialog((Frame)parent);
      } else {
        dlg=new DescriptionDialog();
      }
    } else {
      dlg=new DescriptionDialog();
    }

    // The emptyText argument only takes effect when predefText is null; a non-null blank
    // predefText shows the field's current placeholder instead.
    if(predefText!=null)
      dlg.setText(predefText);
    else
    {
      // The placeholder must be set before setText, because setText falls back to this.emptyText
      // for blank input.
      dlg.setEmptyText(emptyText);
      dlg.setText(emptyText);
    }

    if(title!=null)
      dlg.setTitle(title);
    if(okButtonText!=null)
      dlg.setOkButtonText(okButtonText);
    if(noneButtonText!=null)
      dlg.setNoneButtonText(noneButtonText);

    // Centring uses the size set in jbInit, so it must come after construction.
    dlg.center();

    // The dialog is modal, so this call blocks until ok, okEmpty or cancel disposes it; only then
    // is the result read.
    dlg.setVisible(true);
    return dlg.getValue();
  }

  public static class CancelledException extends Exception
  {
    public CancelledException(){super("Operace stornována");}
  }


  public DescriptionDialog(Dialog parent)
  {
    super(parent);
    // Any exception from building the UI is only printed, so the caller still gets a dialog,
    // possibly half built.
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public DescriptionDialog(Frame parent)
  {
    super(parent);
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public DescriptionDialog()
  {
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setEmptyText(String emptyText)
  {
    this.emptyText = emptyText;
  }

  public void setOkButtonText(String okButtonText)
  {
    jButton3.setText(okButtonText);
  }

  public void setNoneButtonText(String noneButtonText)
  {
    jButton2.setText(noneButtonText);
  }

  private void jbInit() throws Exception
  {

    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Ctrl+Enter and Esc work while the text area inside
    // has focus.
    this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
      put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK), "ok");
    this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
      put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "okEmpty");
    this.getRootPane().getActionMap().put(
      "ok", new AbstractAction()
      {
        public void actionPerformed(ActionEvent e)
        {
          ok();
        }
      });

    this.getRootPane().getActionMap().put(
      "okEmpty", new AbstractAction()
      {
        public void actionPerformed(ActionEvent e)
        {
          okEmpty();
        }
      });

    this.setSize(490, 160);
    // Modality is what lets showDialog read the value right after setVisible.
    this.setModal(true);
    this.setTitle("Popis změn");
    this.getContentPane().setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);
    jPanel1.setBorder(border1);
    jPanel2.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jButton1.setPreferredSize(new Dimension(80, 23));
    jButton1.setText("Storno");
    jButton1.addActionListener(new VersionDescriptionDialog_jButton1_actionAdapter(this));
    jButton2.setPreferredSize(new Dimension(120, 23));
    jButton2.setToolTipText("");
    jButton2.setMargin(new Insets(2, 2, 2, 2));
    jButton2.setText("<html><center>Bez popisu změn <font color=\"#777777\">(Esc)</font></center></html>");
    jButton2.addActionListener(new VersionDescriptionDialog_jButton2_actionAdapter(this));
    jButton3.setPreferredSize(new Dimension(150, 23));
    jButton3.setText("<html><center>Pokračovat <font color=\"#777777\">(Ctrl+Enter)</font></center></html>");
    jButton3.addActionListener(new VersionDescriptionDialog_jButton3_actionAdapter(this));
    eTextArea1.setToolTipText("");
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(jButton3);
    jPanel2.add(jButton2);
    jPanel2.add(jButton1);
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(eTextArea1);

    // Field initializers, including the placeholder and every component declared below, have
    // already run before the constructor calls jbInit.
    eTextArea1.setText(emptyText);
    // Makes "Continue" the root pane's default button.
    this.getRootPane().setDefaultButton(jButton3);
  }

  public String getValue() throws CancelledException
  {
    // Cancellation is checked before the text, so Storno always throws, whatever was typed.
    if(isCancelled())throw new CancelledException();
    // Example: the user leaves "<Bez popisu změn>" untouched, the text equals emptyText, and null
    // is returned.
    if(!eTextArea1.isEmpty()&&!emptyText.equals(eTextArea1.getText()))
      return eTextArea1.getText();
    else return null;
  }

  public void center()
  {
    Dimension screen=Toolkit.getDefaultToolkit().getScreenSize();
    // On a 1920x1080 screen the 490x160 dialog lands at (715, 460).
    setLocation((screen.width-getWidth())/2,(screen.height-getHeight())/2);
  }

  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  ETextArea eTextArea1 = new ETextArea();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  Border border1 = BorderFactory.createEmptyBorder(4, 4, 4, 4);
  JPanel jPanel2 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JButton jButton3 = new JButton();
  private boolean cancelled;
  /**
   * Holds the last value given to setText, which may be null or blank; getText returns this, not
   * what the user edited.
   */
  private String text;


  void ok()
  {
    this.dispose();
  }

  void okEmpty()
  {
    // Resetting to the placeholder makes getValue return null even if the user had typed
    // something.
    eTextArea1.setText(emptyText);
    this.dispose();
  }

  void cancel()
  {
    // The flag is set before dispose, so it is already set when the blocked showDialog resumes.
    setCancelled(true);
    this.dispose();
  }


  public void jButton3_actionPerformed(ActionEvent e)
  {
    ok();
  }

  public void jButton2_actionPerformed(ActionEvent e)
  {
    okEmpty();
  }

  public void jButton1_actionPerformed(ActionEvent e)
  {
    cancel();
  }

  public void setCancelled(boolean cancelled)
  {
    this.cancelled = cancelled;
  }

  public void setText(String text)
  {
    this.text = text;
    // Null or whitespace-only text shows the placeholder instead of an empty area.
    eTextArea1.setText((text == null || text.trim().length() <= 0) ? emptyText : text);
  }

  public boolean isCancelled()
  {
    return cancelled;
  }

  public String getText()
  {
    return text;
  }
}
