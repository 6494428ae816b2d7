/*
 * Describes a storage type by a one-letter id and a name; DEFAULT "B" matches the initial
 * typUloziste of Dokument.
 */
package cz.solrero.dokserv.bo;

import cz.solrero.dokserv.util.Serialize;

import java.io.Serializable;

public class TypUloziste implements Serializable {

  /**
   * <p>Vychozi typ uloziste</p>
   */
  public final static String DEFAULT = "B";

  private String id;
  private String nazev;

  /**
   * Outside code cannot create instances. Java deserialization builds them without calling this
   * constructor, so deserialize still works.
   */
  private TypUloziste() {
    super();
  }

  /**
   * Jednopismenkovy identifikator
   * @param id
   */
  public void setId(String id) {
    // A longer or empty id throws IllegalStateException, and a null id throws NullPointerException
    // at length().
    if (id.length() != 1) {
      throw new IllegalStateException("Identifikator TypUloziste je jednopismeny.");
    }
    this.id = id;
  }

  /**
   * Nazev typu uloziste
   * @param nazev
   */
  public void setNazev(String nazev) {
    this.nazev = nazev;
  }

  /**
   * Vraci id
   * @return id
   */
  public String getId() {
    return id;
  }

  /**
   * Vraci nazev
   * @return nazev
   */
  public String getNazev() {
    return nazev;
  }
  /********  SERIALIZACE *********/
  
  public static byte[] serialize(TypUloziste typUloziste) {
    return Serialize.serialize(typUloziste);
  }

  public static TypUloziste deserialize(byte[] byteTypUloziste) {
    return (TypUloziste) Serialize.deserialize(byteTypUloziste);
  }
}
