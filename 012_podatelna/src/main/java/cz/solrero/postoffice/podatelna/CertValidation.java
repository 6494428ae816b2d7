package cz.solrero.postoffice.podatelna;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * Prijeti certifikatu certifikacni autority do databaze.
 */
public class CertValidation {

  /**
   * Ulozi certifikat jako certifikacni autoritu (E001CACERT). Certifikat musi byt
   * platny a musi byt certifikatem CA (basicConstraints).
   */
  public static CA addCACert(X509Certificate cert) throws Exception {
    cert.checkValidity();
    if (cert.getBasicConstraints() < 0)
      throw new CertificateException("Certifikat " + cert.getSubjectX500Principal().getName() + " neni certifikatem certifikacni autority");
    CA ca = new CA(cert, null, false);
    SPDBCertUtil.addCA(ca);
    return ca;
  }
}
