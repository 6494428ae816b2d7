/*
 * Sets out what a mail-room message offers as a property element that is also a parent: sender and
 * recipients, subject, sent and received dates, text, one content part and an attachment list. It
 * also covers the message kind and a flag for custom sender settings. DefaultMailRoomMessage
 * implements most of it over named properties.
 */
package cz.solrero.epodatelna;

import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementParent;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.util.ArrayList;
import java.util.Date;

public interface MailRoomMessage extends PropertyElement, PropertyElementParent {
  
  void dump();
  
  String getFrom();
  
  void setFrom(String from);
  
  void setTo(String to);
  
  void setSubject(String subject);
  
  Date getDateSent();
  
  void setDateSent(Date datum);
  
  Date getReceivedDate();
  
  void setReceivedDate(Date datum);  
  
  
  void setContent(MessagePart messagePart);
  
  String getSubject();
  
  String getTo();
  
  String getCc();
  
  String getBcc();  
  
  MessagePart getContent();
  
  String getText();

  public void setText(String text);
  
  ArrayList<MessagePart> getAttachments();
  
  void addAttachment(MessagePart part);
  
  Object getId();
  
  Integer getSize();
  
  ElementPropertyModel getMessageModel();

  /**
   * EmailMessage returns EMAIL and RepMessage returns REP; both constructors store this value
   * under P000_TYP.
   */
  DruhElektronickychZasilek getDruh();

  boolean isUsedCustomSenderSettings();

  void setUsedCustomSenderSettings(boolean useCustomSenderSettings);
  
  
  
}
