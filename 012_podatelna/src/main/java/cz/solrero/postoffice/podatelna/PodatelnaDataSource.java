/*
 * Supplies database data sources for the tables of certification authority certificates, CRLs,
 * user certificates, other certificates and the links between correspondents and certificates.
 * Most accessors build their source once and cache it in a static field. A private init method
 * points a DBDataServer at the table, registers a prepare callback that marks required and
 * sequence columns and sets edit mode EDIT_MODE_NO, enables prepared statements and opens the
 * server. Opening errors are printed and null is returned. The write source for other certificates
 * is cached per serial and issuer, while two lookups open a new filtered source on every call.
 */
package cz.solrero.postoffice.podatelna;

import cz.solrero.db.DBDataServer;
import cz.solrero.db.DataSource;
import cz.solrero.db.DefaultDataSourcePrepare;
import cz.solrero.db.EditModeModel;
import cz.solrero.db.SQLBuilder;
import cz.solrero.tools.SPUtils;

import java.sql.SQLException;

/**
 * <p>Title: DB</p>
 *
 * <p>Description: Definuje datové zdroje pro certifikační autority, CRL, uživatelské a ostatní certifikáty.</p>
 */
public class PodatelnaDataSource {
  /**
   * Table names are public and not final, so each init method uses the value held when its source
   * is first built; changing a name later does not affect a source already cached.
   */
  public static String CA_TABLE="E001CACERT";
  public static String USERCERT_TABLE="E002UCERT";
  public static String OTHERCERT_TABLE="E003OCERT";
  public static String CRL_TABLE="E004CRL";
  public static String KORESP_CERT_TABLE ="E005_KORESP_CERT";
  /**
   * These stay null until the first successful build; a failed init returns null and leaves the
   * field null, so the next accessor call tries to open the table again.
   */
  private static DataSource userCertSource;
  private static DataSource certsOfKorespSource;
  
  
  private static DataSource caSource;
  private static DataSource otherSource;  
  private static DataSource crlSource;
  private static DataSource otherSourceWrite;
  /**
   * Filter values of otherSourceWrite, kept to decide whether the cached write source still
   * matches a request.
   */
  private static String otherSourceWriteSerial;
  private static String otherSourceWriteIssuer;

  public static DataSource caDataSource(){
      // Callers must handle null, which is returned whenever opening the table failed.
      if (caSource == null){
          caSource = caDataSourceInit();
      }
      return caSource;
  }
  
  private static DataSource caDataSourceInit() {
    DBDataServer server = new DBDataServer("*", PodatelnaDataSource.CA_TABLE,
                                           "", "", "");
    server.addPrepare(new DefaultDataSourcePrepare() {
      public void prepareDataSource(DataSource ds) {
        ds.getColumn("E001_ID").setRequired(true);
        ds.getColumn("E001_ID").setSequence(true);
        ds.getColumn("E001_CERT").setRequired(true);
        ds.setEditModeModel(new EditModeModel(ds, EditModeModel.EDIT_MODE_NO));
      }
    });
    server.setUsePreparedStatements(true);
    try {
      // An SQLException or ClassNotFoundException from open is only printed, and control falls
      // through to the null return.
      server.open();
      return server.getDataSource();
    }
    catch (SQLException ex) {
      ex.printStackTrace();
    }
    catch (ClassNotFoundException ex) {
      ex.printStackTrace();
    }
    return null;
  }

  public static DataSource crlDataSource(){
      if (crlSource == null){
          crlSource = crlDataSourceInit();
      }
      return crlSource;
  }
  
  private static DataSource crlDataSourceInit() {
    DBDataServer server = new DBDataServer("*", PodatelnaDataSource.CRL_TABLE,
                                           "", "", "");
    server.addPrepare(new DefaultDataSourcePrepare() {
      public void prepareDataSource(DataSource ds) {
        // On the CRL table the required key is named E001_ID and, unlike the other keys here, is
        // not marked as a sequence, so each row must carry its own value.
        ds.getColumn("E001_ID").setRequired(true);
        ds.getColumn("E004_CRL").setRequired(true);
        ds.setEditModeModel(new EditModeModel(ds, EditModeModel.EDIT_MODE_NO));
      }
    });

    server.setUsePreparedStatements(true);
    try {
      server.open();
      return server.getDataSource();
    }
    catch (SQLException ex) {
      ex.printStackTrace();
    }
    catch (ClassNotFoundException ex) {
      ex.printStackTrace();
    }
    return null;
  }

  public static DataSource userCertDataSource() {
      if (userCertSource == null){
          userCertSource = userCerDataSourceInit();
      }
      return userCertSource;
  }
  
