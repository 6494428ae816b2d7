package cz.solrero.db;

/**
 * DataSourcePrepare, ktery nic nemeni; potomci prepisuji jen potrebne metody.
 */
public class DefaultDataSourcePrepare implements DataSourcePrepare {
    /**
     * All hooks are empty, so a subclass overrides only the steps it needs.
     */
    public void prepareTable(DatabaseTable table) {
    }

    /** Vola prepareColumn(Column). */
    public void prepareColumn(Column column, int index) {
        // Subclasses that ignore the column's position can override only prepareColumn(Column).
        prepareColumn(column);
    }

    /** Uprava sloupce bez ohledu na jeho poradi. */
    public void prepareColumn(Column column) {
    }

    public void prepareColumnHromadneVyplneni(Column column, int index) {
    }

    public void prepareDataSource(DataSource ds) {
    }
}
