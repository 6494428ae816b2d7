/*
 * STAND-IN for the ISDS data-box SOAP server (the real service can't be reached from here).
 * A small HTTP server on localhost for the project's data-box client (001 WsDsAllImpl): it logs
 * users in with HTTP Basic against its own list of data boxes (isdsstub/boxes.properties or a file
 * given as argument), keeps in memory the messages created on it, lists them, serves them back,
 * confirms delivery, answers CheckDataBox/FindDataBox/GetOwnerInfoFromLogin from its box list and
 * hands out each message as a ZFO: CMS SignedData (BouncyCastle) signed with a key and
 * self-signed certificate made at start, wrapping the message XML (q:MessageDownloadResponse).
 *
 * Start: java isdsstub.IsdsStubServer PORT [BOXES.properties]; the service base address of a box
 * is then http://localhost:PORT/DS/
 */
package isdsstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.cert.CertStore;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.security.auth.x500.X500Principal;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.DocumentBuilderFactory;

import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class IsdsStubServer {

	static final String NS = "http://isds.czechpoint.cz/v20";
	static final String OK = "0000";
	static final String NOT_FOUND = "0002";
	static final String BAD_REQUEST = "1000";

	/** Envelope elements a sender may fill in; the sender/recipient names are set by the server. */
	static final String[] ENVELOPE = { "dmSenderOrgUnit", "dmSenderOrgUnitNum", "dmSenderRefNumber", "dmSenderIdent",
			"dmRecipientOrgUnit", "dmRecipientOrgUnitNum", "dmRecipientRefNumber", "dmRecipientIdent", "dmToHands", "dmAnnotation",
			"dmLegalTitleLaw", "dmLegalTitleYear", "dmLegalTitleSect", "dmLegalTitlePar", "dmLegalTitlePoint",
			"dmPersonalDelivery", "dmAllowSubstDelivery" };
	static final String[] OWNER = { "dbID", "dbType", "ic", "pnFirstName", "pnMiddleName", "pnLastName", "firmName", "biDate",
			"biCity", "biState", "adCity", "adStreet", "adNumberInStreet", "adNumberInMunicipality", "adZipCode", "adState",
			"email", "telNumber" };
	static final String[] FILE_ATTRIBUTES = { "dmMimeType", "dmFileMetaType", "dmFileGuid", "dmUpFileGuid", "dmFileDescr", "dmFormat" };

	static class Box {
		String login, password;
		Map<String, String> owner = new LinkedHashMap<String, String>();

		String id() {
			return owner.get("dbID");
		}

		String name() {
			String firm = owner.get("firmName");
			return firm != null ? firm : (owner.get("pnFirstName") + " " + owner.get("pnLastName"));
		}

		String address() {
			return owner.get("adStreet") + " " + owner.get("adNumberInMunicipality") + "/" + owner.get("adNumberInStreet") + ", "
					+ owner.get("adZipCode") + " " + owner.get("adCity");
		}
	}

	static class Message {
		String id;
		Box sender, recipient;
		Map<String, String> envelope = new LinkedHashMap<String, String>();
		List<String> files = new ArrayList<String>(); // dmFile elements without prefix, e.g. <dmFile a="..">...</dmFile>
		int status;
		Date delivery, acceptance;
	}

	private final Map<String, Box> boxes = new LinkedHashMap<String, Box>();
	private final Map<String, Message> messages = new LinkedHashMap<String, Message>();
	private long lastId = System.currentTimeMillis() * 1000; // dmIDs stay unique across restarts
	private final KeyPair keyPair;
	private final X509Certificate certificate;
	private HttpServer server;

	public IsdsStubServer(InputStream boxList) throws Exception {
		Properties properties = new Properties();
		properties.load(new InputStreamReader(boxList, StandardCharsets.UTF_8));
		for (String key : properties.stringPropertyNames()) {
			String[] parts = key.split("\\.", 3); // box.<dbID>.<field>
			Box box = boxes.get(parts[1]);
			if (box == null) {
				box = new Box();
				box.owner.put("dbID", parts[1]);
				boxes.put(parts[1], box);
			}
			String value = properties.getProperty(key);
			if ("login".equals(parts[2])) box.login = value;
			else if ("password".equals(parts[2])) box.password = value;
			else box.owner.put(parts[2], value);
		}
		Security.addProvider(new BouncyCastleProvider());
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		keyPair = generator.generateKeyPair();
		X509V3CertificateGenerator certificateGenerator = new X509V3CertificateGenerator();
		X500Principal name = new X500Principal("CN=ISDS stand-in, O=isdsstub");
		certificateGenerator.setSerialNumber(BigInteger.valueOf(System.currentTimeMillis()));
		certificateGenerator.setIssuerDN(name);
		certificateGenerator.setSubjectDN(name);
		certificateGenerator.setNotBefore(new Date(System.currentTimeMillis() - 86400000L));
		certificateGenerator.setNotAfter(new Date(System.currentTimeMillis() + 3650L * 86400000L));
		certificateGenerator.setPublicKey(keyPair.getPublic());
		certificateGenerator.setSignatureAlgorithm("SHA256WithRSAEncryption");
		certificate = certificateGenerator.generate(keyPair.getPrivate(), "BC");
	}

	/** Starts a server on localhost:port with the given box list (null = isdsstub/boxes.properties). */
	public static IsdsStubServer start(int port, String boxFile) throws Exception {
		InputStream in = boxFile == null ? IsdsStubServer.class.getResourceAsStream("boxes.properties") : new FileInputStream(boxFile);
		IsdsStubServer stub;
		try {
			stub = new IsdsStubServer(in);
		} finally {
			in.close();
		}
		stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		// Every operation is served under /DS/ and is chosen by the local name of the first
		// element in the SOAP body, whatever the rest of the path; the real ISDS spreads its
		// operations over separate service paths.
		stub.server.createContext("/DS/", stub::handle);
		stub.server.start();
		return stub;
	}

	/** The port it listens on (useful when started on port 0). */
	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
		System.out.println("ISDS stand-in listening on http://localhost:" + args[0] + "/DS/");
	}

	private synchronized void handle(HttpExchange exchange) {
		try {
			Box box = authenticate(exchange.getRequestHeaders().getFirst("Authorization"));
			if (box == null) {
				exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"ISDS\"");
				exchange.sendResponseHeaders(401, -1);
				return;
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = child(factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement(), "Body");
			Element request = null;
			for (Node n = body.getFirstChild(); n != null && request == null; n = n.getNextSibling()) {
				if (n instanceof Element) request = (Element) n;
			}
			String operation = request.getLocalName();
			String answer = operation(box, operation, request);
			reply(exchange, 200, "<" + operation + "Response xmlns=\"" + NS + "\">" + answer + "</" + operation + "Response>");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				reply(exchange, 500, "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>" + escape(String.valueOf(e))
						+ "</faultstring></soapenv:Fault>");
			} catch (Exception ignored) {
				// the client has gone
			}
		} finally {
			exchange.close();
		}
	}

	private Box authenticate(String header) {
		if (header == null || !header.startsWith("Basic ")) return null;
		String[] credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
		for (Box box : boxes.values()) {
			if (credentials.length == 2 && credentials[0].equals(box.login) && credentials[1].equals(box.password)) return box;
		}
		return null;
	}

	private String operation(Box box, String operation, Element request) throws Exception {
		switch (operation) {
		case "CreateMessage":
			return createMessage(box, request);
		case "MessageDownload":
		case "SignedMessageDownload": {
			Message m = messages.get(text(request, "dmID"));
			if (m == null || m.recipient != box) return dmStatus(NOT_FOUND, "Zpráva neexistuje.");
			if (m.acceptance == null) m.acceptance = new Date(); // delivered by the recipient's login
			m.status = Math.max(m.status, 6);
			return operation.startsWith("Signed") ? signed(m) : "<dmReturnedMessage dmType=\"V\">" + messageXml(m, "", "") + "</dmReturnedMessage>"
					+ dmStatus(OK, "Provedeno úspěšně.");
		}
		case "SignedSentMessageDownload": {
			Message m = messages.get(text(request, "dmID"));
			if (m == null || m.sender != box) return dmStatus(NOT_FOUND, "Zpráva neexistuje.");
			return signed(m);
		}
		case "ConfirmDelivery": {
			Message m = messages.get(text(request, "dmID"));
			if (m == null || m.recipient != box) return dmStatus(NOT_FOUND, "Zpráva neexistuje.");
			if (m.acceptance == null) m.acceptance = new Date();
			m.status = Math.max(m.status, 7);
			return dmStatus(OK, "Doručení potvrzeno.");
		}
		case "GetListOfSentMessages":
		case "GetListOfReceivedMessages":
			return list(box, operation.contains("Sent"), request);
		case "CheckDataBox": {
			Box found = boxes.get(text(request, "dbID"));
			if (found == null) return dbStatus(NOT_FOUND, "Datová schránka nenalezena.");
			// Every box in the list is reported with state 1, while the real service reports each
			// box's actual state.
			return "<dbState>1</dbState>" + dbStatus(OK, "Provedeno úspěšně.");
		}
		case "FindDataBox":
			return findDataBox(child(request, "dbOwnerInfo"));
		case "GetOwnerInfoFromLogin":
			return ownerXml(box, "dbOwnerInfo") + dbStatus(OK, "Provedeno úspěšně.");
		default:
			return dmStatus(BAD_REQUEST, "Operace " + operation + " není podporována.");
		}
	}

	private String createMessage(Box box, Element request) {
		Element envelope = child(request, "dmEnvelope");
		Box recipient = boxes.get(text(envelope, "dbIDRecipient"));
		if (recipient == null) return dmStatus(NOT_FOUND, "Schránka příjemce neexistuje.");
		List<Element> files = children(child(request, "dmFiles"), "dmFile");
		if (files.isEmpty()) return dmStatus(BAD_REQUEST, "Zpráva nemá žádnou písemnost.");
		Message m = new Message();
		m.id = String.valueOf(++lastId);
		m.sender = box;
		m.recipient = recipient;
		for (String name : ENVELOPE) {
			String value = text(envelope, name);
			if (value != null) m.envelope.put(name, value);
		}
		for (Element f : files) {
			StringBuilder file = new StringBuilder("<dmFile");
			for (String name : FILE_ATTRIBUTES) {
				if (f.hasAttribute(name)) file.append(' ').append(name).append("=\"").append(escape(f.getAttribute(name))).append('"');
			}
			String content = text(f, "dmEncodedContent");
			file.append("><dmEncodedContent>").append(content == null ? "" : content).append("</dmEncodedContent></dmFile>");
			m.files.add(file.toString());
		}
		// The message goes straight to status 4 at creation, whereas the real service first passes
		// it through the earlier statuses.
		m.status = 4; // delivered into the recipient's box
		m.delivery = new Date();
		messages.put(m.id, m);
		return "<dmID>" + m.id + "</dmID>" + dmStatus(OK, "Zpráva byla úspěšně odeslána.");
	}

	private String list(Box box, boolean sent, Element request) throws Exception {
		Date from = date(text(request, "dmFromTime"));
		Date to = date(text(request, "dmToTime"));
		long filter = Long.parseLong(text(request, "dmStatusFilter") == null ? "-1" : text(request, "dmStatusFilter"));
		int offset = text(request, "dmOffset") == null ? 1 : Integer.parseInt(text(request, "dmOffset"));
		int limit = text(request, "dmLimit") == null ? Integer.MAX_VALUE : Integer.parseInt(text(request, "dmLimit"));
		StringBuilder records = new StringBuilder("<dmRecords>");
		int ordinal = 0;
		for (Message m : messages.values()) {
			if ((sent ? m.sender : m.recipient) != box) continue;
			if ((from != null && m.delivery.before(from)) || (to != null && m.delivery.after(to))) continue;
			if (filter != -1 && (filter & (1L << m.status)) == 0) continue;
			ordinal++;
			if (ordinal < offset || ordinal >= offset + limit) continue;
			records.append("<dmRecord dmType=\"V\"><dmOrdinal>").append(ordinal).append("</dmOrdinal>").append(envelopeXml(m, ""))
					.append(timesXml(m, "")).append("</dmRecord>");
		}
		return records.append("</dmRecords>").append(dmStatus(OK, "Provedeno úspěšně.")).toString();
	}

	private String findDataBox(Element criteria) {
		StringBuilder results = new StringBuilder("<dbResults>");
		boolean any = false;
		for (Box box : boxes.values()) {
			boolean match = true;
			for (String name : new String[] { "dbID", "dbType", "ic", "pnFirstName", "pnLastName", "firmName" }) {
				String wanted = text(criteria, name);
				String value = box.owner.get(name);
				if (wanted != null && (value == null || !value.toLowerCase().startsWith(wanted.toLowerCase()))) match = false;
			}
			if (match) {
				results.append(ownerXml(box, "dbOwnerInfo"));
				any = true;
			}
		}
		results.append("</dbResults>");
		return results + (any ? dbStatus(OK, "Provedeno úspěšně.") : dbStatus("5001", "Nenalezeno."));
	}

	/** The message as dmDm (envelope + files) + times + status; prefix p for dmDm, q for the rest ("" on SOAP). */
	private String messageXml(Message m, String q, String p) {
		StringBuilder xml = new StringBuilder("<").append(p).append("dmDm>").append(envelopeXml(m, p)).append('<').append(p).append("dmFiles>");
		for (String file : m.files) {
			xml.append(file.replace("<dm", "<" + p + "dm").replace("</dm", "</" + p + "dm"));
		}
		xml.append("</").append(p).append("dmFiles></").append(p).append("dmDm>");
		return xml.append(timesXml(m, q)).toString();
	}

	private String envelopeXml(Message m, String p) {
		StringBuilder xml = new StringBuilder();
		xml.append(el(p, "dmID", m.id)).append(el(p, "dbIDSender", m.sender.id())).append(el(p, "dmSender", m.sender.name()))
				.append(el(p, "dmSenderAddress", m.sender.address())).append(el(p, "dbIDRecipient", m.recipient.id()))
				.append(el(p, "dmRecipient", m.recipient.name())).append(el(p, "dmRecipientAddress", m.recipient.address()));
		for (Map.Entry<String, String> e : m.envelope.entrySet()) {
			xml.append(el(p, e.getKey(), e.getValue()));
		}
		return xml.toString();
	}

	private String timesXml(Message m, String q) {
		return el(q, "dmDeliveryTime", time(m.delivery)) + el(q, "dmAcceptanceTime", time(m.acceptance))
				+ el(q, "dmMessageStatus", String.valueOf(m.status));
	}

	/** ZFO: CMS SignedData with the signer certificate, over the message as q:MessageDownloadResponse. */
	private String signed(Message m) throws Exception {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><q:MessageDownloadResponse xmlns:q=\"" + NS + "/message\" xmlns:p=\"" + NS
				+ "\"><q:dmReturnedMessage dmType=\"V\">" + messageXml(m, "q:", "p:") + "</q:dmReturnedMessage></q:MessageDownloadResponse>";
		CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
		generator.addSigner(keyPair.getPrivate(), certificate, "2.16.840.1.101.3.4.2.1"); // SHA-256
		generator.addCertificatesAndCRLs(CertStore.getInstance("Collection",
				new CollectionCertStoreParameters(Collections.singletonList(certificate)), "BC"));
		byte[] zfo = generator.generate(new CMSProcessableByteArray(xml.getBytes(StandardCharsets.UTF_8)), true, "BC").getEncoded();
		return "<dmSignature>" + Base64.getEncoder().encodeToString(zfo) + "</dmSignature>" + dmStatus(OK, "Provedeno úspěšně.");
	}

	private String ownerXml(Box box, String element) {
		StringBuilder xml = new StringBuilder("<").append(element).append('>');
		for (String name : OWNER) {
			xml.append(el("", name, box.owner.get(name)));
		}
		return xml.append("</").append(element).append('>').toString();
	}

	private static String dmStatus(String code, String message) {
		return "<dmStatus><dmStatusCode>" + code + "</dmStatusCode><dmStatusMessage>" + message + "</dmStatusMessage></dmStatus>";
	}

	private static String dbStatus(String code, String message) {
		return "<dbStatus><dbStatusCode>" + code + "</dbStatusCode><dbStatusMessage>" + message + "</dbStatusMessage></dbStatus>";
	}

	private static void reply(HttpExchange exchange, int code, String body) throws Exception {
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream os = exchange.getResponseBody();
		os.write(bytes);
		os.close();
	}

	private static String el(String prefix, String name, String value) {
		return value == null ? "" : "<" + prefix + name + ">" + escape(value) + "</" + prefix + name + ">";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String time(Date date) {
		if (date == null) return null;
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		try {
			return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar).toXMLFormat();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Date date(String text) throws Exception {
		if (text == null) return null;
		XMLGregorianCalendar calendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(text);
		return calendar.toGregorianCalendar().getTime();
	}

	private static Element child(Element parent, String localName) {
		List<Element> list = children(parent, localName);
		return list.isEmpty() ? null : list.get(0);
	}

	private static List<Element> children(Element parent, String localName) {
		List<Element> list = new ArrayList<Element>();
		if (parent == null) return list;
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && localName.equals(n.getLocalName())) list.add((Element) n);
		}
		return list;
	}

	private static String text(Element parent, String localName) {
		Element e = child(parent, localName);
		if (e == null) return null;
		String text = e.getTextContent().trim();
		return text.isEmpty() ? null : text;
	}
}
