/*
 * A serializable directory entry in the user-object tree, holding an id, a name and an icon,
 * converted to and from bytes through Serialize.
 */
package cz.solrero.dokserv.bo;

import cz.solrero.dokserv.util.Serialize;

import java.io.Serializable;

public class Adresar
    implements IUserObject, Serializable {
  
  private static final long     serialVersionUID = 2;
 
  private String nazev;
  private Integer id;
  private String icon;

  public Adresar() {
  }
  
  public Integer getId() {
    return id;
  }

  public String getNazev() {
    return nazev;
  }

  public String getIcon(){
    return icon;
  }

  public void setNazev(String nazev) {
    this.nazev = nazev;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setIcon(String icon){
    this.icon = icon;
  }
  
  /**
   * Always false, which marks a directory as a branch, whereas Dokument returns true.
   */
  public boolean isLeaf(){
    return false;
  }

  /* SERIALIZACE */

  public static byte[] serialize(Adresar adresar) {
    return Serialize.serialize(adresar);
  };

  public static Adresar deserialize(byte[] byteAdresar) {
    return (Adresar) Serialize.deserialize(byteAdresar);
  };
}
