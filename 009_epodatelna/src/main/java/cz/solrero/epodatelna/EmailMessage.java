/*
 * Implements the e-mail kind of mail-room message. It tags itself with the EMAIL kind under
 * P000_TYP when constructed and keeps the sender under P000_OD_A001_EMAIL. It adds setters for the
 * copy, blind-copy, reply-to and content-type properties alongside their readers.
 */
package cz.solrero.epodatelna;

public class EmailMessage extends DefaultMailRoomMessage{
  
  /**
   * getDruh returns a constant, so it can be called here before any field of this class is used.
   */
  public EmailMessage(){
    set("P000_TYP", getDruh());
  }
  
  
  /**
   * Prints to standard output; any value that is absent prints as the text null because of string
   * concatenation.
   */
  @Override
  public void dump() {
    StringBuilder builder = new StringBuilder();
    builder.append("----Vypis zasiky---\n");
    builder.append("id: " + getId()+ "\n");
    builder.append("from: " + getFrom() + "\n");
    builder.append("to: " + getTo() + "\n");
    builder.append("subject: " + getSubject()+"\n");
    builder.append("----Konec vypisu zasiky---\n");

    System.out.println(builder.toString());
  }

  public void setSize(int size) {
  }

  
  /**
   * Reads the same key that setFrom writes.
   */
  @Override
  public String getFrom() {
    return gets("P000_OD_A001_EMAIL");
  }


  @Override
  public void setFrom(String from) {
     set("P000_OD_A001_EMAIL", from);    
  }


  @Override
  public DruhElektronickychZasilek getDruh() {
    return DruhElektronickychZasilek.EMAIL;
  }
  
  public String getCc() {
    return getS("E100_CC");
  }

  public void setCc(String cc) {
    set("E100_CC", cc);
  }
  
  public String getBcc() {
    return getS("E100_BCC");
  }

  public void setBcc(String bcc) {
    set("E100_BCC", bcc);
  }  
  
  public String getContentType() {
    return getS("E100_CONTENTTYPE");
  }

  public void setContentType(String contentType) {
    set("E100_CONTENTTYPE", contentType);
  }
  
  
  public String getReplyTo() {
    return getS("E100_REPLYTO");
  }

  public void setReplyTo(String replyTo) {
    set("E100_REPLYTO", replyTo);
  }  
  
  
}
