/*
 * Swing form for writing a message: a header with the sender, the To and Cc address panes and a
 * subject field, set above a split between the body text and an attachments panel. setup binds
 * both panes to the default address cache and loads the subject, attachments and sender from a
 * MessageElement. apply runs verify, then writes the subject, text, To and Cc recipients and
 * attachments back into that element. The To and Cc buttons open an address-book group window and
 * append the chosen contacts' addresses to their own pane.
 */
package cz.solrero.ds.message.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

public class ComposeMessageForm
  extends cz.solrero.explorer.FormExplorerVisual
{
  /**
   * The layout is built here, and any exception from jbInit is printed instead of thrown, so
   * construction always returns.
   */
  public ComposeMessageForm()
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

  BorderLayout borderLayout7 = new BorderLayout();
  javax.swing.border.Border border1 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  javax.swing.JLabel jLabel1 = new javax.swing.JLabel();
  /**
   * Shows the sender; setup replaces the placeholder text with the message's From address when one
   * exists.
   */
  javax.swing.JLabel jLabel2 = new javax.swing.JLabel();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  /**
   * To addresses: verify requires this pane to be non-blank, and apply passes its text to
   * addRecipientsTo.
   */
  cz.solrero.ui.EmailTextPane2 emailTextPane1 = new cz.solrero.ui.EmailTextPane2();
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  javax.swing.JLabel jLabel4 = new javax.swing.JLabel();
  javax.swing.border.Border border2 = BorderFactory.createEmptyBorder(0, 0, 0, 10);
  javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
  javax.swing.border.Border border3 = BorderFactory.createEmptyBorder(3, 0, 0, 10);
  javax.swing.border.Border border4 = BorderFactory.createEmptyBorder(2, 0, 2, 0);
  javax.swing.border.Border border5 = BorderFactory.createEmptyBorder(2, 0, 2, 5);
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  javax.swing.JScrollPane jScrollPane2 = new javax.swing.JScrollPane();
  /**
   * Message body; apply stores its plain text as D013_TEXT.
   */
  javax.swing.JTextPane jTextPane1 = new javax.swing.JTextPane();
  javax.swing.border.Border border6 = BorderFactory.createLineBorder(Color.lightGray, 1);
  javax.swing.border.Border border7 = BorderFactory.createEmptyBorder(4, 7, 5, 5);
  javax.swing.border.Border border8 = BorderFactory.createEmptyBorder(2, 2, 2, 2);
  JPanel jPanel6 = new JPanel();
  /**
   * Outer vertical split with the header panel on top and the body and attachments below; the
   * divider starts at 150 px.
   */
  cz.solrero.ui.SPSplitPane sPSplitPane1 = new cz.solrero.ui.SPSplitPane();
  /**
   * Inner split between the body text and the attachments panel; a resize weight of 1.0 gives all
   * extra height to the body, and the divider starts at 300 px.
   */
  cz.solrero.ui.SPSplitPane sPSplitPane2 = new cz.solrero.ui.SPSplitPane();
  BorderLayout borderLayout6 = new BorderLayout();
	javax.swing.JLabel jLabel5 = new JLabel();
  /**
   * Shows the message's attachments element; apply reads that element's children as Document
   * objects.
   */
  cz.solrero.explorer.ui.ElementPanel elementPanel1 = new cz.solrero.explorer.ui.ElementPanel();
  javax.swing.border.Border border9 = BorderFactory.createEmptyBorder(2, 0, 2, 0);
  javax.swing.border.Border border10 = BorderFactory.createLineBorder(Color.lightGray, 1);
  JPanel jPanel7 = new JPanel();
  BorderLayout borderLayout8 = new BorderLayout();
  JScrollPane jScrollPane3 = new JScrollPane();
  /**
   * Cc addresses, passed by apply to addRecipientsCc.
   */
  cz.solrero.ui.EmailTextPane2 emailTextPane2 = new cz.solrero.ui.EmailTextPane2();
  JPanel jPanel8 = new JPanel();
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel9 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JButton jButton1 = new JButton();
  JPanel jPanel10 = new JPanel();
  VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
  JButton jButton2 = new JButton();
  /**
   * Subject field bound to D013_SUBJECT; setup loads it from the message, apply puts it back, and
   * verify checks it.
   */
  cz.solrero.explorer.ui.ETextField eTextField1 = new cz.solrero.explorer.ui.ETextField();

  /**
   * Builds the component tree. border8 and border5 are reassigned before any component uses them,
   * so their field initializer values are never applied.
   */
  void jbInit() throws Exception
  {
    border8 = BorderFactory.createEmptyBorder(2, 4, 2, 2);
    border5 = BorderFactory.createEmptyBorder(4, 10, 4, 10);
  	this.setLayout(borderLayout7);
    this.setBorder(border1);
    jPanel1.setBackground(Color.white);
    jPanel1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.
        lightGray, 1), border5));
    jPanel1.setLayout(borderLayout4);
    jPanel2.setLayout(borderLayout1);
    jLabel1.setBorder(border2);
    // The 75 px preferred width here matches the label panels holding the two buttons, so the
    // sender, To, Cc and subject rows line up in one column.
    jLabel1.setPreferredSize(new Dimension(75, 14));
    jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel1.setText("Od:");
    jLabel2.setText("_from_");
    jPanel3.setLayout(borderLayout2);
    jPanel4.setLayout(borderLayout3);
    jLabel4.setBorder(border2);
    jLabel4.setPreferredSize(new Dimension(75, 14));
    jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel4.setText("Předmět:");
    jPanel2.setBorder(border4);
    jPanel2.setOpaque(false);
    jPanel3.setBorder(border4);
    jPanel3.setOpaque(false);
    jPanel4.setBorder(border4);
    jPanel4.setOpaque(false);
    jScrollPane1.setPreferredSize(new Dimension(85, 32));
    sPSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
    sPSplitPane1.setBorder(null);
    jPanel5.setLayout(borderLayout5);
    jScrollPane2.setBorder(border6);
    jTextPane1.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
    jTextPane1.setBorder(border7);
    emailTextPane1.setBorder(border8);
    sPSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
    sPSplitPane2.setBorder(null);
    sPSplitPane2.setResizeWeight(1.0);
    jPanel6.setLayout(borderLayout6);
		jLabel5.setBorder(border9);
		jLabel5.setText("Přílohy:");
    jPanel6.setOpaque(false);
    elementPanel1.setBorder(border10);
    jPanel7.setLayout(borderLayout8);
    jPanel7.setOpaque(false);
    jScrollPane3.setPreferredSize(new Dimension(85, 32));
    jPanel8.setLayout(verticalFlowLayout2);
    verticalFlowLayout2.setHgap(0);
    verticalFlowLayout2.setVgap(3);
    jPanel8.setOpaque(false);
    jPanel9.setBorder(null);
    jPanel9.setOpaque(false);
    jPanel9.setPreferredSize(new Dimension(75, 14));
    jPanel9.setLayout(verticalFlowLayout1);
    jButton1.setBackground(Color.white);
    jButton1.setPreferredSize(new Dimension(33, 21));
    jButton1.setToolTipText("Klikněte sem pro výběr kontaktu");
    jButton1.setContentAreaFilled(false);
    jButton1.setHorizontalAlignment(SwingConstants.RIGHT);
    jButton1.setMargin(new Insets(4, 8, 4, 12));
    jButton1.setText("Komu:");
    // Each button routes its click through a small adapter class to the matching handler on this
    // form.
    jButton1.addActionListener(new cz.solrero.ds.message.ui.
        ComposeMessageForm_jButton1_actionAdapter(this));
    verticalFlowLayout1.setHgap(4);
    verticalFlowLayout1.setVgap(0);
    jPanel10.setOpaque(false);
    jPanel10.setPreferredSize(new Dimension(75, 10));
    jPanel10.setLayout(verticalFlowLayout3);
    verticalFlowLayout3.setHgap(4);
    verticalFlowLayout3.setVgap(0);
    jButton2.setBorder(BorderFactory.createLineBorder(Color.black));
    jButton2.setPreferredSize(new Dimension(43, 21));
    jButton2.setToolTipText("Klikněte sem pro výběr kontaktu");
    jButton2.setContentAreaFilled(false);
    jButton2.setHorizontalAlignment(SwingConstants.TRAILING);
    jButton2.setText("Kopie:");
    jButton2.addActionListener(new cz.solrero.ds.message.ui.
        ComposeMessageForm_jButton2_actionAdapter(this));
    eTextField1.setPropertyName("D013_SUBJECT");
    eTextField1.setText("");
    jPanel2.add(jLabel1, BorderLayout.WEST);
    jPanel2.add(jLabel2, BorderLayout.CENTER);
    jPanel8.add(jPanel7, null);
    jPanel8.add(jPanel4, null);
    jPanel3.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(emailTextPane1, null);
    sPSplitPane1.add(jPanel5, "bottom");
    sPSplitPane1.add(jPanel1, "top");
    this.add(sPSplitPane1, BorderLayout.CENTER);
    sPSplitPane2.add(jScrollPane2, null);
    sPSplitPane2.add(jPanel6, null);
		jPanel6.add(jLabel5, BorderLayout.NORTH);
    jScrollPane2.getViewport().add(jTextPane1, null);
    jPanel5.add(sPSplitPane2, BorderLayout.CENTER);
    jPanel6.add(elementPanel1, BorderLayout.CENTER);
    jPanel7.add(jScrollPane3, BorderLayout.CENTER);
    jScrollPane3.getViewport().add(emailTextPane2, null);
    // Header layout: the sender row sits north, the To row center, and the Cc and subject rows are
    // stacked south by the vertical flow panel.
    jPanel1.add(jPanel8, BorderLayout.SOUTH);
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jPanel1.add(jPanel2, BorderLayout.NORTH);
    jPanel3.add(jPanel9, BorderLayout.WEST);
    jPanel9.add(jButton1, null);
    jPanel7.add(jPanel10, BorderLayout.WEST);
    jPanel10.add(jButton2, null);
    jPanel4.add(eTextField1, BorderLayout.CENTER);
    jPanel4.add(jLabel4, BorderLayout.WEST);
    // Divider positions are set after the children are added.
    sPSplitPane1.setDividerLocation(150);
    sPSplitPane2.setDividerLocation(300);
    // These borders are set last, so they replace the line border given to jButton2 earlier.
    jButton1.setBorder(BorderFactory.createCompoundBorder(cz.solrero.ui.
        SPBorderFactory.createThinRaised(),
        BorderFactory.createEmptyBorder(0, 2, 0, 6)));
    jButton2.setBorder(BorderFactory.createCompoundBorder(cz.solrero.ui.
        SPBorderFactory.createThinRaised(),
        BorderFactory.createEmptyBorder(0, 2, 0, 6)));
  }

  /**
   * Both address panes get the default address cache even when the element is not a
   * MessageElement. For a MessageElement, the subject field and the attachments panel are bound to
   * it, and the sender label shows its From address or keeps its placeholder when there is none.
   */
  public void setup(cz.solrero.explorer.Element element)
  {
    emailTextPane1.setAddressCache(cz.solrero.ds.message.MessageToolkit.
                                   getDefaultAddressCache());
    emailTextPane2.setAddressCache(cz.solrero.ds.message.MessageToolkit.
                                   getDefaultAddressCache());
    if (element instanceof cz.solrero.ds.message.MessageElement)
    {
      cz.solrero.ds.message.MessageElement me = (cz.solrero.ds.message.MessageElement)
          element;
      eTextField1.setup(me);
      elementPanel1.setElement(me.getAttachmentsElement());
      if (me.getFrom() != null)
        jLabel2.setText(me.getFrom().getEmailAddress(true));
    }
  }

  /**
   * Returns false when verify declines, and an empty To pane makes verify throw instead. Only a
   * MessageElement is written to; any other element gets nothing written and true is returned.
   * Attachments are copied only when the panel holds an element whose child list is non-null.
   */
  public boolean apply() throws Exception
  {
    if (!verify()) return false;
    if (getElement() instanceof cz.solrero.ds.message.MessageElement)
    {
      cz.solrero.ds.message.MessageElement me = (cz.solrero.ds.message.MessageElement)
          getElement();
      eTextField1.put(me);
      me.set("D013_TEXT", jTextPane1.getText());
      me.addRecipientsTo(emailTextPane1.getText());
      me.addRecipientsCc(emailTextPane2.getText());
      if (elementPanel1.getElement() != null)
      {
        // The children are copied into the array in list order; for example, three children give
        // an array of length 3 with indices 0 to 2.
        java.util.ArrayList prilohy = ( (cz.solrero.explorer.DefaultElement)
                                       elementPanel1.getElement()).getElements();
        if (prilohy != null)
        {
          cz.solrero.ds.dok.Document[] attachments
              = new cz.solrero.ds.dok.Document[prilohy.size()];
          for (int i = 0; i < prilohy.size(); i++)
          {
            attachments[i] = (cz.solrero.ds.dok.Document)prilohy.get(i);
          }
          me.setAttachmentsCache(attachments);
        }
      }
    }
    return true;
  }

  /**
   * A blank To pane throws an exception whose text is meant for the user. Otherwise the subject
   * passes outright when it is non-empty and not NO_SUBJECT. Because of the short-circuit ||, the
   * two-button confirmation dialog appears only when that subject check fails, and only choice 0
   * (the first button) returns true.
   */
  public boolean verify() throws Exception
  {
    if (emailTextPane1.getText().trim().length() == 0)
      throw new Exception("Pole Komu musí být vyplněno.");
    if ((!eTextField1.isEmpty() &&
        !cz.solrero.ds.message.MessageElement.NO_SUBJECT.equals(eTextField1.getText().trim()))
        ||
        cz.solrero.ui.CustomDialog.show(this,
                                      "Zpráva nemá zadaný předmět.\nPřejete si pokračovat?",
                                      new String[]
                                      {"OK", "Storno"}, "Otázka",
                                      1,
                                      cz.solrero.ui.CustomDialog.QUESTION_ICON) ==
        0)
    {
      return true;
    }
    return false;
  }

  /**
   * Opens an address-book group window on a new, empty group element, with put on apply turned
   * off. The task given to setPutAfterTask joins each member's email address with "; " separators
   * and appends the result to the target pane: members a, b and c give "a; b; c", and no members
   * give an empty string. Exceptions from addAddress are caught and dropped.
   */
  void pickContacts(final String title, final cz.solrero.ui.EmailTextPane2 target)
  {
    final cz.solrero.explorer.adresar.AdresarGroupElement age
        = new cz.solrero.explorer.adresar.AdresarGroupElement();
    final cz.solrero.explorer.adresar.ui.AdresarGroupWindow agw
        = new cz.solrero.explorer.adresar.ui.AdresarGroupWindow();
    agw.setPutOnApply(false);
    agw.setElement(age);
    agw.setTitle(title);
    agw.setVisible(true);
    agw.setPutAfterTask(new Runnable()
    {
      public void run()
      {
        cz.solrero.explorer.adresar.AdresarKontaktElement[] m = age.getMembers();
        String res = "";
        for (int i = 0; i < m.length; i++)
        {
          if (i > 0) res += "; ";
          res = res + m[i].getEmailAddress(true);
        }
        try
        {
          target.addAddress(res);
        }
        catch (Exception ex)
        {
        }
      }
    });
  }

  /**
   * The To button adds the picked contacts to the To pane.
   */
  public void jButton1_actionPerformed(ActionEvent e)
  {
    pickContacts("Přidat kontakty (Komu:)", emailTextPane1);
  }

  /**
   * The Cc button adds the picked contacts to the Cc pane.
   */
  public void jButton2_actionPerformed(ActionEvent e)
  {
    pickContacts("Přidat kontakty (Kopie:)", emailTextPane2);
  }
}
