/*
 * Runs the outgoing and incoming message services end to end against one IsdsStubServer. setUp
 * registers both boxes and their services once, and all tests share that state. Each test sends
 * its own message through sender and follows it by the dmId stored on the entity. It observes the
 * message through database synchronisation, a direct WsDsAllImpl client, or the attachment files
 * on disk. Earlier messages stay in the databases and on the server, so lookups scan every stored
 * envelope for that dmId and assert it is stored only once.
 */
package cz.solrero.wsds.service.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cz.solrero.wsds.bo.AttachmentEntity;
import cz.solrero.wsds.bo.DataBoxEntity;
import cz.solrero.wsds.bo.MessageEnvelopeEntity;
import cz.solrero.wsds.bo.MessageEnvelopeStatusEntity;
import cz.solrero.wsds.bo.OutgoingAttachmentEntity;
import cz.solrero.wsds.bo.OutgoingMessageEnvelopeEntity;
import cz.solrero.wsds.bo.OutgoingMessageEnvelopeStatusEntity;
import cz.solrero.wsds.data.WsDsDmFile;
import cz.solrero.wsds.data.WsDsMessageEnvelope;
import cz.solrero.wsds.impl.WsDsAllImpl;
import cz.solrero.wsds.tools.ZFOServiceAPI;

import isdsstub.IsdsStubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Schranka podatelny (pst4p2a) posila zpravy uradu (urd7k3m) pres stand-in server ISDS; obe
 * schranky maji vlastni sluzbu a vlastni adresar priloh.
 */
public class MessageEnvelopeServiceImplTest {

	/**
	 * UTF-8 bytes of Czech text, so byte-for-byte comparisons show that non-ASCII content survived
	 * sending and storage.
	 */
	private static final byte[] CONTENT = "Žádost o vydání rozhodnutí".getBytes(StandardCharsets.UTF_8);

	private static IsdsStubServer server;
	private static DataBoxEntity senderBox, recipientBox;
	private static MessageEnvelopeServiceImpl sender, recipient;

