package cz.solrero.application;

import cz.solrero.db.Connection;
import cz.solrero.tools.SPConfigure;

import java.util.HashMap;
import java.util.Map;

import javax.security.auth.Subject;
import javax.swing.UIManager;

/**
 * Spolecne sluzby programu: vzhled, pojmenovana databazova spojeni, prihlaseny subjekt a udaje
 * o uzivateli.
 * <p>
 * Spojeni se jmenem N se otevira podle nastaveni database.driver.N, database.connection.N,
 * database.user.N a database.password.N; chybi-li klic se jmenem, pouzije se stejny klic bez
 * jmena (database.connection ...). Hodnotu ulozenou dialogem nastaveni databaze (systemove
 * nastaveni) ma prednost pred hodnotou dodanou s programem.
 */
public class DefaultApp {
    /** Kdyz se nepodari otevrit vychozi spojeni, program skonci. */
    public static boolean exitOnConnectionFail = true;
    /** Jmeno spojeni, ktere se otevre jako vychozi, kdyz zadne neni nastaveno. */
    public static final String DEFAULT_CONNECTION = "dokserv";

    /**
     * Default connection, kept apart from the named connections. When getConn() opens "dokserv"
     * itself, the same object is stored both here and in conns.
     */
    private static Connection conn;
    private static final Map<String, Connection> conns = new HashMap<String, Connection>();
    private static Subject subject;
    private static Map userInfo;

    /**
     * Nastavi vzhled podle systemu (na Linuxu GTK, na Windows Windows).
     */
    public static void makeAppLookNice() {
        try {
            // A failure only logs the error, and Swing keeps its current look.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            System.err.println("DefaultApp.makeAppLookNice(): " + ex);
        }
    }

    /**
     * Vychozi spojeni (otevrene prihlasenim nebo nastavene setConn). Kdyz zadne neni, pouzije
     * spojeni "dokserv" (otevre ho z nastaveni); kdyz to selze a plati exitOnConnectionFail,
     * program skonci.
     */
    public static synchronized Connection getConn() {
        // If the open fails and exitOnConnectionFail is false, this returns null. Every later call
        // then tries to open it again.
        if (conn == null) {
            conn = getConn(DEFAULT_CONNECTION);
            if (conn == null && exitOnConnectionFail) {
                System.err.println("Nepodařilo se připojit k databázi, program končí.");
                System.exit(2);
            }
        }
        return conn;
    }

    /**
     * Spojeni daneho jmena; pri prvnim pouziti se otevre z nastaveni. Kdyz ho nelze otevrit,
     * vrati null.
     */
    public static synchronized Connection getConn(String name) {
        Connection c = conns.get(name);
        // A connection that failed to open is not stored, so every later call with that name
        // retries the open.
        if (c == null) {
            try {
                c = openConn(name, getSetting("database.user", name), getSetting("database.password", name));
                conns.put(name, c);
            } catch (Exception ex) {
                System.err.println("DefaultApp.getConn(" + name + "): " + ex);
                return null;
            }
        }
        return c;
    }

    /**
     * Otevre nove spojeni jmena name (adresa a driver z nastaveni) pod danym uzivatelem.
     */
    public static Connection openConn(String name, String user, String password) throws Exception {
        String url = getSetting("database.connection", name);
        // A URL that is empty or only whitespace counts as not set.
        if (url == null || url.trim().length() == 0) {
            throw new Exception("Není nastaveno připojení k databázi (database.connection." + name + ").");
        }
        return new Connection(getSetting("database.driver", name), url.trim(), user, password);
    }

    /**
     * Hodnota nastaveni spojeni: systemove nastaveni (klic se jmenem, pak bez jmena), potom
     * nastaveni dodane s programem (klic se jmenem, pak bez jmena).
     */
    public static String getSetting(String key, String name) {
        SPConfigure cfg = SPConfigure.getConfig();
        // Order: system with name, system without name, shipped with name, shipped without name. A
        // system database.connection therefore beats a shipped database.connection.dokserv.
        String v = cfg.getSystemOnly(key + "." + name);
        if (v == null) v = cfg.getSystemOnly(key);
        if (v == null) v = cfg.getCommon(key + "." + name);
        if (v == null) v = cfg.getCommon(key);
        return v;
    }

    /**
     * A null connection removes the name from the cache. The default connection is not affected.
     */
    public static synchronized void putConn(String name, Connection c) {
        if (c == null) conns.remove(name);
        else conns.put(name, c);
    }

    /** Nastavi vychozi spojeni. */
    public static synchronized void setConn(Connection c) {
        conn = c;
    }

    /** Zda je nastaveno vychozi spojeni. */
    public static synchronized boolean isConn() {
        return conn != null;
    }

    /** Subjekt prihlaseneho uzivatele (po prihlaseni pres JAAS). */
    public static synchronized Subject getSubject() {
        return subject;
    }

    public static synchronized void setSubject(Subject s) {
        subject = s;
    }

    /** Udaje o uzivateli programu bez prihlaseni (napr. id). */
    public static synchronized void setUserInfo(Map info) {
        userInfo = info;
    }
}
