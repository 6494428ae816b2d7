package cz.solrero.db;

import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.firebirdsql.gds.ng.LockCloseable;
import org.firebirdsql.jdbc.FirebirdConnection;

/**
 * Databazove spojeni programu: obaluje java.sql.Connection, pamatuje si, jak bylo otevreno (pro
 * obnoveni po vypadku), zna typ databaze a hlasi posluchaci uspech i chyby prikazu.
 */
public class Connection {
    public static final int DB_UNKNOWN = 0;
    public static final int DB_MSSQL2000 = 1;
    public static final int DB_MSSQL2005 = 2;
    public static final int DB_FIREBIRD = 3;
    public static final int DB_MYSQL = 4;

    /**
     * Null for a Connection made with the no-argument constructor.
     */
    private java.sql.Connection lowConnection;
    private String driver;
    private String url;
    private String user;
    private String password;
    private ConnectionListener connectionListener;
    private SQLBuilder builder;

    public Connection() {
    }

    public Connection(java.sql.Connection lowConnection) {
        this.lowConnection = lowConnection;
    }

    /**
     * Otevre spojeni; driver muze byt null, kdyz ho DriverManager najde sam.
     */
    public Connection(String driver, String url, String user, String password) throws SQLException, ClassNotFoundException {
        this.driver = driver;
        this.url = url;
        this.user = user;
        this.password = password;
        connect();
    }

    private void connect() throws SQLException, ClassNotFoundException {
        Properties p = new Properties();
        // A missing user or password is simply left out, and the driver uses its own default.
        if (user != null) p.put("user", user);
        if (password != null) p.put("password", password);
        if (url.startsWith("jdbc:firebirdsql:")) {
            // UTF8 is added only when the URL gives neither encoding nor charSet.
            if (url.indexOf("encoding=") < 0 && url.indexOf("charSet=") < 0) p.put("encoding", "UTF8");
            // vysledky dotazu zustanou citelne i po commitu dalsiho prikazu (autocommit)
            p.put("defaultResultSetHoldable", "true");
        }
        lowConnection = null;
        // A blank driver name falls through to DriverManager.
        if (driver != null && driver.trim().length() > 0) {
            // zadany driver se pouzije primo, bez prochazeni vsech driveru v DriverManageru
            Class<?> dc = Class.forName(driver.trim());
            try {
                // Driver.connect returns null for a URL it does not accept. The DriverManager
                // fallback below then tries the other drivers.
                lowConnection = ((Driver) dc.getDeclaredConstructor().newInstance()).connect(url, p);
            } catch (ReflectiveOperationException ex) {
                // Reflection failures are reported as ClassNotFoundException, with the cause
                // attached.
                throw new ClassNotFoundException(driver, ex);
            }
        }
        if (lowConnection == null) lowConnection = DriverManager.getConnection(url, p);
    }

    public java.sql.Connection getLowConnection() {
        return lowConnection;
    }

    public String getUrl() {
        return url;
    }

    public String getUser() {
        return user;
    }

    String getPassword() {
        return password;
    }

    /**
     * Typ databaze podle JDBC adresy spojeni (DB_FIREBIRD, DB_MSSQL2000, DB_MSSQL2005, DB_MYSQL).
     */
    public int getDbType() {
        // The stored URL wins. A wrapped java.sql.Connection has none, so its metadata URL is
        // asked instead.
        String u = url;
        if (u == null && lowConnection != null) {
            try {
                u = lowConnection.getMetaData().getURL();
            } catch (SQLException ex) {
                return DB_UNKNOWN;
            }
        }
        if (u == null) return DB_UNKNOWN;
        if (u.startsWith("jdbc:firebirdsql:")) return DB_FIREBIRD;
        if (u.startsWith("jdbc:microsoft:sqlserver:")) return DB_MSSQL2000;
        if (u.startsWith("jdbc:sqlserver:")) return DB_MSSQL2005;
        if (u.startsWith("jdbc:mysql:") || u.startsWith("jdbc:mariadb:")) return DB_MYSQL;
        return DB_UNKNOWN;
    }