  private static DataSource userCerDataSourceInit() {
    DBDataServer server = new DBDataServer("*", PodatelnaDataSource.USERCERT_TABLE,
                                           "", "", "");
    server.addPrepare(new DefaultDataSourcePrepare() {
      public void prepareDataSource(DataSource ds) {
        ds.getColumn("E002_ID").setRequired(true);
        ds.getColumn("E002_ID").setSequence(true);
        ds.getColumn("E002_CERT").setRequired(true);
        ds.getColumn("E002_PKEY").setRequired(true);
        ds.setEditModeModel(new EditModeModel(ds, EditModeModel.EDIT_MODE_NO));
      }
    });
    server.setUsePreparedStatements(true);
    try {
      server.open();
      return server.getDataSource();
    }
    catch (SQLException ex) {
      ex.printStackTrace();
    }
    catch (ClassNotFoundException ex) {
      ex.printStackTrace();
    }
    return null;
  }

    
  /**
   * Create the new instance on every call.
   * @return DataSource
   */
  public static DataSource otherCertDataSource(Object certID) {
    // Nothing is cached here: each call opens a new source with only E003_ID and E003_CERT,
    // limited to the row whose E003_ID equals certID. If open throws, the error is printed and the
    // source is still returned without having been opened.
    DataSource dataSource = DataSource.createTableDataSource(
                    "E003_ID,E003_CERT", PodatelnaDataSource.OTHERCERT_TABLE,
                    SQLBuilder.getWherePair("E003_ID", certID),"", "");
    try {
      dataSource.open();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    return dataSource;
  }

  public static DataSource otherCertDataSource() {
      if (otherSource == null){
          otherSource = otherCertDataSourceInit(false, null, null);
      }
      return otherSource;
  }

  /**
   * The source is cached for the serial and issuer of the last call; a call with different values
   * opens a new source filtered for them.
   */
  public static DataSource otherCertDataSourceWrite(String serial, String issuer) {
      // The source is rebuilt when nothing is cached or either argument differs from the stored
      // pair. For example, calls with (S1, I1), then (S1, I2), then (S1, I2) open two sources, and
      // the third call reuses the second. If init returns null the pair is still stored, but the
      // null check forces another attempt on the next call.
      if (otherSourceWrite == null || !SPUtils.equals(serial, otherSourceWriteSerial)
              || !SPUtils.equals(issuer, otherSourceWriteIssuer)){
          otherSourceWrite = otherCertDataSourceInit(true,serial, issuer);
          otherSourceWriteSerial = serial;
          otherSourceWriteIssuer = issuer;
      }
      return otherSourceWrite;
  }

  private static DataSource otherCertDataSourceInit(final boolean onlyWrite,final String serial, final String issuer) {
    DBDataServer server;
    // With onlyWrite, the server covers only rows matching both serial and issuer, joined with
    // AND; otherwise it covers the whole table and both values are ignored.
    if (onlyWrite){
        server = new DBDataServer("*", PodatelnaDataSource.OTHERCERT_TABLE,
	        SQLBuilder.getWherePair("E003_SERIAL", serial)+" AND "+
	        SQLBuilder.getWherePair("E003_ISSUER_DN", issuer),
	        "", "");
    }else{
        server = new DBDataServer("*", PodatelnaDataSource.OTHERCERT_TABLE,
	        "", "", "");
    }

    server.addPrepare(new DefaultDataSourcePrepare() {
      public void prepareDataSource(DataSource ds) {
        ds.getColumn("E003_ID").setRequired(true);
        ds.getColumn("E003_ID").setSequence(true);
        ds.getColumn("E003_ISSUER_DN").setRequired(true);
        ds.getColumn("E003_CERT").setRequired(true);
        ds.getColumn("E003_SERIAL").setRequired(true);
        ds.setEditModeModel(new EditModeModel(ds, EditModeModel.EDIT_MODE_NO));
      }
    });
    server.setUsePreparedStatements(true);
    try {
      server.open();
      return server.getDataSource();
    }
    catch (SQLException ex) {
      ex.printStackTrace();
    }
    catch (ClassNotFoundException ex) {
      ex.printStackTrace();
    }
    return null;
  }
  
  /**
   * Opens a one-column source on the link table filtered by P000_ID and returns the E003_ID of its
   * current row, or null when the correspondent has no linked certificate. With several linked
   * rows, only the row that is current after open is used.
   */
  public static Object idCertOfKoresp(Object idKoresp) {
    DataSource dataSource = DataSource.createTableDataSource(
                    "E003_ID", PodatelnaDataSource.KORESP_CERT_TABLE,
                    SQLBuilder.getWherePair("P000_ID", idKoresp),"", "");
    try {
      // An open failure is only printed, and the method goes on to the row count check.
      dataSource.open();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    
    if (dataSource.getRowCount() < 1) return null;
    return dataSource.getActualValue("E003_ID");
    
  }
  
  public static DataSource certsOfKorespSource() {
      if (certsOfKorespSource == null){
          certsOfKorespSource = certsOfKorespSourceInit();
      }
      return certsOfKorespSource;
  }
  
  /**
   * Covers the whole link table, with E003_ID and P000_ID both required and neither marked as a
   * sequence.
   */
  private static DataSource certsOfKorespSourceInit() {
    DBDataServer server = new DBDataServer("*", PodatelnaDataSource.KORESP_CERT_TABLE,
                                           "", "", "");
    server.addPrepare(new DefaultDataSourcePrepare() {
      public void prepareDataSource(DataSource ds) {
        ds.getColumn("E003_ID").setRequired(true);
        ds.getColumn("P000_ID").setRequired(true);
        ds.setEditModeModel(new EditModeModel(ds, EditModeModel.EDIT_MODE_NO));
      }
    });
    server.setUsePreparedStatements(true);
    try {
      server.open();
      return server.getDataSource();
    }
    catch (SQLException ex) {
      ex.printStackTrace();
    }
    catch (ClassNotFoundException ex) {
      ex.printStackTrace();
    }
    return null;
  }

}
