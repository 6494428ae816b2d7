/*
 * Round trip through the data transfer classes. It inserts an address with JDBC and exports all
 * addresses to CSV through DTSExportAdresarSource and SSMPCvsTargetModel. The file is then cut
 * down to the header and this address's row and imported into A001ADRESA through SSMPTargetModel.
 * The import must add exactly one new row with the same name and a matching street and town. The
 * finally block deletes every row with that name, the original and the imported.
 */
package cz.solrero.ds.ssmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.Connection;
import cz.solrero.dts.rowtransformer.IdentityRowTransformer;
import cz.solrero.dts.rowtransformer.LinkedRowTransformer;
import cz.solrero.dts.source.IDTSSource;
import cz.solrero.dts.source.TxtSource;
import cz.solrero.dts.tabletransformer.DefaultTableTransformer;
import cz.solrero.dts.target.IDTSTarget;
import cz.solrero.dts.target.TableTarget;
import cz.solrero.dts.target.TxtTarget;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Adresa vyvezena dotazem DTSExportAdresarSource do CSV a nactena zpet pres SSMPTargetModel
 * (jako TestSSMPDTS) do tabulky A001ADRESA.
 */
public class SSMPTargetModelTest {

	@Test
	public void exportAImportAdresy() throws Exception {
		Connection conn = DefaultApp.getConn("dokserv");
		// A null connection fails at once with a readable message.
		assertNotNull("Databáze dokserv (db/create-db.sh) není dostupná", conn);
		String nazev = "SSMP " + System.nanoTime();
		// The sequence id lets the later query leave out the original row.
		Object id = conn.genId("SEQ_A001ADRESA_A001_ID");
		PreparedStatement ps = conn.getLowConnection().prepareStatement("INSERT INTO A001ADRESA (A001_ID, A001_NAZEV, A001_ULICE, A001_OBEC) VALUES (?, ?, ?, ?)");
		ps.setObject(1, id);
		ps.setString(2, nazev);
		ps.setString(3, "Dlouhá 5");
		ps.setString(4, "Brno");
		ps.executeUpdate();
		ps.close();
		try {
			// vyvoz jako TestSSMPDTS.exportTest
			File csv = File.createTempFile("ssmp", ".csv");
			csv.deleteOnExit();
			TxtTarget txt = new TxtTarget();
			txt.setTargetFile(csv);
			txt.setTargetModel(new SSMPCvsTargetModel());
			transform(new DTSExportAdresarSource(), txt);
			// The file is read only after closeCommit has run.
			txt.closeCommit();

			// z vyvezeneho souboru jen hlavicka a radek teto adresy
			List<String> radky = new ArrayList<String>();
			for (String radek : Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8)) {
				// The first line is kept as the header; other lines are kept only if they begin
				// with the name and a semicolon, and the nanoTime in the name makes them unique.
				if (radky.isEmpty() || radek.startsWith(nazev + ";")) radky.add(radek);
			}
			// Exactly the header and one address row.
			assertEquals(2, radky.size());
			File data = File.createTempFile("ssmp", ".csv");
			data.deleteOnExit();
			Files.write(data.toPath(), radky, StandardCharsets.UTF_8);

			// dovoz jako TestSSMPDTS.importTest
			TableTarget target = new TableTarget();
			target.setTargetModel(new SSMPTargetModel());
			target.setTableName("A001ADRESA");
			target.setConnection(conn);
			transform(new TxtSource(data), target);

			// A001_ID <> id leaves out the inserted original, so only imported rows are counted.
			ps = conn.getLowConnection().prepareStatement("SELECT A001_ULICE, A001_OBEC FROM A001ADRESA WHERE A001_NAZEV = ? AND A001_ID <> ?");
			ps.setString(1, nazev);
			ps.setObject(2, id);
			ResultSet rs = ps.executeQuery();
			List<String> nacteno = new ArrayList<String>();
			while (rs.next()) nacteno.add(rs.getString(1) + " | " + rs.getString(2));
			rs.close();
			ps.close();
			// One imported row, with street and town joined as "Dlouhá 5 | Brno".
			assertEquals(List.of("Dlouhá 5 | Brno"), nacteno);
		} finally {
			ps = conn.getLowConnection().prepareStatement("DELETE FROM A001ADRESA WHERE A001_NAZEV = ?");
			ps.setString(1, nazev);
			ps.executeUpdate();
			ps.close();
		}
	}

	/**
	 * Both directions use this pipeline: a linked chain holding only an identity row transformer,
	 * so rows pass unchanged from the source to the target model.
	 */
	private static void transform(IDTSSource source, IDTSTarget target) throws Exception {
		DefaultTableTransformer transformer = new DefaultTableTransformer();
		transformer.setSource(source);
		transformer.setTarget(target);
		LinkedRowTransformer lrt = new LinkedRowTransformer();
		lrt.addRowTransformer(new IdentityRowTransformer());
		transformer.setRowTransformer(lrt);
		transformer.transform();
	}
}
