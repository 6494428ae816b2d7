/*
 * Sends e-mail through the application to a local GreenMail SMTP server and checks what arrives.
 * setUp creates a fresh sender contact, makes it the current user, starts the server on a free
 * port and saves a default outgoing account in that contact's mail room. tearDown deletes the
 * account, the contact's A006ADRESAMORE rows, the mail room and the contact, then stops the
 * server. All tests share one server, so the attachment test purges the mailboxes before and after
 * sending. The UI is driven with DokServDriver's helpers.
 */
package cz.solrero.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import cz.solrero.actions.ExecEnv;
import cz.solrero.db.DBUtil;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.ds.adresar.ui.AdresarKontaktPicker;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.LocalDocument;
import cz.solrero.ds.ui.EmailForm;
import cz.solrero.ds.mailroom.MailRoomToolkit;
import cz.solrero.ds.message.DokservDAOSettings;
import cz.solrero.epodatelna.settings.EmailAccountSettings;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.datatransfer.ElementTransferable;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.tools.SPConfigure;

import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Okno e-mailu odesle zpravu s prilohou pres vychozi ucet podatelny prihlaseneho uzivatele
 * na GreenMail na localhostu; text jde jako prvni cast zpravy.
 */
public class EmailWindowTest {

	/**
	 * Shared by setUp, the tests and tearDown; ucet and ja are also what tearDown uses to find the
	 * rows to delete.
	 */
	static GreenMail greenMail;
	static EmailAccountSettings ucet;
	static AdresarKontaktElement ja;

	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
		// odesilatel s vlastni podatelnou (jiny kontakt nez uzivatel ostatnich testu)
		ja = AdresarElement.newAdresarKontaktElement();
		// The nanoTime suffix keeps the sender distinct across runs, so its mail room and account
		// are new each time.
		ja.setName("Odesílatel " + System.nanoTime());
		ja.put();
		AppContext.getDefaultInstance().setCurrentUser(ja);
		greenMail = smtp();
		ucet = odchoziUcet(ja, greenMail, "Odchozí " + System.nanoTime());
	}

	/** Server SMTP GreenMail na volnem portu tohoto pocitace. */
	public static GreenMail smtp() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			// Binding port 0 and reading back the chosen port yields a free local port; the socket
			// is closed before GreenMail binds it.
			port = s.getLocalPort();
		}
		GreenMail server = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		server.start();
		return server;
	}

	/** Vychozi odchozi ucet v podatelne uzivatele na dany server (prvni volani podatelnu teprve zalozi). */
	public static EmailAccountSettings odchoziUcet(AdresarKontaktElement uzivatel, GreenMail server, String nazev) throws Exception {
		MailRoomToolkit.getDefaultMailRoomByUser(uzivatel.getId());
		EmailAccountSettings ucet = new EmailAccountSettings();
		// The second lookup reads the id of the mail room the previous call made sure exists.
		ucet.setMailRoomId(MailRoomToolkit.getDefaultMailRoomByUser(uzivatel.getId()).getId());
		ucet.setName(nazev);
		ucet.setFrom("spravce@localhost");
		ucet.setDefault(true);
		ucet.getSenderSettings().setProtocol("smtp");
		ucet.getSenderSettings().setServer("127.0.0.1");
		// The account sends to whichever port smtp() picked, so the test never depends on the
		// standard SMTP port.
		ucet.getSenderSettings().setPort(server.getSmtp().getServerSetup().getPort());
		new DokservDAOSettings().putEmailAccountSettings(ucet);
		return ucet;
	}

	@AfterClass
	public static void tearDown() throws Exception {
		// The database rows are removed only when the account was actually saved and got an id.
		if (ucet != null && ucet.getId() != null) {
			DBUtil.delete("P008NEMAIL", "P008_ID", ucet.getId());
			DBUtil.delete("A006ADRESAMORE", "A001_ID", ja.getId());
			DBUtil.delete("P010NPODATELNA", "P010_ID", ucet.getMailRoomId());
		}
		if (ja != null) ja.delete();
		if (greenMail != null) greenMail.stop();
	}

	@Test
	public void odeslaniSPrilohou() throws Exception {
		File priloha = File.createTempFile("smlouva", ".txt");
		priloha.deleteOnExit();
		Files.write(priloha.toPath(), "obsah".getBytes());
		EmailElement email = new EmailElement();
		email.setFrom("spravce@localhost");
		email.setTo("adresat@firma.cz");
		email.setSubject("Smlouva " + System.nanoTime());
		email.setText("Dobrý den");
		email.getAttachments().addAttachment(priloha);

		EmailWindow w = new EmailWindow();
		// The element is set and the window shown on the event thread.
		SwingUtilities.invokeAndWait(() -> {
			w.setElement(email);
			w.setVisible(true);
		});
		// The click is queued on the event thread, so sending runs after this line returns; the
		// loop below polls for the result.
		DokServDriver.click(DokServDriver.menuItem(w.getRootPane(), "Odeslat"));

		// Up to 200 polls of 100 ms, i.e. 20 s, for the message to arrive.
		for (int i = 0; i < 200 && greenMail.getReceivedMessages().length == 0; i++) Thread.sleep(100);
		assertEquals(1, greenMail.getReceivedMessages().length);
		MimeMessage prijata = greenMail.getReceivedMessages()[0];
		assertEquals(email.getSubject(), prijata.getSubject());
		Multipart m = (Multipart) prijata.getContent();
		// Part 0 is the body text and part 1 the attachment, named after the temporary file.
		assertEquals("Dobrý den", m.getBodyPart(0).getContent());
		assertEquals(priloha.getName(), m.getBodyPart(1).getFileName());
		// po odeslani se dialog odesilani i okno zavrou
		for (int i = 0; i < 50 && w.isShowing(); i++) Thread.sleep(100);
		assertFalse(w.isShowing());
	}

	/** Soubor zvoleny "Pridat prilohu" i dokument z uloziste pretazeny na prilohy dojdou adresatovi. */
	@Test
	public void zvolenySouborAPretazenyDokument() throws Exception {
		LocalDocument.globalAsync = false;
		File soubor = File.createTempFile("cenik", ".txt");
		Files.write(soubor.toPath(), "ceník".getBytes());
		File data = File.createTempFile("smlouva", ".txt");
		Files.write(data.toPath(), "smlouva z úložiště".getBytes());
		Document d = new Document();
		// The document is filed in the folder registered as DOCUMENTSMAIN.
		d.setFolderId(((cz.solrero.ds.dok.Folder) DSAPI.getAppHierAPI().getHierElement("DOCUMENTSMAIN")).getHierID());
		d.setName("Smlouva");
		d.set("D002_TYP", "txt");
		// The stored content comes from a file with known text, so the attachment can be compared
		// byte for byte after delivery.
		d.getServerFile().setLocalFile(data);
		d.put();

		EmailElement email = new EmailElement();
		email.setFrom("spravce@localhost");
		email.setTo("odberatel@firma.cz");
		email.setSubject("Podklady " + System.nanoTime());
		email.setText("V příloze");
		// The document is re-read by id and dropped onto the attachment list, like a drag from the
		// document store.
		new EmailAttachments.AddAttachmentReaction().react(new ElementTransferable(new Element[] {
			DSAPI.getDocAPI().fill(d.getId(), (Document) null) }), email.getAttachments());
		// The action gets the attachment list as its reference. It runs through invokeLater
		// because it opens a modal file chooser that would block; the loop then polls up to 10 s
		// for a window holding a JFileChooser.
		ExecEnv env = new ExecEnv(null, null, "popupmenu");
		env.setRef(email.getAttachments());
		SwingUtilities.invokeLater(() -> new EmailForm.PridatPrilohu().exec(env));
		JFileChooser fc = null;
		for (int i = 0; i < 100 && fc == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w.isShowing() && w.isDisplayable() && DokServDriver.find(w, JFileChooser.class) != null) fc = DokServDriver.find(w, JFileChooser.class);
		}
		JFileChooser vyber = fc;
		SwingUtilities.invokeAndWait(() -> {
			vyber.setSelectedFile(soubor);
			// Approving the selection closes the chooser and hands the file back to the waiting
			// action.
			vyber.approveSelection();
		});
		// An empty invokeAndWait returns only after events already queued have run, so the chosen
		// file is attached before send().
		SwingUtilities.invokeAndWait(() -> { });
		greenMail.purgeEmailFromAllMailboxes();
		email.send();

		for (int i = 0; i < 200 && greenMail.getReceivedMessages().length == 0; i++) Thread.sleep(100);
		Multipart m = (Multipart) greenMail.getReceivedMessages()[0].getContent();
		// Three parts in the order they were added: text, the dropped document, the chosen file.
		// The document's attachment name "Smlouva.txt" combines its name with D002_TYP.
		assertEquals(3, m.getCount());
		assertEquals("smlouva z úložiště", new String(m.getBodyPart(1).getInputStream().readAllBytes()));
		assertEquals("Smlouva.txt", m.getBodyPart(1).getFileName());
		assertEquals(soubor.getName(), m.getBodyPart(2).getFileName());
		greenMail.purgeEmailFromAllMailboxes();
	}

	/** "Kontakty" prida k prijemcum e-mail kontaktu vybraneho v adresari. */
	@Test
	public void kontaktyZAdresare() throws Exception {
		AdresarKontaktElement adresat = AdresarElement.newAdresarKontaktElement();
		adresat.setName("Adresát " + System.nanoTime());
		adresat.set("A001_EMAIL", "adresat@firma.cz");
		adresat.put();
		EmailElement email = new EmailElement();
		// The To field already holds one address, so the check below shows that the picked contact
		// is appended rather than replacing it.
		email.setTo("jiny@firma.cz");
		EmailWindow w = new EmailWindow();
		SwingUtilities.invokeAndWait(() -> {
			w.setElement(email);
			w.setVisible(true);
		});
		DokServDriver.click(DokServDriver.menuItem(w.getRootPane(), "Kontakty"));
		AdresarKontaktPicker p = null;
		// The picker is looked up again on each pass and the contact is selected until the
		// selection holds, up to 10 s, because the picker may open before its list is ready.
		for (int i = 0; i < 100 && (p == null || p.getElementPanel().getSelectedElement() == null); i++) {
			Thread.sleep(100);
			p = (AdresarKontaktPicker) DokServDriver.visible(AdresarKontaktPicker.class);
			if (p != null) p.getElementPanel().setSelectedElement(adresat, null);
		}
		AdresarKontaktPicker picker = p;
		DokServDriver.click(DokServDriver.menuItem(picker.getRootPane(), "Vybrat"));
		for (int i = 0; i < 50 && picker.isShowing(); i++) Thread.sleep(100);
		// Flushes the event queue so the picker's result is written into the form before To is
		// read.
		SwingUtilities.invokeAndWait(() -> { });
		// The addresses are joined with ", ", the new one after the existing one.
		assertEquals("jiny@firma.cz, adresat@firma.cz", w.form.getTo());
		w.dispose();
		adresat.delete();
	}
}
