/*
 * Manages Firebird server users through the Jaybird services API, reusing the URL, user and
 * password of an existing Connection. The constructor reads host and port from the URL once. Each
 * add, delete or password change builds a new FBUserManager from these settings, and a password
 * check opens a short-lived JDBC connection.
 */
package cz.solrero.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.firebirdsql.jdbc.FBDriver;
import org.firebirdsql.management.FBUser;
import org.firebirdsql.management.FBUserManager;

/**
 * Sprava uzivatelu serveru Firebird 2 a novejsiho pres Services API (Jaybird FBUserManager),
 * pod jmenem a heslem spojeni. Kdo neni SYSDBA, pracuje v roli RDB$ADMIN (uzivatel musi mit
 * pravo spravce, GRANT ADMIN ROLE).
 */
public class FB2UserManager {
    /** jdbc:firebirdsql://host[:port]/db nebo jdbc:firebirdsql:host[/port]:db */
    static final Pattern URL_NEW = Pattern.compile("jdbc:firebirdsql://([^:/]+)(?::(\\d+))?/(.*)");
    static final Pattern URL_OLD = Pattern.compile("jdbc:firebirdsql:([^:/]+)(?:/(\\d+))?:(.*)");

    private Connection connection;
    private String host = "localhost";
    private int port = 3050;

    public FB2UserManager(Connection connection) {
        this.connection = connection;
        String url = connection.getUrl();
        if (url != null) {
            Matcher m = URL_NEW.matcher(url);
            // The newer URL form is tried first. If neither form matches, localhost and 3050 stay;
            // jdbc:firebirdsql:dbhost/3051:/data/a.fdb gives host dbhost and port 3051.
            if (!m.matches()) m = URL_OLD.matcher(url);
            if (m.matches()) {
                host = m.group(1);
                // Without a port group the default 3050 is kept.
                if (m.group(2) != null) port = Integer.parseInt(m.group(2));
            }
        }
    }

    /**
     * Verze serveru, napr. "Firebird 3.0.11"; prazdny retezec, kdyz ji nelze zjistit.
     */
    public String getFbVersion() {
        try {
            ResultSet rs = connection.executeSQL("SELECT RDB$GET_CONTEXT('SYSTEM', 'ENGINE_VERSION') FROM RDB$DATABASE");
            try {
                // A null version makes trim throw, and that falls into the catch, so the result is
                // the empty string.
                return rs.next() ? "Firebird " + rs.getString(1).trim() : "";
            } finally {
                rs.close();
            }
        } catch (Exception ex) {
            return "";
        }
    }

    FBUserManager createManager() {
        FBUserManager m = new FBUserManager();
        m.setServerName(host);
        m.setPortNumber(port);
        m.setUser(connection.getUser());
        m.setPassword(connection.getPassword());
        // The user name is trimmed and compared without case. A null user gets no role.
        if (connection.getUser() != null && !connection.getUser().trim().equalsIgnoreCase("SYSDBA")) m.setRoleName("RDB$ADMIN");
        return m;
    }

    public boolean addUser(String login, String password) throws Exception {
        FBUser u = new FBUser();
        u.setUserName(login);
        u.setPassword(password);
        createManager().add(u);
        // Always true. A failed service call is reported only by its exception.
        return true;
    }

    public boolean deleteUser(String login) throws Exception {
        FBUser u = new FBUser();
        u.setUserName(login);
        createManager().delete(u);
        return true;
    }

    public boolean changeUserPassword(String login, String newPassword) throws Exception {
        FBUser u = new FBUser();
        u.setUserName(login);
        u.setPassword(newPassword);
        createManager().update(u);
        return true;
    }

    /**
     * Zmeni heslo po overeni stareho; spatne stare heslo vyhodi vyjimku.
     */
    public boolean changeUserPassword(String login, String oldPassword, String newPassword) throws Exception {
        // The old password is checked by a real login before the new one is set.
        if (!checkUserPassword(login, oldPassword)) throw new Exception("Původní heslo není správné.");
        return changeUserPassword(login, newPassword);
    }

    /**
     * Overi heslo pokusem o pripojeni k databazi spojeni pod danym jmenem.
     */
    public boolean checkUserPassword(String login, String password) throws Exception {
        Properties p = new Properties();
        p.put("user", login);
        p.put("password", password != null ? password : "");
        try {
            // A successful connect proves the password, and the connection is closed at once.
            new FBDriver().connect(connection.getUrl(), p).close();
            return true;
        } catch (SQLException ex) {
            // 335544472 = login: nespravne jmeno nebo heslo
            if (ex.getErrorCode() == 335544472 || "28000".equals(ex.getSQLState())) return false;
            // Only the login error code or SQLSTATE 28000 mean a wrong password. Other errors,
            // such as an unreachable server, are rethrown.
            throw ex;
        }
    }
}
