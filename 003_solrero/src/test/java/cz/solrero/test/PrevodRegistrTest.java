/*
 * Runs the register conversion against a throwaway Firebird database that the test builds itself.
 * prevod assembles two isql scripts. The first drops the old database. The second creates it,
 * copies the CREATE TABLE statements of the five target tables out of the schema file, adds a reg
 * table with one row and grants access. The test then sets PrevodRegistr's static driver and URL
 * to that database, calls start, and reads back over JDBC the main address, the town of its
 * sub-address and the regnopost user-data item. isql feeds a script to isql-fb on standard input.
 */
package cz.solrero.test;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Prevod registru (PrevodRegistr): radky tabulky reg se prevedou do adresare (hlavni adresa
 * a podadresa), vazby na aplikaci a jejich uzivatelskych dat. Prevod nejdriv maze cilove tabulky,
 * proto bezi nad zvlastni databazi, kterou test zalozi (isql-fb jako SYSDBA) s tabulkami
 * z db/004_solrero.sql.
 */
public class PrevodRegistrTest {

	/**
	 * These are the target tables whose definitions are copied from the schema file; each name
	 * must occur there as "CREATE TABLE name (".
	 */
	static final String[] TABULKY = { "A001ADRESA", "A006ADRESAMORE", "D800BINDING", "D911USRDATA", "D912USRDATAITEM" };

	@Test
	public void prevod() throws Exception {
		File db = new File("/var/lib/firebird/3.0/data/prevod-test.fdb");
		String schema = new String(Files.readAllBytes(new File("../db/004_solrero.sql").toPath()), "UTF-8");
		StringBuilder sql = new StringBuilder("SET SQL DIALECT 3;\nDROP DATABASE;\n");
		StringBuilder init = new StringBuilder("CREATE DATABASE 'localhost:" + db + "' DEFAULT CHARACTER SET UTF8;\n");
		for (String t : TABULKY) {
			// The lazy DOTALL match runs from the table's CREATE TABLE to the first ");" at the
			// start of a line, so the statement in the schema file must close that way.
			Matcher m = Pattern.compile("CREATE TABLE " + t + " \\(.*?\\n\\);", Pattern.DOTALL).matcher(schema);
			// The result of find is not checked; when nothing matches, group throws
			// IllegalStateException and the test fails.
			m.find();
			init.append(m.group()).append('\n');
		}
		init.append("CREATE TABLE reg (name VARCHAR(100), street VARCHAR(100), zip VARCHAR(10), city VARCHAR(100), "
				+ "cp VARCHAR(10), co VARCHAR(10), contact VARCHAR(100), phone VARCHAR(50), mobil VARCHAR(50), "
				+ "email VARCHAR(100), ico VARCHAR(20), dic VARCHAR(20), adresa_sw VARCHAR(100), co_sw VARCHAR(10), "
				+ "cp_sw VARCHAR(10), zip_sw VARCHAR(10), city_sw VARCHAR(100), client_no VARCHAR(20), "
				+ "hlavni_cinnost VARCHAR(100), activation TIMESTAMP, activ_no VARCHAR(100), regno_post VARCHAR(20));\n");
		init.append("INSERT INTO reg (name, street, zip, city, ico, city_sw, activ_no, regno_post) VALUES "
				+ "('Delta s.r.o.', 'Nová 3', '50002', 'Hradec Králové', '11223344', 'Pardubice', 'KOD-7', 'R3-0001');\n");
		for (String t : new String[] { "A001ADRESA", "A006ADRESAMORE", "D800BINDING", "D911USRDATA", "D912USRDATAITEM", "reg" })
			init.append("GRANT ALL ON " + t + " TO PUBLIC;\n");
		init.append("COMMIT;\n");
		String heslo = null;
		// Takes the text after ISC_PASSWORD= (13 characters) and removes the quotes; the last
		// matching line wins, and heslo stays null when no line matches.
		for (String l : Files.readAllLines(new File("/etc/firebird/3.0/SYSDBA.password").toPath()))
			if (l.startsWith("ISC_PASSWORD=")) heslo = l.substring(13).replace("\"", "");
		// The drop script connects to the existing database. The create script runs without a
		// database, because CREATE DATABASE names its own target.
		isql(heslo, sql.toString(), "localhost:" + db);
		isql(heslo, init.toString(), null);

		PrevodRegistr.driverName = "org.firebirdsql.jdbc.FBDriver";
		PrevodRegistr.databaseURL = "jdbc:firebirdsql:localhost:" + db;
		new PrevodRegistr().start();

		// The expected sub-address town is the city_sw value, and the regnopost item holds
		// regno_post from the single reg row.
		Connection c = DriverManager.getConnection(PrevodRegistr.databaseURL, "SYSDBA", heslo);
		ResultSet rs = c.createStatement().executeQuery(
				"SELECT A001_NAZEV, A001_ICO FROM A001ADRESA WHERE A001_ID = 1");
		rs.next();
		assertEquals("Delta s.r.o.", rs.getString(1));
		rs = c.createStatement().executeQuery("SELECT A001_OBEC FROM A001ADRESA WHERE A001_ID_RODIC = 1");
		rs.next();
		assertEquals("Pardubice", rs.getString(1));
		rs = c.createStatement().executeQuery("SELECT D912_VALUE FROM D912USRDATAITEM WHERE D912_NAME = 'regnopost'");
		rs.next();
		assertEquals("R3-0001", rs.getString(1));
		c.close();
	}

	static void isql(String heslo, String sql, String database) throws Exception {
		ProcessBuilder pb = database == null
				? new ProcessBuilder("isql-fb", "-q", "-user", "SYSDBA", "-password", heslo)
				: new ProcessBuilder("isql-fb", "-q", "-user", "SYSDBA", "-password", heslo, database);
		// stderr is merged into stdout, and the output is read fully before waitFor, so isql
		// cannot stall on a full pipe. The exit code is not checked, so a failure shows only in
		// the printed output.
		pb.redirectErrorStream(true);
		Process p = pb.start();
		p.getOutputStream().write(sql.getBytes("UTF-8"));
		// Closing standard input marks the end of the script for isql.
		p.getOutputStream().close();
		System.out.println(new String(p.getInputStream().readAllBytes(), "UTF-8"));
		p.waitFor();
	}
}
