/*
 * Names the kinds of electronic message, each with a lowercase string id.
 */
package cz.solrero.epodatelna;

public enum DruhElektronickychZasilek {
  EMAIL("email"),REP("rep"), EPODANI("epodani");
  private String id;
  
  private DruhElektronickychZasilek(String id){
    this.id=id;
  }

  public String getId() {
    return id;
  }
  
  
}
