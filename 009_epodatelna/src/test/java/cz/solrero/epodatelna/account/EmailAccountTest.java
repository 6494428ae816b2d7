/*
 * Integration test that starts GreenMail SMTP and POP3 on free local ports and stores a mail room
 * with one default email account through DefaultDAOSettings. It then drives receiving, both
 * through the queue and through direct processMessage calls, and sending through SenderProcessor
 * and Sender. Checks read rows back from P000KORESP, E100KORESP, P600SOUB and P018DUPLICITY. All
 * tests share the static server, room and run suffix, and each test loads the account again from
 * the database through account(). Mail delivered in one test stays in the POP3 mailbox, so later
 * receive passes see it too.
 */
package cz.solrero.epodatelna.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.epodatelna.EmailMessage;
import cz.solrero.epodatelna.MessagePart;
import cz.solrero.epodatelna.dao.DefaultDAOSettings;
import cz.solrero.epodatelna.event.ReceiverProcessorEvent;
import cz.solrero.epodatelna.event.ReceiverProcessorListener;
import cz.solrero.epodatelna.event.SenderListener;
import cz.solrero.epodatelna.event.SenderMessageEvent;
import cz.solrero.epodatelna.event.SenderProcessorEvent;
import cz.solrero.epodatelna.event.SenderProcessorListener;
import cz.solrero.epodatelna.exception.OperationVetoException;
import cz.solrero.epodatelna.receiver.ReceiverProcessor;
import cz.solrero.epodatelna.receiver.ReceiverProcessorQueue;
import cz.solrero.epodatelna.sender.Sender;
import cz.solrero.epodatelna.sender.SenderProcessor;
import cz.solrero.epodatelna.settings.EmailAccountSettings;
import cz.solrero.epodatelna.settings.MailRoomSettigns;
import cz.solrero.explorer.TaskManager;
import cz.solrero.tools.SPConfigure;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.activation.DataHandler;
import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Emailovy ucet podatelny proti GreenMail na localhostu (SMTP a POP3 na volnych portech):
 * prijem noveho mailu frontou prijmu tak, jak ji spousti hlidac DokServu, a odeslani zpravy
 * s prilohou. Ucet se ulozi do P010NPODATELNA/P008NEMAIL a nacte zpet pres DefaultDAOSettings.
 */
public class EmailAccountTest {

	/**
	 * One server serves every test and is stopped in tearDown.
	 */
	static GreenMail greenMail;
	/**
	 * Kept so tests can send through GreenMailUtil to the same SMTP port the account uses.
	 */
	static ServerSetup smtp;
	static MailRoomSettigns room;
	/**
	 * Current time in base 36, appended to subjects, names and addresses so this run's rows can be
	 * matched and deleted in tearDown.
	 */
	static String run = Long.toString(System.currentTimeMillis(), 36);

	@BeforeClass
	public static void setUp() throws Exception {
		// A fresh temporary config directory is set before SPConfigure.init, and the dokserv
		// connection is opened only after that.
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DefaultApp.getConn("dokserv");
		smtp = new ServerSetup(freePort(), "127.0.0.1", ServerSetup.PROTOCOL_SMTP);
		ServerSetup pop3 = new ServerSetup(freePort(), "127.0.0.1", ServerSetup.PROTOCOL_POP3);
		greenMail = new GreenMail(new ServerSetup[] { smtp, pop3 });
		greenMail.start();
		// The mailbox login and password match those stored in the account's receiver and sender
		// settings below.
		greenMail.setUser("podatelna@localhost", "podatelna", "heslo");

		room = new MailRoomSettigns();
		room.setName("Podatelna " + run);
		// The first put stores the room so room.getId() is set for setMailRoomId; the second put
		// at the end stores it again with the account added as a child.
		new DefaultDAOSettings().putMailRoomSettigns(room);
		EmailAccountSettings account = new EmailAccountSettings();
		account.setMailRoomId(room.getId());
		account.setName("Účet " + run);
		account.setFrom("podatelna@localhost");
		account.setDefault(true);
		account.getReceiverSettings().setProtocol("pop3");
		account.getReceiverSettings().setServer("127.0.0.1");
		account.getReceiverSettings().setPort(pop3.getPort());
		account.getReceiverSettings().setUser("podatelna");
		account.getReceiverSettings().setPassword("heslo");
		account.getSenderSettings().setProtocol("smtp");
		account.getSenderSettings().setServer("127.0.0.1");
		account.getSenderSettings().setPort(smtp.getPort());
		// Authentication is required, so sending uses the same user and password as receiving.
		account.getSenderSettings().setAuthReq(true);
		account.getSenderSettings().setUser("podatelna");
		account.getSenderSettings().setPassword("heslo");
		room.addChild(account);
		new DefaultDAOSettings().putMailRoomSettigns(room);
	}

