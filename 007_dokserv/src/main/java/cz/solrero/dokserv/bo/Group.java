/*
 * Represents a named security group with id, nazev and popis, usable wherever an ISecuritySubject
 * is expected, and converts single groups or lists to and from byte arrays through Serialize.
 * Identity for equals and hashCode comes from nazev and popis only. The id plays no part, so two
 * groups with different ids but the same texts compare equal.
 */
package cz.solrero.dokserv.bo;

import cz.solrero.dokserv.util.Serialize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Group
    implements Serializable, ISecuritySubject{

  /**
   * Cached hash, where 0 means not yet computed; it is not transient, so the cached value is
   * serialized with the group.
   */
  private volatile int hashCode = 0;

  private static final long serialVersionUID = 21;

  private Integer id;
  private String nazev;
  private String popis;

  /**
   * Vraci primarni klic skupiny
   * @return id skupiny
   */
  public Integer getId() {
      return this.id;
  }

  /**
   * Vraci nazev skupiny
   * @return nazev skupiny
   */
  public String getNazev() {
      return this.nazev;
  }

  /**
   * Vraci popis skupiny
   * @return popis skupiny
   */
  public String getPopis() {
      return this.popis;
  }

  public void setId(Integer id) {
      this.id = id;
  }

  public void setNazev(String nazev) {
      this.nazev = nazev;
  }

  public void setPopis(String popis) {
      this.popis = popis;
  }

  /********  SERIALIZACE *********/

  public static byte[] serialize(Group group){
      return Serialize.serialize(group);
  }

  public static Group deserialize(byte[] byteGroup){
      return (Group)Serialize.deserialize(byteGroup);
  }

  /**
   * A null list gives null; otherwise one byte array per Group in the same order, and a non-Group
   * element throws ClassCastException.
   */
  public static List serializujGroups(List groups){
      if(groups == null){
          return null;
      } else {
        List ser = new ArrayList();

        for(int i=0; i<groups.size();i++){
            ser.add(serialize((Group)groups.get(i)));
        }

        return ser;
      }
  }

  public static List deserializujGroups(Object[] group){
        if(group == null){
          return null;
        } else {
          List des = new ArrayList();

          for(int i=0; i<group.length;i++){
              des.add(deserialize((byte[])group[i]));
          }

          return des;
        }
    }

  /** Vraci nazev skupiny pro zobrazeni */
  public String toString(){
    return this.getNazev();
  }

  /****** HASHCODE a EQUALS ********/

  public int hashCode(){
    // Computed on the first call only: start at 17, then fold in popis and then nazev with factor
    // 37, skipping nulls, so both null gives 17. Setter calls made later leave the cached value
    // unchanged. A result that happens to be 0 is recomputed on every call.
    if (hashCode == 0){
        int result = 17;

        if(this.getPopis() != null) result = 37 * result + this.getPopis().hashCode();
        if(this.getNazev() != null) result = 37 * result + this.getNazev().hashCode();

        hashCode = result;
    }
      return hashCode;
  }

  public boolean equals(Object o){
    if(o == null) return false;
    if(o == this) return true;
    if(!(o instanceof Group)) return false;
    Group group = (Group)o;
    System.out.println("Porovnavam:"+group+" s "+this + " vysledek: " + (group.getNazev()==this.getNazev() && group.getPopis()==this.getPopis()));
    // Objects.equals treats two nulls as equal, so groups whose nazev and popis are both null
    // match each other.
    return (Objects.equals(group.getNazev(), this.getNazev()) && Objects.equals(group.getPopis(), this.getPopis()));
  }

}
