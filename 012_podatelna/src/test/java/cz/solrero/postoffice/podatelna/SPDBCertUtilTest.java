/*
 * Runs the database side of certificate handling against a live database. It stores an authority,
 * a user certificate with its private key and its CRL. It fetches a CRL over a local HTTP server
 * and keeps it, and it links signer certificates to correspondence ids. The setup empties the five
 * certificate tables once for the class, so the tests share those tables. Each test checks only
 * rows tied to its own certificates, serials or correspondence ids. Certificates read back are
 * matched to the originals with find.
 */
package cz.solrero.postoffice.podatelna;

import static cz.solrero.postoffice.podatelna.TestCerts.cert;
import static cz.solrero.postoffice.podatelna.TestCerts.crl;
import static cz.solrero.postoffice.podatelna.TestCerts.keys;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cz.solrero.application.DefaultApp;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Certifikaty, CRL a podpisy korespondence v tabulkach E001CACERT..E005_KORESP_CERT
 * (databaze z db/create-db.sh). Tabulky se na zacatku vyprazdni.
 */
public class SPDBCertUtilTest {

    @BeforeClass
    public static void setUp() throws Exception {
        // Set before the first getConn call, so a missing database ends as the assertion failure
        // below.
        DefaultApp.exitOnConnectionFail = false;
        assertNotNull("neni spojeni s databazi (db/start-firebird.sh, db/create-db.sh)", DefaultApp.getConn());
        for (String t : new String[] {"E005_KORESP_CERT", "E004CRL", "E003OCERT", "E002UCERT", "E001CACERT"})
            DefaultApp.getConn().executeSqlUpdate("DELETE FROM " + t);
    }

    private static int count(String sql) throws Exception {
        // Reads only the first column of the first row, which suits the COUNT(*) queries it is
        // given.
        ResultSet rs = DefaultApp.getConn().executeSQL(sql);
        rs.next();
        int n = rs.getInt(1);
        rs.close();
        return n;
    }

    /**
     * Matches with X509Certificate.equals, which compares the encoded certificates; returns null
     * when nothing matches.
     */
    private static SPCertificate find(Collection certs, X509Certificate cert) {
        for (Object o : certs)
            if (((SPCertificate) o).getCertificate().equals(cert)) return (SPCertificate) o;
        return null;
    }

    @Test
    public void storesCaUserCertificateAndCrl() throws Exception {
        KeyPair caKeys = keys(), userKeys = keys();
        X509Certificate caCert = cert("CN=Ulozena CA,O=Solrero", caKeys, null, null, true, 1);
        X509Certificate userCert = cert("CN=Jan Novak,O=Solrero", userKeys, caCert, caKeys.getPrivate(), false, 10);

        // addCACert wraps the certificate without reading CRLs and stores it, which must give it a
        // database id.
        CA ca = CertValidation.addCACert(caCert);
        assertNotNull(ca.getDatabaseID());
        SPDBCertUtil.addUserCert(new UserCertificate(userCert, userKeys.getPrivate()));
        ca.addCRL(crl(caCert, caKeys.getPrivate(), 12));
        SPDBCertUtil.storeCRL(ca);
        // dalsi CRL nahradi radek autority
        ca.addCRL(crl(caCert, caKeys.getPrivate(), 12, 13));
        // Storing again with a CRL listing serials 12 and 13 must leave one E004CRL row for this
        // authority, not two.
        SPDBCertUtil.storeCRL(ca);
        assertEquals(1, count("SELECT COUNT(*) FROM E004CRL WHERE E001_ID = " + ca.getDatabaseID()));

        CA stored = (CA) find(SPDBCertUtil.readCACertificates(), caCert);
        assertEquals(ca.getDatabaseID(), stored.getDatabaseID());
        // The CRL read back covers serial 13, so the kept row holds the second CRL.
        assertNotNull(stored.getCRLStore().getCRL(BigInteger.valueOf(13)));
        UserCertificate user = (UserCertificate) find(SPDBCertUtil.readUserCertificates(), userCert);
        // The private key must come back with identical encoded bytes.
        assertArrayEquals(userKeys.getPrivate().getEncoded(), user.getPrivateKey().getEncoded());
    }