    /** SQLBuilder s dialektem tohoto spojeni, svazany s timto spojenim (genId). */
    public synchronized SQLBuilder getSQLBuilder() {
        if (builder == null) {
            // Built once and cached, so the database type is read only on the first call.
            builder = getDbType() == DB_MYSQL ? new MySQLBuilder() : SQLBuilder.createBuilder(getDbType());
            builder.setConnection(this);
        }
        return builder;
    }

    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    void fireSuccess() {
        if (connectionListener != null) connectionListener.connectionSuccess(new ConnectionEvent(this, null));
    }

    void fireException(SQLException ex) {
        if (connectionListener != null) connectionListener.connectionSQLException(new ConnectionEvent(this, ex));
    }

    /**
     * Provede prikaz; u dotazu vrati vysledek, u ostatnich prikazu null.
     */
    public ResultSet executeSQL(String sql) throws SQLException, ClassNotFoundException {
        try {
            Statement s = lowConnection.createStatement();
            ResultSet rs;
            // prikaz i nacteni vysledku (holdable = cely do pameti) pod zamkem spojeni jako executeQuery,
            // aby mezi nimi jine vlakno nad sdilenym spojenim neukoncilo transakci s otevrenym kurzorem
            try (LockCloseable lock = lock()) {
                rs = s.execute(sql) ? s.getResultSet() : null;
            }
            // Without a result the statement closes at once. With a result it closes together with
            // the ResultSet, so the caller must close the ResultSet.
            if (rs == null) s.close();
            else s.closeOnCompletion();
            fireSuccess();
            return rs;
        } catch (SQLException ex) {
            fireException(ex);
            throw ex;
        }
    }

    /**
     * Zamek spojeni (Jaybird): co se pod nim provede a docte, neprerusi jine vlakno nad sdilenym
     * spojenim koncem transakce.
     */
    public LockCloseable lock() throws SQLException {
        // Connections that are not Jaybird get a no-op lock.
        return lowConnection.isWrapperFor(FirebirdConnection.class)
                ? lowConnection.unwrap(FirebirdConnection.class).getFbDatabase().withLock() : LockCloseable.NO_OP;
    }

    /**
     * Provede prikaz INSERT, UPDATE nebo DELETE; vrati pocet zmenenych radku.
     */
    public int executeSqlUpdate(String sql) throws SQLException, ClassNotFoundException {
        Statement s = null;
        try {
            s = lowConnection.createStatement();
            int n = s.executeUpdate(sql);
            fireSuccess();
            return n;
        } catch (SQLException ex) {
            fireException(ex);
            throw ex;
        } finally {
            // Closed on failure as well; the listener hears of the error before it is rethrown.
            if (s != null) s.close();
        }
    }

    public PreparedStatement prepareStatement(String sql) throws SQLException {
        try {
            // The caller owns the statement and must close it.
            return lowConnection.prepareStatement(sql);
        } catch (SQLException ex) {
            fireException(ex);
            throw ex;
        }
    }

    /** Provede pripraveny prikaz (viz PreparedStatement.execute()). */
    public boolean execute(PreparedStatement statement) throws SQLException {
        try {
            boolean result = statement.execute();
            fireSuccess();
            return result;
        } catch (SQLException ex) {
            fireException(ex);
            throw ex;
        }
    }

    /** Dalsi hodnota generatoru (viz SQLBuilder.genId). */
    public Object genId(String generatorName) throws SQLException, ClassNotFoundException {
        return getSQLBuilder().genId(generatorName);
    }

    /**
     * Zavre spojeni a otevre ho znovu se stejnymi udaji.
     */
    public void reconnect() throws SQLException, ClassNotFoundException {
        // Only connections opened from driver and URL can be reopened; a wrapped
        // java.sql.Connection has no URL.
        if (url == null) throw new SQLException("Spojení nelze obnovit, není známo, jak bylo otevřeno.");
        try {
            // Close errors are ignored because the connection is replaced anyway.
            if (lowConnection != null) lowConnection.close();
        } catch (SQLException ex) {
        }
        connect();
    }

    /**
     * Obnovi spojeni, jen kdyz je zavrene (napr. po vypadku serveru).
     */
    public void reconnectDisconected() throws SQLException, ClassNotFoundException {
        if (lowConnection == null || lowConnection.isClosed()) reconnect();
    }

    public void close() throws SQLException {
        if (lowConnection != null) lowConnection.close();
    }

    /**
     * Sprava uzivatelu Firebirdu pod udaji tohoto spojeni.
     */
    public FB2UserManager getFbManager() {
        // A new manager on every call.
        return new FB2UserManager(this);
    }
}
