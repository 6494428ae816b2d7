/*
 * Checks that the connection dialog splits the shipped Firebird URL into host, an empty port and a
 * database path. A port entered and confirmed must be saved as a system setting of the form
 * jdbc:firebirdsql:host/port:database. After SPConfigure is initialised again, DefaultApp.openConn
 * must use the saved URL and a new dialog must show it.
 */
package cz.solrero.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.Connection;
import cz.solrero.tools.dbsettings.DBSettings;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Dialog /config (DBSettings) nacte pripojeni z nastaveni a ulozi zmenu, kterou pouzije dalsi
 * spusteni programu (spojeni se otevre podle ulozene adresy). Pod Xvfb.
 */
public class DBSettingsTest {

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
        SPConfigure.getConfig().init();
    }

    @Test
    public void savedSettingsAreUsedByNextStart() throws Exception {
        String shipped = SPConfigure.getConfig().getCommon("database.connection");
        // Takes everything after the first colon that follows the jdbc:firebirdsql: prefix. For
        // jdbc:firebirdsql:localhost:/data/x.fdb that gives /data/x.fdb.
        String database = shipped.substring(shipped.indexOf(':', "jdbc:firebirdsql:".length()) + 1);
        DBSettings dlg = new DBSettings();
        dlg.init();
        DatabaseConnectionPropertiesDialog f = dlg;
        assertEquals("localhost", f.eTextField1.getText());
        assertTrue(f.eTextField2.isEmpty());
        assertEquals(database, f.eTextField3.getText());

        f.eTextField2.setText("3050");
        dlg.doOk();
        // Return code 1 marks the confirmed dialog. The URL is expected under the system settings,
        // not the common ones read above.
        assertEquals(1, dlg.getReturnCode());
        String saved = "jdbc:firebirdsql:localhost/3050:" + database;
        assertEquals(saved, SPConfigure.getConfig().getSystem("database.connection"));

        // dalsi spusteni: nastaveni se nacte znovu ze souboru
        SPConfigure.getConfig().init();
        // Opening a connection by user name and password after the reload shows which URL the next
        // start will actually use.
        Connection c = DefaultApp.openConn("dokserv", "SPRAVCE", "spravce");
        assertEquals(saved, c.getUrl());
        c.close();
        DBSettings again = new DBSettings();
        again.init();
        f = again;
        assertEquals("3050", f.eTextField2.getText());
        assertEquals(database, f.eTextField3.getText());
    }
}