    @Test
    public void refreshesCrlFromDistributionPoint() throws Exception {
        KeyPair caKeys = keys(), userKeys = keys();
        final AtomicInteger downloads = new AtomicInteger();
        // One-element holder: the handler lambda needs an effectively final reference, while the
        // CRL bytes are set only after the certificates exist.
        final byte[][] served = new byte[1][];
        // Port 0 lets the system choose a free port on the loopback address; the URL below reads
        // the chosen port back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ca.crl", exchange -> {
            downloads.incrementAndGet();
            exchange.sendResponseHeaders(200, served[0].length);
            OutputStream os = exchange.getResponseBody();
            os.write(served[0]);
            os.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ca.crl";
            // The URL goes into the CA certificate as its CRL distribution point, which the CA
            // constructor turns into the single URL asserted below.
            X509Certificate caCert = cert("CN=CRL CA,O=Solrero", caKeys, null, null, true, 2,
                    new Date(System.currentTimeMillis() - TestCerts.DAY), new Date(System.currentTimeMillis() + 365 * TestCerts.DAY), url);
            X509Certificate revoked = cert("CN=Petr Novy,O=Solrero", userKeys, caCert, caKeys.getPrivate(), false, 21);
            X509CRL crl = crl(caCert, caKeys.getPrivate(), 21);
            served[0] = crl.getEncoded();

            CA ca = CertValidation.addCACert(caCert);
            assertEquals(Arrays.asList(new java.net.URL(url)), ca.getCrlDistributionPoints());
            SPCertStore store = new SPCertStore();
            store.addCertificates(Arrays.asList(ca));
            SPCertPath path = new SPCertPath(store, new SPCertificate(revoked));
            // No CRL is loaded for the path yet, so its last CRL date is null.
            assertNull(path.getLastCRLDate());
            // updateCRLs fetches from the distribution point: exactly one request must reach the
            // server, and the CRL date then equals the served CRL's thisUpdate.
            path.updateCRLs();

            assertEquals(1, downloads.get());
            assertEquals(crl.getThisUpdate(), path.getLastCRLDate());
            try {
                path.verify(new Date());
                fail("certifikat je v CRL");
            } catch (CA.CertificateRevocatedException e) {
            }
            // CRL je ulozeno u autority v databazi
            CA stored = (CA) find(SPDBCertUtil.readCACertificates(), caCert);
            // Looked up by the revoked serial 21 in the authority read back from the database.
            assertNotNull(stored.getCRLStore().getCRL(BigInteger.valueOf(21)));
        } finally {
            // Stopped with no delay in finally, so the server does not outlive a failed assertion.
            server.stop(0);
        }
    }

    @Test
    public void linksSignerToCorrespondence() throws Exception {
        KeyPair keys = keys();
        X509Certificate signer = cert("CN=Odesilatel,O=Solrero", keys, null, null, false, 31);
        Integer koresp = Integer.valueOf(7001);

        // Correspondence 7001 starts unsigned because setUp emptied E005_KORESP_CERT.
        assertFalse(SPDBCertUtil.isSigned(koresp));
        SPDBCertUtil.addSignerCert(signer, koresp);
        // The same signer added twice must still leave one link row, as the count below checks.
        SPDBCertUtil.addSignerCert(signer, koresp);
        assertTrue(SPDBCertUtil.isSigned(koresp));
        assertEquals(signer, SPDBCertUtil.getSignerCert(koresp));
        assertEquals(1, count("SELECT COUNT(*) FROM E005_KORESP_CERT WHERE P000_ID = 7001"));
        // A different correspondence id stays unsigned.
        assertFalse(SPDBCertUtil.isSigned(Integer.valueOf(7002)));
    }

    @Test
    public void findsStoredSignerAfterAnotherSigner() throws Exception {
        X509Certificate first = cert("CN=Prvni odesilatel,O=Solrero", keys(), null, null, false, 41);
        X509Certificate stored = cert("CN=Ulozeny odesilatel,O=Solrero", keys(), null, null, false, 42);
        // podpisovy certifikat ulozeny uz drive (pri minulem behu programu)
        PreparedStatement ps = DefaultApp.getConn().getLowConnection().prepareStatement(
                "INSERT INTO E003OCERT (E003_ID, E003_CERT, E003_SERIAL, E003_ISSUER_DN) VALUES (GEN_ID(SEQ_E003OCERT_E003_ID, 1), ?, ?, ?)");
        ps.setBytes(1, stored.getEncoded());
        // The serial is stored as decimal text, so serial 42 becomes '42', the value the count
        // query matches.
        ps.setString(2, stored.getSerialNumber().toString());
        ps.setString(3, stored.getIssuerDN().getName());
        ps.executeUpdate();
        ps.close();

        // Adding another signer first and then the pre-stored one must reuse the existing row for
        // serial 42 rather than insert a second.
        SPDBCertUtil.addSignerCert(first, Integer.valueOf(7011));
        SPDBCertUtil.addSignerCert(stored, Integer.valueOf(7012));
        assertEquals(1, count("SELECT COUNT(*) FROM E003OCERT WHERE E003_SERIAL = '42'"));
        assertEquals(stored, SPDBCertUtil.getSignerCert(Integer.valueOf(7012)));
    }
}
