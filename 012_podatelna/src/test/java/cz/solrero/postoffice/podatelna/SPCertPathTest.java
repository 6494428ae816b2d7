/*
 * Builds throwaway keys, certificates and CRLs with TestCerts and checks SPCertPath against an
 * SPCertStore. A valid chain verifies and ends at the CA object. Expired, revoked, forged,
 * unknown-issuer and corrupt certificates each fail with their own exception type. Path-building
 * failures come from the SPCertPath constructor, while validity, signature and revocation failures
 * come from verify.
 */
package cz.solrero.postoffice.podatelna;

import static cz.solrero.postoffice.podatelna.TestCerts.DAY;
import static cz.solrero.postoffice.podatelna.TestCerts.cert;
import static cz.solrero.postoffice.podatelna.TestCerts.crl;
import static cz.solrero.postoffice.podatelna.TestCerts.keys;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.security.KeyPair;
import java.security.SignatureException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class SPCertPathTest {

    @Test
    public void verifyChainGoodExpiredRevoked() throws Exception {
        KeyPair caKeys = keys(), userKeys = keys();
        // The CA certificate has serial 1; the user certificates get 10, 11 and 12 so the CRL
        // below can name exactly one of them.
        X509Certificate caCert = cert("CN=Test CA,O=Solrero", caKeys, null, null, true, 1);
        X509Certificate good = cert("CN=Jan Novak,O=Solrero", userKeys, caCert, caKeys.getPrivate(), false, 10);
        // Valid from 30 days ago until yesterday, so verifying at the current date must throw
        // CertificateExpiredException.
        X509Certificate expired = cert("CN=Jan Novak,O=Solrero", userKeys, caCert, caKeys.getPrivate(), false, 11,
                new Date(System.currentTimeMillis() - 30 * DAY), new Date(System.currentTimeMillis() - DAY), null);
        X509Certificate revoked = cert("CN=Jan Novak,O=Solrero", userKeys, caCert, caKeys.getPrivate(), false, 12);

        CA ca = new CA(caCert, null, false);
        // The CRL lists only serial 12, so only the revoked certificate fails with
        // CA.CertificateRevocatedException.
        ca.addCRL(crl(caCert, caKeys.getPrivate(), 12));
        SPCertStore store = new SPCertStore();
        store.addCertificates(Arrays.asList(ca));

        SPCertPath path = new SPCertPath(store, new SPCertificate(good));
        path.verify(new Date());
        // assertSame checks identity: the path's root must be the very CA object added to the
        // store.
        assertSame(ca, path.getRootCertificate());

        try {
            new SPCertPath(store, new SPCertificate(expired)).verify(new Date());
            fail("prosly certifikat");
        } catch (CertificateExpiredException e) {
        }
        try {
            new SPCertPath(store, new SPCertificate(revoked)).verify(new Date());
            fail("zneplatneny certifikat");
        } catch (CA.CertificateRevocatedException e) {
        }
    }

    @Test
    public void badCertificatesAreRejected() throws Exception {
        KeyPair caKeys = keys(), otherKeys = keys();
        X509Certificate caCert = cert("CN=Test CA,O=Solrero", caKeys, null, null, true, 1);
        X509Certificate user = cert("CN=Jan Novak,O=Solrero", otherKeys, caCert, caKeys.getPrivate(), false, 10);
        // certifikat se jmenem vydavatele CA, ale podepsany cizim klicem
        X509Certificate forged = cert("CN=Jan Novak,O=Solrero", otherKeys, caCert, otherKeys.getPrivate(), false, 13);
        SPCertStore store = new SPCertStore();

        // vydavatel neni v ulozisti
        try {
            new SPCertPath(store, new SPCertificate(user));
            fail("neznama CA");
        } catch (CertPathBuilderException e) {
        }
        // vydavatel je v ulozisti, ale neni to CA
        store.addCertificates(Arrays.asList(caCert));
        try {
            new SPCertPath(store, new SPCertificate(user));
            fail("vydavatel neni CA");
        } catch (CertPathBuilderException e) {
        }
        store.clear();
        store.addCertificates(Arrays.asList(new CA(caCert, null, false)));
        try {
            // The forged certificate names the CA as issuer but is signed with otherKeys, so the
            // public-key check in CA.verifyCertificate throws SignatureException.
            new SPCertPath(store, new SPCertificate(forged)).verify(new Date());
            fail("padely podpis");
        } catch (SignatureException e) {
        }
        // poskozena data certifikatu
        try {
            // CertificateFactory rejects bytes that are neither DER nor PEM with a
            // CertificateException.
            CertUtil.readCertificate(new ByteArrayInputStream("neni certifikat".getBytes()));
            fail("poskozeny certifikat");
        } catch (CertificateException e) {
        }
    }
}
