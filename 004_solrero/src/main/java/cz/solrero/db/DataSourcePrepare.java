package cz.solrero.db;

/**
 * Uprava datoveho zdroje pri jeho otevreni: DBDataServer po nacteni metadat zavola pro tabulku,
 * pro kazdy sloupec a nakonec pro cely zdroj.
 */
public interface DataSourcePrepare {
    public void prepareTable(DatabaseTable table);
    public void prepareColumn(Column column, int index);
    public void prepareColumnHromadneVyplneni(Column column, int index);
    /**
     * Called after the table and column hooks, so every column is already present.
     */
    public void prepareDataSource(DataSource ds);
}
