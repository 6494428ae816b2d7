/*
 * Wraps an X509Certificate for chain checking, delegating validity and signature checks to it.
 */
package cz.solrero.postoffice.podatelna;

import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

public class SPCertificate {
    public void checkValidity(Date validityDate) throws CertificateException {
        certificate.checkValidity(validityDate);    
    }

    /**
     * This certificate acts as the issuer: its public key checks the signature of the given
     * certificate, and the call throws when they do not match.
     */
    public void verifyCertificate(SPCertificate cert) throws GeneralSecurityException {
        cert.getCertificate().verify(certificate.getPublicKey());
    }

    protected X509Certificate certificate;

    /** Konstruktor
     * 
     * @param cert cetifikat (definovany typem)
     */
    public SPCertificate(X509Certificate cert) {
        certificate=cert;
    }
    
    public X509Certificate getCertificate() {
        return certificate;
    }
}
