/*
 * Logs in through the JAAS configuration "dokserv", which SPAuthConfiguration installs in setUp.
 * User names and passwords are fed through a replaced System.in, which SPCallBackHandler reads
 * line by line. A successful login must add a DBPrincipal to the subject, register the subject
 * with DefaultApp and open its default connection as that database user. Wrong passwords must end
 * in FailedLoginException. setUp must run before any login, because the config directory and the
 * JAAS configuration are process-wide.
 */
package cz.solrero.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cz.solrero.application.DefaultApp;
import cz.solrero.tools.SPConfigure;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;

import javax.security.auth.Subject;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Prihlaseni konfiguraci JAAS "dokserv" jako uzivatel databaze (prvni uzivatel SPRAVCE z
 * db/create-db.sh); jmeno a heslo dava SPCallBackHandler ze standardniho vstupu.
 */
public class DBLoginModuleTest {
    /**
     * Original standard input, kept so tearDown can put it back after login() has replaced it.
     */
    static InputStream stdin = System.in;

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
        SPConfigure.getConfig().init();
        SPAuthConfiguration.useInsteadOfDefault();
    }

    @AfterClass
    public static void tearDown() {
        System.setIn(stdin);
    }

    /**
     * Each call swaps System.in for the given text, so lines are consumed in order: a name, a
     * password, then further pairs for retries.
     */
    static LoginContext login(Subject subject, String input) throws Exception {
        System.setIn(new ByteArrayInputStream(input.getBytes("UTF-8")));
        LoginContext lc = new LoginContext("dokserv", subject, new SPCallBackHandler());
        lc.login();
        return lc;
    }

    @Test
    public void loginOpensConnectionAsUser() throws Exception {
        Subject subject = new Subject();
        // prvni pokus se spatnym heslem, druhy spravny
        login(subject, "spravce\nspatne\nspravce\nspravce\n");
        DBPrincipal p = subject.getPrincipals(DBPrincipal.class).iterator().next();
        assertEquals("spravce", p.getName());
        assertSame(subject, DefaultApp.getSubject());
        // After login, the default connection and the one named "dokserv" must be the same object.
        assertSame(DefaultApp.getConn(), DefaultApp.getConn("dokserv"));
        // The metadata user name is trimmed and upper-cased before comparing, so padding or case
        // from the driver does not matter.
        assertEquals("SPRAVCE", DefaultApp.getConn().getLowConnection().getMetaData().getUserName().trim().toUpperCase());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        try {
            // Three name/password pairs are given, all with wrong passwords; the failure must
            // carry DBLoginModule.MSG_FAILED.
            login(new Subject(), "spravce\nx\nspravce\ny\nspravce\nz\n");
            fail("prihlaseni se spatnym heslem proslo");
        } catch (FailedLoginException ex) {
            assertEquals(DBLoginModule.MSG_FAILED, ex.getMessage());
        }
        try {
            // An unknown user followed by empty lines must also fail, with a message starting with
            // the Czech failure text.
            login(new Subject(), "neznamy\nspravce\n\n\n\n\n");
            fail("prihlaseni neznameho uzivatele proslo");
        } catch (FailedLoginException ex) {
            assertTrue(ex.getMessage().startsWith("Přihlášení se nezdařilo"));
        }
    }
}
