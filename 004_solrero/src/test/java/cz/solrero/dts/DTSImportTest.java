/*
 * Imports text into D001DTS through a DTS transfer and reads the table back to check what was
 * written. Each import builds the same target model: a sequence-filled key, a name joined from two
 * source columns, and a weight converted from grams to kilograms. importFile pairs the source with
 * that model, starts the transfer and blocks on a latch that the Run listener releases when the
 * transfer stops, normally or not. The test depends on call order: the fixed-width import in
 * update mode works on the rows left by the delimited import in skip mode. emptyTable clears the
 * table before each test.
 */
package cz.solrero.dts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.Connection;
import cz.solrero.dts.datatype.DataTypeFactory;
import cz.solrero.dts.datatype.HmotnostDataType;
import cz.solrero.dts.source.IDTSSource;
import cz.solrero.dts.source.TxtFixedSource;
import cz.solrero.dts.source.TxtSource;
import cz.solrero.dts.tabletransformer.IDTSTableTransformerListener;
import cz.solrero.dts.tabletransformer.TableTransformationRowPerformedEvent;
import cz.solrero.dts.tabletransformer.TableTransformationStartedEvent;
import cz.solrero.dts.tabletransformer.TableTransformationStopedEvent;
import cz.solrero.dts.tabletransformer.TableTransformationUnexpectedStopedEvent;
import cz.solrero.dts.target.AbstractTarget;
import cz.solrero.dts.target.TableTarget;
import cz.solrero.dts.target.model.DefaultTargetModel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

/**
 * Imports text files into table D001DTS (db/008_test.sql) the way DTSAdresar does: a
 * TableTarget, DTSSettings with the pairing, DTS with a listener.
 */
public class DTSImportTest {

    /**
     * Opened anew in emptyTable before each test, and shared by importFile and table().
     */
    private Connection conn;

    /** Follows one transfer and waits for its end. */
    static class Run implements IDTSTableTransformerListener {
        /**
         * Counted down once, by whichever stop callback fires; importFile waits on it for up to 30
         * seconds.
         */
        CountDownLatch end = new CountDownLatch(1);
        /**
         * Holds "index: message" for each refused row, plus a "konec:" entry if the transfer ends
         * unexpectedly.
         */
        List<String> refused = new ArrayList<String>();
        /**
         * Stays -1 unless the normal stop callback fires, so -1 after the wait means the transfer
         * ended unexpectedly.
         */
        int rows = -1;

        public void transformationStarted(TableTransformationStartedEvent event) {
        }

        public void rowTransformationPerformed(TableTransformationRowPerformedEvent event) {
            // Rows that converted and were written carry no exception and are not recorded.
            if (event.getException() != null) {
                refused.add(event.getRowIndex() + ": " + event.getException().getMessage());
            }
        }

        public void transformationStoped(TableTransformationStopedEvent event) {
            rows = event.getRowCount();
            end.countDown();
        }

        public void transformationUnexpectedStoped(TableTransformationUnexpectedStopedEvent event) {
            refused.add("konec: " + event.getException().getMessage());
            end.countDown();
        }
    }

    @Before
    public void emptyTable() throws Exception {
        // The assertion turns a missing database into a readable failure instead of a later
        // NullPointerException.
        conn = DefaultApp.getConn("dokserv");
        assertNotNull("Databáze dokserv (db/create-db.sh) není dostupná", conn);
        // Only rows are deleted; the sequence keeps counting, so ids are not reset between tests.
        conn.executeSqlUpdate("DELETE FROM D001DTS");
    }

