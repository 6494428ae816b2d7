/*
 * Concrete export B parameter set: each value sits in a private field with a plain getter and
 * setter. The inherited getFieldByName and addParamsToMap read these values through the getters
 * and turn them into text. The three Abo account fields have getters here but are missing from the
 * base name list, so the name lookup and the map built from it never include them.
 */
package cz.solrero.poukapi;

import java.util.Date;

/**
 * Třída uchovává hodnoty parametrů pro export B poukázek.
 *
 */

public class ExportBParam extends ExportBParamBase {
  private Date datumSplatnosti;
  private Date datumPlatnosti;
  private String ks;
  private String ss;
  private String popis;
  /**
   * cisloPodavatele is returned as stored under the name CisloPodavatele, while iPodavka is read
   * under the name Podavka and formatted by AuxS.intToStr with pattern 0.
   */
  private String cisloPodavatele;
  private int iPodavka;
  /**
   * The three dates are stored by reference. The base lookup formats datumPodeje, datumPlatnosti
   * and datumSplatnosti with pattern dd.MM.yy.
   */
  private Date datumPodeje;
  private String zpusobUhrady;
  /**
   * zapsatIdAdresata and osobaNaB start as false and zpusobIdAdresata starts as 0. The base lookup
   * turns them into text through AuxS.
   */
  private boolean zapsatIdAdresata;
  private int zpusobIdAdresata;
  private boolean osobaNaB;

  private String vs;

  private String buVyplatne;
  private String buVyplatneAbo;
  private String kbVyplatne;
  private String ksVyplatne;
  private String bu;
  /**
   * buAbo is a separate value next to bu, so setting one leaves the other unchanged.
   */
  private String buAbo;
  private String kb;

  private String bankaPlatce;
  /**
   * buPlatce is what the base lookup returns for the name UcetPlatce, not for a name spelled like
   * the field.
   */
  private String buPlatce;
  private String buPlatceAbo;
  private String kbPlatce;

  public Date getDatumPodeje() {
    return datumPodeje;
  }

  public int getPodavka() {
    return this.iPodavka;
  }

  public String getCisloPodavatele() {
    return cisloPodavatele;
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

  public String getBuAbo() {
    return buAbo;
  }

  public String getKb() {
    return kb;
  }

  public Date getDatumPlatnosti() {
    return datumPlatnosti;
  }

  public String getZpusobUhrady() {
    return zpusobUhrady;
  }

  public String getBuVyplatne() {
    return buVyplatne;
  }

  public String getBuVyplatneAbo() {
    return buVyplatneAbo;
  }

  public String getKbVyplatne() {
    return kbVyplatne;
  }

  public String getKsVyplatne() {
    return ksVyplatne;
  }

  public boolean getZapsatIdAdresata() {
    return zapsatIdAdresata;
  }

  public int getZpusobIdAdresata() {
    return zpusobIdAdresata;
  }

  public boolean getOsobaNaB() {
    return osobaNaB;
  }

  public String getPopis() {
    return popis;
  }

  public String getBankaPlatce() {
    return bankaPlatce;
  }

  public String getBuPlatce() {
    return buPlatce;
  }

  public String getBuPlatceAbo() {
    return buPlatceAbo;
  }

  public String getKbPlatce() {
    return kbPlatce;
  }

  public Date getDatumSplatnosti() {
    return datumSplatnosti;
  }

  public void setDatumPodeje(Date d) {
    this.datumPodeje = d;
  }

  public void setPodavka(int p) {
    this.iPodavka = p;
  }

  public void setCisloPodavatele(String cp) {
    this.cisloPodavatele = cp;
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

  public void setBuAbo(String buAbo){
    this.buAbo = buAbo;
  }

  public void setKb(String kb) {
    this.kb = kb;
  }

  public void setDatumPlatnosti(Date dp) {
    this.datumPlatnosti = dp;
  }

  public void setZpusobUhrady(String zu) {
    this.zpusobUhrady = zu;
  }

  public void setBuVyplatne(String buv) {
    this.buVyplatne = buv;
  }

  public void setBuVyplatneAbo(String buvAbo) {
    this.buVyplatneAbo = buvAbo;
  }

  public void setKbVyplatne(String kbv) {
    this.kbVyplatne = kbv;
  }

  public void setKsVyplatne(String ksv) {
    this.ksVyplatne = ksv;
  }

  public void setZapsatIdAdresata(boolean zid) {
    this.zapsatIdAdresata = zid;
  }

  public void setZpusobIdAdresata(int zid) {
    this.zpusobIdAdresata = zid;
  }

  public void setOsobaNaB(boolean osobaNaB) {
    this.osobaNaB = osobaNaB;
  }

  /**
   * popis is returned unchanged under the name Popis, so a null here becomes a null map value in
   * addParamsToMap.
   */
  public void setPopis(String popis) {
    this.popis = popis;
  }

  public void setBankaPlatce(String bankaPlatce) {
    this.bankaPlatce = bankaPlatce;
  }

  public void setBuPlatce(String buPlatce) {
    this.buPlatce = buPlatce;
  }

  public void setBuPlatceAbo(String buPlatceAbo) {
    this.buPlatceAbo = buPlatceAbo;
  }

  public void setKbPlatce(String kbPlatce) {
    this.kbPlatce = kbPlatce;
  }

  public void setDatumSplatnosti(Date dsp) {
    this.datumSplatnosti = dsp;
  }
}
