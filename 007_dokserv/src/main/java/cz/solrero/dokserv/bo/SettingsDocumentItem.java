/*
 * Stores one document setting as an id plus a key, a sub-key and an untyped value; MULTILIST and
 * TEMPL_EXPORT_KEYS are predefined key strings.
 */
package cz.solrero.dokserv.bo;

import java.io.Serializable;

/**
 * Instance teto tridy uchovavaji nastaveni daneho dokumentu.
 */

public class SettingsDocumentItem
    implements Serializable {

  private static final long serialVersionUID = 255845646655638240L;

  /**
   * Polozka nastaveni slouzici k nastaveni klicu pro ctene hodnoty.
   */
  public static final String MULTILIST = "MULTILIST";

  /**
   * Polozka nastaveni slozici k oznaceni exportovaneho sestaveni klicu pouzivaneho schema.
   */
  public static final String TEMPL_EXPORT_KEYS = "TEMPL_EXPORT_KEYS";

  private Integer id;
  private String key;
  private String subKey;
  /**
   * Any object may be stored here, but the class is Serializable, so serializing an item also
   * needs a serializable value.
   */
  private Object value;

  public SettingsDocumentItem() {
  }

  public SettingsDocumentItem(String key, String subKey, Object value) {
      // Delegates to the four-argument constructor with a null id.
      this(null, key, subKey, value);
  }

  public SettingsDocumentItem(Integer id,String key,String subKey,Object value){
    this.id = id;
    this.key = key;
    this.subKey = subKey;
    this.value = value;
  }

  public Integer getId(){
    return id;
  }

  public String getKey(){
    return key;
  }

  public String getSubKey(){
    return subKey;
  }

  public Object getValue(){
    return value;
  }

  public void setSubKey(String subKey){
    this.subKey = subKey;
  }

  public void setKey(String key){
    this.key = key;
  }

  public void setId(Integer id){
    this.id = id;
  }

  public void setValue(Object value){
    this.value = value;
  }

  public String toString(){
    // Builds a line such as "Settings document: id 5, key MULTILIST,subKey a,value: b". Null
    // members print as null, and the value prints through its own toString.
    StringBuffer sb= new StringBuffer();
    sb.append("Settings document: ");
    sb.append("id ");
    sb.append(getId());
    sb.append(", key ");
    sb.append(getKey());
    sb.append(",subKey ");
    sb.append(getSubKey());
    sb.append(",value: ");
    sb.append(getValue());
    return sb.toString();
  }

}