	@AfterClass
	public static void tearDown() throws Exception {
		// Tasks are cancelled first so a receive queue cannot write rows while cleanup runs; if
		// the room was never stored there is nothing to delete.
		TaskManager.cancelAllTasks();
		if (greenMail != null) greenMail.stop();
		if (room == null || room.getId() == null) return;
		// The account id is read before its row is deleted, because the P018DUPLICITY delete needs
		// it.
		Object account = ((EmailAccountSettings) room.getElements().get(0)).getId();
		// Rows from this run are found by a subject ending in the run suffix, and the subject-less
		// mail by its sender address.
		DBUtil.delete("P000KORESP", "P000_PREDMET LIKE " + SQLBuilder.getSQLValueFormat("%" + run));
		DBUtil.delete("P000KORESP", "P000_OD_A001_EMAIL", "bez" + run + "@localhost");
		// Duplicate keys and accounts are deleted before the room row they refer to.
		DBUtil.delete("P018DUPLICITY", "P018_P008_ID", account);
		DBUtil.delete("P008NEMAIL", "P008_P010_ID", room.getId());
		DBUtil.delete("P010NPODATELNA", "P010_ID", room.getId());
	}

	/** Ucet nacteny z databaze (jako MailRoomToolkit.getDefaultMailRoomByUser). */
	static EmailAccount account(String password) throws Exception {
		// The room is read back from the database by id, so the account reflects what was stored,
		// not the in-memory object.
		MailRoomSettigns loaded = new DefaultDAOSettings().fill(room.getId(), (MailRoomSettigns) null);
		EmailAccountSettings settings = (EmailAccountSettings) loaded.getElements().get(0);
		// A non-null password replaces only the receiver password; null keeps the stored one.
		if (password != null) settings.getReceiverSettings().setPassword(password);
		EmailAccount account = new EmailAccount();
		account.setup(settings);
		return account;
	}

	static Map[] rows(String select, String from, String column, Object value) throws Exception {
		// The WHERE clause is column = value, and rows are ordered by the first selected column,
		// so the array indexes below follow that column, e.g. P600_ID for the parts.
		return DBUtil.select(select, from, SQLBuilder.getWherePair(column, value), "", select.split(",")[0]);
	}

