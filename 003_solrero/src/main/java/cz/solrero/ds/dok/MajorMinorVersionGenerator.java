/*
 * Generates major.minor document versions with a running serial number. The first is serial 1,
 * "0.1", minor; each next one adds 1 to the serial and either raises the major part and zeroes the
 * minor, or raises the minor, so "1.3" becomes "2.0" as major and "1.4" as minor.
 */
package cz.solrero.ds.dok;

public class MajorMinorVersionGenerator implements DocumentVersionGenerator {

  
  public MajorMinorVersionGenerator() {
  }

  public DocumentVersionInfo firstVersion() {
    
    DocumentVersionInfo dvi = new DocumentVersionInfo();
    dvi.setSerial(1);
    dvi.setVersion("0.1");
    dvi.setMajor(false);
    return dvi;
  }

  public DocumentVersionInfo nextVersion(Document d, boolean major) {
    
    if ( d!=null ) {
      // Builds on the document's last version; a null document gives null.
      return nextVersion(d.getLastVersion().getVersionInfo(), major);
    }else
      return null;
  }
  
  public DocumentVersionInfo nextVersion(DocumentVersionInfo dvi, boolean major) {
    
    if ( dvi == null ) return firstVersion();
    DocumentVersionInfo newDvi = new DocumentVersionInfo();
    newDvi.setSerial(dvi.getSerial()+1);
    
    int[] parsed = version2Parsed(dvi.getVersion());
    // A null or unparsable version counts as 0.0, giving "0.1" or "1.0".
    if ( parsed == null )
      parsed = new int[]{0, 0};
    if ( major ) {
      parsed[0]++;
      parsed[1] = 0;
    } else
      parsed[1]++;
    newDvi.setVersion(parsed2Version(parsed));
    
    newDvi.setMajor(major);
    return newDvi;
  }

  int[] version2Parsed( String version ) {
    
    int[] ret = new int[2];
    
    if ( version != null ) {
      try {
      
        // Splits at the first dot only, so "1.2.3" leaves "2.3", which fails to parse and yields
        // null.
        String[] parts = version.split("\\.", 2);
        ret[0] = new Integer(parts[0]);
        ret[1] = new Integer(parts[1]);
        return ret;
      }
      catch (NumberFormatException ex) {
      }      
    }
    return null;
  }
  
  String parsed2Version( int[] parsed ) {
    
    if ( parsed == null || parsed.length < 2 ) return "0.1";
    return parsed[0] + "." + parsed[1];
  }
  
  static MajorMinorVersionGenerator instance;
  public static MajorMinorVersionGenerator getInstance() {
    
    if ( instance == null )
      instance = new MajorMinorVersionGenerator();
    return instance;
  }
}
