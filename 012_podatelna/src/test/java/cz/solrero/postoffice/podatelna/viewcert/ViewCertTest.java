/*
 * Opens a ViewCert dialog on a self-signed certificate built in the test and checks what it
 * displays. One test gathers the text of every JTextField in the content pane and looks for the
 * subject parts, the serial and the validity dates. The other checks that the laid-out rows of
 * innerPanel end within that panel's preferred height.
 */
package cz.solrero.postoffice.podatelna.viewcert;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.security.auth.x500.X500Principal;
import javax.swing.JTextField;

import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.Test;

/** Zobrazeni certifikatu (pod xvfb-run). */
public class ViewCertTest {

    private static void texts(Container c, List<String> out) {
        // Walks the component tree depth first; a JTextField is also a Container, so its children
        // are visited too.
        for (Component child : c.getComponents()) {
            if (child instanceof JTextField) out.add(((JTextField) child).getText());
            if (child instanceof Container) texts((Container) child, out);
        }
    }

    private static X509Certificate cert(String dn) throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair keys = gen.generateKeyPair();
        X509V3CertificateGenerator cg = new X509V3CertificateGenerator();
        // Serial 0x1A2B3 has five hex digits; the first test expects them grouped in pairs from
        // the left, as 1a:2b:3.
        cg.setSerialNumber(BigInteger.valueOf(0x1A2B3));
        cg.setSubjectDN(new X500Principal(dn));
        cg.setIssuerDN(new X500Principal(dn));
        cg.setNotBefore(new Date(1262304000000L)); // 1. 1. 2010
        cg.setNotAfter(new Date(4102444800000L));  // 1. 1. 2100
        cg.setPublicKey(keys.getPublic());
        cg.setSignatureAlgorithm("SHA256withRSA");
        return cg.generate(keys.getPrivate());
    }

    @Test
    public void showsSubjectIssuerSerialAndValidity() throws Exception {
        X509Certificate cert = cert("CN=Jan Novak,OU=Podatelna,O=Solrero");

        ViewCert view = new ViewCert(null, cert);
        List<String> shown = new ArrayList<String>();
        texts(view.getContentPane(), shown);
        view.dispose();
        // The list's toString joins all the texts, and lowercasing makes the following checks
        // case-insensitive.
        String all = shown.toString().toLowerCase();
        assertTrue(all, all.contains("jan novak"));
        assertTrue(all, all.contains("solrero"));
        assertTrue(all, all.contains("podatelna"));
        assertTrue(all, all.contains("1a:2b:3"));
        assertTrue(all, all.contains("01. 01. 2010"));
        assertTrue(all, all.contains("01. 01. 2100"));
    }

    @Test
    public void rowsOfCertificateWithSeveralUnitsFitThePanel() throws Exception {
        ViewCert view = new ViewCert(null, cert("CN=Jan Novak,OU=Podatelna,OU=Spisovna,O=Solrero"));
        int spodek = 0;
        // spodek ends as the lowest bottom edge of any child. With two OU values the subject needs
        // more rows, and these must still end within the preferred height.
        for (Component c : view.innerPanel.getComponents()) spodek = Math.max(spodek, c.getY() + c.getHeight());
        int vyska = view.innerPanel.getPreferredSize().height;
        view.dispose();
        assertTrue(spodek + " > " + vyska, spodek <= vyska);
    }
}
