/*
 * Keeps every address field in a private instance field. Each setter stores its argument as given
 * and each getter returns it unchanged, and construction fills the fields through the base
 * constructor's setter calls.
 */
package cz.solrero.poukapi;

import java.util.Date;

public class AdresaBaseMemory extends AdresaBase {

  /**
   * These fields have no initializers, so the values that the base constructor writes through the
   * setters are not reset when this class's own field initialization runs.
   */
  private String nazev;
  private String osoba;
  private String obec;
  private String castObce;
  private String ulice;
  private String co;
  private String cp;
  private String psc;
  private String rc;
  private String ico;
  private String dic;
  private Date datumNarozeni;

  public String getNazev() {
    return nazev;
  }

  public String getOsoba() {
    return osoba;
  }

  public String getObec() {
    return obec;
  }

  public String getCastObce() {
    return castObce;
  }

  public String getUlice() {
    return ulice;
  }

  public String getCo() {
    return co;
  }

  public String getCp() {
    return cp;
  }

  public String getPsc() {
    return psc;
  }

  public String getRc() {
    return rc;
  }

  public String getIco() {
    return ico;
  }

  public String getDic() {
    return dic;
  }

  public Date getDatumNarozeni() {
    return datumNarozeni;
  }


  /**
   * Repeats the base lookup with literal names and replaces it. A name added to the base list must
   * also be added here, or this override returns Nezname pole for it.
   */
  public String getFieldByName(String fieldName) {
    if (fieldName.equalsIgnoreCase("Nazev")) {
      return getNazev();
    }
    if (fieldName.equalsIgnoreCase("Osoba")) {
      return getOsoba();
    }
    if (fieldName.equalsIgnoreCase("Obec")) {
      return getObec();
    }
    if (fieldName.equalsIgnoreCase("CastObce")) {
      return getCastObce();
    }
    if (fieldName.equalsIgnoreCase("Ulice")) {
      return getUlice();
    }
    if (fieldName.equalsIgnoreCase("CO")) {
      return getCo();
    }
    if (fieldName.equalsIgnoreCase("CP")) {
      return getCp();
    }
    if (fieldName.equalsIgnoreCase("PSC")) {
      return getPsc();
    }
    if (fieldName.equalsIgnoreCase("RC")) {
      return getRc();
    }
    if (fieldName.equalsIgnoreCase("ICO")) {
      return getIco();
    }
    if (fieldName.equalsIgnoreCase("DIC")) {
      return getDic();
    }
    if (fieldName.equalsIgnoreCase("DatumNarozeni")) {
      // Uses the same dd.MM.yy pattern as the base lookup, so both give the same text for a date.
      return AuxS.dateToStr(getDatumNarozeni(), "dd.MM.yy");
    }

    return ("Nezname pole");
  }

  /**
   * Setters only assign, with no trimming or null check, so getUliceCisla sees exactly what was
   * stored for street, CP and CO.
   */
  public void setNazev(String n) {
    nazev = n;
  }

  public void setOsoba(String o) {
    osoba = o;
  }

  public void setObec(String o) {
    obec = o;
  }

  public void setCastObce(String co) {
    castObce = co;
  }

  public void setUlice(String u) {
    ulice = u;
  }

  public void setCo(String co) {
    this.co = co;
  }

  public void setCp(String cp) {
    this.cp = cp;
  }

  public void setPsc(String psc) {
    this.psc = psc;
  }

  public void setRc(String rc) {
    this.rc = rc;
  }

  public void setIco(String ico) {
    this.ico = ico;
  }

  public void setDic(String dic) {
    this.dic = dic;
  }

  public void setDatumNarozeni(Date dn) {
    datumNarozeni = dn;
  }

  /**
   * This is the only constructor, so every instance starts with all twelve fields assigned,
   * possibly to null. A null CP or CO then makes getUliceCisla throw NullPointerException.
   */
  public AdresaBaseMemory(String nazev, String osoba, String obec, String castObce, String ulice, String co, String cp, String psc,
          String rc, String ico, String dic, Date datumNarozeni) {
    super(nazev, osoba, obec, castObce, ulice, co, cp, psc,
            rc, ico, dic, datumNarozeni);
  }

}
