package cz.solrero.dokserv.bo;

import cz.solrero.dokserv.util.Serialize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypOpravneni
    implements Serializable {

  private static final long serialVersionUID = 43;

  /**
   * Shared instance holding the label maps, created on the first getInstance call.
   */
  private static TypOpravneni instance = null;

  /**
   * Urcuje opravneni ke cteni.
   */
  public final static int READ = 2;
  /**
   * Urcuje opravneni k zapisu.
   */
  public final static int WRITE = 4;
  /**
   * Urcuje opravneni ke smazani.
   */
  public final static int DELETE = 8;

  /**
   * Popisky jednotlivych opravneni pro soubory podle bitove masky
   */
  public Map filePermission = new HashMap(2);

  /**
   * Popisky jednotlivych opravneni pro adresare podle bitove masky
   */
  public Map dirPermission = new HashMap(2);

  private Integer id;
  private String typ;

  private TypOpravneni() {
    super();

    // Labels are keyed by the bit value, so a lookup needs the exact Integer, for example 2 for
    // READ. A combined mask such as 6 has no entry.
    filePermission.put(new Integer(TypOpravneni.READ), "Číst ");
    filePermission.put(new Integer(TypOpravneni.WRITE), "Zapisovat");
    filePermission.put(new Integer(TypOpravneni.DELETE), "Mazat");

    dirPermission.put(new Integer(TypOpravneni.READ), "Otevřít");
    dirPermission.put(new Integer(TypOpravneni.WRITE), "Zapisovat");
    dirPermission.put(new Integer(TypOpravneni.DELETE), "Mazat");

  }

  /**
   * Returns the same object on every call once it exists. Its maps are public and mutable, so
   * changes made through it are seen by every caller.
   */
  public static TypOpravneni getInstance() {
    if (instance == null) {
      instance = new TypOpravneni();
    }
    return instance;
  }

  /**
   * Nastavi primarn' klic k databazi
   * @param id primarn' klic k databazi
   */
  public void setId(Integer id) {
    this.id = id;
  }

  /**
   * Povinne nastaveni typu opravneni
   * @param typ nazev opravneni k zobrazeni
   */
  public void setTyp(String typ) {
    this.typ = typ;
  }

  /**
   * Vraci primarn' klic k databazi
   * @return primarn' klic k databazi
   */
  public Integer getId() {
    return this.id;
  }

  /**
   * Vraci nazev typu opravneni
   * @return nazev typu opravneni
   */
  public String getTyp() {
    return this.typ;
  }

  /********  SERIALIZACE *********/

  public static byte[] serialize(TypOpravneni TOpravneni) {
    return Serialize.serialize(TOpravneni);
  }

  public static TypOpravneni deserialize(byte[] byteTypOpravneni) {
    return (TypOpravneni) Serialize.deserialize(byteTypOpravneni);
  }

  /**
   * Null input returns null. Every element must be a TypOpravneni, and order is kept.
   */
  public static List serializujTypy(List typOpravneni) {
    if (typOpravneni == null) {
      return null;
    }
    List serializovaneTOpravneni = new ArrayList();
    for (int i = 0; i < typOpravneni.size(); i++) {
      serializovaneTOpravneni.add(serialize( (TypOpravneni) typOpravneni.get(i)));
    }
    return serializovaneTOpravneni;
  }

  /**
   * Counterpart of serializujTypy. Null input returns null, and every element must be a byte[].
   */
  public static List deserializujTypy(Object[] typOpravneni) {
    if (typOpravneni == null) {
      return null;
    }
    List deserializovaneUzly = new ArrayList();
    for (int i = 0; i < typOpravneni.length; i++) {
      deserializovaneUzly.add(deserialize( (byte[]) typOpravneni[i]));
    }
    return deserializovaneUzly;
  }

  public static int getMaxPermisionDir(){
    // 2 + 4 + 8 = 14, all three bits set. The sum equals the bitwise OR because the bits do not
    // overlap.
    return TypOpravneni.READ + TypOpravneni.WRITE + TypOpravneni.DELETE;
  }
  
  public static int getMaxPermisionDirMinusDelete(){
    // 14 - 8 = 6, READ and WRITE only. Subtracting clears the DELETE bit because 14 always
    // contains it.
    return TypOpravneni.getMaxPermisionDir() - TypOpravneni.DELETE;
  }
      
  /**
   * Same value as for directories, 14.
   */
  public static int getMaxPermisionFile(){
    return TypOpravneni.READ + TypOpravneni.WRITE + TypOpravneni.DELETE;
  }

  /**
   * 14 - 8 = 6, READ and WRITE.
   */
  public static int getMaxPermisionFileMinusDelete(){
    return TypOpravneni.getMaxPermisionFile() - TypOpravneni.DELETE;
  }
}
