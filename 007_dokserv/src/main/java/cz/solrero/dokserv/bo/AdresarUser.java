/*
 * Holds one record made of an id and the fields nazev1, nazev2, ulice, cisO, cisP, mesto and psc
 * as a plain bean. It converts single records or whole lists to and from byte arrays through
 * Serialize. The list helpers map element by element and keep the order, so index i of the output
 * belongs to index i of the input.
 */
package cz.solrero.dokserv.bo;

import cz.solrero.dokserv.util.Serialize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdresarUser implements Serializable {

  public static final String NAZEV = "NAZEV";
  public static final String ID_SQL = "ID_N001";
  public static final String NAZEV1_SQL = "N001_NAZ1";
  public static final String NAZEV2_SQL = "N001_NAZ2";
  public static final String ULICE_SQL = "N001_ULICE";
  public static final String MESTO_SQL = "N001_MESTO";
  public static final String PSC_SQL = "N001_PSC";
  public static final String MESTO_PSC = "MESTO_PSC";

  private Integer id;
  private String nazev1;
  private String nazev2;
  private String ulice;
  private String cisO;
  private String cisP;
  private String mesto;
  private String psc;

  public AdresarUser() {
  }

  public String getCisO() {
    return cisO;
  }

  public String getUlice() {
    return ulice;
  }

  public String getPsc() {
    return psc;
  }

  public String getNazev2() {
    return nazev2;
  }

  public String getNazev1() {
    return nazev1;
  }

  public String getMesto() {
    return mesto;
  }

  public Integer getId() {
    return id;
  }

  public String getCisP() {
    return cisP;
  }

  public void setCisO(String cisO) {
    this.cisO = cisO;
  }

  public void setCisP(String cisP) {
    this.cisP = cisP;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setMesto(String mesto) {
    this.mesto = mesto;
  }

  public void setNazev1(String nazev1) {
    this.nazev1 = nazev1;
  }

  public void setNazev2(String nazev2) {
    this.nazev2 = nazev2;
  }

  public void setPsc(String psc) {
    this.psc = psc;
  }

  public void setUlice(String ulice) {
    this.ulice = ulice;
  }
  /* SERIALIZACE */

  public static byte[] serialize(AdresarUser user) {
    return Serialize.serialize(user);
  };

  public static AdresarUser deserialize(byte[] byteUsel) {
    return (AdresarUser) Serialize.deserialize(byteUsel);
  };

  /**
   * Returns null for a null list and an empty list for an empty one; otherwise a new list with one
   * byte array per element. Each element is cast to AdresarUser, so any other element type throws
   * ClassCastException.
   */
  public static List serializujAdrearUsers(List users) {
    if (users == null) {
      return null;
    }

    List serializovaneUsers = new ArrayList();
    for (int i = 0; i < users.size(); i++) {
      serializovaneUsers.add(serialize( (AdresarUser) users.get(i)));
    }
    return serializovaneUsers;
  }

  /**
   * The inverse of serializujAdrearUsers, taking an array whose elements must each be a byte
   * array; null in gives null out, and an empty array gives an empty list.
   */
  public static List deserializujAdrearUsers(Object[] users) {
    if (users == null) {
      return null;
    }
    List deserializovane = new ArrayList();
    for (int i = 0; i < users.length; i++) {
      deserializovane.add(deserialize( (byte[]) users[i]));
    }
    return deserializovane;
  }
}
