/*
 * Holds the shared part of a mail-room message and keeps most of its data as named properties in
 * the inherited store, whose model is the shared MailRoomMessageModel instance set in the
 * constructor. Dates, subject, recipient, copy fields, content and attachments all go through get
 * and set with keys such as P000_PREDMET. The sender key is left to subclasses through the
 * abstract getFrom and setFrom. The custom-sender flag and the origin message are kept in plain
 * fields instead.
 */
package cz.solrero.epodatelna;

import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.util.ArrayList;
import java.util.Date;

public abstract class DefaultMailRoomMessage extends AbstractPropertyElement  implements MailRoomMessage{
  
  private boolean useCustomSenderSettings=false;
  
  public boolean isUsedCustomSenderSettings() {
    return useCustomSenderSettings;
  }

  public void setUsedCustomSenderSettings(boolean useCustomSenderSettings) {
    this.useCustomSenderSettings = useCustomSenderSettings;
  }

  /**
   * This class only keeps it in this field and never writes it to the property store.
   */
  private Object originMessage=null;
  
  public Date getDateSent() {
    return getD("P000_DATUM_ODESLANO");
  }
  
  public void setDateSent(Date datum) {
    set("P000_DATUM_ODESLANO", datum);
  }  
  
  public Date getReceivedDate() {
    return getD("P000_DATUM");
  }
  
  public void setReceivedDate(Date datum) {
    set("P000_DATUM", datum);
  }    
  
  
  public String getText() {
    return getS("TEXT");
  }

  public void setText(String text) {
    set("TEXT", text);
  }  
  
  /**
   * This runs before the subclass constructor bodies, so EmailMessage and RepMessage write
   * P000_TYP only after the model is in place.
   */
  public DefaultMailRoomMessage() {
    setPropertyModel(MailRoomMessageModel.getInstance());
  }

  @Override
  public ArrayList<MessagePart> getAttachments() {
    // If the value is missing or is not an ArrayList, a new empty list is returned and nothing is
    // stored, so parts added to that list never reach the message.
    Object pom=get(MailRoomMessageModel.ATTACHMENTS_KEY);
    if(pom!=null&&pom instanceof ArrayList){
      ArrayList<MessagePart> pom2 = (ArrayList<MessagePart>)get(MailRoomMessageModel.ATTACHMENTS_KEY);
      if(pom2==null)
        pom2=new ArrayList<MessagePart>();
      return pom2;
    }
    else
      return new ArrayList<MessagePart>();
    
  }

  @Override
  public void addAttachment(MessagePart part) {
    // A null part is ignored, so the attachment list is not created by a null call.
    if(part==null)
      return;
    Object pom=get(MailRoomMessageModel.ATTACHMENTS_KEY);
    // The first attachment creates the list; for example, two calls on a new message leave a list
    // of size 2 under ATTACHMENTS_KEY.
    if(pom==null){
      set(MailRoomMessageModel.ATTACHMENTS_KEY, new ArrayList<MessagePart>());
    }
    ((ArrayList<MessagePart>)get(MailRoomMessageModel.ATTACHMENTS_KEY)).add(part);
  }

  @Override
  public abstract String getFrom();

  @Override
  public abstract void setFrom(String from);

  @Override
  public Object getId() {
    return get("P000_ID");
  }  
  
  public void setId(Object id) {
    set("P000_ID", id);
  }

  @Override
  public String getSubject() {
    return getS("P000_PREDMET");
  }

  @Override
  public void setSubject(String subject) {
    set("P000_PREDMET", subject);    
  }

  @Override
  public Integer getSize() {
    return null;
  }

  @Override
  public void setTo(String to) {
    set("P000_AD_A001_EMAIL", to);
  }

  @Override
  public String getTo() {
    return getS("P000_AD_A001_EMAIL");
  }

  @Override
  public String getCc() {
    return getS("E100_CC");
  }

  @Override
  public String getBcc() {
    return getS("E100_BCC");
  }

  @Override
  public ElementPropertyModel getMessageModel() {
    return null;
  }

  
  public void setContent(MessagePart messagePart) {
    set(MailRoomMessageModel.CONTENT_KEY, messagePart);
  }

  @Override
  public MessagePart getContent() {
    Object pom=get(MailRoomMessageModel.CONTENT_KEY);
    // Returns null when nothing is stored under CONTENT_KEY or when the value is not a
    // MessagePart.
    if(pom!=null&&pom instanceof MessagePart){
      return (MessagePart)get(MailRoomMessageModel.CONTENT_KEY);
    }
    else
      return null;
  }

  public void setOriginMessage(Object message) {
    this.originMessage=message;
  }
  
  public Object getOriginMessage() {
    return originMessage;
  }
  
}
