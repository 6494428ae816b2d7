/*
 * A table source that opens its own JDBC connection from a URL, a user and a password instead of
 * using the application's connection, and closes it after each use. A URL without the jdbc: prefix
 * is taken as an ODBC data source name. The URL and user are saved under odbc keys next to the
 * inherited table name. The password is kept only in memory, and prepare asks for it.
 */
package cz.solrero.dts.source;

import cz.solrero.tools.Settings;

import java.awt.Component;
import java.sql.DriverManager;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

/**
 * Table of another database, reached by its own connection: a JDBC URL, or an ODBC data source
 * name (taken as jdbc:odbc:name, for which a driver must be present). The password is not kept
 * in the settings; prepare asks for it.
 */
public class ODBCSource extends DefaultTableSource {

    private String url;
    private String user;
    private String password;



    public ODBCSource() {
        setDisplayName("Jiná databáze (ODBC/JDBC)");
        setSourceDescriptionShort("Tabulka jiné databáze");
        setSourceDescription("Řádky tabulky jiné databáze, zadané zdrojem dat ODBC nebo adresou JDBC, uživatelem a heslem.");
    }



    public String getUrl() {
        return url;
    }



    public void setUrl(String url) {
        this.url = url;
        // Another database may have other columns, so the cached model is dropped.
        setSourceModel(null);
    }



    public String getUser() {
        return user;
    }



    public void setUser(String user) {
        this.user = user;
    }



    public void setPassword(String password) {
        this.password = password;
    }



    protected String getSettingsPrefix() {
        return "odbc";
    }



    public void setupSource(Settings settings) {
        url = settings.get("odbc.url", url);
        user = settings.get("odbc.user", user);
        // The parent then reads the table name under the "odbc" prefix that getSettingsPrefix
        // returns.
        super.setupSource(settings);
    }



    public Settings putSource(Settings settings) {
        settings = super.putSource(settings);
        // Null values are written as empty strings, and isViable treats an empty URL the same as a
        // missing one.
        settings.set("odbc.url", url != null ? url : "");
        settings.set("odbc.user", user != null ? user : "");
        return settings;
    }



    public boolean isViable() {
        return url != null && url.trim().length() > 0 && super.isViable();
    }



    /** Asks for the password when none was given; cancelling stops the transfer. */
    public boolean prepare(Component parentComponent) throws Exception {
        // A password set earlier, including an empty one, skips the dialog.
        if (password == null) {
            JPasswordField field = new JPasswordField(20);
            int result = JOptionPane.showConfirmDialog(parentComponent, field, "Heslo uživatele " + (user != null ? user : ""),
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (result != JOptionPane.OK_OPTION) {
                return false;
            }
            // The password is kept for every later openJdbc call on this source.
            password = new String(field.getPassword());
        }
        return true;
    }



    protected java.sql.Connection openJdbc() throws Exception {
        if (url == null || url.trim().length() == 0) {
            throw new Exception("Není zadán zdroj dat");
        }
        // The URL is trimmed; a value starting with jdbc: is used as is, and " MYDSN " becomes
        // jdbc:odbc:MYDSN.
        String jdbcUrl = url.trim().startsWith("jdbc:") ? url.trim() : "jdbc:odbc:" + url.trim();
        // A missing password is sent as an empty string, while user may be passed as null.
        return DriverManager.getConnection(jdbcUrl, user, password != null ? password : "");
    }



    protected void closeJdbc(java.sql.Connection c) throws Exception {
        // Each openJdbc call makes a new connection, so every one is closed here: the table list,
        // the model and each transfer get a connection of their own.
        if (c != null) {
            c.close();
        }
    }
}
