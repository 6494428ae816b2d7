/*
 * Declares an address record as abstract getters and setters for twelve fields, with subclasses
 * deciding where the values are stored. The full constructor passes its arguments through the
 * abstract setters, so a subclass's storage is filled during super construction. On top of the
 * getters it builds a street-and-number string and a lookup that returns any field by name as
 * text.
 */
package cz.solrero.poukapi;

import java.util.Date;

public abstract class AdresaBase {

  /**
   * Names used by getFieldByName, where matching ignores case; none of these fields is final.
   */
  static String NAZEV = "Nazev";
  static String OSOBA = "Osoba";
  static String OBEC = "Obec";
  static String CASTOBCE = "CastObce";
  static String ULICE = "Ulice";
  static String CO = "CO";
  static String CP = "CP";
  static String PSC = "PSC";
  static String RC = "RC";
  static String ICO = "ICO";
  static String DIC = "DIC";
  static String DATUMNAROZENI = "DatumNarozeni";
  /**
   * Fixes the order of names that getFieldNames hands out; the lookup itself does not depend on
   * this order.
   */
  static String[] pole = {NAZEV, OSOBA, OBEC, CASTOBCE, ULICE, CO, CP, PSC, RC, ICO, DIC, DATUMNAROZENI};

  abstract public String getNazev();

  abstract public String getOsoba();

  abstract public String getObec();

  abstract public String getCastObce();

  abstract public String getUlice();

  abstract public String getCo();

  abstract public String getCp();

  abstract public String getPsc();

  abstract public String getRc();

  abstract public String getIco();

  abstract public String getDic();

  abstract public java.util.Date getDatumNarozeni();

  abstract public void setNazev(String nazev);

  abstract public void setOsoba(String osoba);

  abstract public void setObec(String obec);

  abstract public void setCastObce(String castObce);

  abstract public void setUlice(String ulice);

  abstract public void setCo(String co);

  abstract public void setCp(String cp);

  abstract public void setPsc(String psc);

  abstract public void setRc(String rc);

  abstract public void setIco(String ico);

  abstract public void setDic(String dic);

  abstract public void setDatumNarozeni(Date datumNarozeni);

  public AdresaBase() {
  }

  /**
   * Calls overridable setters before the subclass constructor body runs. A subclass field with an
   * initializer would therefore overwrite the value written here.
   */
  public AdresaBase(String nazev, String osoba, String obec, String castObce, String ulice, String co, String cp, String psc,
          String rc, String ico, String dic, Date datumNarozeni) {
    setNazev(nazev);
    setOsoba(osoba);
    setObec(obec);
    setCastObce(castObce);
    setUlice(ulice);
    setCo(co);
    setCp(cp);
    setPsc(psc);
    setRc(rc);
    setIco(ico);
    setDic(dic);
    setDatumNarozeni(datumNarozeni);
  }

  /**
   * Puts a slash only when both CP and CO are non-empty. For example, Lipova, 12, 3 gives Lipova
   * 12/3, and Lipova, 12 with an empty CO gives Lipova 12. getCp and getCo must not return null
   * here.
   */
  public String getUliceCisla() {
    return getUlice() + " " + getCp() + (getCp().equals("") || getCo().equals("") ? "" : "/") + getCo();
  }

  /**
   * Returns the shared static array itself, so a caller that changes its elements changes them for
   * every later caller.
   */
  public static String[] getFieldNames() {
    return pole;
  }

  /**
   * Compares with each name in turn, ignoring case, so rc and RC both return getRc. The birth date
   * goes through AuxS.dateToStr with pattern dd.MM.yy, and an unknown name returns the text
   * Nezname pole rather than null.
   */
  public String getFieldByName(String fieldName) {
    if (fieldName.equalsIgnoreCase(NAZEV)) {
      return getNazev();
    }
    if (fieldName.equalsIgnoreCase(OSOBA)) {
      return getOsoba();
    }
    if (fieldName.equalsIgnoreCase(OBEC)) {
      return getObec();
    }
    if (fieldName.equalsIgnoreCase(CASTOBCE)) {
      return getCastObce();
    }
    if (fieldName.equalsIgnoreCase(ULICE)) {
      return getUlice();
    }
    if (fieldName.equalsIgnoreCase(CO)) {
      return getCo();
    }
    if (fieldName.equalsIgnoreCase(CP)) {
      return getCp();
    }
    if (fieldName.equalsIgnoreCase(PSC)) {
      return getPsc();
    }
    if (fieldName.equalsIgnoreCase(RC)) {
      return getRc();
    }
    if (fieldName.equalsIgnoreCase(ICO)) {
      return getIco();
    }
    if (fieldName.equalsIgnoreCase(DIC)) {
      return getDic();
    }
    if (fieldName.equalsIgnoreCase(DATUMNAROZENI)) {
      return AuxS.dateToStr(getDatumNarozeni(), "dd.MM.yy");
    }
    return ("Nezname pole");
  }

}
