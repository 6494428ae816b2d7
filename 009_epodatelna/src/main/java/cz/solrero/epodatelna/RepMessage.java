/*
 * Implements the REP kind of message. It tags P000_TYP with REP at construction and keeps its
 * sender under P000_OD_A001_REP, which is separate from the e-mail sender key.
 */
package cz.solrero.epodatelna;

public class RepMessage extends DefaultMailRoomMessage{
  

  public RepMessage() {
    set("P000_TYP", getDruh());
  }
  
  /**
   * Prints to standard error, unlike EmailMessage.dump, which uses standard output.
   */
  @Override
  public void dump() {
    System.err.println("===RepMessage===");
    System.err.println("From: "+getFrom());
    System.err.println("========================");
  }

  @Override
  public String getFrom() {
    return gets("P000_OD_A001_REP");
  }

  @Override
  public void setFrom(String from) {
    set("P000_OD_A001_REP", from);
  }

  /**
   * Overrides the stored lookup, so content set through setContent is not returned for this kind.
   */
  @Override
  public MessagePart getContent() {
    return null;
  }

  @Override
  public DruhElektronickychZasilek getDruh() {
    return DruhElektronickychZasilek.REP;
  }
}
