/*
 * Records one permission entry that ties a user or group to a node and a tree, with allow and deny
 * bit masks and a nastavitPrava flag that defaults to "N". Instances travel as byte arrays through
 * Serialize. The static check tests a mask against a permission value.
 */
package cz.solrero.dokserv.bo;

import cz.solrero.dokserv.util.Serialize;

import java.io.Serializable;

public class Opravneni
    implements Serializable {

  private static final long serialVersionUID = 28;

  /**
   * Uzivatel, kteremu opravneni patri;
   */
  Integer user;
  /**
   * Skupina, ktere opravneni patri;
   */
  Integer group;
  /**
   * Primarni klic uzlu;
   */
  Integer node;
  /**
   * Primarni klic stromu;
   */
  Integer tree;
  /**
   * Priznak nastaveni prav;
   */
  String nastavitPrava = "N";
  /**
   * Bitova maska s opravnenim (kladna)
   */
  Integer allow = null;
  /**
   * Bitova maska s opravnenim (negativa)
   */
  Integer deny = null;

  /**
   * konstruktor
   */
  public Opravneni() {

  }



  public Integer getDeny(){
    return this.deny;
  }

  public Integer getNode(){
    return this.node;
  }

  public Integer getUser(){
    return this.user;
  }

  public Integer getAllow(){
    return this.allow;
  }

  public Integer getTree(){
    return this.tree;
  }

  public Integer getGroup(){
    return this.group;
  }

  public String getNastavitPrava(){
    return this.nastavitPrava;
  }

  public void setUser(Integer user){
    this.user = user;
  }

  public void setNode(Integer node){
    this.node = node;
  }

  public void setDeny(Integer deny){
    this.deny = deny;
  }

  public void setAllow(Integer allow){
    this.allow = allow;
  }

  public void setTree(Integer tree){
    this.tree = tree;
  }

  public void setGroup(Integer group){
    this.group = group;
  }

  public void setNastavitPrava(String nastavitPrava){
    this.nastavitPrava = nastavitPrava;
  }

  /********  SERIALIZACE *********/

  public static byte[] serialize(Opravneni uzel){
    return Serialize.serialize(uzel);
  }

  public static Opravneni deserialize(byte[] byteOpravneni){
      return (Opravneni)Serialize.deserialize(byteOpravneni);
  }
  
  /**
   * Returns TRUE when the two values share any set bit. With bitovaMaska READ (2) and opravneni 6,
   * 6 & 2 = 2 gives TRUE; with opravneni 8 the result is 0, giving FALSE. A mask of 6 matches if
   * either bit is present. A null opravneni yields FALSE, while a null bitovaMaska throws
   * NullPointerException on intValue().
   */
  public static Boolean check (Integer bitovaMaska, Integer opravneni){
    if(opravneni == null){
      return Boolean.FALSE;
    }
    if((opravneni.intValue() & bitovaMaska.intValue()) == 0){
      return Boolean.FALSE;
    } else {
      return Boolean.TRUE;
    }
  }
}
