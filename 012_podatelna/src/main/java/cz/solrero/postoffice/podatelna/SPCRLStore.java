package cz.solrero.postoffice.podatelna;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Keeps the CRLs of one issuer, indexed by revoked serial number and by issue and next-update
 * dates.
 */
public final class SPCRLStore {
  /**
   * A serial listed in several CRLs keeps only the CRL added last.
   */
  private  Map<BigInteger, X509CRL> serNumberMap = new HashMap<BigInteger, X509CRL>(); //mapuji crl na serialni cislo (nemusi byt unikatni)
  //CRL s nejblizsim a nejdelsim casem vydani
  public  SortedMap<Date, X509CRL> lastCRLdateMap = new TreeMap<Date, X509CRL>();
  public  SortedMap<Date, X509CRL> nextCRLdateMap = new TreeMap<Date, X509CRL>();
  
  public SPCRLStore() {
  }

  /** Konstruktor
   * 
   * @param crls - List of X509CRL
   */  
  public SPCRLStore(Collection crls) {
    setCRLs(crls);
  }

  /** Nastaví CRL, ze kterych bude historie vytvorena
   *  slouží pro počáteční vytvoření historie
   * @param crls vstupni seznam CRL
   */
  public void setCRLs(Collection crls) {
    for (Iterator iter = crls.iterator(); iter.hasNext(); ) {
      X509CRL crl = (X509CRL) iter.next();
      addCRL(crl);
    }
  }
  
  /**
   * A CRL with no revoked entries is still added to both date maps.
   */
  public void addCRL(X509CRL crl) {
      Set revoked = crl.getRevokedCertificates();
      if (revoked != null) {
        for (Iterator iter2 = revoked.iterator(); iter2.hasNext(); ) {
          X509CRLEntry entry = (X509CRLEntry) iter2.next();
          serNumberMap.put(entry.getSerialNumber(), crl);
        }
      }
      lastCRLdateMap.put(crl.getThisUpdate(), crl);
      // A null nextUpdate would make the TreeMap throw NullPointerException.
      nextCRLdateMap.put(crl.getNextUpdate(), crl);
  }
  
  /**
   * Returns the newest thisUpdate, or null when the store is empty.
   */
  public Date getLastCRLDate(){
      Date date = null;
      if (lastCRLdateMap.size() > 0){
          date = lastCRLdateMap.lastKey();
      }          
      return date;
  }
  
  /**
   * Returns the earliest nextUpdate among stored CRLs, not the one of the newest CRL; the
   * emptiness check on lastCRLdateMap works because both maps always receive entries together.
   */
  public Date getNextCRLDate(){
      Date date = null;
      if (lastCRLdateMap.size() > 0){
          date = nextCRLdateMap.firstKey(); 
      }          
      return date;
  }
  
  /**vyhledani CRL na základě K.S.
   * 
   * @param serial sériové číslo certifikátu
   * @return vraci jednu CRl vyhovující zadanému K.S., nebo null
   */
  public X509CRL getCRL(BigInteger serial) {
    return serNumberMap.get(serial);
  }

  public String toString(){
      return lastCRLdateMap.values().toString();
  }
  
  /**
   * DER encodings of all CRLs are simply joined together in ascending thisUpdate order.
   */
  public byte[] getEncoded() throws Exception{
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      for (Iterator iter = lastCRLdateMap.values().iterator(); iter.hasNext(); ) {
        X509CRL crl = (X509CRL) iter.next();
        bos.write(crl.getEncoded());
      }
      return bos.toByteArray();
  }

}
