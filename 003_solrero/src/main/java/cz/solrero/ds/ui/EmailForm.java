/*
 * Builds a Swing form for viewing and editing an EmailElement: a header with sender label,
 * recipient pane and subject field sits above a nested split holding the message text and an
 * attachment list. setup copies an element's values into the widgets, verify checks the recipient
 * list, and apply rechecks it and writes the widgets back into the element. The nested static
 * action classes supply the attachment panel's popup menu, which removes selected attachments or
 * adds a file chosen from disk.
 */
package cz.solrero.ds.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.ds.EmailAttachments;
import cz.solrero.ds.EmailElement;
import cz.solrero.ds.dok.ui.EmailPickDialog;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.viewmode.VedleSebe16ViewMode;
import cz.solrero.ui.DSFileChooser;
import cz.solrero.ui.EmailTextPane;
import cz.solrero.ui.SPSplitPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class EmailForm extends FormExplorerVisual {
  /**
   * A failure inside jbInit is only printed, so the form can be left with some widgets unplaced.
   */
  public EmailForm() {
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  private void jbInit() throws Exception {
    // These two assignments replace the field-initialized border8 and border5; field initializers
    // run before the constructor body, so the values set here are the ones applied below.
    border8 = BorderFactory.createEmptyBorder(2, 4, 2, 2);
    border5 = BorderFactory.createEmptyBorder(4, 10, 4, 10);
    setLayout(borderLayout7);
    setBorder(border1);
    jPanel1.setBackground(Color.white);
    jPanel1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.lightGray, 1), border5));
    jPanel1.setPreferredSize(new Dimension(145, 100));
    jPanel1.setLayout(borderLayout4);
    jPanel2.setLayout(borderLayout1);
    jLabel1.setBorder(border2);
    jLabel1.setPreferredSize(new Dimension(60, 14));
    jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel1.setText("Od:");
    jLabel2.setText("Petr Vzorek <petr.vzorek@mail.example>");
    jPanel3.setLayout(borderLayout2);
    jLabel3.setBorder(border3);
    jLabel3.setPreferredSize(new Dimension(60, 14));
    jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel3.setText("Komu:");
    jLabel3.setVerticalAlignment(SwingConstants.TOP);
    jPanel4.setLayout(borderLayout3);
    jLabel4.setBorder(border2);
    jLabel4.setPreferredSize(new Dimension(60, 14));
    jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel4.setText("Předmět:");
    jPanel2.setBorder(border4);
    jPanel2.setOpaque(false);
    jPanel3.setBorder(border4);
    jPanel3.setOpaque(false);
    jPanel4.setBorder(border4);
    jPanel4.setOpaque(false);
    jScrollPane1.setPreferredSize(new Dimension(85, 25));
    sPSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
    sPSplitPane1.setBorder(null);
    jPanel5.setLayout(borderLayout5);
    jScrollPane2.setBorder(border6);
    jTextPane1.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
    jTextPane1.setBorder(border7);
    emailTextPane1.setBorder(border8);
    sPSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
    sPSplitPane2.setBorder(null);
    // A resize weight of 1.0 gives all extra height to the top component, the message text, so the
    // attachment list keeps its size when the form grows.
    sPSplitPane2.setResizeWeight(1.0);
    jPanel6.setLayout(borderLayout6);
    jLabel5.setBorder(border9);
    jLabel5.setText("Přílohy:");
    jPanel6.setOpaque(false);
    elementPanel1.setBorder(border10);
    jPanel2.add(jLabel1, BorderLayout.WEST);
    jPanel2.add(jLabel2, BorderLayout.CENTER);
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(jLabel3, BorderLayout.WEST);
    jPanel3.add(jScrollPane1, BorderLayout.CENTER);
    jPanel1.add(jPanel4, BorderLayout.SOUTH);
    jScrollPane1.getViewport().add(emailTextPane1);
    jPanel4.add(jTextField1, BorderLayout.CENTER);
    jPanel4.add(jLabel4, BorderLayout.WEST);
    // The upper split separates the address header (top) from the message body plus attachments
    // (bottom).
    sPSplitPane1.add(jPanel5, JSplitPane.BOTTOM);
    sPSplitPane1.add(jPanel1, JSplitPane.TOP);
    jPanel1.add(jPanel2, BorderLayout.NORTH);
    this.add(sPSplitPane1, BorderLayout.CENTER);
    sPSplitPane2.add(jScrollPane2, JSplitPane.TOP);
    sPSplitPane2.add(jPanel6, JSplitPane.BOTTOM);
    jPanel6.add(jLabel5, BorderLayout.NORTH);
    jScrollPane2.getViewport().add(jTextPane1);
    jPanel5.add(sPSplitPane2, BorderLayout.CENTER);
    jPanel6.add(elementPanel1, BorderLayout.CENTER);
    sPSplitPane2.setDividerLocation(300);
    sPSplitPane1.setRecallID("emailForm.split1");
    sPSplitPane2.setRecallID("emailForm.split2");
    // The attachment panel gets its action list and an execution environment with the popupmenu
    // context that the actions in AttachmentsActions.init are registered for.
    elementPanel1.setActions(new AttachmentsActions());
    elementPanel1.setEnv(new ExecEnv("emailForm", "attachment", "popupmenu", this));
    elementPanel1.setViewModeFixed(new VedleSebe16ViewMode());
  }
  
  /**
   * In a vertical JSplitPane the bottom component is the right component, so showRight and
   * hideRight show or hide the attachments panel added at JSplitPane.BOTTOM.
   */
  public void toggleAttachmentsPane(boolean visible) {
    if (visible)
      sPSplitPane2.showRight();
    else
      sPSplitPane2.hideRight();
  }

  /**
   * The widget and layout fields are initialized before the constructor calls jbInit, which needs
   * them to be non-null.
   */
  BorderLayout borderLayout7 = new BorderLayout();
  Border border1 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel jLabel3 = new JLabel();
  EmailTextPane emailTextPane1 = new EmailTextPane();
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JTextField jTextField1 = new JTextField();
  JLabel jLabel4 = new JLabel();
  Border border2 = BorderFactory.createEmptyBorder(0, 0, 0, 10);
  JScrollPane jScrollPane1 = new JScrollPane();
  BorderLayout borderLayout4 = new BorderLayout();
  Border border3 = BorderFactory.createEmptyBorder(3, 0, 0, 10);
  Border border4 = BorderFactory.createEmptyBorder(2, 0, 2, 0);
  Border border5 = BorderFactory.createEmptyBorder(2, 0, 2, 5);
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  JScrollPane jScrollPane2 = new JScrollPane();
  JTextPane jTextPane1 = new JTextPane();
  Border border6 = BorderFactory.createLineBorder(Color.lightGray, 1);
  Border border7 = BorderFactory.createEmptyBorder(4, 7, 5, 5);
  Border border8 = BorderFactory.createEmptyBorder(2, 2, 2, 2);
  JPanel jPanel6 = new JPanel();
  SPSplitPane sPSplitPane1 = new SPSplitPane();
  SPSplitPane sPSplitPane2 = new SPSplitPane();
  BorderLayout borderLayout6 = new BorderLayout();
  JLabel jLabel5 = new JLabel();
  ElementPanel elementPanel1 = new ElementPanel();
  Border border9 = BorderFactory.createEmptyBorder(2, 0, 2, 0);
  Border border10 = BorderFactory.createLineBorder(Color.lightGray, 1);
  
  public void setFrom(String from) {
    jLabel2.setText(from);
  }
  
  public String getFrom() {
    return jLabel2.getText();
  }
  
  public void setTo(String to) {
    emailTextPane1.setText(to);
  }
  
  public String getTo() {
    return emailTextPane1.getText();
  }
  
  public void setSubject(String subject) {
    jTextField1.setText(subject);
  }
  
  public String getSubject() {
    return jTextField1.getText();
  }
  
  public void setText(String message) {
    jTextPane1.setText(message);
  }
  
  public String getText() {
    return jTextPane1.getText();
  }
  
  /**
   * Only an EmailElement is loaded; for any other element the widgets keep their current contents.
   * Attachments appear by handing the element's attachment container to the panel.
   */
  public void setup(Element element) {
    if (element instanceof EmailElement) {
      EmailElement ee = (EmailElement) element;
      
      this.setFrom(ee.getFrom());
      this.setTo(ee.getTo());
      this.setSubject(ee.getSubject());
      this.setText(ee.getText());
      
      elementPanel1.setElement(ee.getAttachments());
    }
  }
  
  /**
   * Failures are reported by throwing, not by returning false. A blank or whitespace-only
   * recipient raises a plain Exception. An unparsable address raises BadEmailAddressException
   * after the offending span is selected in the recipient pane so the user can see it.
   */
  @Override
  public boolean verify() throws Exception {
    // Musí být zadáno, komu se email posílá
    if (getTo() == null || getTo().trim().equals(""))
      throw new Exception("Není zadán příjemce zprávu (Komu).");
    else
      try {
        EmailPickDialog.parseEmails(getTo());
      } catch (EmailTextPane.BadEmailAddressException ex) {
        if (ex.getBadAddress() != null)
          emailTextPane1.select(ex.getStartIndex(), ex.getEndIndex());
        throw ex;
      }
    return true;
  }
  
  @Override
  public boolean apply() throws Exception {
    // Because verify throws on invalid input, nothing is written to the element unless the
    // recipient list parses.
    if (!verify()) return false;
    
    // Uložení dat
    if (getElement() instanceof EmailElement) {
      // If the form holds something other than an EmailElement, apply still returns true without
      // saving anything.
      EmailElement ee = (EmailElement) getElement();
      
      ee.setFrom(getFrom());
      try {
        // The recipients are parsed again and rejoined with a comma and a space, so the stored
        // value has uniform separators. For example, parsed addresses a@x and b@y become the
        // string "a@x, b@y".
        String[] emails = EmailPickDialog.parseEmails(getTo());
        String to = "";
        for (int i = 0; i < emails.length; i++) {
          if (i > 0) to += ", ";
          to += emails[i];
        }
        ee.setTo(to);
      } catch (EmailTextPane.BadEmailAddressException ex) {
        if (ex.getBadAddress() != null)
          emailTextPane1.select(ex.getStartIndex(), ex.getEndIndex());
        throw ex;
      }
      ee.setSubject(getSubject());
      ee.setText(getText());
    }
    
    return true;
  }
  
  // ------------- AKCE -----------------
  
  public static class AttachmentsActions extends UIActionEnumeration {
    /**
     * Removal is registered for popupmenu and multipopup, and adding only for popupmenu. The two
     * pass opposite values as the last addEnv argument, and the separator passes the same value as
     * removal.
     */
    @Override
    public void init() {
      a = adda(new OdebratPrilohu());
      a.addEnv(null, null, "popupmenu", null, Boolean.valueOf(false));
      a.addEnv(null, null, "multipopup");

      a = adda(new PridatPrilohu());
      a.addEnv(null, null, "popupmenu", null, Boolean.valueOf(true));
      
      a = addSeparator();
      a.addEnv(null, null, "popupmenu", null, Boolean.valueOf(false));
    }
  }
  
  public static class OdebratPrilohu extends UIAction {
    public OdebratPrilohu() {
      setName("Odebrat ze zprávy");
    }
    
    @Override
    public void exec(ExecEnv env) {
      super.exec(env);
      
      // Each selected element is removed from its own parent, which must be an EmailAttachments
      // for the cast to succeed. An empty selection does nothing.
      Element sel[] = env.getRefElements();
      for (int i = 0; i < sel.length; i++)
        ((EmailAttachments) sel[i].getParentElement()).removeChild(sel[i]);
    }
  }
  
  public static class PridatPrilohu extends UIAction {
    public PridatPrilohu() {
      setName("Přidat přílohu");
      setIcon(ExpIcon.ATTACHMENT);
    }
    
    @Override
    public void exec(ExecEnv env) {
      super.exec(env);
      
      EmailAttachments tar = null;
      // The target container is resolved from what the menu was opened on: the attachment
      // container itself, an email's container, or otherwise the parent of the referenced element.
      if (env.getRef() instanceof EmailAttachments)
        tar = (EmailAttachments) env.getRef();
      else if (env.getRef() instanceof EmailElement)
        tar = ((EmailElement) env.getRef()).getAttachments();
      else
        tar = (EmailAttachments) env.getRef().getParentElement();
      
      // Stops before opening the chooser when no container was found.
      if (tar == null) return;
      DSFileChooser fc = new DSFileChooser("emailForm.priloha.file");
      // Only an approved choice adds the file; cancelling the dialog leaves the attachments
      // unchanged.
      if (fc.showOpenDialog(env.getControlAsComponent()) == JFileChooser.APPROVE_OPTION)
        tar.addAttachment(fc.getSelectedFile());
    }
  }
  
}
