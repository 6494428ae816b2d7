package cz.solrero.db;

import java.util.ArrayList;
import java.util.List;

/**
 * Databazova tabulka, nad kterou stoji datovy zdroj: jmeno a sloupce primarniho klice.
 * Kdyz dotaz cte z vice tabulek, jmeno je null a zdroj nelze menit.
 */
public class DatabaseTable {
    private String tableName;
    /**
     * A table can have several key columns; a composite key lists each of them here.
     */
    private List<String> primaryKeys = new ArrayList<String>();

    public DatabaseTable(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public List<String> getPrimaryKeys() {
        // Returns the stored list itself, so adding to it changes the table's keys.
        return primaryKeys;
    }

    public boolean isPrimaryKey(String columnName) {
        for (String pk : primaryKeys) {
            // Matching ignores case. A null column name never matches, so the method returns
            // false.
            if (pk.equalsIgnoreCase(columnName)) return true;
        }
        return false;
    }
}
