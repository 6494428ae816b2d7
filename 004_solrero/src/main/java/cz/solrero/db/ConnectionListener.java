package cz.solrero.db;

/**
 * Posluchac spojeni; dozvi se o kazdem provedenem prikazu a o kazde chybe SQL.
 */
public interface ConnectionListener {
    /**
     * Called on the thread that ran the statement, after every successful execution.
     */
    public void connectionSuccess(ConnectionEvent ce);
    public void connectionSQLException(ConnectionEvent ce);
}
