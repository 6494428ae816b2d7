package cz.solrero.other.tmpupdatedb;

import static org.junit.Assert.assertEquals;

import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSStartup;
import cz.solrero.tools.SPConfigure;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Aktualizace databaze (TmpUpdateDB) nad Firebirdem z db/create-db.sh: skript se provede jako
 * jedna davka; prideleni prav uzivatelum ze sysusers (MS SQL Server) konci chybou, kterou kod
 * jen vypise.
 */
public class TmpUpdateDBTest {

	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
	}

	@Test
	public void skript() throws Exception {
		// 19000000 plus the last six digits of nanoTime, for example 19123456. This keeps reruns
		// from inserting the same key.
		Integer kod = Integer.valueOf(19000000 + (int) (System.nanoTime() % 1000000L));
		File skript = File.createTempFile("update", ".sql");
		// A single statement without a terminator, run by the task as one batch.
		Files.write(skript.toPath(), ("INSERT INTO C009POSTA2002 (C009_KOD, C009_TYP) VALUES (" + kod + ", 'ProPost')").getBytes());
		new TmpUpdateDB.DBUpdateTask(skript, null).run();
		assertEquals("ProPost", DBUtil.select("C009_TYP", "C009POSTA2002", SQLBuilder.getWherePair("C009_KOD", kod)));
		DBUtil.delete("C009POSTA2002", "C009_KOD", kod);
	}
}
