/*
 * Integration tests of DBUtil and AppVersion against a live database opened through the "dokserv"
 * connection, built around the D998DBVERSION row keyed by application code. setUp gives the
 * configuration a fresh temporary directory, initializes it, sets the connection name and opens
 * the connection before any test runs. Tests that change the shared DS row put back version 1 and
 * minimum client 1 in finally blocks, because versionFromD998 expects those values and JUnit does
 * not fix the test order. Rows added for XT and for 9001 are deleted in the same way.
 */
package cz.solrero.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cz.solrero.application.DefaultApp;
import cz.solrero.explorer.AppVersion;
import cz.solrero.tools.SPConfigure;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DBUtil a AppVersion nad tabulkou D998DBVERSION (radek 'DS', verze 1, klient od 1; program ma
 * v nastaveni application.version.DS=1 a database.supportedVersions.DS=1).
 */
public class DBUtilTest {

    @BeforeClass
    public static void setUp() throws Exception {
        // The property must be set before init() reads it; a new temporary directory means init()
        // starts from an empty configuration directory on every run.
        System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
        SPConfigure.getConfig().init();
        // The name is set before the connection is opened, and the tests then call DBUtil without
        // passing any connection.
        DBUtil.setConnectionName("dokserv");
        DefaultApp.getConn("dokserv");
    }

    @Test
    public void versionFromD998() throws Exception {
        DBVersion v = DBUtil.getDBVersion("DS");
        assertEquals("DS", v.getAppCode());
        assertEquals(1, v.getDbVer());
        assertEquals(1, v.getMinSuppClientVersion());
        // An application code that has no row yields null rather than an exception.
        assertNull(DBUtil.getDBVersion("XX"));
        // Selects one column by a key column and value pair. The expected value is an Integer, so
        // the assertion passes only if select returns the version as Integer, not as Long or
        // BigDecimal.
        assertEquals(Integer.valueOf(1), DBUtil.select("D998_DB_VERSION", "D998DBVERSION", new String[] {"D998_APPLICATION_CODE"}, new Object[] {"DS"}));
        // The DS row fits the program's configured DS version, but the unknown code XX gives
        // false.
        assertTrue(AppVersion.compareAppVersionWithDB("DS"));
        assertFalse(AppVersion.compareAppVersionWithDB("XX"));
    }

    @Test
    public void newerDatabaseNeedsNewerClient() throws Exception {
        try {
            // databaze verze 3 pripousti klienta od verze 2; klient 1 podporuje jen verzi 1
            DBUtil.update("D998DBVERSION", new String[] {"D998_DB_VERSION", "D998_MIN_CLNT_VERSION"}, new Object[] {3, 2},
                    new String[] {"D998_APPLICATION_CODE"}, new Object[] {"DS"});
            // Database version 3 requires at least client 2, so client version 1 is rejected.
            assertFalse(AppVersion.compareAppVersionWithDB("DS"));
            // This overload updates a single column, with the where pair built by SQLBuilder.
            // Lowering the minimum client to 1 makes the check pass while the database version
            // stays 3, so the check is expected to rely on the minimum client version, not on an
            // exact version match.
            DBUtil.update("D998DBVERSION", "D998_MIN_CLNT_VERSION", 1, SQLBuilder.getWherePair("D998_APPLICATION_CODE", "DS"));
            assertTrue(AppVersion.compareAppVersionWithDB("DS"));
        } finally {
            // This runs even when an assertion fails, so later tests that read the DS row still
            // see 1 and 1.
            DBUtil.update("D998DBVERSION", new String[] {"D998_DB_VERSION", "D998_MIN_CLNT_VERSION"}, new Object[] {1, 1},
                    new String[] {"D998_APPLICATION_CODE"}, new Object[] {"DS"});
        }
    }

    @Test
    public void insertWithKeyAmongFields() throws Exception {
        try {
            // radek XT jeste neexistuje; klic je i mezi vkladanymi sloupci
            DBUtil.insertOrUpdate("D998DBVERSION", new String[] {"D998_APPLICATION_CODE", "D998_DB_VERSION", "D998_MIN_CLNT_VERSION"},
                    new Object[] {"XT", 2, 1}, "D998_APPLICATION_CODE", "XT", null, true);
            // Reading the row back through getDBVersion confirms it was inserted with database
            // version 2.
            assertEquals(2, DBUtil.getDBVersion("XT").getDbVer());
        } finally {
            DBUtil.delete("D998DBVERSION", "D998_APPLICATION_CODE", "XT");
        }
    }

    @Test
    public void failedDeleteIsReported() throws Exception {
        // ucet podatelny 9001 odkazuje na podatelnu 9001, takze podatelnu smazat nelze
        DBUtil.insert("P010NPODATELNA", new String[] {"P010_ID", "P010_NAZEV"}, new Object[] {9001, "Zkusebni"});
        // The P008 row points to the P010 row through P008_P010_ID, so the parent delete below has
        // to fail.
        DBUtil.insert("P008NEMAIL", new String[] {"P008_ID", "P008_P010_ID"}, new Object[] {9001, 9001});
        try {
            // DBUtil is expected to wrap the database failure in a RuntimeException whose cause is
            // the SQLException.
            DBUtil.delete("P010NPODATELNA", "P010_ID", 9001);
            fail("smazani odkazovane podatelny melo selhat");
        } catch (RuntimeException ex) {
            assertTrue(ex.getCause() instanceof java.sql.SQLException);
        } finally {
            // The child row goes first so that the parent delete on the next line can succeed.
            DBUtil.delete("P008NEMAIL", "P008_ID", 9001);
            DBUtil.delete("P010NPODATELNA", "P010_ID", 9001);
        }
    }
}
