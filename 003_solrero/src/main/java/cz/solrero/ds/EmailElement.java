/*
 * Holds the parts of one outgoing e-mail (sender, recipients, subject, body text and attachments)
 * as an explorer element that takes no children. send() turns these fields into a mail-room
 * message through getMailRoomMessage() and hands it to MailRoomToolkit.send, so the element itself
 * keeps only plain values. The constructor gives every new element the same default name, the
 * e-mail icon and the actions from EmailElementActions.
 */
package cz.solrero.ds;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.mailroom.MailRoomToolkit;
import cz.solrero.epodatelna.EmailMessage;
import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.epodatelna.MessagePart;
import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.webadmin.FileElement;

import java.util.ArrayList;

/**
 * Element e-mailové zprávy.
 */
public class EmailElement extends AbstractElement {
  private String from;
  private String to;
  private String subject;
  private String text;
  /**
   * Starts as an empty container, so getAttachments() is non-null unless setAttachments(null) is
   * called; getMailRoomMessage() copes with both cases.
   */
  private EmailAttachments attachments = new EmailAttachments();
  private EmailElementListener emailElementListener;

  public EmailElement() {
    super();
    setName("Nová zpráva");
    setIcon(ExpIcon.EMAIL);
    setActions(UIActionProvider.getInstance(EmailElementActions.class));
  }

  public ElementComparator[] createDefaultComparators() {
    return null;
  }

  public boolean getAllowsChildren() {
    return false;
  }

  public String getText() {
    return text;
  }

  public String getSubject() {
    return subject;
  }

  public String getTo() {
    return to;
  }

  public void setFrom(String from) {
    this.from = from;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public void setTo(String to) {
    this.to = to;
  }

  public void setAttachments(EmailAttachments attachments) {
    this.attachments = attachments;
  }

  public void setEmailElementListener(EmailElementListener emailElementListener) {
    this.emailElementListener = emailElementListener;
  }

  public String getFrom() {
    return from;
  }

  public EmailAttachments getAttachments() {
    return attachments;
  }

  public EmailElementListener getEmailElementListener() {
    return emailElementListener;
  }

  /**
   * The whole message is built before anything is sent, so a failure while reading an attachment
   * file stops the send; any exception from building or sending goes to the caller.
   */
  public void send() throws Exception {
    MailRoomToolkit.send(getMailRoomMessage());
  }

  /**
   * Builds a fresh EmailMessage on every call, so nothing changed here is kept on this element. A
   * null or empty attachment list gives a message with no attachments. A document made from a
   * new file (not yet in the store) sends that file; any other document's file is fetched from the
   * store.
   */
  public MailRoomMessage getMailRoomMessage() throws Exception {
    MailRoomMessage mailRoomMessage = new EmailMessage();
    mailRoomMessage.setTo(getTo());
    mailRoomMessage.setSubject(getSubject());
    mailRoomMessage.setFrom(getFrom());
    // The body is the text wrapped as one message part, and the attachments are added after it.
    mailRoomMessage.setContent(MessagePart.getInstance(getText()));
    if (getAttachments()!=null) {
      ArrayList children = getAttachments().getElements();
      if (children!=null) {
        // Children that are neither a FileElement nor a Document are skipped without notice.
        for (int i=0; i<children.size(); i++) {
          // FileElement is tested first, so an object of both kinds is attached as a plain file.
          if (children.get(i) instanceof FileElement)
            mailRoomMessage.addAttachment(MessagePart.getInstance(((FileElement)children.get(i)).getFile()));
          else if (children.get(i) instanceof Document)
            mailRoomMessage.addAttachment(MessagePart.getInstance(((Document)children.get(i)).getNewFile() != null ? ((Document)children.get(i)).getNewFile() : ((Document)children.get(i)).getServerFile().copyRemoteToLocal()));
        }
      }
    }
    return mailRoomMessage;
  }
}
