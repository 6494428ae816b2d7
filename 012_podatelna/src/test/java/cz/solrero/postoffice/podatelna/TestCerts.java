/*
 * Builds X.509 test material at run time with the BouncyCastle generators: RSA key pairs,
 * certificates signed by their own key or by a given authority, and CRLs of revoked serial
 * numbers. To build a chain, create the authority first, then pass its certificate and private key
 * when creating the subordinate certificate; crl needs the same pair. Certificates and CRLs are
 * encoded to DER and parsed back through CertificateFactory before they are returned.
 */
package cz.solrero.postoffice.podatelna;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.x509.X509V2CRLGenerator;
import org.bouncycastle.x509.X509V3CertificateGenerator;

/** Testovaci certifikaty a CRL vytvarene za behu testu (BouncyCastle). */
class TestCerts {
    /**
     * Milliseconds per day, 86,400,000. It is declared long so that 365 * DAY (31,536,000,000) is
     * computed in long arithmetic instead of overflowing int.
     */
    static final long DAY = 24L * 3600 * 1000;

    static KeyPair keys() throws Exception {
        // Every call generates a new pair, so certificates made from separate calls never share
        // keys.
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        return gen.generateKeyPair();
    }

    /** Certifikat podepsany issuerKey; issuer null = self-signed; crlUrl se zapise jako misto distribuce CRL. */
    static X509Certificate cert(String subject, KeyPair subjectKeys, X509Certificate issuer, PrivateKey issuerKey,
                                boolean ca, long serial, Date from, Date to, String crlUrl) throws Exception {
        X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
        gen.setSerialNumber(BigInteger.valueOf(serial));
        gen.setSubjectDN(new X500Principal(subject));
        // With no issuer, the issuer name equals the subject name, so the certificate is
        // self-issued; the signing key is chosen separately at the generate call.
        gen.setIssuerDN(issuer == null ? new X500Principal(subject) : issuer.getSubjectX500Principal());
        gen.setNotBefore(from);
        gen.setNotAfter(to);
        gen.setPublicKey(subjectKeys.getPublic());
        gen.setSignatureAlgorithm("SHA256withRSA");
        // Marks the certificate as a CA in a critical BasicConstraints extension with path length
        // 0, so it may sign end-entity certificates but no further CA.
        if (ca)
            gen.addExtension(X509Extensions.BasicConstraints, true, new BasicConstraints(0));
        // Adds one non-critical CRL distribution point whose full name is the given URI, with no
        // reasons and no CRL issuer set.
        if (crlUrl != null)
            gen.addExtension(X509Extensions.CRLDistributionPoints, false, new CRLDistPoint(new DistributionPoint[] {
                new DistributionPoint(new DistributionPointName(DistributionPointName.FULL_NAME,
                    new GeneralNames(new GeneralName(GeneralName.uniformResourceIdentifier, crlUrl))), null, null)}));
        // Signs with issuerKey, or with the subject's own private key when issuerKey is null.
        return reparse(gen.generate(issuerKey == null ? subjectKeys.getPrivate() : issuerKey).getEncoded());
    }

    static X509Certificate cert(String subject, KeyPair subjectKeys, X509Certificate issuer, PrivateKey issuerKey,
                                boolean ca, long serial) throws Exception {
        // Validity runs from one day before now to 365 days after, with no CRL distribution point.
        return cert(subject, subjectKeys, issuer, issuerKey, ca, serial,
                    new Date(System.currentTimeMillis() - DAY), new Date(System.currentTimeMillis() + 365 * DAY), null);
    }

    /** CRL autority se zneplatnenymi seriovymi cisly. */
    static X509CRL crl(X509Certificate ca, PrivateKey caKey, long... revoked) throws Exception {
        X509V2CRLGenerator gen = new X509V2CRLGenerator();
        gen.setIssuerDN(ca.getSubjectX500Principal());
        gen.setThisUpdate(new Date(System.currentTimeMillis() - DAY));
        gen.setNextUpdate(new Date(System.currentTimeMillis() + 7 * DAY));
        gen.setSignatureAlgorithm("SHA256withRSA");
        // Each listed serial gets an entry dated one day ago. thisUpdate is one day back and
        // nextUpdate seven days ahead, so the CRL is current while the test runs.
        for (long serial : revoked)
            gen.addCRLEntry(BigInteger.valueOf(serial), new Date(System.currentTimeMillis() - DAY), 0);
        return (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(
            new ByteArrayInputStream(gen.generate(caKey).getEncoded()));
    }

    static X509Certificate reparse(byte[] der) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }
}
