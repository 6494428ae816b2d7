/*
 * Integration test that refills D001DTS with two rows and pushes one query through a
 * DefaultTableTransformer into three targets. export wires a new DefaultTableSource with a data
 * and a count query to the target through a LinkedRowTransformer holding one
 * IdentityRowTransformer, then runs transform. The second text column holds a semicolon and quotes
 * in row one and null in row two, which the assertions check for escaping and empty output.
 */
package cz.solrero.dts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.Connection;
import cz.solrero.dts.rowtransformer.IdentityRowTransformer;
import cz.solrero.dts.rowtransformer.LinkedRowTransformer;
import cz.solrero.dts.source.DefaultTableSource;
import cz.solrero.dts.tabletransformer.DefaultTableTransformer;
import cz.solrero.dts.target.ConsoleTarget;
import cz.solrero.dts.target.IDTSTarget;
import cz.solrero.dts.target.TxtTarget;
import cz.solrero.dts.target.XMLTarget;
import cz.solrero.dts.target.model.CSVTargetModel;
import cz.solrero.dts.target.model.DefaultTargetModel;
import cz.solrero.dts.target.model.XMLTargetModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Exports table D001DTS (db/008_test.sql) the way TestSSMPDTS does: a DefaultTableSource through
 * an identity transformer into the console, a CSV file and an XML file.
 */
public class DTSExportTest {

    private Connection conn;

    @Before
    public void fillTable() throws Exception {
        conn = DefaultApp.getConn("dokserv");
        // A missing connection fails here with a readable message rather than at the first
        // statement.
        assertNotNull("Databáze dokserv (db/create-db.sh) není dostupná", conn);
        conn.executeSqlUpdate("DELETE FROM D001DTS");
        // Values go through a PreparedStatement, so the quote and semicolon in the data need no
        // SQL escaping.
        PreparedStatement ps = conn.getLowConnection().prepareStatement("INSERT INTO D001DTS (D001_ID, D001_TEXT1, D001_TEXT2) VALUES (?, ?, ?)");
        Object[][] rows = {{1, "Alfa", "x;\"y\""}, {2, "Beta", null}};
        for (Object[] row : rows) {
            for (int i = 0; i < row.length; i++) {
                ps.setObject(i + 1, row[i]);
            }
            ps.executeUpdate();
        }
        ps.close();
    }

    private void export(IDTSTarget target) throws Exception {
        DefaultTableSource source = new DefaultTableSource();
        source.setConnection(conn);
        source.setSql("SELECT D001_TEXT1, D001_TEXT2 FROM D001DTS ORDER BY D001_ID");
        source.setSqlCount("SELECT count(*) FROM D001DTS");

        DefaultTableTransformer transformer = new DefaultTableTransformer();
        transformer.setSource(source);
        transformer.setTarget(target);
        LinkedRowTransformer lrt = new LinkedRowTransformer();
        lrt.addRowTransformer(new IdentityRowTransformer());
        transformer.setRowTransformer(lrt);
        transformer.transform();
    }

    @Test
    public void consoleCsvAndXml() throws Exception {
        ConsoleTarget console = new ConsoleTarget();
        console.setTargetModel(new DefaultTargetModel());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream saved = System.out;
        // System.out is swapped for a UTF-8 buffer and restored in finally; the expected text
        // shows a header line and ' | ' separators with null printed as empty.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            export(console);
        } finally {
            System.setOut(saved);
        }
        // Carriage returns are removed so the comparison holds with either line ending.
        assertEquals("D001_TEXT1 | D001_TEXT2\nAlfa | x;\"y\"\nBeta | \n", out.toString("UTF-8").replace("\r", ""));

        File csv = File.createTempFile("dts", ".csv");
        csv.deleteOnExit();
        TxtTarget txt = new TxtTarget();
        txt.setTargetFile(csv);
        txt.setTargetModel(new CSVTargetModel());
        export(txt);
        // A second close, as TestSSMPDTS does, changes nothing.
        txt.closeCommit();
        // The field containing the separator is quoted with its inner quotes doubled, so x;"y"
        // becomes "x;""y""", and null becomes an empty field after the semicolon.
        assertEquals(List.of("D001_TEXT1;D001_TEXT2", "Alfa;\"x;\"\"y\"\"\"", "Beta;"), Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8));

        File xml = File.createTempFile("dts", ".xml");
        xml.deleteOnExit();
        XMLTarget xmlTarget = new XMLTarget();
        xmlTarget.setTargetFile(xml);
        xmlTarget.setTargetModel(new XMLTargetModel());
        export(xmlTarget);
        // The XML file is parsed back; each row element carries child elements named after the
        // columns, with the null value as empty text.
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
        assertEquals(2, doc.getDocumentElement().getElementsByTagName("row").getLength());
        Element first = (Element) doc.getDocumentElement().getElementsByTagName("row").item(0);
        assertEquals("x;\"y\"", first.getElementsByTagName("D001_TEXT2").item(0).getTextContent());
        Element second = (Element) doc.getDocumentElement().getElementsByTagName("row").item(1);
        assertEquals("", second.getElementsByTagName("D001_TEXT2").item(0).getTextContent());
    }
}
