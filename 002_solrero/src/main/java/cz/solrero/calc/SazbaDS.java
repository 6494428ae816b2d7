/*
 * Holds one rate record: a price, the date it is valid from, a rate type, a mail code type and an
 * optional weight in grams. Each field except the mail code type can be changed through a setter
 * after construction; the mail code type is set only by the constructor.
 */
package cz.solrero.calc;

import java.util.Date;

class SazbaDS {
  double cena = 0;
  Date datumOd = null;
  String typSazby = null;
  private Double weight = null; //pozadovana hmotnost zasilky
  private String mailCodeType = null;

  public double getCena() {
    return cena;
  }

  public void setCena(double cena) {
    this.cena = cena;
  }

  public Date getDatumOd() {
    return datumOd;
  }

  public void setDatumOd(Date datumOd) {
    this.datumOd = datumOd;
  }

  public String getTypSazby() {
    return typSazby;
  }

  public void setTypSazby(String typSazby) {
    this.typSazby = typSazby;
  }

  public Double getWeight() {
    return weight;
  }

  public void setWeight(Double weight) {
    this.weight = weight;
  }

  public String getMailCodeType() {
    return mailCodeType;
  }

  public SazbaDS(double cena, Date datumOd, String typSazby, String mailCodeType, Double weight) {
    this.cena = cena;
    this.datumOd = datumOd;
    this.typSazby = typSazby;
    this.mailCodeType = mailCodeType;
    setWeight(weight);
  }

  @Override
  public String toString() {
    // The weight is printed with a g suffix, so a null weight shows as nullg.
    return "Sazba: " + cena + " " + datumOd + " " + typSazby +" "+weight+"g";
  }
}
