/*
 * Exercises document storage against a started DS application and database, logged in as SPRAVCE.
 * It covers creating documents in the main documents folder with a type and file, new versions,
 * outdated-copy detection, database and file-tree storage, shredding, handover, templates and text
 * extraction. setUp resolves the main folder and the "DOP" document type once. The helpers soubor,
 * odt and novy build the temporary files and saved documents most tests start from, and obsah
 * reads stored content back. Assertions check both the returned objects and the database rows
 * directly through DBUtil.select.
 */
package cz.solrero.ds.dok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionProvider;
import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.scanner.ScannerDocumentPageDok;
import cz.solrero.ds.dok.skartace.SkartacniRizeniContainer;
import cz.solrero.ds.dok.tr.PredaniSimpleElement;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.ds.dok.skartace.SkartacniRizeniLog;
import cz.solrero.ds.dok.skartace.SkartacniRizeniType;
import cz.solrero.ds.dok.skartace.wizard.PrubehStep;
import cz.solrero.explorer.AppContext;
import cz.solrero.ds.pageviewer.IScannerDocumentPage;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.tools.SPConfigure;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Dokumenty nad databazi z db/create-db.sh (uzivatel SPRAVCE): zalozeni ve slozce s typem,
 * cislem jednacim a souborem, nova verze ze zmeneneho souboru, kontrola novejsi verze,
 * uloziste v databazi a ve strome souboru, skartace.
 */
public class DocumentTest {

