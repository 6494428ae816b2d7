/*
 * Integration tests against the dokserv connection that read D920LOG through a DataSource backed
 * by a DBDataServer. setUp points configuration at a new temporary directory, initialises it and
 * deletes rows whose name starts with DataSourceTest; open builds a name-ordered LIKE query with
 * the given buffer size and opens it. The tests rely on addRow plus setActualValue writing rows to
 * the database without an explicit save.
 */
package cz.solrero.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cz.solrero.application.DefaultApp;
import cz.solrero.tools.SPConfigure;

import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DataSource nad DBDataServerem nad tabulkou D920LOG: cteni po strankach, vlozeni (klic
 * z generatoru SEQ_D920LOG_D920_ID), zmena a smazani radku.
 */
public class DataSourceTest {
    static final String PREFIX = "DataSourceTest ";

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
        SPConfigure.getConfig().init();
        DefaultApp.getConn("dokserv").executeSqlUpdate("DELETE FROM D920LOG WHERE D920_NAZEV LIKE 'DataSourceTest%'");
    }

    static DataSource open(int bufferSize) throws Exception {
        // PREFIX ends with a space, so this pattern misses the second test's DataSourceTestPovinny
        // rows.
        return open(bufferSize, PREFIX + "%");
    }

    static DataSource open(int bufferSize, String pattern) throws Exception {
        SQLBuilder b = SQLBuilder.createBuilder("*", "D920LOG", SQLBuilder.getWhereLikePair("D920_NAZEV", pattern), "", "D920_NAZEV");
        b.setConnection(DefaultApp.getConn("dokserv"));
        DBDataServer dbs = new DBDataServer(b);
        dbs.setBufferSize(bufferSize);
        DataSource ds = dbs.getDataSource();
        ds.open();
        return ds;
    }

    @Test
    public void listPageInsertUpdateDelete() throws Exception {
        DataSource ds = open(2);
        assertEquals(0, ds.getRowCount());
        assertTrue(ds.getColumn("D920_ID").isPrimaryKey());
        assertTrue(ds.getColumn("D920_ID").isSequence());
        for (int i = 0; i < 5; i++) {
            ds.addRow();
            assertNotNull(ds.getActualValue("D920_ID"));
            ds.setActualValue(PREFIX + i, "D920_NAZEV");
        }
        // Zero pending rows means each of the five rows was inserted once its name was set.
        assertEquals(0, ds.getDataServer().uninsertedLinesCount());

        // pet radku pres tri stranky po dvou
        ds = open(2);
        assertEquals(5, ds.getRowCount());
        // Name ordering makes row i hold PREFIX + i, since 0 to 4 sort the same as text.
        for (int i = 0; i < 5; i++) assertEquals(PREFIX + i, ds.getValueAt(i, "D920_NAZEV"));

        ds.setValueAt("popis", 3, "D920_POPIS");
        assertTrue(ds.setActualRow("D920_NAZEV", PREFIX + 0));
        assertTrue(ds.getDataServer().delete(ds.getCurrentRow()));

        // After deleting row 0, the reopened list has shifted by one, so the row edited at index 3
        // is now at index 2.
        ds = open(100);
        assertEquals(4, ds.getRowCount());
        assertEquals(PREFIX + 1, ds.getValueAt(0, "D920_NAZEV"));
        assertEquals("popis", ds.getValueAt(2, "D920_POPIS"));
        assertFalse(ds.setActualRow("D920_NAZEV", PREFIX + 0));
    }

    @Test
    public void requiredColumnDelaysInsert() throws Exception {
        DataSource ds = open(10, "DataSourceTestPovinny");
        ds.getColumn("D920_POPIS").setRequired(true);
        ds.addRow();
        ds.setActualValue("DataSourceTestPovinny", "D920_NAZEV");
        ArrayList duvody = new ArrayList();
        // Making D920_POPIS required keeps the new row pending: checkRow reports one reason and a
        // fresh query finds nothing until the column is filled.
        assertFalse(ds.getDataServer().checkRow(ds.getCurrentRow(), duvody));
        assertEquals(1, duvody.size());
        assertEquals(1, ds.getDataServer().uninsertedLinesCount());
        assertEquals(0, open(10, "DataSourceTestPovinny").getRowCount());
        ds.setActualValue("vyplneno", "D920_POPIS");
        assertEquals(0, ds.getDataServer().uninsertedLinesCount());
        assertEquals(1, open(10, "DataSourceTestPovinny").getRowCount());
    }
}
