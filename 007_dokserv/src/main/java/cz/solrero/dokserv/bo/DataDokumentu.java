/*
 * A serializable holder that pairs arbitrary document data with a reserse object, an id and an
 * idDB, converted to and from bytes through Serialize.
 */
package cz.solrero.dokserv.bo;

import cz.solrero.dokserv.util.Serialize;

import java.io.Serializable;

public class DataDokumentu implements Serializable{

  /* Konstanty */
  private static final long serialVersionUID = 3;

  /*Atributy*/
  Object data; //data dokumentu
  /**
   * These fields have no access modifier, so other classes in this package can read and write them
   * directly, bypassing the setters.
   */
  Object reserse;
  Integer id;

  Integer idDB;


  public DataDokumentu(){
      // Passes the field's own current value, which is still null at this point, so a default
      // instance starts with no data.
      setData(data);
  }

  public DataDokumentu(Object data){
      setData(data);
  }

  /**
   * Vraci data dokumentu
   * @return data dokumentu.
   */
  public Object getData() {
    return data;
  }

  /**
   * Vraci id
   * @return id dokumentu.
   */
  public Integer getId() {
    return id;
  }

  /**
   * Vraci reserse
   * @return data reserse
   */
  public Object getReserse() {
    return reserse;
  }

  public Integer getIdDB() {
    return idDB;
  }


  public void setData(Object data) {
    this.data = data;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setReserse(Object reserse) {
    this.reserse = reserse;
  }

  public void setIdDB(Integer idDB) {
    this.idDB = idDB;
  }

  public static byte[] serialize(DataDokumentu dataDokumentu){
    return Serialize.serialize(dataDokumentu);
  }

  public static DataDokumentu deserialize(byte[] byteDataDokumentu){
    return (DataDokumentu)Serialize.deserialize(byteDataDokumentu);
  }
}
