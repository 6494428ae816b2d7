/*
 * Describes the properties of a mail-room message. init registers each key with a display label
 * and a value class under the model name mailRoomMessageModel. getInstance creates one shared
 * instance on its first call and then returns the same instance, which DefaultMailRoomMessage
 * attaches in its constructor.
 */
package cz.solrero.epodatelna;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.util.ArrayList;
import java.util.Date;

public class MailRoomMessageModel extends ElementPropertyModel{
  
  /**
   * Only these two keys are constants, while the other keys are written as literals in the message
   * classes, so renaming one of those here means changing those literals as well.
   */
  public static String CONTENT_KEY="CONTENT";
  public static String ATTACHMENTS_KEY="ATTACHMENTS";
  
  static MailRoomMessageModel instance;
  
  public void init() {
    setModelName("mailRoomMessageModel");
    add(new ElementProperty("P000_ID", "ID", Integer.class));
    add(new ElementProperty("P000_DATUM","Datum", Integer.class));
    add(new ElementProperty("P000_TYP","Druh", Integer.class));
    add(new ElementProperty("P000_DATUM_ODESLANO","Odeslano", Date.class));
    add(new ElementProperty("P000_OD_A001_EMAIL","From", String.class));
    add(new ElementProperty("P000_PREDMET","Předmět", String.class));    
    add(new ElementProperty("P000_AD_A001_EMAIL","To", String.class));
    add(new ElementProperty("E100_CC","Kopie zprávy", String.class));
    add(new ElementProperty("E100_BCC","Skrytá kopie zprávy", String.class));
    add(new ElementProperty("E100_VELIKOST","Velikost", String.class));
    add(new ElementProperty("E100_REPLYTO","Reply To", String.class));
    add(new ElementProperty("E100_CONTENTTYPE","Content Type", String.class));
    // Content holds a single MessagePart and attachments hold an ArrayList, matching the
    // instanceof checks in DefaultMailRoomMessage.getContent and getAttachments.
    add(new ElementProperty(CONTENT_KEY,"Obsah zprávy", MessagePart.class));
    add(new ElementProperty(ATTACHMENTS_KEY,"Přílohy zprávy", ArrayList.class));
  }
  
  public static MailRoomMessageModel getInstance() {
    if(instance == null)
      instance = new MailRoomMessageModel();  
    return instance;
  }
  
}
