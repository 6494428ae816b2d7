/*
 * Mutable holder for export A parameters with no checks and no derived values. It holds a date,
 * the podavka number, string codes and symbols, names and address parts, two int selectors, a
 * string array and a LanzetaAhBase array. Fields that are never set stay null, or zero for the
 * ints.
 */
package cz.solrero.poukapi;

import java.util.Date;

public class ExportAParam {
  private Date datumPodeje;
  private int iPodavka;
  private String cisloPodavatele;
  private String trKod;
  /**
   * typDoruceni and typDokladu are plain ints with no range check, and they read as 0 until set.
   */
  private int typDoruceni;
  private int typDokladu;

  private String vs;
  private String ss;
  private String ks;
  private String bu;
  private String kb;

  private String nazevBanky;
  private String nazevVlastnika1;
  private String nazevVlastnika2;
  private String ulice;
  private String obec;
  private String psc;

  /**
   * Both arrays are kept by reference. The setters store the caller's array and the getters return
   * that same array, so later changes to its elements show through.
   */
  private String[] lanzeta;
  private LanzetaAhBase[] poleLanzety;

  public Date getDatumPodeje() {
    return datumPodeje;
  }

  /**
   * Reads the iPodavka field; the property name that callers use drops the i prefix.
   */
  public int getPodavka() {
    return this.iPodavka;
  }

  public String getCisloPodavatele() {
    return cisloPodavatele;
  }

  public String getTrKod() {
    return trKod;
  }

  public int getTypDoruceni() {
    return typDoruceni;
  }

  public int getTypDokladu() {
    return typDokladu;
  }

  public String getVs() {
    return vs;
  }

  public String getSs() {
    return ss;
  }

  public String getKs() {
    return ks;
  }

  public String getBu() {
    return bu;
  }

  public String getKb() {
    return kb;
  }

  public String getNazevBanky() {
    return nazevBanky;
  }

  public String getNazevVlastnika1() {
    return nazevVlastnika1;
  }

  public String getNazevVlastnika2() {
    return nazevVlastnika2;
  }

  public String getUlice() {
    return ulice;
  }

  public String getObec() {
    return obec;
  }

  public String getPsc() {
    return psc;
  }

  public String[] getLanzeta() {
    return lanzeta;
  }

  public LanzetaAhBase[] getPoleLanzety() {
    return poleLanzety;
  }

  public void setDatumPodeje(Date d) {
    // The Date is stored by reference, so later changes to the caller's Date object are visible
    // through getDatumPodeje.
    this.datumPodeje = d;
  }

  public void setPodavka(int p) {
    this.iPodavka = p;
  }

  public void setCisloPodavatele(String cp) {
    this.cisloPodavatele = cp;
  }

  public void setTrKod(String TrKod) {
    this.trKod = TrKod;
  }

  public void setTypDoruceni(int td) {
    this.typDoruceni = td;
  }

  public void setTypDokladu(int td) {
    this.typDokladu = td;
  }

  public void setVs(String vs) {
    this.vs = vs;
  }

  public void setSs(String ss) {
    this.ss = ss;
  }

  public void setKs(String ks) {
    this.ks = ks;
  }

  public void setBu(String bu) {
    this.bu = bu;
  }

  public void setKb(String kb) {
    this.kb = kb;
  }

  public void setNazevBanky(String nb) {
    this.nazevBanky = nb;
  }

  public void setNazevVlastnika1(String nv) {
    this.nazevVlastnika1 = nv;
  }

  public void setNazevVlastnika2(String nv) {
    this.nazevVlastnika2 = nv;
  }

  public void setUlice(String u) {
    this.ulice = u;
  }

  public void setObec(String o) {
    this.obec = o;
  }

  public void setPsc(String psc) {
    this.psc = psc;
  }

  public void setLanzeta(String[] l) {
    this.lanzeta = l;
  }

  public void setPoleLanzety(LanzetaAhBase[] l) {
    this.poleLanzety =l;
  }

}