	@BeforeClass
	public static void setUp() throws Exception {
		// Port 0 lets the server pick a free port, and the base URI is built from the port it
		// reports.
		server = IsdsStubServer.start(0, null);
		String uri = "http://localhost:" + server.getPort() + "/DS/";
		DataBoxServiceImpl boxes = WsDsTestSupport.dataBoxService();
		senderBox = WsDsTestSupport.box(boxes, uri, "pst4p2a", "posta01", "Heslo01");
		recipientBox = WsDsTestSupport.box(boxes, uri, "urd7k3m", "urad01", "Heslo02");
		// Each box gets its own service: sender handles the outgoing side and recipient the
		// incoming side.
		sender = WsDsTestSupport.messageService(boxes, senderBox);
		recipient = WsDsTestSupport.messageService(boxes, recipientBox);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static OutgoingMessageEnvelopeEntity message(String recipientId, String annotation) {
		OutgoingMessageEnvelopeEntity message = new OutgoingMessageEnvelopeEntity();
		message.setDataBox(senderBox);
		message.setRecipientId(recipientId);
		message.setAnnotation(annotation);
		OutgoingAttachmentEntity attachment = new OutgoingAttachmentEntity();
		// The attachment is linked back to its envelope as well as added to the envelope's set.
		attachment.setMessageEnvelopeEntity(message);
		attachment.setFileDescr("zadost.txt");
		attachment.setMimeType("text/plain");
		attachment.setFileMetaType("main");
		attachment.setDmEncodedContent(CONTENT);
		message.setAttachments(new HashSet<OutgoingAttachmentEntity>(Collections.singleton(attachment)));
		return message;
	}

	private static String send(String annotation) throws Exception {
		OutgoingMessageEnvelopeEntity message = message("urd7k3m", annotation);
		// A successful send returns null and the new message id is then read from the entity. A
		// failed send returns the server's text, as the unknown-recipient test shows.
		assertNull(sender.sendMessage(senderBox, message));
		return message.getMessageId();
	}

	private static OutgoingMessageEnvelopeEntity outgoing(String dmId) {
		OutgoingMessageEnvelopeEntity found = null;
		// Scans all stored outgoing envelopes; returns null when the id is absent and fails if the
		// id appears twice.
		for (OutgoingMessageEnvelopeEntity message : sender.allOutgoingMessageEnvelope()) {
			if (dmId.equals(message.getMessageId())) {
				assertNull("stored once", found);
				found = message;
			}
		}
		return found;
	}

	private static MessageEnvelopeEntity incoming(String dmId) {
		MessageEnvelopeEntity found = null;
		for (MessageEnvelopeEntity message : recipient.allIncomingMessageEnvelope()) {
			if (dmId.equals(message.getMessageId())) {
				assertNull("stored once", found);
				found = message;
			}
		}
		return found;
	}

	private static File file(DataBoxEntity box, String key) {
		// Storage keys are relative paths, resolved here against the box's attachment directory.
		return new File(box.getPath(), key);
	}

	private static Set<String> names(Set<?> attachments) {
		Set<String> names = new HashSet<String>();
		for (Object a : attachments) {
			// Handles both incoming and outgoing attachment types; any other element type fails
			// the cast.
			names.add(a instanceof AttachmentEntity ? ((AttachmentEntity) a).getFileDescr() : ((OutgoingAttachmentEntity) a).getFileDescr());
		}
		return names;
	}

	private static AttachmentEntity attachment(MessageEnvelopeEntity message, String name) {
		for (AttachmentEntity a : message.getAttachments()) {
			if (name.equals(a.getFileDescr())) return a;
		}
		return null;
	}

	private static Set<String> expectedNames() {
		// Each stored message should hold its own attachment plus the whole-message file named by
		// ZFOServiceAPI.CELA_ZPRAVA_FILE_NAME.
		return new HashSet<String>(java.util.Arrays.asList("zadost.txt", ZFOServiceAPI.CELA_ZPRAVA_FILE_NAME));
	}

	@Test
	public void sentMessageIsStoredWithItsZfo() throws Exception {
		String dmId = send("Žádost o informace");
		OutgoingMessageEnvelopeEntity stored = outgoing(dmId);
		assertEquals(OutgoingMessageEnvelopeStatusEntity.ZPRAVA_PODANA, stored.getStatus().getKod());
		assertEquals(expectedNames(), names(stored.getAttachments()));
		for (OutgoingAttachmentEntity a : stored.getAttachments()) {
			byte[] onDisk = Files.readAllBytes(file(senderBox, a.getLocationInStorage()).toPath());
			if ("zadost.txt".equals(a.getFileDescr())) {
				assertArrayEquals(CONTENT, onDisk);
			} else {
				// The whole-message file is checked by stripping its binary envelope and finding
				// the message id in the UTF-8 text.
				assertTrue(new String(ZFOServiceAPI.removeBynaryEnvelope(onDisk), StandardCharsets.UTF_8).contains(dmId));
			}
		}
	}

	@Test
	public void sendingToUnknownBoxReturnsTheServerMessage() throws Exception {
		OutgoingMessageEnvelopeEntity message = message("xxx0000", "Nikam");
		assertEquals("Schránka příjemce neexistuje.", sender.sendMessage(senderBox, message));
		// A refused send leaves the message without an id.
		assertNull(message.getMessageId());
	}

	@Test
	public void incomingMessagesAreDownloadedStoredAndConfirmed() throws Exception {
		String first = send("První");
		recipient.synchronizingIncomingDatabase(recipientBox.getId(), true);
		MessageEnvelopeEntity stored = incoming(first);
		assertEquals("První", stored.getAnnotation());
		assertEquals("pst4p2a", stored.getSenderId());
		// After synchronisation the stored status must be ZPRAVA_PRECTENA.
		assertEquals(MessageEnvelopeStatusEntity.ZPRAVA_PRECTENA, stored.getStatus().getKod());
		assertEquals(expectedNames(), names(stored.getAttachments()));
		assertArrayEquals(CONTENT, Files.readAllBytes(file(recipientBox, attachment(stored, "zadost.txt").getLocationInStorage()).toPath()));
		byte[] zfo = Files.readAllBytes(file(recipientBox, attachment(stored, ZFOServiceAPI.CELA_ZPRAVA_FILE_NAME).getLocationInStorage()).toPath());
		assertTrue(new String(ZFOServiceAPI.removeBynaryEnvelope(zfo), StandardCharsets.UTF_8).contains(first));
		// the server has the delivery confirmed: the message is no longer unread
		WsDsAllImpl recipientClient = new WsDsAllImpl(recipientBox.getUriAuthBase(), "urad01", "Heslo02");
		// A separate client logged in as the office box asks the server directly, so delivery
		// confirmation is checked on the server and not only in the local database.
		assertFalse(recipientClient.getUnreadMessagesId(recipientClient, null, null).contains(first));

		String second = send("Druhá");
		recipient.synchronizingIncomingDatabase2(recipientBox.getId(), false);
		assertEquals("Druhá", incoming(second).getAnnotation());
		// The second synchronisation must keep the messages stored by the first.
		assertNotNull(incoming(first));
		assertFalse(recipientClient.getUnreadMessagesId(recipientClient, null, null).contains(second));
	}

	@Test
	public void sentMessageStatesAreSynchronised() throws Exception {
		String read = send("Bude přečtena");
		recipient.synchronizingIncomingDatabase2(recipientBox.getId(), true);
		// a message sent from the box by another program is not in the database yet
		WsDsMessageEnvelope envelope = new WsDsMessageEnvelope();
		// The envelope is created directly with the sender's credentials through WsDsAllImpl,
		// bypassing sender, so only the outgoing synchronisation can bring it into the database.
		envelope.setDbIDRecipient("fo9n5tq");
		envelope.setAnnotation("Odesláno jinde");
		WsDsDmFile file = new WsDsDmFile();
		file.setFileDescr("zadost.txt");
		file.setDmEncodedContent(CONTENT);
		ArrayList<WsDsDmFile> files = new ArrayList<WsDsDmFile>();
		files.add(file);
		String elsewhere = new WsDsAllImpl(senderBox.getUriAuthBase(), "posta01", "Heslo01").createMessage(envelope, files).getDmID();

		// One outgoing synchronisation must do two things: update the status of a known message
		// the recipient has already downloaded, and import the unknown message with its
		// attachments.
		sender.synchronizingOutgoingDatabase(senderBox.getId());
		OutgoingMessageEnvelopeEntity updated = outgoing(read);
		assertEquals(OutgoingMessageEnvelopeStatusEntity.ZPRAVA_PRECTENA, updated.getStatus().getKod());
		// A read message must also carry its received time.
		assertNotNull(updated.getReceived());
		OutgoingMessageEnvelopeEntity added = outgoing(elsewhere);
		assertEquals("Odesláno jinde", added.getAnnotation());
		assertEquals(expectedNames(), names(added.getAttachments()));
	}

	@Test
	public void incomingMessageIsDownloadedAgainAndInvalidated() throws Exception {
		String dmId = send("Znovu");
		recipient.synchronizingIncomingDatabase2(recipientBox.getId(), true);
		MessageEnvelopeEntity local = incoming(dmId);
		File text = file(recipientBox, attachment(local, "zadost.txt").getLocationInStorage());
		File zfo = file(recipientBox, attachment(local, ZFOServiceAPI.CELA_ZPRAVA_FILE_NAME).getLocationInStorage());
		// Only the text file is deleted before the new download. It must come back at the same
		// path, so the attachment keeps its storage key.
		assertTrue(text.delete());
		recipient.downloadIncomingMessageAgain(local);
		assertArrayEquals(CONTENT, Files.readAllBytes(text.toPath()));
		// The attachment names are still the same two after the second download.
		assertEquals(expectedNames(), names(incoming(dmId).getAttachments()));

		// Invalidation takes the local ids as strings. Afterwards the message is marked deleted,
		// has no attachments, and both of its files are gone from disk.
		recipient.zneplatniPrichoziZpravy(Collections.singletonList(local.getId().toString()), true);
		MessageEnvelopeEntity invalid = recipient.getIncomingMessageById(local.getId());
		assertTrue(invalid.getMessageDeleted());
		assertTrue(invalid.getAttachments().isEmpty());
		assertFalse(text.exists());
		assertFalse(zfo.exists());
		// an invalidated message is not downloaded again
		recipient.synchronizingIncomingDatabase2(recipientBox.getId(), false);
		// A later synchronisation must not restore the attachments of the invalidated message.
		assertTrue(incoming(dmId).getAttachments().isEmpty());
	}
}
