/*
 * Turns export B parameters into text by name. A subclass supplies typed getters, and
 * getFieldByName picks the getter for a name and formats dates, ints and booleans through AuxS.
 * addParamsToMap copies every listed name with its text into a HashMap. The static pole array
 * fixes which names exist and the order in which the map is filled.
 */
package cz.solrero.poukapi;

import java.util.Date;
import java.util.HashMap;

public abstract class ExportBParamBase implements BaseData {

  /**
   * Lookup keys, matched without regard to case; BUP uses the name UcetPlatce while reading
   * getBuPlatce.
   */
  static String DP = "DatumPodeje";
  static String POD = "Podavka";
  static String CP = "CisloPodavatele";
  static String VS = "VS";
  static String SS = "SS";
  static String KS = "KS";
  static String BU = "BU";
  static String KB = "KB";
  static String DPL = "DatumPlatnosti";
  static String ZU = "ZpusobUhrady";
  static String BUV = "BUV";
  static String KBV = "KBV";
  static String KSV = "KSV";
  static String ZID = "ZapsatIdAdresata";
  static String ZPI = "ZpusobIdAdresata";
  static String OSB = "OsobaNaB";
  static String P = "Popis";
  static String BP = "BankaPlatce";
  static String BUP = "UcetPlatce";
  static String KBP = "KBPlatce";
  static String DSP = "DatumSplatnosti";
  /**
   * Drives addParamsToMap, so a name missing from this list never reaches the map, even if
   * getFieldByName handles it.
   */
  static String[] pole = {DP, POD, CP, VS, SS, KS, BU, KB, DPL, ZU, BUV, KBV, KSV, ZID, ZPI, OSB, P, BP, BUP, KBP, DSP};

  @Override
  public String[] getFieldNames() { //implements BaseData interface
    return pole;
  };

  abstract public Date getDatumPodeje();

  abstract public int getPodavka();

  abstract public String getCisloPodavatele();

  abstract public String getVs();

  abstract public String getSs();

  abstract public String getKs();

  abstract public String getBu();

  abstract public String getKb();

  abstract public Date getDatumPlatnosti();

  abstract public String getZpusobUhrady();

  abstract public String getBuVyplatne();

  abstract public String getKbVyplatne();

  abstract public String getKsVyplatne();

  abstract public boolean getZapsatIdAdresata();

  abstract public int getZpusobIdAdresata();

  abstract public boolean getOsobaNaB();

  abstract public String getPopis();

  abstract public String getBankaPlatce();

  abstract public String getBuPlatce();

  abstract public String getKbPlatce();

  abstract public Date getDatumSplatnosti();

  @Override
  public String getFieldByName(String FieldName) { //implements BaseData interface
    if (FieldName.equalsIgnoreCase(DP)) {
      return AuxS.dateToStr(getDatumPodeje(), "dd.MM.yy");
    }
    if (FieldName.equalsIgnoreCase(POD)) {
      return AuxS.intToStr(getPodavka(), "0");
    }
    if (FieldName.equalsIgnoreCase(CP)) {
      return getCisloPodavatele();
    }
    if (FieldName.equalsIgnoreCase(VS)) {
      return getVs();
    }
    if (FieldName.equalsIgnoreCase(SS)) {
      return getSs();
    }
    if (FieldName.equalsIgnoreCase(KS)) {
      return getKs();
    }
    if (FieldName.equalsIgnoreCase(BU)) {
      return getBu();
    }
    if (FieldName.equalsIgnoreCase(KB)) {
      return getKb();
    }
    if (FieldName.equalsIgnoreCase(DPL)) {
      return AuxS.dateToStr(getDatumPlatnosti(), "dd.MM.yy");
    }
    if (FieldName.equalsIgnoreCase(ZU)) {
      return getZpusobUhrady();
    }
    if (FieldName.equalsIgnoreCase(BUV)) {
      return getBuVyplatne();
    }
    if (FieldName.equalsIgnoreCase(KBV)) {
      return getKbVyplatne();
    }
    if (FieldName.equalsIgnoreCase(KSV)) {
      return getKsVyplatne();
    }
    if (FieldName.equalsIgnoreCase(ZID)) {
      return (AuxS.booleanToStr(getZapsatIdAdresata()));
    }
    if (FieldName.equalsIgnoreCase(ZPI)) {
      return (AuxS.intToStr(getZpusobIdAdresata(), "0"));
    }
    if (FieldName.equalsIgnoreCase(OSB)) {
      return AuxS.booleanToStr(getOsobaNaB());
    }
    if (FieldName.equalsIgnoreCase(P)) {
      return (getPopis());
    }
    if (FieldName.equalsIgnoreCase(BP)) {
      return (getBankaPlatce());
    }
    if (FieldName.equalsIgnoreCase(BUP)) {
      return (getBuPlatce());
    }
    if (FieldName.equalsIgnoreCase(KBP)) {
      return (getKbPlatce());
    }
    if (FieldName.equalsIgnoreCase(DSP)) {
      return AuxS.dateToStr(getDatumSplatnosti(), "dd.MM.yy");
    }
    return ("Nezname pole");
  };

  /**
   * Fills the given map, or a new HashMap when null is passed; in that case the caller must use
   * the returned map. Existing keys with a listed name are replaced, and any other entries are
   * kept.
   */
  HashMap addParamsToMap(HashMap parameters) {
    if (null == parameters) {
      parameters = new HashMap();
    }
    for (int i = 0; i < pole.length; i++) {
      parameters.put(pole[i], getFieldByName(pole[i]));
    }

    return parameters;
  }
}
