package cz.solrero.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.Connection;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sprava uzivatelu Firebirdu pres FirebirdUserManager a FB2UserManager pod prvnim uzivatelem
 * aplikace (SPRAVCE ma pravo spravce uzivatelu); overeni hesla MSSQLUserManager prihlasenim.
 */
public class FirebirdUserManagerTest {
    static Connection c;

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
        SPConfigure.getConfig().init();
        c = DefaultApp.openConn("dokserv", "SPRAVCE", "spravce");
    }

    @Test
    public void createChangePasswordRemove() throws Exception {
        FirebirdUserManager m = new FirebirdUserManager();
        String login = "fbumtest";
        m.removeUser(c, login);
        assertTrue(m.createUser(c, login, "heslo1"));
        assertTrue(m.checkPassword(c, login, "heslo1"));
        // stare heslo se overuje; spatne stare heslo zmenu odmitne
        try {
            m.changePassword(c, login, "heslo2", "spatne", true);
            fail("zmena se spatnym starym heslem prosla");
        } catch (Exception ex) {
        }
        m.changePassword(c, login, "heslo2", "heslo1", true);
        assertTrue(m.checkPassword(c, login, "heslo2"));
        assertFalse(m.checkPassword(c, login, "heslo1"));
        m.removeUser(c, login);
        assertFalse(m.checkPassword(c, login, "heslo2"));
    }

    @Test
    public void msSqlCheckPasswordRejectsWrongPassword() throws Exception {
        // heslo se overuje prihlasenim pod danym jmenem k databazi spojeni
        MSSQLUserManager m = new MSSQLUserManager();
        assertTrue(m.checkPassword(c, "SPRAVCE", "spravce"));
        assertFalse(m.checkPassword(c, "SPRAVCE", "spatne"));
    }
}
