package cz.solrero.ds.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.epodatelna.EmailMessage;
import cz.solrero.epodatelna.MessagePart;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.tools.SPConfigure;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Interni zpravy nad databazi z db/create-db.sh: zprava s prilohou dvema adresatum, jak ji vidi
 * adresat a odesilatel; posta prijata podatelnou se ulozi jako dorucena zprava.
 */
public class MessageTest {

	static AdresarKontaktElement ja;

	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
		ja = DSAPI.getAdresarAPI().fill(DSAPI.getAdresarAPI().getUserId("SPRAVCE"), (AdresarKontaktElement) null);
		AppContext.getDefaultInstance().setCurrentUser(ja);
	}

	static AdresarKontaktElement kontakt(String jmeno) {
		AdresarKontaktElement ake = AdresarElement.newAdresarKontaktElement();
		ake.setName(jmeno);
		ake.put();
		return ake;
	}

	/** The message with the subject in the folder, or null. */
	static MessageElement najdi(Element slozka, String predmet) {
		ElementEnumeration enu = slozka.getChildren((ElementFilter) null);
		enu.ensureInitialized();
		for (int i = 0; i < enu.getSize(); i++) {
			Object o = enu.getElementAt(i);
			if (o instanceof MessageElement && predmet.equals(((MessageElement) o).getSubject()))
				return (MessageElement) o;
		}
		return null;
	}

	@Test
	public void zpravaDvemaAdresatum() throws Exception {
		AdresarKontaktElement a = kontakt("Adresát A " + System.nanoTime());
		AdresarKontaktElement b = kontakt("Adresát B " + System.nanoTime());
		String predmet = "Porada " + System.nanoTime();

		MessageElement me = new MessageElement();
		me.setFrom(ja);
		me.setSubject(predmet);
		me.set("D013_TEXT", "Zítra v deset.");
		for (AdresarKontaktElement k : new AdresarKontaktElement[] { a, b }) {
			Recipient r = new Recipient();
			r.set("D014_TYPE", "TO");
			r.set("D014_A001_ID", k.getId());
			me.addRecipient(r);
		}
		File soubor = File.createTempFile("program", ".txt");
		Files.write(soubor.toPath(), "Program porady".getBytes());
		Document priloha = new Document();
		priloha.setName("Program");
		priloha.setNewFile(soubor);
		me.getAttachmentsElement().addChild(priloha);
		MessageToolkit.send(me);
		assertNotNull(me.getId());

		IncomingMessagesModule doruceneB = new IncomingMessagesModule();
		doruceneB.setUserId(b.getId());
		MessageElement precteno = najdi(doruceneB, predmet);
		assertNotNull(precteno);
		assertEquals("Zítra v deset.", precteno.gets("D013_TEXT"));
		assertEquals(2, precteno.getRecipients(true).size());
		Document[] prilohy = precteno.getAttachments();
		assertEquals(1, prilohy.length);
		assertEquals(priloha.getId(), prilohy[0].getId());
		assertEquals("Program", prilohy[0].getName());

		assertNotNull(najdi(new OutgoingMessagesModule(), predmet));
		IncomingMessagesModule doruceneJa = new IncomingMessagesModule();
		assertNull(najdi(doruceneJa, predmet));
		a.delete();
		b.delete();
	}

	@Test
	public void postaZPodatelnyJakoZprava() throws Exception {
		String predmet = "E-mail " + System.nanoTime();
		EmailMessage m = new EmailMessage();
		m.setFrom("jan@example.org");
		m.setTo("dokserv@localhost");
		m.setSubject(predmet);
		m.setDateSent(new Date());
		m.setReceivedDate(new Date());
		m.setContent(MessagePart.getInstance("Dobrý den."));
		new DokservDAOMessage().putMessage(m);

		MessageElement zprava = najdi(new IncomingMessagesModule(), predmet);
		assertNotNull(zprava);
		assertEquals("jan@example.org", zprava.gets("D013_FROM"));
		assertNotNull(DBUtil.select("D014_ID", "D014RECIPIENT", SQLBuilder.getWherePart(
				new String[] { "D014_D013_ID", "D014_TYPE" }, new Object[] { zprava.getId(), "DOW" })));
	}
}