    private Run importFile(IDTSSource source, int duplicityBehavior) throws Exception {
        DefaultTargetModel model = new DefaultTargetModel();
        // The key is filled from SEQ_D001DTS_D001_ID, hidden in the wizard and never paired with a
        // source column.
        DefaultColumn id = new DefaultColumn("D001_ID", DataTypeFactory.getSingletonIntegerDataType(), false, false);
        id.setPrimaryKey(true);
        id.setSequence(true);
        id.setSequenceName("SEQ_D001DTS_D001_ID");
        id.setWizardVisible(false);
        model.addColumn(id);
        // The name is the only column marked as a duplicity key, so a second "Jan Novák" counts as
        // a duplicate whatever its weight.
        model.addColumn(new DefaultColumn("D001_TEXT1", "Jméno", DataTypeFactory.getNewStringDataType(), true, true));
        // Source values are taken as grams and stored as kilograms, so 1500 becomes 1.5; a value
        // with its own "kg" unit is kept as kilograms.
        model.addColumn(new DefaultColumn("D001_TEXT2", "Hmotnost", new HmotnostDataType(HmotnostDataType.GRAMY, HmotnostDataType.KILOGRAMY), false));

        TableTarget target = new TableTarget();
        target.setConnection(conn);
        // Chooses what happens when a row's key already exists: DUPLICITY_SKIP refuses the row and
        // DUPLICITY_UPDATE overwrites the existing row.
        target.setDuplicityBehavior(duplicityBehavior);
        target.setTargetModel(model);
        target.setTableName("D001DTS");

        DTSSettings settings = new DTSSettings("import");
        settings.setTarget(target);
        settings.setAvailableSources(new IDTSSource[]{source});
        // First and last name together make the name; the third column is the weight.
        settings.setPairing("D001_TEXT1", new int[]{0, 1});
        // The weight comes from the third source column, index 2.
        settings.setPairing("D001_TEXT2", new int[]{2});

        DTS dts = new DTS();
        dts.setDtsSettings(settings);
        Run run = new Run();
        dts.addTableTransformerListener(run);
        // The result is followed through the listener, so the test waits on the latch rather than
        // relying on start returning.
        assertTrue(dts.start(null));
        assertTrue("přenos neskončil", run.end.await(30, TimeUnit.SECONDS));
        return run;
    }

    private List<String> table() throws Exception {
        List<String> rows = new ArrayList<String>();
        Statement st = conn.getLowConnection().createStatement();
        ResultSet rs = st.executeQuery("SELECT D001_ID, D001_TEXT1, D001_TEXT2 FROM D001DTS ORDER BY D001_ID");
        while (rs.next()) {
            // A positive id shows the sequence filled the key.
            assertTrue(rs.getInt(1) > 0);
            // Each row reads "name=weight" in id order, which is insertion order.
            rows.add(rs.getString(2) + "=" + rs.getString(3));
        }
        st.close();
        return rows;
    }

    private static File file(String text) throws Exception {
        File f = File.createTempFile("dts", ".txt");
        f.deleteOnExit();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void delimitedThenFixedWidth() throws Exception {
        // Has a header line, a quoted field containing the separator, a blank line, a repeated
        // name and a weight that cannot be parsed.
        File csv = file("Jméno;Příjmení;Hmotnost\r\n"
                + "Jan;Novák;1500\r\n"
                + "\"Eva; ml.\";Dvořáková;\"2,5 kg\"\r\n"
                + "\r\n"
                + "Jan;Novák;300\r\n"
                + "Petr;Malý;hodně\r\n");
        Run run = importFile(new TxtSource(csv), AbstractTarget.DUPLICITY_SKIP);
        // The header and the blank line are not counted, which leaves four data rows; the repeated
        // Jan Novák is reported as row 3 and Petr as row 4.
        assertEquals(4, run.rows);
        assertEquals(2, run.refused.size());
        assertTrue(run.refused.get(0), run.refused.get(0).startsWith("3: Přeskakuji duplicitní řádek"));
        assertTrue(run.refused.get(1), run.refused.get(1).startsWith("4: "));
        // The quoted name keeps its semicolon, and "2,5 kg" with a decimal comma becomes 2.5.
        assertEquals(List.of("Jan Novák=1.5", "Eva; ml. Dvořáková=2.5"), table());

        // Uses three fields of ten characters each; on the third line the two name fields are
        // blank and only the weight 1 is filled.
        TxtFixedSource fixed = new TxtFixedSource(file("Jan       Novák     0,8 kg\nKarel     Malý      700\n                    1\n"));
        fixed.setHeader(false);
        fixed.setWidths(new int[]{10, 10, 10});
        run = importFile(fixed, AbstractTarget.DUPLICITY_UPDATE);
        assertEquals(3, run.rows);
        // Jan Novák is updated, Karel Malý is added, the row without a name is refused.
        assertEquals(1, run.refused.size());
        assertTrue(run.refused.get(0), run.refused.get(0).startsWith("3: Chybí hodnota povinného sloupce Jméno"));
        // Jan Novák keeps his first place and id but now has 0,8 kg, which becomes 0.8; Karel's
        // 700 g becomes 0.7.
        assertEquals(List.of("Jan Novák=0.8", "Eva; ml. Dvořáková=2.5", "Karel Malý=0.7"), table());
    }
}
