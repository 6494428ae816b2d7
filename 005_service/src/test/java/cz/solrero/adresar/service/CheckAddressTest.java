/*
 * Exercises CheckAddress against real A001ADRESA rows tagged with search key T005. The rows are
 * shown through a DataSource and a DBTable, whose selection tells the check which rows to inspect.
 * Each check writes a verdict into A902_ID, which the test reads back from the data source and
 * from the database. Checks of several rows run on their own thread, so the test polls for the
 * expected verdicts. The messages shown when nothing is left to check are caught from the
 * redirected System.err or from the text areas of an open dialog.
 */
package cz.solrero.adresar.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.DataSource;
import cz.solrero.db.ui.DBTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Kontrola adres v A001ADRESA (databaze z db/create-db.sh). Test pracuje jen s vlastnimi radky
 * (A001_SRCH = 'T005'): dobra adresa, spatne PSC, chybi obec, dobra adresa uz oznacena jako spatna.
 */
public class CheckAddressTest {
    /**
     * Columns in insert order: name, street, house number, town, postal code and starting A902_ID.
     * The second row has a four-digit postal code, the third has no town, and the fourth starts at
     * 2 instead of 1. In the tests the well-formed rows end at 3 and the faulty ones at 2.
     */
    private static final Object[][] ROWS = {
        {"Jan Novák", "Dlouhá", "12", "Praha 1", "110 00", 1},
        {"Eva Malá", "Krátká", "5", "Brno", "6020", 1},
        {"Petr Veselý", "Nová", "7", null, "602 00", 1},
        {"Firma s.r.o.", null, "101", "Lhota", "25001", 2},
    };
    private DataSource ds;
    private DBTable table;
    /**
     * Collects redirected System.err output and dialog texts for waitForMessage to search.
     */
    private final ByteArrayOutputStream messages = new ByteArrayOutputStream();
    private PrintStream err;

    @Before
    public void setUp() throws Exception {
        DefaultApp.exitOnConnectionFail = false;
        assertNotNull("neni spojeni s databazi (db/start-firebird.sh, db/create-db.sh)", DefaultApp.getConn());
        // Deletes T005 rows left by an earlier run. err is still null at this point, so tearDown
        // leaves System.err alone.
        tearDown();
        // A001_ID comes from the sequence, so the rows are numbered in the order of ROWS.
        PreparedStatement ps = DefaultApp.getConn().prepareStatement("INSERT INTO A001ADRESA (A001_ID, A001_NAZEV, A001_ULICE, A001_CISP, A001_OBEC, A001_PSC, A902_ID, A001_SRCH) VALUES (NEXT VALUE FOR SEQ_A001ADRESA_A001_ID, ?, ?, ?, ?, ?, ?, 'T005')");
        for (Object[] r : ROWS) {
            for (int i = 0; i < r.length; i++) ps.setObject(i + 1, r[i]);
            ps.executeUpdate();
        }
        ps.close();
        // Ordered by A001_ID, so data source indexes 0 to 3 match the order of ROWS in verdicts().
        ds = DataSource.createTableDataSource("*", "A001ADRESA", "A001_SRCH = 'T005'", "", "A001_ID");
        ds.open();
        table = new DBTable();
        table.setDataSource(ds);
        // Needed so rows 0 to 2 can be selected together.
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        err = System.err;
        // Redirected only after setup, so errors during setup still reach the real stream;
        // autoflush moves each message into the buffer immediately.
        System.setErr(new PrintStream(messages, true, "UTF-8"));
    }

    @After
    public void tearDown() throws Exception {
        // Restores the original stream only if setUp got far enough to save it.
        if (err != null) System.setErr(err);
        DefaultApp.getConn().executeSqlUpdate("DELETE FROM A001ADRESA WHERE A001_SRCH = 'T005'");
    }

    /** Ceka, az vlakno kontroly zapise ocekavane hodnoty A902_ID (nejdele 10 s). */
    private void waitFor(int... expected) throws Exception {
        // Polls every 100 ms until the verdicts match; the final assert then reports the last
        // state seen.
        for (int i = 0; i < 100 && !java.util.Arrays.equals(expected, verdicts()); i++) Thread.sleep(100);
        assertArrayEquals(expected, verdicts());
    }

