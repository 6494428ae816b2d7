/*
 * Tests internal messages against the database and a GreenMail SMTP server started by
 * EmailWindowTest. setUp makes SPRAVCE the current user and the owner of a fresh outgoing account;
 * tearDown deletes that account row and stops the server. The tests cover several cases: sending a
 * message with an attachment to two contacts and reading it from each side's module; a second put
 * keeping one attachment; attaching through the Připojit file chooser; mailing a new message with
 * a document and a chosen file; and storing an EmailMessage through DokservDAOMessage as an
 * incoming message. Temporary contacts come from kontakt and are deleted by the tests that create
 * them.
 */
package cz.solrero.ds.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.icegreen.greenmail.util.GreenMail;

import cz.solrero.actions.ExecEnv;
import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.EmailWindowTest;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.DocumentTest;
import cz.solrero.ds.dok.Folder;
import cz.solrero.ds.dok.LocalDocument;
import cz.solrero.ds.message.ui.ComposeMessageWindow;
import cz.solrero.ds.message.ui.MessagesModuleAction;
import cz.solrero.epodatelna.EmailMessage;
import cz.solrero.epodatelna.MessagePart;
import cz.solrero.epodatelna.settings.EmailAccountSettings;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.datatransfer.ElementTransferable;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.tools.SPConfigure;
import cz.solrero.ui.EmailTextPane2;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Interni zpravy nad databazi z db/create-db.sh: zprava s prilohou dvema adresatum, jak ji vidi
 * adresat a odesilatel; posta prijata podatelnou se ulozi jako dorucena zprava; e-maily adresatum
 * jdou na GreenMail na localhostu.
 */
public class MessageTest {