	@Test
	public void receiverQueueStoresNewMailWithPartsOnce() throws Exception {
		String subject = "Žádost " + run;
		byte[] priloha = "%PDF-1.4 priloha".getBytes(StandardCharsets.US_ASCII);
		GreenMailUtil.sendAttachmentEmail("podatelna@localhost", "obcan@localhost", subject, "Text žádosti",
				priloha, "application/pdf", "zadost.pdf", "Příloha", smtp);

		// jako MessageReceiverWatchdogTask.start: fronta prijmu nad procesorem vychoziho uctu
		// (posluchac se tu prida pred spustenim fronty, aby nezmeskal prvni pruchod)
		final CountDownLatch stored = new CountDownLatch(1), passes = new CountDownLatch(3);
		// The listener is added before the queue starts, so the first pass is not missed.
		ReceiverProcessor processor = account(null).getRecieveProcessor();
		processor.addReceiveProcessorListener(new ReceiverProcessorListener.Adapter() {
			public void afterProcessProccesorMessage(ReceiverProcessorEvent event) {
				stored.countDown();
			}
			public void receiveProccesorFinished(ReceiverProcessorEvent event) {
				// A finished pass counts only once the message is stored, so the latch needs three
				// passes that end after storing, at least two of which see the message still on
				// the server.
				if (stored.getCount() == 0) passes.countDown();
			}
		});
		ReceiverProcessorQueue queue = new ReceiverProcessorQueue(processor);
		// A 200 ms delay between passes makes the three passes happen well within the 20 s wait.
		queue.setRepeatDelay(200);
		queue.start();
		assertTrue(stored.await(20, TimeUnit.SECONDS));
		assertTrue(passes.await(20, TimeUnit.SECONDS));
		// The queue's tasks stop before the direct pass, so two passes do not run at once.
		TaskManager.cancelAllTasks();

		// dalsi pruchody i novy ucet (klice z P018DUPLICITY) zpravu, ktera zustala na serveru, znovu neulozi
		account(null).getRecieveProcessor().processMessage();
		Map[] zpravy = rows("P000_ID,P000_TYP,P000_OD_A001_EMAIL,P000_AD_A001_EMAIL", "P000KORESP", "P000_PREDMET", subject);
		assertEquals(1, zpravy.length);
		assertEquals("EMAIL", zpravy[0].get("P000_TYP"));
		assertEquals("obcan@localhost", zpravy[0].get("P000_OD_A001_EMAIL"));
		assertEquals("podatelna@localhost", zpravy[0].get("P000_AD_A001_EMAIL"));
		Object id = zpravy[0].get("P000_ID");
		// The stored content type records the multipart/mixed structure of the original mail.
		assertTrue(((String) rows("E100_CONTENTTYPE", "E100KORESP", "P000_ID", id)[0].get("E100_CONTENTTYPE")).startsWith("multipart/mixed"));

		Map[] casti = rows("P600_ID,P600_NAZEV,P600_DATA", "P600SOUB", "P000_ID", id);
		// Two parts: the body text, stored as zprava.txt in UTF-8, and the PDF attachment with its
		// bytes unchanged.
		assertEquals(2, casti.length);
		assertEquals("zprava.txt", casti[0].get("P600_NAZEV"));
		assertArrayEquals("Text žádosti".getBytes(StandardCharsets.UTF_8), (byte[]) casti[0].get("P600_DATA"));
		assertEquals("zadost.pdf", casti[1].get("P600_NAZEV"));
		assertArrayEquals(priloha, (byte[]) casti[1].get("P600_DATA"));
		// jeden klic na kazdou zpravu schranky (i tu z testu odmitnuteho prihlaseni, bezi-li drive)
		assertEquals(greenMail.getReceivedMessagesForDomain("podatelna@localhost").length,
				rows("P018_KEY", "P018DUPLICITY", "P018_P008_ID", account(null).getId()).length);
	}

	@Test
	public void receivePassLeavesPasswordOutOfSystemProperties() throws Exception {
		account(null).getRecieveProcessor().processMessage();
		// After a pass, the mail.password system property must not hold the account password.
		assertFalse("heslo".equals(System.getProperty("mail.password")));
	}

	@Test
	public void mailWithoutSubjectIsStored() throws Exception {
		MimeMessage mail = new MimeMessage(GreenMailUtil.getSession(smtp));
		mail.setFrom("bez" + run + "@localhost");
		mail.setRecipients(Message.RecipientType.TO, "podatelna@localhost");
		mail.setText("Bez předmětu", "UTF-8");
		GreenMailUtil.sendMimeMessage(mail);

		account(null).getRecieveProcessor().processMessage();
		Map[] zpravy = rows("P000_ID,P000_PREDMET", "P000KORESP", "P000_OD_A001_EMAIL", "bez" + run + "@localhost");
		assertEquals(1, zpravy.length);
		// A mail without a subject is still stored, with P000_PREDMET null.
		assertEquals(null, zpravy[0].get("P000_PREDMET"));
	}