    private int[] verdicts() {
        int[] v = new int[ds.getRowCount()];
        for (int i = 0; i < v.length; i++) v[i] = ((Number) ds.getValueAt(i, "A902_ID")).intValue();
        return v;
    }

    /**
     * Ceka na zpravu SPDialog: bez displeje jde na System.err, s displejem se text dialogu
     * precte a dialog se zavre.
     */
    private void waitForMessage(String text) throws Exception {
        // Each round reads the text of every visible dialog and disposes the dialog on the event
        // thread, so a modal message cannot keep the check waiting.
        for (int i = 0; i < 100 && !messages.toString("UTF-8").contains(text); i++) {
            for (final Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && w.isDisplayable()) {
                    readTexts(w);
                    EventQueue.invokeLater(new Runnable() {
                        public void run() {
                            w.dispose();
                        }
                    });
                }
            }
            Thread.sleep(100);
        }
        assertTrue(messages.toString("UTF-8"), messages.toString("UTF-8").contains(text));
    }

    private void readTexts(Container c) throws Exception {
        for (Component child : c.getComponents()) {
            if (child instanceof JTextArea) messages.write(((JTextArea) child).getText().getBytes("UTF-8"));
            if (child instanceof Container) readTexts((Container) child);
        }
    }

    @Test
    public void checksSelectedRows() throws Exception {
        CheckAddress check = new CheckAddress(ds);
        // jeden radek se kontroluje vzdy, i kdyz uz kontrolovany byl
        table.setRowSelectionInterval(3, 3);
        // With true, the selected row 3 is checked even though it already has a verdict. It
        // changes from 2 to 3 and is asserted at once, without waiting.
        check.checkIntervalAdrress(true);
        assertArrayEquals(new int[] {1, 1, 1, 3}, verdicts());
        // vice radku ve vlastnim vlakne
        table.setRowSelectionInterval(0, 2);
        check.checkIntervalAdrress(false);
        // With false, rows 0 to 2 are checked in the background: row 0 becomes 3, rows 1 and 2
        // become 2, and row 3 keeps 3.
        waitFor(3, 2, 2, 3);
        // verdikt je zapsan v databazi
        ResultSet rs = DefaultApp.getConn().executeSQL("SELECT A902_ID FROM A001ADRESA WHERE A001_SRCH = 'T005' ORDER BY A001_ID");
        // Reads the same verdicts straight from the table in A001_ID order, showing they were
        // stored and not only set in the data source.
        for (int expected : new int[] {3, 2, 2, 3}) {
            assertTrue(rs.next());
            assertEquals(expected, rs.getInt(1));
        }
        rs.close();
        // zadny vybrany radek (zprava se ukaze z vlakna udalosti, jako po kliknuti)
        table.clearSelection();
        final CheckAddress noRows = check;
        // invokeLater, not invokeAndWait: a modal dialog would block the call, while this thread
        // must stay free to close it in waitForMessage.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                noRows.checkIntervalAdrress(false);
            }
        });
        waitForMessage("Žádná adresa ke zkontrolování");
    }

    @Test
    public void checksAllAndOnlyUncheckedRows() throws Exception {
        // Starts from the rows inserted in setUp, with verdicts 1, 1, 1 and 2.
        CheckAddress check = new CheckAddress(ds);
        // jen nekontrolovane: posledni radek (uz oznaceny jako spatny) zustane
        check.checkAllAdrress(true);
        waitFor(3, 2, 2, 2);
        // vse uz je zkontrolovano
        check.checkAllAdrress(true);
        // No row is still at 1, so a second unchecked-only run finds nothing and reports it.
        waitForMessage("Ve Vašem výběru nebyla žádná adresa ke zkontrolování.");
        // vsechny radky znovu
        check.checkAllAdrress(false);
        // With false every row is checked again, so row 3 changes from 2 to 3.
        waitFor(3, 2, 2, 3);
    }
}
