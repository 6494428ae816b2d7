/*
 * Defines a fixed set of named property types as shared constants, each wrapping its name string.
 * Equality and hashing depend only on that name. Byte-array round trips go through Serialize, and
 * deserialize yields a new object rather than one of the constants, so callers must compare with
 * equals, not ==.
 */
package cz.solrero.dokserv;

import cz.solrero.dokserv.util.Serialize;

import java.io.Serializable;

public class NodePropertiesType implements Serializable {
	
  public static final NodePropertiesType DOC_SCHVAL_KDY = new NodePropertiesType("DOC_SCHVAL_KDY");
  public static final NodePropertiesType DOC_SCHVAL_PREDAL_KDO = new NodePropertiesType("DOC_SCHVAL_PREDAL_KDO");
  public static final NodePropertiesType DOC_SCHVAL_PREDAL_KDY = new NodePropertiesType("DOC_SCHVAL_PREDAL_KDY");
  public static final NodePropertiesType DOC_SCHVAL_PREDANO_KOMU = new NodePropertiesType("DOC_SCHVAL_PREDANO_KOMU");
  public static final NodePropertiesType DOC_SCHVAL_STAV = new NodePropertiesType("DOC_SCHVAL_STAV");

  private static final long   serialVersionUID = 3375977L;
	
  private String              name;
  private int hashCode;
  /**
   * Konstruktor pro vytvoreni statickych konstant typu vlastnosti
   * @param name
   */
  private NodePropertiesType(String name) {
   this.name = name;
   // The hash is taken once from the name here; name is never reassigned, so the cached value
   // stays consistent with equals and is serialized along with the name.
   hashCode = name.hashCode();
  }

  /**
   * Vraci nazev typu vlastnosti
   * @return nazev typu vlastnosti
   */
  public String toString(){
      return name;
  }

  public static byte[] serialize(NodePropertiesType dokument){
    return Serialize.serialize(dokument);
  }

  public static NodePropertiesType deserialize(byte[] byteDokument){
    return (NodePropertiesType)Serialize.deserialize(byteDokument);
  }

  /**
   * Two instances match whenever their names are equal, so a deserialized DOC_SCHVAL_STAV equals
   * the constant even though it is a different object.
   */
  public boolean equals(Object o){
    if (o == null || !(o instanceof NodePropertiesType))
      return false;
    else
      return ((NodePropertiesType)o).getName().equals(this.getName());
  }

  public int hashCode(){
      return hashCode;
  }
  /**
   * @return Returns the name.
   */
  public String getName() {
    return name;
  }
}