	/**
	 * Main documents folder, resolved once in setUp and used as the parent of every document the
	 * helpers create.
	 */
	static Folder dokumenty;
	/**
	 * Id of the document type with code "DOP" from D004DOCTYPE; it is kept as a plain Object and
	 * compared as returned by the database.
	 */
	static Object typDopis;

	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
		// nahrani obsahu na server bez vlakna na pozadi, aby test cetl az po nem
		LocalDocument.globalAsync = false;
		// The SPRAVCE contact is loaded by id and made the current user; later handovers in this
		// class address it through getCurrentUserId.
		AppContext.getDefaultInstance().setCurrentUser(DSAPI.getAdresarAPI().fill(
				DSAPI.getAdresarAPI().getUserId("SPRAVCE"), (AdresarKontaktElement) null));
		dokumenty = (Folder) DSAPI.getAppHierAPI().getHierElement("DOCUMENTSMAIN");
		typDopis = DBUtil.select("D004_ID", "D004DOCTYPE", SQLBuilder.getWherePair("D004_KOD", "DOP"));
	}

	/**
	 * FileWriter writes with the platform default charset, which obsah also uses to decode, so
	 * text round-trips unchanged.
	 */
	public static File soubor(String text) throws Exception {
		File f = File.createTempFile("dopis", ".txt");
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	/**
	 * Sets the fields a saved document needs here: folder, name, description, the "DOP" type, data
	 * type "txt" and the local file. Because globalAsync is false, put() has uploaded the content
	 * when it returns.
	 */
	public static Document novy(String nazev, File f) throws Exception {
		Document d = new Document();
		d.setFolderId(dokumenty.getHierID());
		d.setName(nazev);
		d.setDescription("Předmět " + nazev);
		d.set("D002_D004_ID", typDopis);
		d.set("D002_TYP", "txt");
		d.getServerFile().setLocalFile(f);
		d.put();
		return d;
	}

	/**
	 * Builds a minimal ODT: a zip holding only content.xml with one paragraph, enough for text
	 * extraction to find the text. The text is inserted without escaping, so callers pass plain
	 * words without XML special characters.
	 */
	static File odt(String text) throws Exception {
		File odt = File.createTempFile("smlouva", ".odt");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(odt));
		zip.putNextEntry(new ZipEntry("content.xml"));
		zip.write(("<office:document-content xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
				+ " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\"><office:body><office:text>"
				+ "<text:p>" + text + "</text:p></office:text></office:body></office:document-content>").getBytes("UTF-8"));
		zip.close();
		return odt;
	}

	public static String obsah(InputStream in) throws Exception {
		// Reads the whole stream and decodes it with the default charset, matching how soubor
		// wrote the file.
		return new String(in.readAllBytes());
	}

	@Test
	public void zalozeniANovaVerze() throws Exception {
		Document d = novy("Dopis " + System.nanoTime(), soubor("Žádost o dotaci"));
		assertNotNull(d.getId());
		DocumentVersion v1 = d.getLastVersion();
		// cislo jednaci z generatoru typu, text souboru v prohledavanem obsahu
		assertTrue(v1.gets("D002_CJ"), v1.gets("D002_CJ").matches("CJ/\\d{4}/\\d{4}"));
		assertEquals("Žádost o dotaci", v1.gets("D002_RESERS"));
		// The link row in D001TOD000 ties the document id to the main folder id.
		assertEquals(d.getId(), DBUtil.select("D001_ID", "D001TOD000",
				SQLBuilder.getWherePart(new String[] {"D001_ID", "D000_ID"}, new Object[] {d.getId(), dokumenty.getHierID()})));
		assertEquals("Žádost o dotaci", obsah(v1.getServerFile().getRemoteDataAsStream()));

		// zmeneny mistni soubor se ulozi jako nova verze
		Document znovu = DSAPI.getDocAPI().fill(d.getId(), (Document) null);
		znovu.setNewFile(soubor("Žádost o dotaci, doplněná"));
		znovu.put();
		Document nacteny = DSAPI.getDocAPI().fill(d.getId(), (Document) null);
		// The reload shows a different last-version id, two rows in D002DOCVER, and the new text
		// in the stored data.
		assertFalse(v1.getId().equals(nacteny.getLastVersion().getId()));
		assertEquals(2, ((Number) DBUtil.select("COUNT(*)", "D002DOCVER", SQLBuilder.getWherePair("D002_D001_ID", d.getId()))).intValue());
		assertEquals("Žádost o dotaci, doplněná", obsah(nacteny.getLastVersion().getServerFile().getRemoteDataAsStream()));

		// puvodni kopie (verze 1) se po ulozeni jinym uzivatelem uz ulozit neda
		d.set("D002_PREDMET", "zastaralá změna");
		try {
			d.put();
			fail("chybi kontrola novejsi verze");
		} catch (Document.OutdatedVersionException e) {
		}
	}

	@Test
	public void ulozeniBezZmenyNevytvoriVerzi() throws Exception {
		// nahrany soubor se pri dalsim ulozeni bez zmeny nenahrava znovu jako nova verze
		Document d = novy("Beze změny " + System.nanoTime(), soubor("beze změny"));
		// A second put with the same local file must leave exactly one version row.
		d.put();
		assertEquals(1, ((Number) DBUtil.select("COUNT(*)", "D002DOCVER", SQLBuilder.getWherePair("D002_D001_ID", d.getId()))).intValue());
	}

	@Test
	public void ulozisteDatabazeASoubory() throws Exception {
		DocumentSource db = DSAPI.getDocAPI().getDefaultDocumentSource();
		assertTrue(db instanceof DocumentDBSource);
		// Stores data with a null second argument and the "txt" type, then reads both content and
		// type back by the returned id.
		Object id = db.putData(new ByteArrayInputStream("obsah v databázi".getBytes()), null, "txt");
		assertEquals("obsah v databázi", obsah(db.getData(id)));
		assertEquals("txt", db.getDataType(id));

		DocumentFileSource fs = new DocumentFileSource();
		// The base directory points at a fresh temporary directory, so stored files do not mix
		// with other runs.
		fs.set("D003_FILE_BASEDIR", Files.createTempDirectory("uloziste").toString());
		Object fid = fs.putData(new ByteArrayInputStream("obsah v souboru".getBytes()), null, "txt");
		// The id is a relative path of three two-hex-digit directory levels followed by a name,
		// shaped like "0a/1b/2c/...".
		assertTrue(fid.toString().matches("\\p{XDigit}{2}/\\p{XDigit}{2}/\\p{XDigit}{2}/.+"));
		assertEquals("obsah v souboru", obsah(fs.getData(fid)));
		fs.removeData(fid);
		// After removeData the file under the base directory is gone.
		assertFalse(new File(fs.gets("D003_FILE_BASEDIR"), fid.toString()).exists());
	}

	@Test
	public void skartace() throws Exception {
		Document d = novy("Ke skartaci " + System.nanoTime(), soubor("starý dopis"));
		Object dataId = d.getLastVersion().getDataId();
		// Shredding with an empty option map succeeds, marks the document archived or shredded,
		// and deletes the version's row in D990DOCDATA.
		assertTrue(d.skartovat(new HashMap()));
		assertTrue(d.isArchivovanNeboSkartovan());
		assertNull(DBUtil.select("D990_ID", "D990DOCDATA", SQLBuilder.getWherePair("D990_ID", dataId)));
		// A second shredding must throw; any exception counts as the expected outcome.
		try {
			d.skartovat(new HashMap());
			fail("dokument skartovan dvakrat");
		} catch (Exception e) {
		}
	}

	@Test
	public void skartacniRizeniZapiseProtokol() throws Exception {
		Document d = novy("Skartační řízení " + System.nanoTime(), soubor("protokol"));
		// This local container shadows the static folder field within this method only.
		final SkartacniRizeniContainer dokumenty = new SkartacniRizeniContainer();
		dokumenty.addChild(d);
		SkartacniRizeniLog log = SkartacniRizeniLog.getNewInstance(SkartacniRizeniType.SKARTACE);
		final PrubehStep prubeh = new PrubehStep(SkartacniRizeniType.SKARTACE);
		prubeh.setLog(log);
		// The finished listener releases the latch; await gives up after 60 seconds and returns
		// false, failing the assertion.
		final CountDownLatch konec = new CountDownLatch(1);
		prubeh.addPrubehStepFinishedListener(e -> konec.countDown());
		// chyba by otevrela modalni hlaseni, proto rizeni startuje ve vlastnim vlakne
		new Thread(() -> prubeh.setElement(dokumenty)).start();
		assertTrue(konec.await(60, TimeUnit.SECONDS));

		assertTrue(d.isArchivovanNeboSkartovan());
		// The log row records one successful item, and its item row in D061SKARTLOGITEM carries
		// D061_D069_ID equal to 1.
		assertEquals(1, ((Number) DBUtil.select("D060_POCET_USPESNYCH", "D060SKARTLOG", SQLBuilder.getWherePair("D060_ID", log.getId()))).intValue());
		assertEquals(1, ((Number) DBUtil.select("D061_D069_ID", "D061SKARTLOGITEM", SQLBuilder.getWherePair("D061_D060_ID", log.getId()))).intValue());
	}

	@Test
	public void tiskKosilkyNaTiskarnu() throws Exception {
		File tiskarna = Files.createTempDirectory("tiskarna").toFile();
		// The system property is set before the action runs; the test then counts files appearing
		// in this directory.
		System.setProperty("print.stub.dir", tiskarna.getPath());
		final Document d = novy("Košilka " + System.nanoTime(), soubor("obsah"));
		// chyba tisku by otevrela modalni hlaseni, proto tisk bezi ve vlastnim vlakne
		new Thread(() -> new DocumentActions.TiskKosilkaAction().exec(new ExecEnv(d))).start();
		// Polls every 200 ms for up to 60 seconds and expects exactly one file at the end.
		long konec = System.currentTimeMillis() + 60000;
		while (tiskarna.list().length == 0 && System.currentTimeMillis() < konec)
			Thread.sleep(200);
		assertEquals(1, tiskarna.list().length);
	}

	@Test
	public void slozkaPresunAZruseni() throws Exception {
		Folder slozka = dokumenty.createSubFolder("Složka " + System.nanoTime());
		// The new subfolder's parent in D000HIER is the main documents folder.
		assertEquals(dokumenty.getHierID(), DBUtil.select("D000_ID_PARENT", "D000HIER", SQLBuilder.getWherePair("D000_ID", slozka.getHierID())));
		Document d = novy("Přesouvaný " + System.nanoTime(), soubor("přesun"));
		// upusteni dokumentu na slozku
		slozka.importElement(d);
		assertEquals(slozka.getHierID(), DBUtil.select("D000_ID", "D001TOD000", SQLBuilder.getWherePair("D001_ID", d.getId())));
		assertEquals(1, ((Number) DBUtil.select("COUNT(*)", "D001TOD000", SQLBuilder.getWherePair("D001_ID", d.getId()))).intValue());
		// delete(true) removes the subfolder's hierarchy row even though it holds a document.
		slozka.delete(true);
		assertNull(DBUtil.select("D000_ID", "D000HIER", SQLBuilder.getWherePair("D000_ID", slozka.getHierID())));
	}

	@Test
	public void predaniAPrevzetiVDorucenych() throws Exception {
		Document d = novy("Předávaný " + System.nanoTime(), soubor("k předání"));
		PredaniSimpleElement predani = new PredaniSimpleElement();
		predani.setDocument(d);
		// The handover goes to the current user (SPRAVCE), so the same user finds it in Incoming;
		// type "R" and D010 id 1 are the values this test stores.
		predani.set("D012_A001_ID_KOMU", AppContext.getDefaultInstance().getCurrentUserId());
		predani.set("D012_TYP", "R");
		predani.set("D012_D010_ID", 1);
		predani.put();

		// prijemce dokument najde v Dorucenych jako cekajici a prijme ho
		ElementEnumeration dorucene = new IncomingDocuments().getChildren((ElementFilter) null);
		dorucene.ensureInitialized();
		PredaniSimpleElement prijate = null;
		// Scans for this document's row; the handover travels in the document's "PREDANI"
		// property.
		for (int i = 0; i < dorucene.getSize(); i++)
			if (d.getId().equals(((Document) dorucene.getElementAt(i)).getId()))
				prijate = (PredaniSimpleElement) ((Document) dorucene.getElementAt(i)).get("PREDANI");
		assertNotNull(prijate);
		// The waiting state is "P"; after setting "A" with a resolution date and saving, the
		// D012TR row shows "A".
		assertEquals("P", prijate.gets("D012_STAV"));
		prijate.set("D012_STAV", "A");
		prijate.set("D012_DATVYRIZENI", new java.util.Date());
		prijate.put();
		assertEquals("A", DBUtil.select("D012_STAV", "D012TR", SQLBuilder.getWherePair("D012_ID", predani.getId())));
	}

	@Test
	public void dlouhyVytazenyText() throws Exception {
		// text delsi nez retezcovy literal SQL (16383 znaku UTF8)
		String text = "slovo ".repeat(4000).trim();
		Document d = novy("Dlouhý " + System.nanoTime(), soubor(text));
		assertEquals(text, DSAPI.getDocAPI().fill(d.getId(), (Document) null).getLastVersion().gets("D002_RESERS"));
	}

	@Test
	public void textZOdtVDocasneSlozce() throws Exception {
		File odt = odt("Kupní smlouva");
		// docasna kopie pro extrakci patri do docasne slozky, ne vedle ni
		File tmp = Files.createTempDirectory("extrakce").toFile();
		String puvodni = System.getProperty("java.io.tmpdir");
		// java.io.tmpdir is redirected only around put() and restored in finally, so later tests
		// see the original value even if saving fails.
		System.setProperty("java.io.tmpdir", tmp.getPath());
		Document d = new Document();
		try {
			d.setFolderId(dokumenty.getHierID());
			d.setName("Smlouva " + System.nanoTime());
			d.set("D002_D004_ID", typDopis);
			d.set("D002_TYP", "odt");
			d.getServerFile().setLocalFile(odt);
			d.put();
		} finally {
			System.setProperty("java.io.tmpdir", puvodni);
		}
		// The extraction copy must appear inside the redirected temporary directory under this
		// name.
		assertTrue(new File(tmp, "SourceExtractData.odt").exists());
		assertEquals("Kupní smlouva", DSAPI.getDocAPI().fill(d.getId(), (Document) null).getLastVersion().gets("D002_RESERS"));
	}

	@Test
	public void dokumentZeSablony() throws Exception {
		// sablona s typem ve slozce Sablony, nactena jako v jejim seznamu
		Folder sablony = (Folder) DSAPI.getAppHierAPI().getHierElement("TEMPLATES");
		Document vzor = novy("Šablona " + System.nanoTime(), soubor("vzor dopisu"));
		sablony.importElement(vzor);
		// The template is read back through the folder's children, so the element is the
		// DocumentTemplate subtype the cast needs.
		ElementEnumeration seznam = sablony.getChildren((ElementFilter) null);
		seznam.ensureInitialized();
		DocumentTemplate sablona = null;
		for (int i = 0; i < seznam.getSize(); i++)
			if (vzor.getId().equals(((Document) seznam.getElementAt(i)).getId())) sablona = (DocumentTemplate) seznam.getElementAt(i);
		Document d = sablona.createNewDocument("Ze šablony " + System.nanoTime(), dokumenty);
		d.put();
		DocumentVersion v = DSAPI.getDocAPI().fill(d.getId(), (Document) null).getLastVersion();
		assertEquals(typDopis, v.get("D002_D004_ID"));
		assertTrue(v.gets("D002_CJ"), v.gets("D002_CJ").matches("CJ/\\d{4}/\\d{4}"));
	}

	@Test
	public void textZVybranehoOdt() throws Exception {
		// soubor vybrany k dokumentu (jako v okne noveho dokumentu) urci typ podle pripony
		Document d = new Document();
		d.setFolderId(dokumenty.getHierID());
		d.setName("Nabídka " + System.nanoTime());
		d.set("D002_D004_ID", typDopis);
		// Unlike textZOdtVDocasneSlozce, D002_TYP is not set and the file is given through
		// setNewFile.
		d.setNewFile(odt("Cenová nabídka"));
		d.put();
		assertEquals("Cenová nabídka", DSAPI.getDocAPI().fill(d.getId(), (Document) null).getLastVersion().gets("D002_RESERS"));
	}

	@Test
	public void stranaPredlohyNactenaJakoDokument() throws Exception {
		// stranka predlohy je radek dokumentu a nacte se z nej jako kazdy jiny dokument
		Document d = novy("Strana " + System.nanoTime(), soubor("strana"));
		ScannerDocumentPageDok strana = new ScannerDocumentPageDok();
		// Fills the scanner-page object through the IScannerDocumentPage overload; its id and name
		// must equal the document's.
		DSAPI.getDocAPI().fill(d.getId(), (IScannerDocumentPage) strana);
		assertEquals(d.getId(), strana.getId());
		assertEquals(d.getName(), strana.getName());
	}

	@Test
	public void akceVDodanemNastaveni() throws Exception {
		// dodane nastaveni (customization.stable=0) nabizi u dokumentu i predani, oznameni a tisk kosilky
		UIActionEnumeration akce = UIActionProvider.getInstance(DocumentActions.class);
		assertNotNull(akce.getActionByClass(DocumentActions.PredatAction.class));
		assertNotNull(akce.getActionByClass(DocumentActions.UpozornitAction.class));
		assertNotNull(akce.getActionByClass(DocumentActions.TiskKosilkaAction.class));
	}
}
