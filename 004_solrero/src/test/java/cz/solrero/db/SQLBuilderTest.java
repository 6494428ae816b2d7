/*
 * Unit tests of SQLBuilder's string output with no database: value literals, WHERE fragments, date
 * ranges, SELECT and COUNT queries with paging, INSERT, UPDATE and DELETE statements, generator
 * names and SQLException classification, with MySQLBuilder and the MSSQL 2005 builder covering
 * dialect differences.
 */
package cz.solrero.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/**
 * Pravidla SQLBuilderu (dialekt Firebird): format hodnot, podminky, data, dotazy a generatory.
 */
public class SQLBuilderTest {

    /**
     * Months are 1-based here and shifted for Calendar; clear() zeroes seconds and milliseconds so
     * the formatted times end in :00.
     */
    static Date date(int y, int m, int d, int h, int min) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d, h, min);
        return c.getTime();
    }

    @Test
    public void valueFormats() {
        assertEquals("NULL", SQLBuilder.getSQLValueFormat(null));
        assertEquals("'O''Neil'", SQLBuilder.getSQLValueFormat("O'Neil"));
        assertEquals("42", SQLBuilder.getSQLValueFormat(42));
        assertEquals("'A'", SQLBuilder.getSQLValueFormat(Boolean.TRUE));
        assertEquals("'N'", SQLBuilder.getSQLValueFormat(Boolean.FALSE));
        assertEquals("?", SQLBuilder.getSQLValueFormat(SQLBuilder.OTAZNIK));
        // pulnoc jako datum (plati i pro sloupec DATE), jinak datum s casem
        assertEquals("'2024-03-05'", SQLBuilder.getSQLValueFormat(date(2024, 3, 5, 0, 0)));
        assertEquals("'2024-03-05 14:07:00'", SQLBuilder.getSQLValueFormat(date(2024, 3, 5, 14, 7)));
        assertEquals("'20240305 14:07:00'", SQLBuilder.createBuilder(Connection.DB_MSSQL2005).getSQLDateFormat(date(2024, 3, 5, 14, 7)));
        // MySQL: bez apostrofu (vlozi se jako retezec), v prikazu s apostrofy
        assertEquals("2024-03-05 14:07:00", new MySQLBuilder().getSQLDateFormat(date(2024, 3, 5, 14, 7)));
    }

    @Test
    public void whereParts() {
        assertEquals("A001_ID = 5", SQLBuilder.getWherePair("A001_ID", 5));
        assertEquals("A001_ID IS NULL", SQLBuilder.getWherePair("A001_ID", null));
        assertEquals("A = 'x' AND B IS NULL", SQLBuilder.getWherePart(new String[] {"A", "B"}, new Object[] {"x", null}));
        assertEquals("A001_NAZEV LIKE '%a''b%'", SQLBuilder.getWhereLikePair("A001_NAZEV", "%a'b%"));
        // rozsah dni vcetne posledniho dne
        assertEquals("(D >= '2024-03-01' AND D < '2024-04-01')",
                SQLBuilder.getRozsahDatumWhereCast(date(2024, 3, 1, 10, 0), date(2024, 3, 31, 18, 0), "D"));
        // The start is truncated to its date and used with >=, the end becomes the following day
        // with <, e.g. 31 March 18:00 gives < 1 April; a single bound yields a single condition
        // and no bounds give null.
        assertEquals("(D >= '2024-03-01')", SQLBuilder.getRozsahDatumWhereCast(date(2024, 3, 1, 0, 0), null, "D"));
        assertEquals("(D < '2024-03-02')", SQLBuilder.getRozsahDatumWhereCast(null, date(2024, 3, 1, 0, 0), "D"));
        assertNull(SQLBuilder.getRozsahDatumWhereCast(null, null, "D"));
    }

    @Test
    public void queriesAndStatements() {
        SQLBuilder b = SQLBuilder.createBuilder("A, B", "T", "A = 1", "", "B");
        b.addFilter("B > 2");
        // Each filter is wrapped in parentheses and joined with AND; index 1 of getQuery is the
        // matching COUNT query without ORDER BY.
        assertEquals("SELECT A, B FROM T WHERE (A = 1) AND (B > 2) ORDER BY B", b.getQuery()[0]);
        assertEquals("SELECT COUNT(*) FROM T WHERE (A = 1) AND (B > 2)", b.getQuery()[1]);
        b.setOrderBy("A", 2);
        b.setUseReversePaging("T_ID");
        // With page size 10 and offset 20 the Firebird form is FIRST 10 SKIP 20; setOrderBy with 2
        // gives DESC and reverse paging appends T_ID to the ORDER BY.
        assertEquals("SELECT FIRST 10 SKIP 20 A, B FROM T WHERE (A = 1) AND (B > 2) ORDER BY A DESC, T_ID", b.getQuery(10, 20)[0]);
        // With a GROUP BY the count wraps the grouped select in a derived table named T_COUNT.
        assertEquals("SELECT COUNT(*) FROM (SELECT A FROM T GROUP BY A) T_COUNT", SQLBuilder.createBuilder("A", "T", "", "A", "").getQuery()[1]);
        // MySQL puts the offset first, so the same (10, 20) arguments become LIMIT 20, 10; the
        // anonymous subclass sets the from field directly.
        assertEquals("SELECT * FROM T LIMIT 20, 10", new MySQLBuilder() {
            {
                from = "T";
            }
        }.getQuery(10, 20)[0]);

        SQLBuilder s = SQLBuilder.createBuilder();
        assertEquals("INSERT INTO T (A, B) VALUES ('x', ?)", s.buildInsert("T", new String[] {"A", "B"}, new Object[] {"x", SQLBuilder.OTAZNIK}));
        assertEquals("UPDATE T SET A = 1 WHERE ID = 2", s.buildUpdate("T", "A", 1, new String[] {"ID"}, new Object[] {2}));
        assertEquals("DELETE FROM T WHERE ID = 2 AND K = 'a'", s.buildDelete("T", new String[] {"ID", "K"}, new Object[] {2, "a"}));
        ArrayList used = new ArrayList();
        // prepareInsert turns non-null values into ? placeholders, writes null as NULL and records
        // the indexes of values to bind, here 0 and 2.
        assertEquals("INSERT INTO T (A, B, C) VALUES (?, NULL, ?)", s.prepareInsert("T", new String[] {"A", "B", "C"}, new Object[] {1, null, "c"}, used));
        assertEquals(Arrays.asList(0, 2), used);
    }

    @Test
    public void generatorNamesAndErrors() {
        assertEquals("SEQ_G990ICON_G990_ID", SQLBuilder.getSequenceName("G990ICON", "G990_ID"));
        // Table and column are upper-cased and the table prefix on the column is dropped.
        assertEquals("SEQ_A001ADRESA_A001_ID", SQLBuilder.getSequenceName("a001adresa", "A001ADRESA.A001_ID"));
        SQLBuilder b = SQLBuilder.createBuilder();
        // getErrorType classifies by SQL state or by vendor error code; connection loss is
        // recognised either way, while the unknown-table error falls into ERROR_OTHER.
        assertEquals(SQLBuilder.ERROR_CONNECTION_LOST, b.getErrorType(new SQLException("lost", "08006")));
        assertEquals(SQLBuilder.ERROR_CONNECTION_LOST, b.getErrorType(new SQLException("net", null, 335544726)));
        assertEquals(SQLBuilder.ERROR_OTHER, b.getErrorType(new SQLException("unknown table", "42S02", 335544580)));
    }
}
