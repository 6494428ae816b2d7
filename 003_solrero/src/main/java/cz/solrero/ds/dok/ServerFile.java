package cz.solrero.ds.dok;

import cz.solrero.tools.MonitoredInputStream;
import cz.solrero.tools.SPConfigure;
import cz.solrero.tools.SPFile;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.ThreadProgressMonitor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Pairs a local file with data in a document source, which is identified by dataId. syncTime is
 * the local modification time at the last sync.
 */
public final class ServerFile {

  static String tempDirName;
  static File tempDir;

  static {
    tempDirName = SPConfigure.expandSystemConstants(
      SPConfigure.getConfig().get("ds.temp", "%TMP_DIR%"));
    tempDir = new File(tempDirName);
  }

  public static String getTempDirName() {
    return tempDirName;
  }

  public static File getTempDir() {
    return tempDir;
  }

  ArrayList<ThreadProgressMonitor> monitors = new ArrayList<ThreadProgressMonitor>();
  long syncTime = 0;

  DocumentSource documentSource;
  Object dataId;
  String fileType; // aj pre temp, aj pre remote files...
  String name;
  File localFile;  // ak null, ze je len na DS. (lokalne nie je)
  File remoteFile;
  long localFileTimestamp;

  public ServerFile() {
  }

  public ServerFile(File f) {
    this();
    setLocalFile(f);
  }

  /**
   * Konstruktor definuje ServerFile ako DS file, subor, ktoreho data by sa
   * mali nachadzat na serveri.
   * @param documentSource zdroj dat dokumentu.
   */
  public ServerFile(DocumentSource documentSource) {
    setDocumentSource(documentSource);
  }

  /**
   * Konstruktor definuje ServerFile ako DS file, subor, ktoreho data by sa
   * mali nachadzat na serveri.
   * @param documentSource zdroj dat dokumentu.
   * @param dataId null pre nový dokument.
   */
  public ServerFile(DocumentSource documentSource, Object dataId) {
    setDocumentSource(documentSource);
    setDataId(dataId);
  }

  /**
   * Nastavi DataSource. Automaticky sa resetuje aj data Id, ak sa docSource
   * zmeni.
   * @param documentSource
   */
  public void setDocumentSource(DocumentSource documentSource) {
    // Changing the source drops the old dataId, since that id belongs to the previous source.
    if (this.documentSource != documentSource) this.setDataId(null);
    this.documentSource = documentSource;

  }

  public DocumentSource getDocumentSource() {
    return documentSource;
  }

  /**
   * Nastavi dataID. Na zistenie, ci DS file je kompletne zadefinovany, treba
   * porovnat hodnotu tejto metody s null.
   * @param dataId
   */
  public void setDataId(Object dataId) {
    this.dataId = dataId;
  }

  public Object getDataId() {
    return dataId;
  }

  public void setFileType( String fileType ) {
    this.fileType = fileType;
  }
  
  public String getFileType() {
    return fileType;
  }

  /**
   * Nastavi sa podla ServerFile.setLocalFile() a znova sa nan neformuje, ale
   * pouzije sa vzdy rovnake meno.
   */
  public void setName( String name ) {
    this.name = name;
  }

  /**
   * Ak neboi nastaveny LocalFile resp. Name, vygeneruje, zazapamata a vrati
   * pri kazdom zavolani tuto istu hodnotu.
   */
  public String getName() {
    if ( name == null )
      name = SPUtils.hashMD5(new Long(System.currentTimeMillis()).toString());
    return name;
  }

  /**
   *
   * @param deleteLocalFile Ci sa ma zmazat aj lokalny subor s datami.
   * @throws Exception Ak sa nepodari zmazat local file, nastala chyba.
   */
  public void delete(boolean deleteLocalFile) throws Exception {

    // Remote data is removed first; when the local delete fails, the remote data is already gone.
    if ( getDocumentSource() != null && getDataId() != null )
      getDocumentSource().removeData(getDataId());
    if ( deleteLocalFile ) {
      if ( getLocalDataAsFile() != null )
        if ( !getLocalDataAsFile().delete() ) throw new Exception(
          "Nastal probl\u00e9m s odstran\u011bn\u00edm lok\u00e1ln\u00edho souboru.");
    }
  }

  public MonitoredInputStream getLocalDataAsStream() {

    File f = getLocalDataAsFile();

    try {
      if ( f == null )
        return null;

      // Every monitor registered so far is attached to the stream; monitors added later are not.
      MonitoredInputStream mis =
        new MonitoredInputStream(new FileInputStream(f));
      for ( int i=0; i<monitors.size(); i++ ) {
        mis.getMonitorThread().addThreadProgressMonitor(monitors.get(i));
      }
      return mis;
    }
    catch (FileNotFoundException ex) {
      return null;
    }
  }

  public File getLocalDataAsFile() {
    return localFile;
  }

