/*
 * Holds the application code, database version and minimum supported client version given at
 * construction; no setters change them, and toString joins all three into one message.
 */
package cz.solrero.db;

public class DBVersion {
  public DBVersion(String appCode, int dbVersion, int minSuppClientVersion) {
    this.appCode = appCode;
    this.dbVer = dbVersion;
    this.minSuppClientVersion = minSuppClientVersion;
  }

  public String getAppCode() {
    return appCode;
  }
  public int getDbVer() {
    return dbVer;
  }
  public int getMinSuppClientVersion() {
    return minSuppClientVersion;
  }
  private String appCode;
  private int dbVer;
  private int minSuppClientVersion;
  @Override
  public String toString() {
    return "Verzia databaze: "+dbVer+", kod prisluchajucej aplikacie: "+appCode+", minimalna podporovana verzia klienta: "+minSuppClientVersion;
  }
}
