/*
 * Sends a one-file message through WsDsAllImpl to a local IsdsStubServer and downloads the signed
 * sent copy as a ZFO. It then checks that ZFOServiceAPI unwraps the ZFO to the message XML and
 * reads the attachment back. Finally one byte of the signed content is changed, and unwrapping
 * must fail.
 */
package cz.solrero.wsds.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cz.solrero.wsds.data.WsDsDmFile;
import cz.solrero.wsds.data.WsDsMessageEnvelope;
import cz.solrero.wsds.impl.WsDsAllImpl;

import isdsstub.IsdsStubServer;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ZFOServiceAPITest {

	@Test
	public void zfoIsVerifiedAndReadAndTamperingIsFound() throws Exception {
		// Port 0 lets the system choose a free port, which is read back with getPort; null loads
		// the box list bundled with the server.
		IsdsStubServer server = IsdsStubServer.start(0, null);
		try {
			WsDsAllImpl sender = new WsDsAllImpl("http://localhost:" + server.getPort() + "/DS/", "posta01", "Heslo01");
			WsDsMessageEnvelope envelope = new WsDsMessageEnvelope();
			envelope.setDbIDRecipient("fo9n5tq");
			envelope.setAnnotation("Vyzva k doplneni");
			WsDsDmFile file = new WsDsDmFile();
			file.setFileDescr("vyzva.txt");
			file.setMimeType("text/plain");
			file.setFileMetaType("main");
			file.setDmEncodedContent("Doplnte prosim podani.".getBytes(StandardCharsets.UTF_8));
			ArrayList<WsDsDmFile> files = new ArrayList<WsDsDmFile>();
			files.add(file);
			String dmId = sender.createMessage(envelope, files).getDmID();
			byte[] zfo = sender.signedSentMessageDownload(dmId).getSignature();

			byte[] xml = ZFOServiceAPI.removeBynaryEnvelope(zfo);
			String text = new String(xml, StandardCharsets.UTF_8);
			// The p: prefix is the one IsdsStubServer uses for dmDm elements inside the signed
			// XML.
			assertTrue(text.contains("<p:dmID>" + dmId + "</p:dmID>"));
			assertTrue(text.contains("<p:dmAnnotation>Vyzva k doplneni</p:dmAnnotation>"));
			List<ZFOAttachment> attachments = ZFOServiceAPI.parseAttachmentsFromZFO(new ByteArrayInputStream(xml));
			assertEquals(1, attachments.size());
			assertEquals("vyzva.txt", attachments.get(0).getFileDesc());
			assertEquals("text/plain", attachments.get(0).getMimeType());
			assertEquals("Doplnte prosim podani.",
					new String(ZFOServiceAPI.decodeBytes(attachments.get(0).getEncodedContent().getBytes()), StandardCharsets.UTF_8));

			// one changed byte of the signed content
			int at = new String(zfo, StandardCharsets.ISO_8859_1).indexOf("Vyzva");
			// The content sits unencoded in the ZFO, so ISO-8859-1 maps byte offsets one to one
			// onto char offsets. The first Vyzva is the one in the annotation, and its V becomes
			// W.
			zfo[at] = 'W';
			try {
				ZFOServiceAPI.removeBynaryEnvelope(zfo);
				fail("a changed ZFO must not verify");
			} catch (Exception expected) {
				// podpis nesouhlasi
			}
		} finally {
			server.stop();
		}
	}
}