  /**
   * True when the local file is newer than the last sync. After setLocalFile syncTime is 0, so any
   * existing file counts as changed.
   */
  public boolean isLocalDataChanged() {

    return getLocalDataAsFile() != null
      && getLocalDataAsFile().lastModified() > syncTime;
  }

  /**
   * Ziska data z DS.
   */
  public MonitoredInputStream getRemoteDataAsStream() throws Exception {

    if ( getDocumentSource() != null && getDataId()!=null ) {
      return new MonitoredInputStream(
        getDocumentSource().getData(getDataId()),
        monitors.toArray(new ThreadProgressMonitor[monitors.size()]));
    } else
      return null;
  }

  public File getRemoteDataAsFile() throws Exception {

    // The file type is passed here as the suffix without a leading dot, unlike ensureLocalFile.
    File tmp = File.createTempFile(getName(), getFileType(), tempDir);
    BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmp));
    BufferedInputStream is = new BufferedInputStream(getRemoteDataAsStream());
    copyStreams(is, os);
    return tmp;
  }

  public File copyRemoteToLocal() throws Exception {

    MonitoredInputStream remoteData = getRemoteDataAsStream();
    // A missing source or data id gives no stream, which throws.
    if ( remoteData != null ) {
      ensureLocalFile();
      copyStreams(remoteData, new FileOutputStream(getLocalDataAsFile()));
      syncTime = getLocalDataAsFile().lastModified();
      return getLocalDataAsFile();
    } else
      throw new Exception("Data na serveru nejsou k dispozici");
  }

  public boolean isRemoteDataAvailable() {
    try {
      InputStream remoteData = getRemoteDataAsStream();
      if ( remoteData == null ) return false;
      try {
        return remoteData.available() > 0;
      } finally {
        try { remoteData.close(); } catch ( IOException e ) { }
      }
    } catch ( Exception ex ) {
      return false;
    }
  }

  /**
   * Metoda ulozi data z local file do DS a nastavi sa vysledny object ID
   * (navratova hodnota od DS) ako novy dataID.
   */
  public Object copyLocalToRemote() throws Exception {

    if ( localFile == null || !localFile.canRead() ) return null;
    if ( getDocumentSource() == null ) return null;

    // Unchanged or unreadable data, or a missing source, gives null and nothing is uploaded.
    // syncTime is set to the modification time read before the upload.
    if ( !isLocalDataChanged() ) return null;

    long modified = localFile.lastModified();
    MonitoredInputStream is = getLocalDataAsStream();
    if ( is == null ) return null;

    // The source may return a new id, which replaces the old one.
    Object dataId = getDocumentSource().putData(is, getDataId(), getFileType());
    is.close();
    setDataId(dataId);
    syncTime = modified;

    return dataId;
  }

  public boolean isLocalToRemoteSyncNeeded() {

    if ( localFile == null || !localFile.canRead() ) return false;
    if ( getDocumentSource() == null ) return false;
    if ( !isLocalDataChanged() ) return false;
    InputStream is = getLocalDataAsStream();
    if ( is == null ) return false;
    try { is.close(); } catch ( IOException ex ) { }
    return true;
  }

  /**
   * Creates the local file named getName() (with the file type when the name has no extension) in
   * its own new folder in the temp folder, when there is none. Errors are swallowed, so
   * localFile can stay null.
   */
  void ensureLocalFile() {
    if ( localFile == null ) {
      try {
        String ext = getFileType();
        ext = ext != null && SPFile.getExtension(getName()) == null ? ("."+ext) : "";
        if ( !tempDir.exists() ) tempDir.mkdirs();
        // vlastni slozka, aby kopie nesla jmeno dokumentu beze zmeny
        localFile = new File(Files.createTempDirectory(tempDir.toPath(), null).toFile(), getName()+ext);
      }
      catch (Exception ex) {
      }
    }
  }

  public void setLocalFile(File f) {
    syncTime = 0;
    localFile = f;
    if ( f != null ) {
      // Parts 1 and 2 of the path become the name and file type.
      String[] parts = SPFile.getPathParts(f);
      setName(parts[1]);
      setFileType(parts[2]);
    }
  }

  /**
   * Copies byte by byte through buffers and closes both streams, but only when the copy finishes
   * without error.
   */
  public static void copyStreams(InputStream source, OutputStream target)
      throws IOException {

    BufferedInputStream is = new BufferedInputStream(source);
    BufferedOutputStream os = new BufferedOutputStream(target);
    
    if (is != null) {
      int data = -1;
      while ((data = is.read()) != -1) os.write(data);

      os.flush();
      os.close();
      is.close();
    }
  }

  public void addProgressMonitor(ThreadProgressMonitor monitor) {

    monitors.add(monitor);
  }

  public void removeProgressMonitor(ThreadProgressMonitor monitor) {

    monitors.remove(monitor);
  }
}
