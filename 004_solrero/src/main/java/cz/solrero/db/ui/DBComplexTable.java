/*
 * Places a DBTable in a scroll pane that fills a BorderLayout panel with a white viewport, and
 * passes data source and default-action calls through to that table. An id given to the panel also
 * becomes the table's config key for stored column widths, unless the table already has a key.
 */
package cz.solrero.db.ui;

import cz.solrero.db.DataSource;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel s tabulkou DBTable v posuvnem panelu. Id panelu slouzi jako klic nastaveni tabulky.
 */
public class DBComplexTable extends JPanel {
    private DBTable dbTable;
    private JScrollPane dbScrollTable;
    private String id;

    public DBComplexTable() {
        this(new DBTable());
    }

    public DBComplexTable(String id) {
        // The table must exist before setId, because setId writes the config key into it.
        this();
        setId(id);
    }

    public DBComplexTable(DBTable dbTable) {
        super(new BorderLayout());
        this.dbTable = dbTable;
        dbScrollTable = new JScrollPane(dbTable);
        dbScrollTable.getViewport().setBackground(Color.white);
        add(dbScrollTable, BorderLayout.CENTER);
    }

    public DBTable getDBTable() {
        return dbTable;
    }

    public JScrollPane getDBScrollTable() {
        return dbScrollTable;
    }

    public DataSource getDataSource() {
        return dbTable.getDataSource();
    }

    public void setDataSource(DataSource dataSource) {
        dbTable.setDataSource(dataSource);
    }

    public String getId() {
        return id;
    }

    /** Id panelu; pouzije se i jako klic nastaveni tabulky (sirky sloupcu). */
    public void setId(String id) {
        this.id = id;
        // Only a missing key is filled, so after a first id sets the key, a later id changes the
        // panel id but not the key; a null id leaves the key as it is.
        if (id != null && dbTable.getConfigKey() == null) dbTable.setConfigKey(id);
    }

    public DBTable.TableActions getDefaultTableActions() {
        return dbTable.getDefaultTableActions();
    }
}
