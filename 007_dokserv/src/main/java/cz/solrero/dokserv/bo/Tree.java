package cz.solrero.dokserv.bo;

import cz.solrero.dokserv.util.Serialize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Tree
    implements Serializable {

  private static final long serialVersionUID = 771;
  
  // konstantni hodnoty
  
  public final static Integer DEFAULT_TREE = new Integer(1);
  /**
   * Fixed tree ids 1 to 4. new Integer creates distinct objects, so compare these with equals, not
   * ==.
   */
  public final static Integer GARBAGE_TREE = new Integer(2);
  /** Strom sablon */
  public final static Integer TEMPLATE_TREE = new Integer(3);
  /** Strom se vzory sablon */
  public final static Integer TEMPLATE_PATTERN_TREE = new Integer(4);
                              
  

  private String nazev;
  private Integer id;
  private String kod;

  /* KONSTRUKTOR */

  /**
   * konstruktor
   */
  public Tree() {

  }

  /* GETTERY */

  /**
   * Vraci nazev stromu
   * @return nazev stromu
   */
  public String getNazev() {
    return this.nazev;
  }

  /**
   * Vraci id stromu
   * @return id stromu
   */
  public Integer getId() {
    return this.id;
  }

  /**
   * Vraci kod stromu
   * @return kod stromu
   */
  public String getKod() {
    return this.kod;
  }

  /* SETTERY */

  /**
   * Nastavuje nazev stromu
   * @param nazev stromu.
   */
  public void setNazev(String nazev) {
    this.nazev = nazev;
  }

  /**
   * Nastavuje id stromu
   * @param id stromu.
   */
  public void setId(Integer id) {
    this.id = id;
  }

  /**
   * Nastavuje kod stromu
   * @param kod stromu.
   */
  public void setKod(String kod) {
    this.kod = kod;
  }

  /* SERIALIZACE */

  public static byte[] serialize(Tree tree) {
    return Serialize.serialize(tree);
  };

  public static Tree deserialize(byte[] byteTree) {
    return (Tree) Serialize.deserialize(byteTree);
  };

  /**
   * Null input returns null. Every element must be a Tree, and order is kept.
   */
  public static List serializujTrees(List trees) {
    if (trees == null) {
      return null;
    }
    List serializovaneUzly = new ArrayList();
    for (int i = 0; i < trees.size(); i++) {
      serializovaneUzly.add(serialize((Tree) trees.get(i)));
    }
    return serializovaneUzly;
  }

  /**
   * Counterpart of serializujTrees. Null input returns null, and every element must be a byte[].
   */
  public static List deserializujTree(Object[] trees) {
    if (trees == null) {
      return null;
    }
    List deserializovaneUzly = new ArrayList();
    for (int i = 0; i < trees.length; i++) {
      deserializovaneUzly.add(deserialize((byte[]) trees[i]));
    }
    return deserializovaneUzly;
  }

}
