/*
 * Builds a certification chain for a target certificate from an SPCertStore, checks it, and
 * refreshes the CRLs of the authorities in it. The constructor walks issuer links upward, keeping
 * the target at index 0 and authorities after it, each of which must be a CA. verify checks dates
 * and signatures along that list and ends with the top certificate's self-signature. updateCRLs
 * downloads CRLs for authorities whose next CRL is due and verifies each against an authority from
 * the store. It stops after the first CRL it manages to store.
 */
package cz.solrero.postoffice.podatelna;

import cz.solrero.debug.Debugger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SPCertPath {
  public SPCertPath(SPCertStore spCertStore, SPCertificate targetCertificate) throws CertPathBuilderException {
    certStore=spCertStore;
    certPath=buildPath(spCertStore, targetCertificate);
  }

  protected List<SPCertificate> buildPath(SPCertStore spCertStore, SPCertificate targetCertificate) throws CertPathBuilderException {
    List<SPCertificate> path=new ArrayList<SPCertificate>();
    SPCertificate actualCert=targetCertificate;
    SPCertificate oldCert;
    do {
      oldCert = actualCert;
      path.add(actualCert);
      actualCert=spCertStore.findPredecessor(actualCert);
      if ((actualCert != null) & !(actualCert instanceof CA))
        throw new CertPathBuilderException("V ceste musi byt certifikat cert. autority");
    }
    while (actualCert != null && oldCert != actualCert);
    
    if (path.size() <= 1)
      throw new CertPathBuilderException("K certifikatu neni znama certifikacni autorita");

    return path;
  }

  public void verify(Date validityDate)
	throws CertificateException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            SignatureException,
            CA.CertificateRevocatedException{
    SPCertificate targetcert;
    targetcert=getTargetCertificate();
    SPCertificate cert=targetcert;
    cert.checkValidity(validityDate);
    int i=1;
    while (i<certPath.size()){
      CA actualCert=(CA) certPath.get(i++);

      actualCert.checkValidity(validityDate);
      actualCert.verifyCertificate(cert);

      cert=actualCert;
    }

    //verifikace root certu
    X509Certificate rootCert = getRootCertificate().getCertificate();
    // The top certificate is checked against its own public key, so a chain whose last entry is
    // not self-signed fails here even when every earlier link passed.
    rootCert.verify(rootCert.getPublicKey());

  }

  /**
   * buildPath has already checked that this last entry is a CA. It is a self-issued root only when
   * the walk stopped on one; otherwise it is the topmost authority found in the store.
   */
  public CA getRootCertificate() {
    return (CA) certPath.get(certPath.size() - 1);
  }

  public SPCertificate getTargetCertificate() {
    return certPath.get(0);
  }

  public List getCertsInPath() {
    // Returns a copy, so callers cannot change the stored path.
    return new ArrayList(certPath);
  }

  private List<SPCertificate> certPath;
  SPCertStore certStore;

  public void updateCRLs() throws CertificateException{
  	List urls=new ArrayList();
  	// Starts at 1 to skip the target. An authority with no known next CRL date, or with a date
  	// already past, contributes all its distribution points.
  	for (int i=1;i<certPath.size();i++){
  		CA ca=(CA)certPath.get(i);
  		Date nextDate=ca.getNextCRLDate();
                System.out.println(" CRL: pristi CRL pro ["+ca.getCertificate().getSubjectDN().getName()+"] ma byt vydano "+nextDate);
                if (nextDate == null || nextDate.before(new Date()))
                  urls.addAll(ca.getCrlDistributionPoints());
  	}

        if (Debugger.getDebugLevel() > 2)
          System.out.println("Puvodni seznam url, ze kterych se mely stahovat CRL je:\n"+printURLList(urls));

        // CRL se stahuji nejprve z lokalni site, potom z verejne site;
        // URL rootu se vynechavaji.
        List<URL> urlsOfNotRootFromLocalNetwork = new ArrayList<URL>();
        List<URL> urlsOfNotRootFromPublicNetwork = new ArrayList<URL>();
        List<URL> urlsOfRoot = new ArrayList<URL>();

        for (int i=0;i<urls.size();i++){
          URL url = (URL)urls.get(i);
          if (!url.getPath().contains("psroot"))
            if (!url.getHost().contains("postsignum.ttc.cz"))
              urlsOfNotRootFromLocalNetwork.add(url);
            else 
              urlsOfNotRootFromPublicNetwork.add(url);
        }
        urls.clear();
        urls.addAll(urlsOfNotRootFromLocalNetwork);
        urls.addAll(urlsOfNotRootFromPublicNetwork);
        urls.addAll(urlsOfRoot);
        if (Debugger.getDebugLevel() > 2) {
          System.out.println("Upraveny seznam url, ze kterych se mely stahovat CRL je:\n" + printURLList(urls));
          System.out.println("Podle nove strategie stahovani CRL bude po prvnim uspesnem stahnuti CRL z tohoto seznamu stahovani presuseno a CRL ulozeno.");
        }

        CertificateFactory cf=CertificateFactory.getInstance("X.509");

  	// Each URL is tried in order; an IOException or GeneralSecurityException only moves on to the
  	// next URL.
  	for (int i=0;i<urls.size();i++){
            try {
              URL url=(URL)urls.get(i);
              System.out.println(" CRL: z " + url);
              Collection crls=cf.generateCRLs(new BufferedInputStream(url.openStream()));
              for (Iterator iter=crls.iterator();iter.hasNext();){
                X509CRL crl=(X509CRL)iter.next();
                if (Debugger.getDebugLevel() > 2)
                  System.out.println("   CRL: datum vydani stazeneho "+crl.getThisUpdate());
                X509CertSelector selector=new X509CertSelector();
                selector.setSubject(crl.getIssuerX500Principal().getName());
                //slabost: pokud je v ulozisti vic certu se stejnym subjectem, tak se vybere ten, co se najde jako prvni
                Collection col=certStore.getCertificates(selector);
                if (col.isEmpty()){
                  if (Debugger.getDebugLevel() > 2)
                    System.err.println("CRL neni podepsane zadnou znamou CA, issuer = "+crl.getIssuerDN());
                  continue;
                }
                Object ca=col.iterator().next();
                if (!(ca instanceof CA)){
                  if (Debugger.getDebugLevel() > 2)
                    System.err.println("CRL neni podepsane zadnou znamou CA, issuer = "+crl.getIssuerDN());
                  continue;
                }
                try {
                  // A CRL whose signature fails against that CA's key is skipped rather than
                  // stored.
                  crl.verify(((CA)ca).getCertificate().getPublicKey());
                } catch (GeneralSecurityException e) {
                  if (Debugger.getDebugLevel() > 2)
                    System.err.println("CRL nema platny podpis CA, issuer = "+crl.getIssuerDN());
                  continue;
                }
                ((CA)ca).addCRL(crl);
                try {
                  // The first CRL that is verified and stored ends the whole update, so at most
                  // one CRL is saved per call. If storing throws, the CRL stays added to the CA in
                  // memory and the loop goes on.
                  SPDBCertUtil.storeCRL((CA)ca);
                  if (Debugger.getDebugLevel() > 2)
                    System.out.println("CRL bylo ulozeno. Ukoncuje se proces updatu CRL.");
                  return;
                } catch(Exception e) {
                  e.printStackTrace();
                }
              }
            }
            catch(GeneralSecurityException e) {
              e.printStackTrace();
            }
            catch(IOException ex) {
              ex.printStackTrace();
            }
  	}
  }
  
  private String printURLList(List urls){
    String urlsList = "";

    for (int j=0;j<urls.size();j++){
      URL url=(URL)urls.get(j);
      if (!"".equals(urlsList))
        urlsList += "\n";
      urlsList += url.toString();
    }
    return urlsList;
  }
  
  /**
   * Reads from index 1, the target's direct issuer. After construction the path always has at
   * least two entries, so null comes only from that CA.
   */
  public Date getLastCRLDate(){
      Date max = null;
      
      if (certPath.size() > 1){
          CA ca = (CA)certPath.get(1); 
          max = ca.getLastCRLDate();
      }
      
      return max;
  }

}
