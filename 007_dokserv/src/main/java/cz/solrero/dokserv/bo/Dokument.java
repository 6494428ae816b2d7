package cz.solrero.dokserv.bo;

import cz.solrero.dokserv.util.Serialize;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Leaf node of the user-object tree. isLeaf always returns true, unlike Adresar.
 */
public class Dokument
    implements IUserObject, Serializable {

  /* Konstanty */
  private static final long serialVersionUID = 3;
  /**
   * <p>Typ dokumentu - vzor</p>
   */
  public static final String TYP_DOKUMENTU_PATTERN = "dsvzor";
  /**
   * <p>Typ dokumentu - sablona</p>
   */
  public static final String TYP_DOKUMENTU_TEMPLATE = "sablona";

  /* Atributy */
  private String nazev;
  /**
   * Stored as a double, so a version such as 1.1 is not held exactly, and exact comparison of
   * computed versions can fail.
   */
  private double verze;
  /**
   * The getter returns this same Calendar instance, so a caller that changes the returned object
   * changes this document's creation date.
   */
  private Calendar datumVytvoreni;
  private String cesta;
  private String zkracenyNazev;
  private Integer id;
  /**
   * New documents start with "B", the same value as TypUloziste.DEFAULT. setTypUloziste accepts
   * any string, including null, without the one-letter check that TypUloziste.setId applies.
   */
  private String typUloziste = "B";
  private String typDokumentu;
  /**
   * Defaults to 0 until setVelikost is called.
   */
  private long velikost;
  private String icon;
  /**
   * Holds an Integer reference, not an object, and is null until set.
   */
  private Integer sablona;
  private String strukturaDokumentu;
  private String nazevSouboru;
  private Integer verPid;
  private Integer zmenil;
  private Integer vytvoril;
  private Integer vytvorilZa;
  private Integer zmenilZa;
  /**
   * Like datumVytvoreni, the getter hands out the stored Calendar itself, so changes made through
   * it affect this document.
   */
  private Calendar datumZmeny;

  /**
   * Defaultni konstruktor
   */
  public Dokument() {
  }

  /**
   * Vraci nazev dokumentu
   * @return nazev dokumentu.
   */
  public String getNazev() {
    return nazev;
  }

  /**
   * Vraci verzi dokumentu
   * @return verze dokumentu.
   */
  public double getVerze() {
    return verze;
  }

  /**
   * Vraci datum vytvoreni dokumentu
   * @return datum vytvoreni dokumentu.
   */
  public Calendar getDatumVytvoreni() {
    return datumVytvoreni;
  }

  /**
   * Vraci cestu dokumentu
   * @return cesta k dokumentu.
   */
  public String getCesta() {
    return cesta;
  }

  /**
   * Vraci zkraceny nazev dokumentu
   * @return zkraceny nazev dokumentu.
   */
  public String getZkracenyNazev() {
    return zkracenyNazev;
  }

  /**
   * Nastavuje nazev dokumentu
   * @param nazev dokumentu.
   */
  public void setNazev(String nazev) {
    this.nazev = nazev;
  }

  /**
   * Nastavuje verzi dokumentu
   * @param verze dokumentu.
   */
  public void setVerze(double verze) {
    this.verze = verze;
  }

  /**
   * Nastavuje datum vytvoreni dokumentu
   * @param datumVytvoreni datum vytvoreni dokumentu.
   */
  public void setDatumVytvoreni(Calendar datumVytvoreni) {
    this.datumVytvoreni = datumVytvoreni;
  }

  /**
   * Nastavuje cestu dokumentu
   * @param cesta k dokumentu.
   */
  public void setCesta(String cesta) {
    this.cesta = cesta;
  }

  /**
   * Nastavuje zkraceny nazev dokumentu
   * @param zkracenyNazev zkraceny nazev dokumentu.
   */
  public void setZkracenyNazev(String zkracenyNazev) {
    this.zkracenyNazev = zkracenyNazev;
  }

  /**
   * Nastavuje id dokumentu
   * @param id dokumentu.
   */
  public void setId(Integer id) {
    this.id = id;
  }

  /**
   * Nastavuje typUloziste dokumentu
   * @param typUloziste k dokumentu.
   */
  public void setTypUloziste(String typUloziste) {
    this.typUloziste = typUloziste;
  }

  /**
   * Nastavuje typDokumentu dokumentu
   * @param typDokumentu k dokumentu.
   */
  public void setTypDokumentu(String typDokumentu) {
    this.typDokumentu = typDokumentu;
  }

  /**
   * Nastavuje velikost dokumentu
   * @param velikost dokumentu.
   */
  public void setVelikost(long velikost) {
    this.velikost = velikost;
  }

  /**
   * Nastavuje ikonu k dokumentu
   * @param icon dokumentu.
   */
  public void setIcon(String icon) {
    this.icon = icon;
  }

  /**
   * Nastavuje strukturu dokumentu
   * @param strukturaDokumentu k dokumentu.
   */
  public void setStrukturaDokumentu(String strukturaDokumentu) {
    this.strukturaDokumentu = strukturaDokumentu;
  }

  /**
   * Nastavuje sablonu dokumentu
   * @param sablona dokumentu.
   */
  public void setSablona(Integer sablona) {
    this.sablona = sablona;
  }

  public void setNazevSouboru(String nazevSouboru) {
    this.nazevSouboru = nazevSouboru;
  }

  public void setVerPid(Integer verPid) {

    this.verPid = verPid;
  }

  public void setZmenil(Integer zmenil) {

    this.zmenil = zmenil;
  }

  public void setVytvoril(Integer vytvoril) {

    this.vytvoril = vytvoril;
  }

  public void setZmenilZa(Integer zmenilZa) {
    this.zmenilZa = zmenilZa;
  }

  public void setVytvorilZa(Integer vytvorilZa) {
    this.vytvorilZa = vytvorilZa;
  }

  public void setDatumZmeny(Calendar datumZmeny) {
    this.datumZmeny = datumZmeny;
  }

  /**
   * Always true, so IUserObject consumers treat every Dokument as a leaf.
   */
  public boolean isLeaf(){
      return true;
  }
  /**
   * Vraci id dokumentu
   * @return id dokumentu.
   */
  public Integer getId() {
    return id;
  }

  /**
   * Vraci typUloziste dokumentu
   * @return typUloziste dokumentu.
   */
  public String getTypUloziste() {
    return typUloziste;
  }

  /**
   * Vraci typDokumentu dokumentu
   * @return typDokumentu dokumentu.
   */
  public String getTypDokumentu() {
    return typDokumentu;
  }

  /**
   * Vraci velikost dokumentu
   * @return velikos dokumentu.
   */
  public long getVelikost() {
    return velikost;
  }

  /**
   * Vraci ikonu k dokumentu
   * @return ikona dokumentu.
   */
  public String getIcon() {
    return icon;
  }

  /**
   * Vraci sablonu dokumentu
   * @return sablona dokumentu.
   */
  public Integer getSablona() {
    return sablona;
  }

  /**
   * Vraci strukturu dokumentu
   * @return strukturaDokumentu dokumentu.
   */
  public String getStrukturaDokumentu() {
    return strukturaDokumentu;
  }

  public String getNazevSouboru() {
    return nazevSouboru;
  }

  public Integer getVerPid() {
    return verPid;
  }

  public Integer getZmenil() {
    return zmenil;
  }

  public Integer getVytvoril() {
    return vytvoril;
  }

  public Integer getZmenilZa() {
    return zmenilZa;
  }

  public Integer getVytvorilZa() {
    return vytvorilZa;
  }

  public Calendar getDatumZmeny() {
    return datumZmeny;
  }

  public static byte[] serialize(Dokument dokument) {
    return Serialize.serialize(dokument);
  }

  /**
   * The cast throws ClassCastException if the bytes hold another type.
   */
  public static Dokument deserialize(byte[] byteDokument) {
    return (Dokument) Serialize.deserialize(byteDokument);
  }
}