	/**
	 * Contact of the SPRAVCE user. It is the sender of every message built here and the owner of
	 * the outgoing account.
	 */
	static AdresarKontaktElement ja;
	static GreenMail posta;
	/**
	 * Outgoing account bound to posta. Its name carries nanoTime, so reruns do not collide with an
	 * account left from before.
	 */
	static EmailAccountSettings ucet;

	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
		ja = DSAPI.getAdresarAPI().fill(DSAPI.getAdresarAPI().getUserId("SPRAVCE"), (AdresarKontaktElement) null);
		AppContext.getDefaultInstance().setCurrentUser(ja);
		posta = EmailWindowTest.smtp();
		ucet = EmailWindowTest.odchoziUcet(ja, posta, "Zprávy " + System.nanoTime());
	}

	@AfterClass
	public static void tearDown() throws Exception {
		// The null checks let tearDown run after a setUp that failed before either field was set.
		if (ucet != null && ucet.getId() != null) DBUtil.delete("P008NEMAIL", "P008_ID", ucet.getId());
		if (posta != null) posta.stop();
	}

	/**
	 * Creates and stores a contact under the given name, so it has an id to put into recipient
	 * rows.
	 */
	static AdresarKontaktElement kontakt(String jmeno) {
		AdresarKontaktElement ake = AdresarElement.newAdresarKontaktElement();
		ake.setName(jmeno);
		ake.put();
		return ake;
	}

	/** The message with the subject in the folder, or null. */
	static MessageElement najdi(Element slozka, String predmet) {
		// Children are read with a null filter, so every child is scanned. The first
		// MessageElement with an equal subject is returned.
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
		// Each contact becomes a TO recipient, referenced by its id in D014_A001_ID.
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

		// setUserId makes the module list B's incoming messages rather than the current user's.
		IncomingMessagesModule doruceneB = new IncomingMessagesModule();
		doruceneB.setUserId(b.getId());
		MessageElement precteno = najdi(doruceneB, predmet);
		assertNotNull(precteno);
		assertEquals("Zítra v deset.", precteno.gets("D013_TEXT"));
		// B must see both recipients. The attachment must be the same stored document, matched by
		// id, with the name Program.
		assertEquals(2, precteno.getRecipients(true).size());
		Document[] prilohy = precteno.getAttachments();
		assertEquals(1, prilohy.length);
		assertEquals(priloha.getId(), prilohy[0].getId());
		assertEquals("Program", prilohy[0].getName());

		assertNotNull(najdi(new OutgoingMessagesModule(), predmet));
		// A module with no user id set must not list the message that SPRAVCE sent.
		IncomingMessagesModule doruceneJa = new IncomingMessagesModule();
		assertNull(najdi(doruceneJa, predmet));
		a.delete();
		b.delete();
	}

	/** Zprava s prilohou ulozena podruhe ma prilohu stale jednou. */
	@Test
	public void prilohaPoDruhemUlozeni() throws Exception {
		// globalAsync is switched off so attachment data is handled during put, and it is set back
		// at the end.
		LocalDocument.globalAsync = false;
		MessageElement me = new MessageElement();
		me.setFrom(ja);
		me.setSubject("Koncept " + System.nanoTime());
		Document priloha = new Document();
		priloha.setName("Koncept");
		priloha.setNewFile(DocumentTest.soubor("Koncept"));
		me.getAttachmentsElement().addChild(priloha);
		me.put();
		// The second put on the same object must leave exactly one attachment, as reported by
		// getAttachments(true).
		me.put();
		assertEquals(1, me.getAttachments(true).length);
		LocalDocument.globalAsync = true;
	}

	/** The file chooser shown in a displayable window, or null. */
	static JFileChooser vyberSouboru(Container c) {
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof JFileChooser) return (JFileChooser) k;
			// On a hit the recursive call runs twice, once to test and once to return, and both
			// calls give the same chooser.
			if (k instanceof Container && vyberSouboru((Container) k) != null) return vyberSouboru((Container) k);
		}
		return null;
	}

	/** "Pripojit" prida zvoleny soubor ke zprave a adresat ji vidi v prilohach zobrazene zpravy. */
	@Test
	public void pripojitSouborAZobrazitPrilohu() throws Exception {
		AdresarKontaktElement a = kontakt("Adresát " + System.nanoTime());
		String predmet = "Zápis " + System.nanoTime();
		MessageElement me = new MessageElement();
		me.setFrom(ja);
		me.setSubject(predmet);
		Recipient r = new Recipient();
		r.set("D014_TYPE", "TO");
		r.set("D014_A001_ID", a.getId());
		me.addRecipient(r);
		File soubor = File.createTempFile("zapis", ".txt");
		Files.write(soubor.toPath(), "Zápis z porady".getBytes());

		// The action reads the message to extend from the ExecEnv ref.
		ExecEnv env = new ExecEnv("composemessage", null, "toolbar");
		env.setRef(me);
		// invokeLater leaves the test thread free to poll for the chooser while the action waits
		// for a selection.
		SwingUtilities.invokeLater(() -> new MessageActions.AttachAction().exec(env));
		JFileChooser fc = null;
		// Scans every showing, displayable window every 100 ms, for up to ten seconds, for a
		// JFileChooser.
		for (int i = 0; i < 100 && fc == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w.isShowing() && w.isDisplayable() && vyberSouboru(w) != null) fc = vyberSouboru(w);
		}
		assertNotNull("výběr souboru se neukázal", fc);
		JFileChooser vyber = fc;
		SwingUtilities.invokeAndWait(() -> {
			vyber.setSelectedFile(soubor);
			vyber.approveSelection();
		});
		// The empty invokeAndWait runs only after event-queue tasks queued before it, including
		// those from approveSelection, so the attachment is in place before sending.
		SwingUtilities.invokeAndWait(() -> { });
		MessageToolkit.send(me);

		IncomingMessagesModule dorucene = new IncomingMessagesModule();
		dorucene.setUserId(a.getId());
		MessageElement precteno = najdi(dorucene, predmet);
		// The received message is loaded into MessageDisplayForm before its attachment list is
		// read.
		new MessageDisplayForm().setElement(precteno);
		assertEquals(1, precteno.getAttachmentsElement().getElements().size());
		// The attachment is named after the file without .txt, so zapis123.txt is expected as
		// zapis123.
		assertEquals(soubor.getName().replace(".txt", ""), ((Element) precteno.getAttachmentsElement().getElements().get(0)).getName());
		a.delete();
	}

	/** The component of the type in a container, or null. */
	static <T> T najdi(Container c, Class<T> typ) {
		for (java.awt.Component k : c.getComponents()) {
			if (typ.isInstance(k)) return typ.cast(k);
			if (k instanceof Container && najdi((Container) k, typ) != null) return najdi((Container) k, typ);
		}
		return null;
	}

	/** The button with the text in a container, or null. */
	static AbstractButton tlacitko(Container c, String text) {
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
			if (k instanceof Container && tlacitko((Container) k, text) != null) return tlacitko((Container) k, text);
		}
		return null;
	}

	/** Nova zprava se souborem z "Pripojit" a s pretazenym dokumentem dojde adresatovi e-mailem i s prilohami. */
	@Test
	public void novaZpravaSPrilohamiDojdeEmailem() throws Exception {
		LocalDocument.globalAsync = false;
		AdresarKontaktElement a = kontakt("Adresát " + System.nanoTime());
		a.set("A001_EMAIL", "adresat@localhost");
		a.put();
		File data = File.createTempFile("smlouva", ".txt");
		Files.write(data.toPath(), "smlouva z úložiště".getBytes());
		Document d = new Document();
		// The source document is stored in the DOCUMENTSMAIN folder, with its data file set on the
		// server file object.
		d.setFolderId(((Folder) DSAPI.getAppHierAPI().getHierElement("DOCUMENTSMAIN")).getHierID());
		d.setName("Smlouva");
		d.set("D002_TYP", "txt");
		d.getServerFile().setLocalFile(data);
		d.put();
		// jako v programu: data noveho dokumentu jdou do uloziste na pozadi
		LocalDocument.globalAsync = true;
		File soubor = File.createTempFile("cenik", ".txt");
		Files.write(soubor.toPath(), "ceník".getBytes());
		String predmet = "Podklady " + System.nanoTime();

		// The compose window is opened through the toolbar action, then found among showing
		// windows within ten seconds.
		SwingUtilities.invokeAndWait(() -> new MessagesModuleAction.NovaZpravaAction().exec(new ExecEnv("messages", null, "toolbar")));
		ComposeMessageWindow w = null;
		for (int i = 0; i < 100 && w == null; i++) {
			Thread.sleep(100);
			for (Window o : Window.getWindows())
				if (o instanceof ComposeMessageWindow && o.isShowing()) w = (ComposeMessageWindow) o;
		}
		ComposeMessageWindow okno = w;
		// The stored document is re-read by id and handed as an ElementTransferable to the
		// add-attachment reaction of the window's message.
		new AttachmentsHolderReactions.AddAttachmentReaction().react(new ElementTransferable(new Element[] {
			DSAPI.getDocAPI().fill(d.getId(), (Document) null) }), ((MessageElement) okno.getElement()).getAttachmentsElement());
		// invokeLater, since Připojit opens a file chooser that the loop below answers.
		SwingUtilities.invokeLater(() -> tlacitko(okno, "Připojit").doClick());
		JFileChooser fc = null;
		for (int i = 0; i < 100 && fc == null; i++) {
			Thread.sleep(100);
			for (Window o : Window.getWindows())
				if (o.isShowing() && o.isDisplayable() && vyberSouboru(o) != null) fc = vyberSouboru(o);
		}
		JFileChooser vyber = fc;
		SwingUtilities.invokeAndWait(() -> {
			vyber.setSelectedFile(soubor);
			vyber.approveSelection();
		});
		SwingUtilities.invokeAndWait(() -> {
			// The recipient field is the EmailTextPane2 found under the grandparent of the Komu:
			// button. The subject field is the window's first ETextField.
			najdi(tlacitko(okno, "Komu:").getParent().getParent(), EmailTextPane2.class).setText("adresat@localhost");
			najdi(okno, ETextField.class).setText(predmet);
		});
		// Odeslat is clicked with invokeLater. Delivery is then awaited on GreenMail for up to
		// twenty seconds.
		SwingUtilities.invokeLater(() -> tlacitko(okno, "Odeslat").doClick());

		for (int i = 0; i < 200 && posta.getReceivedMessages().length == 0; i++) Thread.sleep(100);
		assertEquals(1, posta.getReceivedMessages().length);
		MimeMessage prijata = posta.getReceivedMessages()[0];
		assertEquals("adresat@localhost", prijata.getAllRecipients()[0].toString());
		Multipart m = (Multipart) prijata.getContent();
		// Three parts are expected. Part 1 carries the document's data, and part 2 carries the
		// chosen file under its own file name.
		assertEquals(3, m.getCount());
		assertEquals("smlouva z úložiště", new String(m.getBodyPart(1).getInputStream().readAllBytes()));
		assertEquals(soubor.getName(), m.getBodyPart(2).getFileName());
		assertEquals("ceník", new String(m.getBodyPart(2).getInputStream().readAllBytes()));
		// Purging the mailboxes lets a later test start counting received messages from zero.
		posta.purgeEmailFromAllMailboxes();
		a.delete();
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
		// The stored message is expected in the incoming module of the current user, found by its
		// unique subject.
		new DokservDAOMessage().putMessage(m);

		MessageElement zprava = najdi(new IncomingMessagesModule(), predmet);
		assertNotNull(zprava);
		assertEquals("jan@example.org", zprava.gets("D013_FROM"));
		// The stored message must also have a recipient row of type DOW.
		assertNotNull(DBUtil.select("D014_ID", "D014RECIPIENT", SQLBuilder.getWherePart(
				new String[] { "D014_D013_ID", "D014_TYPE" }, new Object[] { zprava.getId(), "DOW" })));
	}
}
