/*
 * Starts the DokServ program in separate JVM processes and checks their captured output. Meanwhile
 * the test class holds its own database connection to prepare the rows the runs read and to
 * restore them. run launches a given main class with a fresh configuration and temp directory,
 * Czech locale and the current classpath, waits up to 200 seconds and appends the exit code. drive
 * runs DokServDriver with steps such as run, login, dialog, window, action, sleep and exit. Tests
 * that change shared tables restore them in finally blocks, so later runs see the same data. One
 * test calls Updater's private writeVersionInfo by reflection inside this process, and one starts
 * a GreenMail POP3 server so the mail watcher has mail to fetch.
 */
package cz.solrero.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.Connection;
import cz.solrero.explorer.AppVersion;
import cz.solrero.tools.SPConfigure;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Start programu DokServ od DokServ.main po hlavni okno, proti databazi z db/create-db.sh.
 * Program bezi v samostatnem procesu (konci volanim System.exit), obsluhuje ho DokServDriver;
 * kazdy beh ma vlastni adresar nastaveni a docasnych souboru (bez mistnich kopii jinych behu). Pod Xvfb.
 */
public class DokServTest {
    /**
     * Opened once in connect and closed in close. update and the mail test use it to change rows
     * between runs.
     */
    static Connection db;

    @BeforeClass
    public static void connect() throws Exception {
        // Set before init so this process's configuration lives in its own empty directory.
        System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
        SPConfigure.getConfig().init();
        db = DefaultApp.openConn("dokserv", "SPRAVCE", "spravce");
    }

    @AfterClass
    public static void close() throws Exception {
        db.close();
    }