	@Test
	public void nestedAlternativeKeepsItsText() throws Exception {
		String subject = "Vnořená " + run;
		MimeMultipart alternative = new MimeMultipart("alternative");
		MimeBodyPart text = new MimeBodyPart();
		text.setText("Text žádosti", "UTF-8");
		alternative.addBodyPart(text);
		MimeBodyPart html = new MimeBodyPart();
		html.setText("<p>Text žádosti</p>", "UTF-8", "html");
		alternative.addBodyPart(html);
		MimeBodyPart body = new MimeBodyPart();
		body.setContent(alternative);
		MimeBodyPart priloha = new MimeBodyPart();
		priloha.setDataHandler(new DataHandler(new ByteArrayDataSource("%PDF-1.4 priloha".getBytes(StandardCharsets.US_ASCII), "application/pdf")));
		priloha.setFileName("zadost.pdf");
		MimeMultipart mixed = new MimeMultipart();
		mixed.addBodyPart(body);
		mixed.addBodyPart(priloha);
		MimeMessage mail = new MimeMessage(GreenMailUtil.getSession(smtp));
		mail.setFrom("obcan@localhost");
		mail.setRecipients(Message.RecipientType.TO, "podatelna@localhost");
		mail.setSubject(subject, "UTF-8");
		mail.setContent(mixed);
		GreenMailUtil.sendMimeMessage(mail);

		account(null).getRecieveProcessor().processMessage();
		Map[] zpravy = rows("P000_ID", "P000KORESP", "P000_PREDMET", subject);
		assertEquals(1, zpravy.length);
		Map[] casti = rows("P600_ID,P600_NAZEV,P600_DATA", "P600SOUB", "P000_ID", zpravy[0].get("P000_ID"));
		assertEquals(3, casti.length);
		assertEquals("zprava.txt", casti[0].get("P600_NAZEV"));
		assertArrayEquals("Text žádosti".getBytes(StandardCharsets.UTF_8), (byte[]) casti[0].get("P600_DATA"));
		assertEquals("zprava.html", casti[1].get("P600_NAZEV"));
		assertEquals("zadost.pdf", casti[2].get("P600_NAZEV"));
	}

	@Test
	public void refusedLoginStoresNothing() throws Exception {
		GreenMailUtil.sendTextEmail("podatelna@localhost", "obcan@localhost", "Heslo " + run, "text", smtp);
		// The password override "spatne" makes the POP3 login fail.
		ReceiverProcessor processor = account("spatne").getRecieveProcessor();
		try {
			processor.processMessage();
			fail("prihlaseni se spatnym heslem projde");
		} catch (AuthenticationFailedException e) {
		}
		// After the failed login the processor is no longer running and no correspondence row
		// exists for the subject.
		assertFalse(processor.isRunning());
		assertEquals(0, rows("P000_ID", "P000KORESP", "P000_PREDMET", "Heslo " + run).length);
	}

	/**
	 * Builds a message from the mailbox address to adresat with a short text body and an optional
	 * file attachment.
	 */
	static EmailMessage message(String subject, File attachment) {
		EmailMessage message = new EmailMessage();
		message.setFrom("podatelna@localhost");
		message.setTo("adresat@localhost");
		message.setSubject(subject);
		message.setContent(MessagePart.getInstance("Dobrý den"));
		if (attachment != null) message.addAttachment(MessagePart.getInstance(attachment));
		return message;
	}

	@Test
	public void sendWithAttachmentIsSentAndStored() throws Exception {
		File file = File.createTempFile("smlouva", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), "obsah smlouvy".getBytes(StandardCharsets.UTF_8));
		String subject = "Smlouva č. 1 " + run;
		EmailMessage message = message(subject, file);
		message.setCc("kopie@localhost");
		int before = greenMail.getReceivedMessages().length;

		account(null).getSenderProcessor().process(message);

		MimeMessage[] received = greenMail.getReceivedMessages();
		// Two more messages, because GreenMail records one copy for the To recipient and one for
		// the Cc recipient.
		assertEquals(before + 2, received.length);
		MimeMessage sent = received[received.length - 1];
		assertEquals(subject, sent.getSubject());
		// Part 0 is the text body and part 1 is the attached file, with its name and content kept.
		assertEquals(file.getName(), ((Multipart) sent.getContent()).getBodyPart(1).getFileName());
		assertEquals("obsah smlouvy", GreenMailUtil.getBody(((Multipart) sent.getContent()).getBodyPart(1)));

