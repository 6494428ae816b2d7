package cz.solrero.db;

import java.sql.SQLException;

/**
 * Udalost spojeni: uspesne provedeny prikaz nebo chyba SQL (s vyjimkou).
 */
public class ConnectionEvent {
    private Connection connection;
    /**
     * Null for a success event.
     */
    private SQLException exception;

    public ConnectionEvent(Connection connection, SQLException exception) {
        this.connection = connection;
        this.exception = exception;
    }

    public Connection getConnection() {
        return connection;
    }

    public SQLException getException() {
        return exception;
    }
}
