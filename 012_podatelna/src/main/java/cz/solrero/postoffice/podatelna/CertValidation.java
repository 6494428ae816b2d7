package cz.solrero.postoffice.podatelna;

import java.security.cert.X509Certificate;

/**
 * Prijeti certifikatu certifikacni autority do databaze.
 */
public class CertValidation {

  /**
   * Ulozi certifikat jako certifikacni autoritu (E001CACERT).
   */
  public static CA addCACert(X509Certificate cert) throws Exception {
    // The CA has no row yet, so it has no ID and no stored CRLs to read.
    CA ca = new CA(cert, null, false);
    SPDBCertUtil.addCA(ca);
    return ca;
  }
}