    /** Spusti tridu main s parametry v novem procesu; vrati jeho vystup, posledni radek je "rc=N". */
    static String run(String main, String... args) throws Exception {
        // Each run gets its own directory. Its cfg subdirectory holds the configuration, and the
        // directory itself serves as temp dir, working directory and location of out.txt, so runs
        // share no local files.
        Path dir = Files.createTempDirectory("dokserv");
        Files.createDirectory(dir.resolve("cfg"));
        // The child uses the same java executable and classpath as this process. cs/CZ locale
        // makes it print the Czech texts the assertions look for.
        List<String> cmd = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dspconfig.dir=" + dir.resolve("cfg"), "-Djava.io.tmpdir=" + dir, "-Duser.language=cs", "-Duser.country=CZ",
                "-cp", System.getProperty("java.class.path"), main));
        cmd.addAll(Arrays.asList(args));
        // stderr is merged into stdout and both go to out.txt, so the child cannot stall on a full
        // pipe.
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true)
                .redirectOutput(dir.resolve("out.txt").toFile()).start();
        // A child still running after 200 seconds is killed and awaited, so exitValue below has a
        // finished process to read.
        if (!p.waitFor(200, TimeUnit.SECONDS)) p.destroyForcibly().waitFor();
        // For the help switch the result ends with "rc=1", which the tests check with endsWith.
        return new String(Files.readAllBytes(dir.resolve("out.txt")), StandardCharsets.UTF_8) + "\nrc=" + p.exitValue();
    }

    static String drive(String... steps) throws Exception {
        return run(DokServDriver.class.getName(), steps);
    }

    /**
     * Binds the values to the ? placeholders in order, with JDBC's 1-based indexes, and returns
     * the number of affected rows.
     */
    static int update(String sql, Object... values) throws Exception {
        PreparedStatement ps = db.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) ps.setObject(i + 1, values[i]);
        int n = ps.executeUpdate();
        ps.close();
        return n;
    }

    @Test
    public void napovedaKonciSKodem1() throws Exception {
        // The /? switch prints the option list and exits with code 1.
        String out = run(DokServ.class.getName(), "/?");
        assertTrue(out, out.contains("/config       - Nastavení databáze"));
        assertTrue(out, out.contains("/fixico"));
        assertTrue(out, out.endsWith("rc=1"));
    }

    @Test
    public void nastaveniDatabazePouzijePrihlaseni() throws Exception {
        // Starts with /config, answers the settings with port 3050, logs in, shows the window and
        // exits. The printed JDBC URL must carry that port.
        String out = drive("run:/config", "config:3050", "login:SPRAVCE:spravce", "window", "exit");
        assertTrue(out, out.contains("CONNECTION: jdbc:firebirdsql:localhost/3050:"));
        assertTrue(out, out.endsWith("rc=0"));
    }

    @Test
    public void prihlaseniOtevreOknoSeStromemModulu() throws Exception {
        // spatne heslo: po trech pokusech hlaseni, zadne okno a program skonci
        String out = drive("run:", "login:SPRAVCE:spatne", "login:SPRAVCE:spatne", "login:SPRAVCE:spatne", "dialog:OK");
        assertTrue(out, out.contains("Přihlášení bylo neúspěšné. Zkuste to prosím znovu."));
        assertTrue(out, out.contains("DIALOG: Informace | javax.security.auth.login.FailedLoginException"));
        assertTrue(out, out.endsWith("rc=1"));

        // radek modulu, jehoz trida neexistuje, se ve stromu vynecha
        update("INSERT INTO D000HIER (D000_ID, D000_ID_PARENT, D000_CLASS, D000_INITSTR, D000_ORDR, D000_ACTIVE) VALUES (?, 1, ?, ?, 5, 'A')",
                999, "cz.solrero.ds.NeexistujiciModul", "name=Chybějící modul");
        try {
            out = drive("run:", "login:SPRAVCE:spravce", "window", "exit");
        } finally {
            update("DELETE FROM D000HIER WHERE D000_ID = ?", 999);
        }
        assertTrue(out, out.contains("WINDOW: Test (SPRAVCE)"));
        for (String modul : new String[] { "Dokument server", "Moje dokumenty", "Dokumenty", "Zprávy", "Kalendář",
                "Adresář kontaktů", "Archiv", "CRM", "Nastavení" }) {
            // The trailing newline makes each module name match a whole output line, not just a
            // prefix.
            assertTrue(out, out.contains("TREE: " + modul + "\n"));
        }
        assertFalse(out, out.contains("TREE: Chybějící modul"));
        assertFalse(out, out.contains("TREE: Domovské složky"));
        assertTrue(out, out.contains("[Start]"));
        assertTrue(out, out.contains("STATUSBAR: true\nMENU: 3"));
    }

    @Test
    public void jinaVerzeDatabazeUkonciProgram() throws Exception {
        // Setting both DS version values to 2 makes the client incompatible. They are put back to
        // 1 in finally.
        update("UPDATE D998DBVERSION SET D998_DB_VERSION = ?, D998_MIN_CLNT_VERSION = ? WHERE D998_APPLICATION_CODE = ?", 2, 2, "DS");
        String out;
        try {
            out = drive("run:", "login:SPRAVCE:spravce", "dialog:Ukončit");
        } finally {
            update("UPDATE D998DBVERSION SET D998_DB_VERSION = ?, D998_MIN_CLNT_VERSION = ? WHERE D998_APPLICATION_CODE = ?", 1, 1, "DS");
        }
        assertTrue(out, out.contains("DIALOG:  | Verze klienta není kompatibilní s připojenou databází."));
        assertFalse(out, out.contains("WINDOW:"));
        // Choosing Ukončit in the dialog ends with code 0 and without opening the main window.
        assertTrue(out, out.endsWith("rc=0"));
    }

    @Test
    public void opravyDatabazeSeProvedouAKonci() throws Exception {
        String[][] opravy = {
            { "/fixusers", "Oprava uživatelů byla provedena.", "rc=0" },
            { "/fixrights", "Oprava oprávnění provedena.", "rc=0" },
            { "/fixico", "Oprava ICO byla provedena.", "rc=0" },
            // SQL jen pro MS SQL Server (INFORMATION_SCHEMA): chyba a konec
            { "/setcollation", "DIALOG: Chyba | ", "rc=1" } };
        // Each repair switch is confirmed, then login runs and the result message is acknowledged.
        // None opens the main window, and the third column holds the expected exit code.
        for (String[] o : opravy) {
            String out = drive("run:" + o[0], "dialog:OK", "login:SPRAVCE:spravce", "dialog:OK");
            assertTrue(out, out.contains("DIALOG: Otázka | Bude provedena"));
            assertTrue(out, out.contains(o[1]));
            assertFalse(out, out.contains("WINDOW:"));
            assertTrue(out, out.endsWith(o[2]));
        }
    }

    @Test
    public void akceHlavnihoOkna() throws Exception {
        String out = drive("run:", "login:SPRAVCE:spravce", "window", "open:Kalendář", "action:Start", "window",
                "action:O aplikaci", "action:Protokol", "action:Nastavení databáze", "dialog:Storno", "exit");
        assertTrue(out, out.contains("ELEMENT: Kalendář\nACTION: Start"));
        // The last ELEMENT line in the output must name Dokument server, while the earlier one
        // after opening Kalendář is directly followed by the Start action.
        assertEquals(out, "ELEMENT: Dokument server", out.substring(out.lastIndexOf("ELEMENT:")).split("\n")[0]);
        assertTrue(out, out.contains("ACTION: O aplikaci\nSHOWN: cz.solrero.ds.AppInfoWindow"));
        assertTrue(out, out.contains("ACTION: Protokol\nSHOWN: cz.solrero.tools.ConsoleLogger"));
        assertTrue(out, out.contains("SHOWN: cz.solrero.tools.dbsettings.DBSettings\nDIALOG: Připojení k databázi"));
        assertTrue(out, out.endsWith("rc=0"));
    }

    @Test
    public void souborUpdateruZachovaZpetnaLomitka() throws Exception {
        // kazdy start prepise updater.properties: nastaveni s cestou ve Windows zustane cele
        DSStartup.start();
        DSStartup.connectDB();
        AppVersion.getAppVersion("DS");
        File soubor = File.createTempFile("updater", ".properties");
        // In properties text a doubled backslash reads back as one backslash. Writing the file
        // twice checks that each rewrite keeps DOMENA\pavel whole.
        Files.write(soubor.toPath(), "proxy.login=DOMENA\\\\pavel\n".getBytes(StandardCharsets.ISO_8859_1));
        // The private method is reached by reflection and invoked with a null target, which only a
        // static method allows.
        Method zapis = Updater.class.getDeclaredMethod("writeVersionInfo", File.class);
        zapis.setAccessible(true);
        zapis.invoke(null, soubor);
        zapis.invoke(null, soubor);
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(soubor)) {
            p.load(in);
        }
        assertEquals("DOMENA\\pavel", p.getProperty("proxy.login"));
        assertEquals("DS", p.getProperty("applications"));
        soubor.delete();
    }

    @Test
    public void hlidacPrijimaPostuVychozihoUctu() throws Exception {
        // Port 0 with dynamicPort lets GreenMail choose a free port, which is later read through
        // getPop3().getPort().
        GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_POP3).dynamicPort());
        mail.start();
        try {
            // The message is delivered to the mailbox before the program starts, so its first poll
            // can fetch it.
            mail.setUser("spravce@localhost", "spravce", "heslo").deliver(GreenMailUtil.createTextEmail("spravce@localhost",
                    "odesilatel@localhost", "Zkouška hlídače", "Text", mail.getPop3().getServerSetup()));
            // vychozi ucet podatelny spravce (kontakt 1) prijima postu POP3 z GreenMailu
            ResultSet rs = db.executeSQL("SELECT A006_P010_ID FROM A006ADRESAMORE WHERE A001_ID = 1");
            // Reuses the mail room already set for contact 1. Otherwise a new one is created and
            // linked by updating the A006 row, or by inserting one when the update changed no
            // rows.
            Object podatelna = rs.next() ? rs.getObject(1) : null;
            rs.close();
            if (podatelna == null) {
                podatelna = db.genId("SEQ_P010NPODATELNA_P010_ID");
                update("INSERT INTO P010NPODATELNA (P010_ID, P010_NAZEV) VALUES (?, ?)", podatelna, "Účty el. pošty");
                if (update("UPDATE A006ADRESAMORE SET A006_P010_ID = ? WHERE A001_ID = 1", podatelna) == 0) {
                    update("INSERT INTO A006ADRESAMORE (A001_ID, A006_P010_ID) VALUES (1, ?)", podatelna);
                }
            }
            // klice uz prijatych zprav uctu (kontrola duplicit) z predchoziho behu
            update("DELETE FROM P018DUPLICITY WHERE P018_P008_ID = ?", 998);
            update("INSERT INTO P008NEMAIL (P008_ID, P008_P010_ID, P008_NAZEV, P008_FROM, P008_DEFAULT, P008_INC_PROTO, P008_INC_SERVER,"
                    + " P008_INC_USER, P008_INC_PASS, P008_INC_PORT, P008_INC_SSL, P008_INC_KEEP) VALUES (?, ?, ?, ?, 'A', 'pop3', '127.0.0.1', ?, ?, ?, 'N', 'N')",
                    998, podatelna, "Zkouška", "spravce@localhost", "spravce", "heslo", mail.getPop3().getPort());
            // The run keeps the window open for 15 seconds so the watcher can poll. The output
            // must then contain its receipt message.
            String out = drive("run:", "login:SPRAVCE:spravce", "window", "sleep:15000", "exit");
            assertTrue(out, out.contains("WINDOW: Test (SPRAVCE)"));
            assertTrue(out, out.contains("Prijmuti nove zpravy!!!"));
        } finally {
            // The account, its duplicate keys and the mail server are cleaned up even when an
            // assertion failed.
            update("DELETE FROM P018DUPLICITY WHERE P018_P008_ID = ?", 998);
            update("DELETE FROM P008NEMAIL WHERE P008_ID = ?", 998);
            mail.stop();
        }
    }
}
