/*
 * Integration tests of DBService's metadata checks and SQL execution against the project's
 * Firebird database. setUp turns off exitOnConnectionFail before the first getConn call, then
 * passes that connection to DBService before any DBService method is used. The tests check that
 * tables, columns, indexes, generators and rows exist, with names given in either letter case.
 * They also run queries and a function call, test the date cast in DefaultSQLExecute, and check
 * which exception each missing object raises.
 */
package cz.solrero.dbupdate.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cz.solrero.application.DefaultApp;
import cz.solrero.dbupdate.bo.function.UpdatePartFunction;
import cz.solrero.dbupdate.db.DefaultSQLExecute;
import cz.solrero.dbupdate.exception.ColumnNoExistsException;
import cz.solrero.dbupdate.exception.GeneratorNullException;
import cz.solrero.dbupdate.exception.TableNoExistsException;
import cz.solrero.dbupdate.util.collections.RowValue;
import cz.solrero.dbupdate.util.collections.RowValueList;

import java.sql.Types;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DBService nad databazi Firebird projektu (db/create-db.sh): tabulky A900STAT a A001ADRESA,
 * jejich index a generator a funkce ISNULL.
 */
public class DBServiceTest {

    @BeforeClass
    public static void setUp() {
        DefaultApp.exitOnConnectionFail = false;
        assertNotNull("neni spojeni s databazi (db/start-firebird.sh, db/create-db.sh)", DefaultApp.getConn());
        DBService.setConn(DefaultApp.getConn());
    }

    /**
     * Builds a row from alternating column names and values: four arguments give two RowValue
     * entries. An odd count would fail on index i + 1.
     */
    private static RowValueList row(String... columnValue) {
        RowValueList list = new RowValueList();
        for (int i = 0; i < columnValue.length; i += 2) list.add(new RowValue(columnValue[i], columnValue[i + 1]));
        return list;
    }

    @Test
    public void answersAboutObjectsAndRunsQueries() throws Exception {
        // Lowercase table names are accepted.
        assertTrue(DBService.existsTable("a900stat"));
        assertFalse(DBService.existsTable("X006ZADNA"));
        assertTrue(DBService.existsColumn("A900STAT", "a900_nazev"));
        assertFalse(DBService.existsColumn("A900STAT", "A900_ZADNY"));
        // nazev tabulky malymi pismeny
        assertTrue(DBService.existsIndex("a001adresa", "a001_a001_nazev"));
        assertFalse(DBService.existsIndex("A001ADRESA", "A001_ZADNY"));
        assertTrue(DBService.existsGenerator("seq_a001adresa_a001_id"));
        assertFalse(DBService.existsGenerator("SEQ_X006ZADNA_ID"));
        // A row matches only if every given value matches, so the same ID with a different name
        // gives false.
        assertTrue(DBService.existsRow("A900STAT", row("A900_ID", "CZ", "A900_NAZEV", "Česká republika")));
        assertFalse(DBService.existsRow("A900STAT", row("A900_ID", "CZ", "A900_NAZEV", "Slovenská republika")));

        DBService.executeQuery("SELECT * FROM A900STAT");
        assertEquals("Slovenská republika", DBService.executeParam("SELECT A900_NAZEV FROM A900STAT WHERE A900_ID = 'SK'"));
        // ISNULL with a null first argument returns the second argument.
        assertEquals("náhrada", DBService.executeFunction(new UpdatePartFunction("ISNULL", new Object[] {null, "náhrada"})));
    }

    @Test
    public void castTakesPlainDate() throws Exception {
        // The anonymous subclass's instance initializer calls cast from inside the class. A plain
        // date string with Types.DATE must equal the GregorianCalendar for that day at local
        // midnight.
        new DefaultSQLExecute(DefaultApp.getConn()) {
            {
                assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 5).getTime(), cast("2024-03-05", Types.DATE));
            }
        };
    }

    @Test
    public void missingObjectsThrow() throws Exception {
        // An unknown table raises TableNoExistsException for both column and index checks. An
        // unknown column in a row raises ColumnNoExistsException, and a null generator name raises
        // GeneratorNullException. A missing exception reaches fail().
        try {
            DBService.existsColumn("X006ZADNA", "A900_ID");
            fail();
        } catch (TableNoExistsException e) {
        }
        try {
            DBService.existsIndex("X006ZADNA", "A001_A001_NAZEV");
            fail();
        } catch (TableNoExistsException e) {
        }
        try {
            DBService.existsRow("A900STAT", row("A900_ZADNY", "1"));
            fail();
        } catch (ColumnNoExistsException e) {
        }
        try {
            DBService.existsGenerator(null);
            fail();
        } catch (GeneratorNullException e) {
        }
    }
}