		// The sent message is also stored as correspondence, with the addressee in P000 and the
		// copy address in E100_CC.
		Map[] zpravy = rows("P000_ID,P000_AD_A001_EMAIL", "P000KORESP", "P000_PREDMET", subject);
		assertEquals(1, zpravy.length);
		assertEquals("adresat@localhost", zpravy[0].get("P000_AD_A001_EMAIL"));
		assertEquals("kopie@localhost", rows("E100_CC", "E100KORESP", "P000_ID", zpravy[0].get("P000_ID"))[0].get("E100_CC"));
		Map[] casti = rows("P600_ID,P600_DATA", "P600SOUB", "P000_ID", zpravy[0].get("P000_ID"));
		// Two stored parts, ordered by id; index 1 holds the attachment bytes.
		assertEquals(2, casti.length);
		assertArrayEquals("obsah smlouvy".getBytes(StandardCharsets.UTF_8), (byte[]) casti[1].get("P600_DATA"));
	}

	@Test
	public void vetoStopsSendingAsTheCodeSays() throws Exception {
		// veto posluchace procesoru zastavi odesilatele: aktualni zprava jeste odejde, dalsi uz ne
		SenderProcessor processor = account(null).getSenderProcessor();
		processor.addSenderProcessorListener(new SenderProcessorAdapter() {
			public void beforeSendMessage(SenderProcessorEvent event) throws OperationVetoException {
				throw new OperationVetoException(new Exception("zakazano"));
			}
		});
		int before = greenMail.getReceivedMessages().length;
		// With the veto, the first message still goes out and is stored (before + 1), while the
		// second is neither sent nor stored.
		processor.process(message("Veto 1 " + run, null), message("Veto 2 " + run, null));
		assertEquals(before + 1, greenMail.getReceivedMessages().length);
		assertEquals(1, rows("P000_ID", "P000KORESP", "P000_PREDMET", "Veto 1 " + run).length);
		assertEquals(0, rows("P000_ID", "P000KORESP", "P000_PREDMET", "Veto 2 " + run).length);

		// veto CONTINUE posluchace odesilatele ukonci jen obeh posluchacu, odesila se dal
		Sender sender = account(null).getSender();
		sender.addSenderListener(new SenderListener() {
			public void beforeSenderInit(SenderMessageEvent event) {}
			public void afterSenderInit(SenderMessageEvent event) {}
			public void beforeSendMessage(SenderMessageEvent event) throws OperationVetoException {
				throw new OperationVetoException(new Exception("jen upozorneni"));
			}
			public void afterSendMessage(SenderMessageEvent event) {}
			public void senderFinished(SenderMessageEvent event) {}
		});
		// A veto from a Sender listener does not stop sending, so both messages go out, bringing
		// the total to before + 3.
		sender.send(message("Veto 3 " + run, null), message("Veto 4 " + run, null));
		assertEquals(before + 3, greenMail.getReceivedMessages().length);
	}

	@Test
	public void sendAfterVetoSendsAgain() throws Exception {
		// po vetu v jednom odeslani posila tentyz procesor dalsi zpravy znovu
		SenderProcessor processor = account(null).getSenderProcessor();
		SenderProcessorListener veto = new SenderProcessorAdapter() {
			public void beforeSendMessage(SenderProcessorEvent event) throws OperationVetoException {
				throw new OperationVetoException(new Exception("zakazano"));
			}
		};
		processor.addSenderProcessorListener(veto);
		processor.process(message("Znovu 1 " + run, null), message("Znovu 2 " + run, null));
		// Once the vetoing listener is removed, the same processor must send again.
		processor.removeSenderProcessorListener(veto);
		int before = greenMail.getReceivedMessages().length;
		processor.process(message("Znovu 3 " + run, null));
		assertEquals(before + 1, greenMail.getReceivedMessages().length);
	}

	@Test
	public void processNotifiesListenersOncePerMessage() throws Exception {
		// A one-element array lets the anonymous listener change the count.
		final int[] sent = new int[1];
		SenderProcessor processor = account(null).getSenderProcessor();
		processor.addSenderProcessorListener(new SenderProcessorAdapter() {
			public void afterSendMessage(SenderProcessorEvent event) {
				sent[0]++;
			}
		});
		processor.process(message("Jednou " + run, null));
		// One processed message must give exactly one afterSendMessage call.
		assertEquals(1, sent[0]);
	}

	/**
	 * No-op listener, so each test overrides only the callback it needs.
	 */
	static class SenderProcessorAdapter implements SenderProcessorListener {
		public void beforeSenderProccesorInit(SenderProcessorEvent event) {}
		public void afterSenderProccesorInit(SenderProcessorEvent event) {}
		public void beforeSendMessage(SenderProcessorEvent event) throws OperationVetoException {}
		public void afterSendMessage(SenderProcessorEvent event) {}
		public void afterProcessMessage(SenderProcessorEvent event) {}
		public void senderProcessorFinished(SenderProcessorEvent event) {}
	}

	static int freePort() throws Exception {
		// Port 0 lets the system pick a free port; the socket closes before returning, so
		// GreenMail can bind that port.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
