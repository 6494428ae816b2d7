/*
 * Keeps SPCertificate objects in an unordered set and returns those matching an X509CertSelector;
 * findPredecessor uses this to find a certificate's issuer during chain building.
 */
package cz.solrero.postoffice.podatelna;

import java.io.IOException;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class SPCertStore {
  public SPCertStore() {
  }

  /**
   * SPCertificate objects are kept as they are, X509Certificate objects are wrapped, and any other
   * element is skipped without error.
   */
  public void addCertificates(Collection certs){
    for (Iterator iter = certs.iterator(); iter.hasNext(); ) {
      Object element =iter.next();
      SPCertificate cert=null;

      if (element instanceof SPCertificate)
        cert=(SPCertificate)element;
      else if (element instanceof X509Certificate) {
        cert=new SPCertificate((X509Certificate)element);
      }

      if (cert != null) {
        certificates.add(cert);
      }
    }
  }
  
  public Collection getCertificates(X509CertSelector selector){
    Collection result=new HashSet();
    for (Iterator iter=certificates.iterator();iter.hasNext();){
      SPCertificate element=(SPCertificate)iter.next();
      X509Certificate cert=element.getCertificate();
        if (selector.match(cert))
          result.add(element);
    }
    return result;
  }

  /**
   * Returns any one certificate whose subject equals the target's issuer name, or null. Because
   * the set is unordered, which of several matches comes back is not fixed. A name the selector
   * cannot parse is printed and gives null.
   */
  protected SPCertificate findPredecessor(SPCertificate targetCertificate){
    try {
      X509CertSelector sel=new X509CertSelector();
      sel.setSubject(targetCertificate.getCertificate().getIssuerX500Principal().getName());
      Collection preds=getCertificates(sel);
      if (preds.size() > 0)
        return (SPCertificate)preds.iterator().next();

    }
    catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }
  
  
  public void clear(){
    this.certificates.clear();
  }
  
  /**
   * The copy has its own set but holds the same SPCertificate objects, so clearing one store
   * leaves the other intact.
   */
  public Object clone(){
    SPCertStore newStore = new SPCertStore();
    newStore.addCertificates(this.certificates);
    return newStore;
  }

  Collection certificates=new HashSet();
}
