/*
 * Wraps a certification authority certificate with what is needed to check certificates it issued:
 * its row id in E001CACERT, a store of its CRLs and the URLs CRLs can be fetched from. The
 * constructor takes those URLs from the certificate's CRL distribution points extension. For an
 * authority that already has a database id, it also loads stored CRLs through SPDBCertUtil.
 * verifyCertificate checks a certificate's signature against this authority's public key and then
 * looks in the CRL store for a revocation.
 */
package cz.solrero.postoffice.podatelna;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import sun.security.x509.CRLDistributionPointsExtension;
import sun.security.x509.DistributionPoint;
import sun.security.x509.GeneralName;
import sun.security.x509.URIName;
import sun.security.x509.X509CertImpl;

/**
 * Certifikat certifikacni autority: jeji CRL, mista distribuce CRL
 * a ID radku v tabulce E001CACERT.
 */
public class CA extends SPCertificate {
  /**
   * Null while the authority is not yet stored, which also keeps the constructor from reading
   * CRLs.
   */
  private Object databaseID;
  private SPCRLStore crlStore = new SPCRLStore();
  /**
   * Kept free of duplicates by addDistributionPoints.
   */
  private List<URL> crlDistributionPoints = new ArrayList<URL>();

  /** Konstruktor
   *
   * @param cert certifikat autority
   * @param dbID ID v tabulce E001CACERT (null = jeste neulozena)
   * @param readCRLs <b>true</b> = hned nacist ulozene CRL autority z databaze
   */
  public CA(X509Certificate cert, Object dbID, boolean readCRLs) throws Exception {
    super(cert);
    databaseID = dbID;
    // mista distribuce CRL uvedena v certifikatu
    CRLDistributionPointsExtension ext = X509CertImpl.toImpl(cert).getCRLDistributionPointsExtension();
    if (ext != null) {
      List<DistributionPoint> points = ext.get(CRLDistributionPointsExtension.POINTS);
      for (Iterator<DistributionPoint> iter = points.iterator(); iter.hasNext(); ) {
        DistributionPoint point = iter.next();
        // Distribution points without a full name are skipped, and among the names only URI names
        // are taken.
        if (point.getFullName() == null)
          continue;
        for (Iterator<GeneralName> names = point.getFullName().iterator(); names.hasNext(); ) {
          GeneralName name = names.next();
          if (name.getName() instanceof URIName)
            addDistributionPoints(new String[] {((URIName) name.getName()).getName()});
        }
      }
    }
    if (readCRLs && dbID != null)
      SPDBCertUtil.readCRLs(this);
  }

  public Object getDatabaseID() {
    return databaseID;
  }

  public void setDatabaseID(Object dbID) {
    databaseID = dbID;
  }

  public void addCRL(X509CRL crl) {
    crlStore.addCRL(crl);
  }

  /**
   * Hands the whole collection to the store's setCRLs, unlike addCRL, which passes a single CRL.
   */
  public void addCRLs(Collection crls) {
    crlStore.setCRLs(crls);
  }

  public SPCRLStore getCRLStore() {
    return crlStore;
  }

  /**
   * Prida mista distribuce CRL; adresa, ktera neni platne URL, se vynecha.
   */
  public void addDistributionPoints(String[] urls) {
    for (int i = 0; i < urls.length; i++) {
      try {
        URL url = new URL(urls[i]);
        // URL.equals decides duplicates, so an address given twice is kept once; a malformed entry
        // is printed and skipped while the remaining entries are still processed.
        if (!crlDistributionPoints.contains(url))
          crlDistributionPoints.add(url);
      } catch (MalformedURLException e) {
        e.printStackTrace();
      }
    }
  }

  public List<URL> getCrlDistributionPoints() {
    // Returns a copy, so callers cannot change the authority's own list.
    return new ArrayList<URL>(crlDistributionPoints);
  }

  public Date getNextCRLDate() {
    return crlStore.getNextCRLDate();
  }

  public Date getLastCRLDate() {
    return crlStore.getLastCRLDate();
  }

  /**
   * Overi podpis certifikatu klicem autority a podle CRL autority,
   * ze certifikat nebyl zneplatnen.
   */
  public void verifyCertificate(SPCertificate cert)
        throws CertificateException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            SignatureException,
            CertificateRevocatedException {
    X509Certificate x509 = cert.getCertificate();
    // The signature is checked first with the inherited certificate's public key; a certificate
    // not signed by this authority fails here with SignatureException before any CRL lookup.
    x509.verify(certificate.getPublicKey());
    // The CRL is looked up by the checked certificate's serial number; when the store returns
    // none, no revocation is found and the method returns normally.
    X509CRL crl = crlStore.getCRL(x509.getSerialNumber());
    if (crl != null && crl.isRevoked(x509))
      throw new CertificateRevocatedException(x509, crl.getRevokedCertificate(x509).getRevocationDate());
  }

  /**
   * Certifikat je uveden v CRL autority.
   */
  public static class CertificateRevocatedException extends CertificateException {
    public CertificateRevocatedException(X509Certificate cert, Date revocationDate) {
      super("Certifikat " + cert.getSubjectX500Principal().getName() + " (s.c. "
            + cert.getSerialNumber() + ") byl zneplatnen " + revocationDate);
    }
  }
}
