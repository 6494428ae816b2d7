/*
 * Represents one part of a message, such as the whole e-mail source or a file. Its metadata is
 * kept as named properties under P600_ keys, and the owning message id is kept under P000_ID, the
 * key the message uses for its own id. The payload itself is kept in the plain content field
 * rather than the property store. The getInstance factories fill it with a String or a File.
 * Setting a MessagePartType stores the enum under TYPE and its key under P600_TYP.
 */
package cz.solrero.epodatelna;

import cz.solrero.explorer.AbstractPropertyElement;

import java.io.File;
import java.util.Date;

public class MessagePart extends AbstractPropertyElement{
  
  public Integer getId() {
    return geti("P600_ID");
  }  
  
  public void setId(String id) {
    set("P600_ID", id);
  }    
  
  public Integer getMessageId() {
    return geti("P000_ID");
  }  
  
  public void setMessageId(String id) {
    set("P000_ID", id);
  }      

  
  /**
   * Null while the part has no name, as the naming in EmailMessageUtil expects.
   */
  public String getName() {
    return gets("P600_NAZEV");
  }  
  
  public void setName(String id) {
    set("P600_NAZEV", id);
  }    
  
  private String getDbType() {
    return getS("P600_TYP");
  }
  private void setDbType(String id) {
    set("P600_TYP", id);
  }  
  
  /**
   * A missing value, or any value that is not a MessagePartType, is read as UNKNOW.
   */
  public MessagePartType getType() {
    Object type=get("TYPE");
    if(type instanceof MessagePartType)
      return (MessagePartType)type;
    else
      return MessagePartType.UNKNOW;
  }
  
  public void setType(MessagePartType type) {
    set("TYPE",type);    
    // A null type stores null under TYPE but leaves P600_TYP as it was, so getType then reports
    // UNKNOW while the stored key still holds the earlier type.
    if(type!=null)
      setDbType(type.getKey());
  }    
  
  public Integer getSize() {
    return geti("P600_VELIKOST");
  }  
  
  public void setSize(Integer size) {
    set("P600_VELIKOST", size);
  }    
  
  public Date getCreateDate() {
    return (Date)get("P600_DATVY");
  }  
  
  public void setCreateDate(Date date) {
    set("P600_DATVY", date);
  }    
  
  Object content=null;
  
  public Object getContent() {
    return content;
  }

  
  public void setContent(Object content) {
    this.content=content;
  }
  
  /**
   * Sets only the payload and leaves every property unset, so getType gives UNKNOW until setType
   * is called.
   */
  public static MessagePart getInstance(String text){
    MessagePart part = new MessagePart();
    part.setContent(text);
    return part;
  }
  
  public static MessagePart getInstance(File file){
    MessagePart part = new MessagePart();
    part.setContent(file);
    return part;
  }  
  
}
