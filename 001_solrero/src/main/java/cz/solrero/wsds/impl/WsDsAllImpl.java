/*
 * Talks to the data-box SOAP services by building each request body as an XML string, posting it
 * through call and reading the response with small DOM helpers. Every single operation follows the
 * same path: el, attr, envelopeXml and ownerXml turn Java values into escaped elements with nulls
 * left out; call wraps them in an envelope under the operation name and returns the response
 * element; status copies the dm or db status; and reader helpers fill the data objects. The
 * composite operations (id lists and bulk downloads) build on the single ones through the WsDsAll
 * instance passed in, not through this. The only state is the base URI and the credentials, fixed
 * at construction.
 */
package cz.solrero.wsds.impl;

import cz.solrero.wsds.WsDsAll;
import cz.solrero.wsds.data.WsDsDmAccessGetOwnerInfoFromLoginResult;
import cz.solrero.wsds.data.WsDsDmFile;
import cz.solrero.wsds.data.WsDsDmInfoListOfReceivedMessagesResult;
import cz.solrero.wsds.data.WsDsDmInfoListOfSentMessagesResult;
import cz.solrero.wsds.data.WsDsDmOperationsCreateMessageResult;
import cz.solrero.wsds.data.WsDsDmOperationsMessageDownloadResult;
import cz.solrero.wsds.data.WsDsDmOperationsSignedMessageDownloadResult;
import cz.solrero.wsds.data.WsDsDmOperationsSignedSentMessageDownloadResult;
import cz.solrero.wsds.data.WsDsDmSearchCheckDataBoxResult;
import cz.solrero.wsds.data.WsDsDmSearchFindDataBoxResult;
import cz.solrero.wsds.data.WsDsMessageEnvelope;
import cz.solrero.wsds.data.WsDsOwnerInfo;
import cz.solrero.wsds.data.WsDsResultData;
import cz.solrero.wsds.data.WsDsReturnedMessage;
import cz.solrero.wsds.data.WsDsReturnedMessageEnvelope;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * SOAP klient sluzeb ISDS s prihlasenim jmenem a heslem (HTTP Basic). Adresa je zaklad adresy
 * sluzeb schranky (DataBoxEntity.getUriAuthBase(), napr. https://.../DS/); operace se posilaji na
 * jeji podadresy podle skupin sluzeb: dz (operace se zpravami), dx (informace o zpravach),
 * df (vyhledavani schranek) a DsManage (pristup).
 */
public class WsDsAllImpl implements WsDsAll {

	/**
	 * Declared as the default namespace on the operation element, so all body elements built by el
	 * inherit it without a prefix.
	 */
	private static final String NS = "http://isds.czechpoint.cz/v20";
	/**
	 * Used only for the outgoing envelope; responses are matched by local name, so any prefix the
	 * server uses is accepted.
	 */
	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	/**
	 * Service path segments appended to uri by call, one per group of operations.
	 */
	private static final String DM_OPERATIONS = "dz";
	private static final String DM_INFO = "dx";
	private static final String DB_SEARCH = "df";
	private static final String DB_ACCESS = "DsManage";

	// Stavy 4 (dodana), 5 (dorucena fikci) a 6 (dorucena prihlasenim): zprava jeste neni prectena
	private static final String UNREAD_STATUS_FILTER = String.valueOf((1 << 4) | (1 << 5) | (1 << 6));
	/**
	 * The unread mask above evaluates to 16 + 32 + 64 = 112, sent as the decimal string "112";
	 * "-1" asks for messages in every state.
	 */
	private static final String ALL_STATUS_FILTER = "-1";
	/**
	 * receivedIds asks for this many records per request and stops at the first page shorter than
	 * this.
	 */
	private static final int PAGE_SIZE = 1000;

	private final String uri;
	private final String login;
	private final String password;

	public WsDsAllImpl(String uri, String login, String password) {
		// Ensures a trailing slash so uri + service forms a path, for example a base ending in DS
		// becomes DS/ and the message operations go to DS/dz.
		this.uri = uri.endsWith("/") ? uri : uri + "/";
		this.login = login;
		this.password = password;
	}

	// ---------------------------------------------------------------- operace se zpravami

	public WsDsDmOperationsCreateMessageResult createMessage(WsDsMessageEnvelope pEnvelope, ArrayList<WsDsDmFile> pFiles) throws Exception {
		// Envelope fields go first and attachments after, inside one StringBuilder that becomes
		// the CreateMessage body.
		StringBuilder body = new StringBuilder("<dmEnvelope>").append(envelopeXml(pEnvelope)).append("</dmEnvelope><dmFiles>");
		// An empty list sends an empty dmFiles element; a null list throws NullPointerException
		// here.
		for (WsDsDmFile file : pFiles) {
			// attr returns an empty string for a null value, so only filled attributes appear on
			// dmFile.
			body.append("<dmFile").append(attr("dmMimeType", file.getMimeType())).append(attr("dmFileMetaType", file.getFileMetaType()))
					.append(attr("dmFileGuid", file.getFileGuid())).append(attr("dmUpFileGuid", file.getUpFileGuid()))
					.append(attr("dmFileDescr", file.getFileDescr())).append(attr("dmFormat", file.getFormat())).append('>');
			if (file.getDmEncodedContent() != null) {
				// The standard Base64 encoder writes one line with no breaks.
				body.append(el("dmEncodedContent", Base64.getEncoder().encodeToString(file.getDmEncodedContent())));
			}
			if (file.getDmXMLContent() != null) {
				// These bytes are inserted as markup, not escaped, so the content becomes part of
				// the request XML tree.
				body.append("<dmXMLContent>").append(new String(file.getDmXMLContent(), StandardCharsets.UTF_8)).append("</dmXMLContent>");
			}
			body.append("</dmFile>");
		}
		body.append("</dmFiles>");
		Element response = call(DM_OPERATIONS, "CreateMessage", body.toString());
		WsDsDmOperationsCreateMessageResult result = new WsDsDmOperationsCreateMessageResult();
		status(result, response);
		// Null when the response carries no dmID, for example with a non-"0000" status.
		result.setDmID(text(response, "dmID"));
		return result;
	}

	public WsDsDmOperationsMessageDownloadResult messageDownload(String pDmID) throws Exception {
		Element response = call(DM_OPERATIONS, "MessageDownload", el("dmID", pDmID));
		WsDsDmOperationsMessageDownloadResult result = new WsDsDmOperationsMessageDownloadResult();
		status(result, response);
		// Missing on error responses, in which case only the status is filled.
		Element returned = child(response, "dmReturnedMessage");
		if (returned != null) {
			Element dm = child(returned, "dmDm");
			WsDsReturnedMessageEnvelope envelope = new WsDsReturnedMessageEnvelope();
			// Envelope fields come from dmDm, but times and status are siblings of dmDm inside
			// dmReturnedMessage, so both elements are passed.
			readEnvelope(dm, returned, envelope);
			envelope.setDmType(returned.getAttribute("dmType"));
			envelope.setDeliveryTime(xmlTime(text(returned, "dmDeliveryTime")));
			envelope.setAcceptanceTime(xmlTime(text(returned, "dmAcceptanceTime")));
			envelope.setMessageStatus(number(returned, "dmMessageStatus"));
			List<WsDsDmFile> files = new ArrayList<WsDsDmFile>();
			// If dmDm or its dmFiles is missing, child returns null and children returns an empty
			// list, so files ends up empty.
			for (Element f : children(child(dm, "dmFiles"), "dmFile")) {
				files.add(readFile(f));
			}
			WsDsReturnedMessage message = new WsDsReturnedMessage();
			message.setWsDsReturnedMessageEnvelope(envelope);
			message.setWsDsDmFiles(files);
			result.setReturnedMessage(message);
		}
		return result;
	}

	public WsDsDmOperationsSignedMessageDownloadResult signedMessageDownload(String pDmID) throws Exception {
		return signed(new WsDsDmOperationsSignedMessageDownloadResult(), "SignedMessageDownload", pDmID);
	}

	public WsDsDmOperationsSignedSentMessageDownloadResult signedSentMessageDownload(String pDmID) throws Exception {
		return signed(new WsDsDmOperationsSignedSentMessageDownloadResult(), "SignedSentMessageDownload", pDmID);
	}

	/**
	 * Shared by both signed downloads; the generic type lets each caller get back its own result
	 * subclass.
	 */
	private <T extends WsDsDmOperationsSignedMessageDownloadResult> T signed(T result, String operation, String pDmID) throws Exception {
		Element response = call(DM_OPERATIONS, operation, el("dmID", pDmID));
		status(result, response);
		String signature = text(response, "dmSignature");
		if (signature != null) {
			// The MIME decoder skips line breaks and other non-alphabet characters, which the
			// plain decoder would reject; signature stays null when dmSignature is missing.
			result.setSignature(Base64.getMimeDecoder().decode(signature));
		}
		return result;
	}

	// ---------------------------------------------------------------- informace o zpravach

	public WsDsResultData confirmDelivery(String pDmID) throws Exception {
		WsDsResultData result = new WsDsResultData();
		// Only the status is read from the response.
		status(result, call(DM_INFO, "ConfirmDelivery", el("dmID", pDmID)));
		return result;
	}

	public WsDsDmInfoListOfSentMessagesResult getListOfSentMessages(XMLGregorianCalendar pFromTime, XMLGregorianCalendar pToTime,
			BigInteger pOrgUnitNum, String pStatusFilter, BigInteger pOffset, BigInteger pLimit) throws Exception {
		// Sent and received lists differ only in the operation name and in which org-unit element
		// carries pOrgUnitNum.
		return list(new WsDsDmInfoListOfSentMessagesResult(), "GetListOfSentMessages", "dmSenderOrgUnitNum",
				pFromTime, pToTime, pOrgUnitNum, pStatusFilter, pOffset, pLimit);
	}

	public WsDsDmInfoListOfReceivedMessagesResult getListOfReceivedMessages(XMLGregorianCalendar pFromTime, XMLGregorianCalendar pToTime,
			BigInteger pOrgUnitNum, String pStatusFilter, BigInteger pOffset, BigInteger pLimit) throws Exception {
		return list(new WsDsDmInfoListOfReceivedMessagesResult(), "GetListOfReceivedMessages", "dmRecipientOrgUnitNum",
				pFromTime, pToTime, pOrgUnitNum, pStatusFilter, pOffset, pLimit);
	}

	private <T extends WsDsDmInfoListOfSentMessagesResult> T list(T result, String operation, String orgUnitElement,
			XMLGregorianCalendar pFromTime, XMLGregorianCalendar pToTime, BigInteger pOrgUnitNum, String pStatusFilter,
			BigInteger pOffset, BigInteger pLimit) throws Exception {
		// Null arguments produce no element; a null pOrgUnitNum, as passed by receivedIds, sends
		// no org-unit filter. Times are written with toXMLFormat.
		Element response = call(DM_INFO, operation, el("dmFromTime", pFromTime) + el("dmToTime", pToTime)
				+ el(orgUnitElement, pOrgUnitNum) + el("dmStatusFilter", pStatusFilter) + el("dmOffset", pOffset) + el("dmLimit", pLimit));
		status(result, response);
		List<WsDsMessageEnvelope> envelopes = new ArrayList<WsDsMessageEnvelope>();
		// List records hold the envelope fields and the times at the same level, so the record is
		// passed as both arguments.
		for (Element record : children(child(response, "dmRecords"), "dmRecord")) {
			WsDsMessageEnvelope envelope = new WsDsMessageEnvelope();
			readEnvelope(record, record, envelope);
			envelopes.add(envelope);
		}
		result.setMessageEnvelopes(envelopes);
		return result;
	}

	// ---------------------------------------------------------------- slozene operace

	public List<String> getUnreadMessagesId(WsDsAll pWsDs, XMLGregorianCalendar pFromTime, XMLGregorianCalendar pToTime) throws Exception {
		return receivedIds(pWsDs, pFromTime, pToTime, UNREAD_STATUS_FILTER);
	}

	public List<String> getAllMessagesId(WsDsAll pWsDs, XMLGregorianCalendar pFromTime, XMLGregorianCalendar pToTime) throws Exception {
		return receivedIds(pWsDs, pFromTime, pToTime, ALL_STATUS_FILTER);
	}

	/**
	 * Prochazi seznam prijatych zprav po strankach; chybovy stav seznamu je vyjimka.
	 */
	private List<String> receivedIds(WsDsAll pWsDs, XMLGregorianCalendar pFromTime, XMLGregorianCalendar pToTime, String filter) throws Exception {
		List<String> ids = new ArrayList<String>();
		// The offset is 1-based. With 2500 matching messages the requests use offsets 1, 1001 and
		// 2001, get 1000, 1000 and 500 records, and stop after the third.
		int offset = 1;
		List<WsDsMessageEnvelope> page;
		do {
			WsDsDmInfoListOfReceivedMessagesResult result = pWsDs.getListOfReceivedMessages(pFromTime, pToTime, null, filter,
					BigInteger.valueOf(offset), BigInteger.valueOf(PAGE_SIZE));
			// Any non-"0000" status aborts with an exception, so the caller never gets a partial
			// list.
			if (!"0000".equals(result.getStatusCode())) {
				throw new Exception("Seznam prijatych zprav nelze ziskat: " + result.getStatusCode() + " " + result.getStatusMessage());
			}
			page = result.getMessageEnvelopes();
			for (WsDsMessageEnvelope envelope : page) {
				ids.add(envelope.getDmID());
			}
			offset += PAGE_SIZE;
		} while (page.size() == PAGE_SIZE);
		return ids;
	}

	public WsDsDmOperationsMessageDownloadResult downloadMessage(WsDsAll pWsDs, boolean pConfirmDelivery, String pDmID) throws Exception {
		// The calls go through pWsDs, so the instance passed in, not this, performs the download
		// and the confirmation.
		WsDsDmOperationsMessageDownloadResult result = pWsDs.messageDownload(pDmID);
		// Delivery is confirmed only after a successful download; a failed download is returned as
		// is and not confirmed.
		if (pConfirmDelivery && "0000".equals(result.getStatusCode())) {
			WsDsResultData confirmed = pWsDs.confirmDelivery(pDmID);
			// A failed confirmation is only written to standard error; the downloaded message is
			// still returned as success.
			if (!"0000".equals(confirmed.getStatusCode())) {
				System.err.println("Doruceni zpravy " + pDmID + " nebylo potvrzeno: " + confirmed);
			}
		}
		return result;
	}

	public List<WsDsDmOperationsMessageDownloadResult> downloadUnreadMessages(WsDsAll pWsDs, boolean pConfirmDelivery,
			XMLGregorianCalendar pFromTime, XMLGregorianCalendar pToTime) throws Exception {
		return download(pWsDs, pConfirmDelivery, pWsDs.getUnreadMessagesId(pWsDs, pFromTime, pToTime));
	}

	public List<WsDsDmOperationsMessageDownloadResult> downloadAllMessages(WsDsAll pWsDs, boolean pConfirmDelivery,
			XMLGregorianCalendar pFromTime, XMLGregorianCalendar pToTime) throws Exception {
		return download(pWsDs, pConfirmDelivery, pWsDs.getAllMessagesId(pWsDs, pFromTime, pToTime));
	}

	private List<WsDsDmOperationsMessageDownloadResult> download(WsDsAll pWsDs, boolean pConfirmDelivery, List<String> ids) throws Exception {
		List<WsDsDmOperationsMessageDownloadResult> messages = new ArrayList<WsDsDmOperationsMessageDownloadResult>();
		// Messages are downloaded one at a time. A non-"0000" status skips just that message,
		// while an exception from any download ends the whole loop and discards the messages
		// collected so far.
		for (String id : ids) {
			WsDsDmOperationsMessageDownloadResult message = pWsDs.downloadMessage(pWsDs, pConfirmDelivery, id);
			if ("0000".equals(message.getStatusCode())) {
				messages.add(message);
			} else {
				System.err.println("Zpravu " + id + " nelze stahnout: " + message);
			}
		}
		return messages;
	}

	// ---------------------------------------------------------------- vyhledavani a pristup

	public WsDsDmSearchCheckDataBoxResult checkDataBox(String pDbID) throws Exception {
		Element response = call(DB_SEARCH, "CheckDataBox", el("dbID", pDbID));
		WsDsDmSearchCheckDataBoxResult result = new WsDsDmSearchCheckDataBoxResult();
		status(result, response);
		BigInteger state = number(response, "dbState");
		// Null when dbState is missing; otherwise its int value, where 1 means accessible.
		result.setDbState(state == null ? null : state.intValue());
		return result;
	}

	public WsDsDmSearchFindDataBoxResult findDataBox(WsDsOwnerInfo pOwnerInfo) throws Exception {
		// ownerXml drops null fields, so only the filled criteria are sent.
		Element response = call(DB_SEARCH, "FindDataBox", "<dbOwnerInfo>" + ownerXml(pOwnerInfo) + "</dbOwnerInfo>");
		WsDsDmSearchFindDataBoxResult result = new WsDsDmSearchFindDataBoxResult();
		status(result, response);
		List<WsDsOwnerInfo> owners = new ArrayList<WsDsOwnerInfo>();
		for (Element owner : children(child(response, "dbResults"), "dbOwnerInfo")) {
			owners.add(readOwner(owner));
		}
		result.setResults(owners);
		return result;
	}

	public WsDsDmAccessGetOwnerInfoFromLoginResult getOwnerInfoFromLogin() throws Exception {
		// The operation takes no input, so an empty placeholder element is sent as its content.
		Element response = call(DB_ACCESS, "GetOwnerInfoFromLogin", "<dbDummy/>");
		WsDsDmAccessGetOwnerInfoFromLoginResult result = new WsDsDmAccessGetOwnerInfoFromLoginResult();
		status(result, response);
		Element owner = child(response, "dbOwnerInfo");
		if (owner != null) {
			result.setResult(readOwner(owner));
		}
		return result;
	}

	// ---------------------------------------------------------------- SOAP a XML

	/**
	 * Posle SOAP pozadavek a vrati element odpovedi operace (XxxResponse).
	 */
	private Element call(String service, String operation, String body) throws Exception {
		// The body is inserted into the envelope as it is, so every caller must have escaped its
		// values already, which el and attr do.
		String request = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAP_NS + "\"><soapenv:Body><"
				+ operation + " xmlns=\"" + NS + "\">" + body + "</" + operation + "></soapenv:Body></soapenv:Envelope>";
		// A new connection is opened for every operation.
		HttpURLConnection connection = (HttpURLConnection) new URL(uri + service).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		// Waits up to 30 s for the connection and 300 s for the response.
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(300000);
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		// Sends an empty quoted SOAPAction header.
		connection.setRequestProperty("SOAPAction", "\"\"");
		// HTTP Basic credentials: Base64 of login:password encoded as UTF-8, sent on every
		// request.
		connection.setRequestProperty("Authorization", "Basic "
				+ Base64.getEncoder().encodeToString((login + ":" + password).getBytes(StandardCharsets.UTF_8)));
		OutputStream os = connection.getOutputStream();
		os.write(request.getBytes(StandardCharsets.UTF_8));
		// The request must be fully written and closed before getResponseCode, which sends it and
		// waits for the reply.
		os.close();
		int code = connection.getResponseCode();
		// A rejected login is reported as its own exception, before any response body is read.
		if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
			throw new Exception("Prihlaseni k datove schrance " + login + " bylo odmitnuto (HTTP 401).");
		}
		// For status 400 and above the body comes from the error stream, so a SOAP Fault sent with
		// an error status is still parsed; getErrorStream returns null when there is no body.
		InputStream is = code < 400 ? connection.getInputStream() : connection.getErrorStream();
		if (is == null) {
			throw new Exception("Server datovych schranek vratil HTTP " + code + ".");
		}
		Element envelope;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Needed for getLocalName, which returns null on a parser that is not namespace-aware;
			// without it no child lookup by local name would match.
			factory.setNamespaceAware(true);
			envelope = factory.newDocumentBuilder().parse(is).getDocumentElement();
		} finally {
			is.close();
		}
		// The response element is the first element under Body; whitespace text nodes are skipped.
		Element response = firstChild(child(envelope, "Body"));
		if (response == null) {
			throw new Exception("Prazdna odpoved serveru datovych schranek (HTTP " + code + ").");
		}
		// A Fault becomes an exception carrying its faultstring, so callers only ever receive
		// proper operation responses.
		if ("Fault".equals(response.getLocalName())) {
			throw new Exception("Chyba SOAP: " + text(response, "faultstring"));
		}
		return response;
	}

	/**
	 * Stav operace je v dmStatus (operace se zpravami) nebo dbStatus (operace se schrankami).
	 */
	private static void status(WsDsResultData result, Element response) {
		// dmStatus is tried before dbStatus; the element prefix found also selects the prefix of
		// the code and message elements.
		Element status = child(response, "dmStatus");
		String prefix = "dm";
		if (status == null) {
			status = child(response, "dbStatus");
			prefix = "db";
		}
		// With neither element present statusCode stays null, which every "0000" check in this
		// class treats as a failure.
		if (status != null) {
			result.setStatusCode(text(status, prefix + "StatusCode"));
			result.setStatusMessage(text(status, prefix + "StatusMessage"));
		}
	}

	/**
	 * Udaje obalky; casy a stav jsou u stazene zpravy mimo dmDm (v times), u seznamu ve stejnem
	 * elementu.
	 */
	private static void readEnvelope(Element e, Element times, WsDsMessageEnvelope envelope) throws Exception {
		// All envelope fields are read from e; missing or blank elements give null.
		envelope.setDmID(text(e, "dmID"));
		envelope.setDbIDSender(text(e, "dbIDSender"));
		envelope.setSender(text(e, "dmSender"));
		envelope.setSenderAddress(text(e, "dmSenderAddress"));
		envelope.setSenderIdent(text(e, "dmSenderIdent"));
		envelope.setSenderOrgUnit(text(e, "dmSenderOrgUnit"));
		envelope.setSenderOrgUnitNum(number(e, "dmSenderOrgUnitNum"));
		envelope.setSenderRefNumber(text(e, "dmSenderRefNumber"));
		envelope.setDbIDRecipient(text(e, "dbIDRecipient"));
		envelope.setRecipient(text(e, "dmRecipient"));
		envelope.setRecipientAddress(text(e, "dmRecipientAddress"));
		envelope.setRecipientIdent(text(e, "dmRecipientIdent"));
		envelope.setRecipientOrgUnit(text(e, "dmRecipientOrgUnit"));
		envelope.setRecipientOrgUnitNum(number(e, "dmRecipientOrgUnitNum"));
		envelope.setRecipientRefNumber(text(e, "dmRecipientRefNumber"));
		envelope.setLegalTitleLaw(number(e, "dmLegalTitleLaw"));
		envelope.setLegalTitleYear(number(e, "dmLegalTitleYear"));
		envelope.setLegalTitleSect(text(e, "dmLegalTitleSect"));
		envelope.setLegalTitlePar(text(e, "dmLegalTitlePar"));
		envelope.setLegalTitlePoint(text(e, "dmLegalTitlePoint"));
		envelope.setAnnotation(text(e, "dmAnnotation"));
		envelope.setToHands(text(e, "dmToHands"));
		envelope.setPersonalDelivery(bool(e, "dmPersonalDelivery"));
		envelope.setAllowSubstDelivery(bool(e, "dmAllowSubstDelivery"));
		// Times and status are read from times, which is dmReturnedMessage for a download and the
		// record itself for a list.
		XMLGregorianCalendar delivery = xmlTime(text(times, "dmDeliveryTime"));
		// A null time leaves the Date null instead of converting.
		envelope.setDeliveryDate(delivery == null ? null : delivery.toGregorianCalendar().getTime());
		XMLGregorianCalendar acceptance = xmlTime(text(times, "dmAcceptanceTime"));
		envelope.setAcceptanceDate(acceptance == null ? null : acceptance.toGregorianCalendar().getTime());
		// A non-numeric dmMessageStatus throws NumberFormatException from number.
		BigInteger status = number(times, "dmMessageStatus");
		envelope.setStatusId(status == null ? null : status.intValue());
	}

	/**
	 * Elements are written in this fixed order; dmID, the two times and statusId are never
	 * written, and null fields produce nothing.
	 */
	private static String envelopeXml(WsDsMessageEnvelope envelope) {
		return el("dbIDSender", envelope.getDbIDSender()) + el("dmSender", envelope.getSender())
				+ el("dmSenderAddress", envelope.getSenderAddress()) + el("dmSenderIdent", envelope.getSenderIdent())
				+ el("dmSenderOrgUnit", envelope.getSenderOrgUnit()) + el("dmSenderOrgUnitNum", envelope.getSenderOrgUnitNum())
				+ el("dmSenderRefNumber", envelope.getSenderRefNumber()) + el("dbIDRecipient", envelope.getDbIDRecipient())
				+ el("dmRecipient", envelope.getRecipient()) + el("dmRecipientAddress", envelope.getRecipientAddress())
				+ el("dmRecipientIdent", envelope.getRecipientIdent()) + el("dmRecipientOrgUnit", envelope.getRecipientOrgUnit())
				+ el("dmRecipientOrgUnitNum", envelope.getRecipientOrgUnitNum()) + el("dmRecipientRefNumber", envelope.getRecipientRefNumber())
				+ el("dmLegalTitleLaw", envelope.getLegalTitleLaw()) + el("dmLegalTitleYear", envelope.getLegalTitleYear())
				+ el("dmLegalTitleSect", envelope.getLegalTitleSect()) + el("dmLegalTitlePar", envelope.getLegalTitlePar())
				+ el("dmLegalTitlePoint", envelope.getLegalTitlePoint()) + el("dmAnnotation", envelope.getAnnotation())
				+ el("dmToHands", envelope.getToHands()) + el("dmPersonalDelivery", envelope.getPersonalDelivery())
				+ el("dmAllowSubstDelivery", envelope.getAllowSubstDelivery());
	}

	private static WsDsDmFile readFile(Element f) throws Exception {
		WsDsDmFile file = new WsDsDmFile();
		// attribute gives null, not an empty string, for a missing attribute.
		file.setMimeType(attribute(f, "dmMimeType"));
		file.setFileMetaType(attribute(f, "dmFileMetaType"));
		file.setFileGuid(attribute(f, "dmFileGuid"));
		file.setUpFileGuid(attribute(f, "dmUpFileGuid"));
		file.setFileDescr(attribute(f, "dmFileDescr"));
		file.setFormat(attribute(f, "dmFormat"));
		String content = text(f, "dmEncodedContent");
		if (content != null) {
			// The MIME decoder accepts Base64 broken into lines.
			file.setDmEncodedContent(Base64.getMimeDecoder().decode(content));
		}
		// Only the first element child of dmXMLContent is kept; any further siblings or loose text
		// are dropped.
		Element xml = firstChild(child(f, "dmXMLContent"));
		if (xml != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// A new Transformer is created for each file.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Without the declaration, createMessage can insert these bytes verbatim in the middle
			// of a request, where a second declaration would make the XML invalid.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.transform(new DOMSource(xml), new StreamResult(out));
			file.setDmXMLContent(out.toByteArray());
		}
		return file;
	}

	private static WsDsOwnerInfo readOwner(Element o) throws Exception {
		WsDsOwnerInfo owner = new WsDsOwnerInfo();
		// One text element per field, named as in ownerXml, so owners read here can be sent back
		// as search criteria.
		owner.setDbId(text(o, "dbID"));
		owner.setDbType(text(o, "dbType"));
		owner.setIc(text(o, "ic"));
		owner.setPnFirstName(text(o, "pnFirstName"));
		owner.setPnMiddleName(text(o, "pnMiddleName"));
		owner.setPnLastName(text(o, "pnLastName"));
		owner.setFirmName(text(o, "firmName"));
		// biDate is parsed by xmlTime, which throws IllegalArgumentException on text that is not a
		// valid XML date.
		owner.setBiDate(xmlTime(text(o, "biDate")));
		owner.setBiCity(text(o, "biCity"));
		owner.setBiState(text(o, "biState"));
		owner.setAdCity(text(o, "adCity"));
		owner.setAdStreet(text(o, "adStreet"));
		owner.setAdNumberInStreet(text(o, "adNumberInStreet"));
		owner.setAdNumberInMunicipality(text(o, "adNumberInMunicipality"));
		owner.setAdZipCode(text(o, "adZipCode"));
		owner.setAdState(text(o, "adState"));
		owner.setEmail(text(o, "email"));
		owner.setTelNumber(text(o, "telNumber"));
		return owner;
	}

	private static String ownerXml(WsDsOwnerInfo owner) {
		// Same element names as readOwner; null fields are omitted and biDate is written with
		// toXMLFormat.
		return el("dbID", owner.getDbId()) + el("dbType", owner.getDbType()) + el("ic", owner.getIc())
				+ el("pnFirstName", owner.getPnFirstName()) + el("pnMiddleName", owner.getPnMiddleName())
				+ el("pnLastName", owner.getPnLastName()) + el("firmName", owner.getFirmName()) + el("biDate", owner.getBiDate())
				+ el("biCity", owner.getBiCity()) + el("biState", owner.getBiState()) + el("adCity", owner.getAdCity())
				+ el("adStreet", owner.getAdStreet()) + el("adNumberInStreet", owner.getAdNumberInStreet())
				+ el("adNumberInMunicipality", owner.getAdNumberInMunicipality()) + el("adZipCode", owner.getAdZipCode())
				+ el("adState", owner.getAdState()) + el("email", owner.getEmail()) + el("telNumber", owner.getTelNumber());
	}

	/**
	 * Element s hodnotou; prazdny retezec pro null, takze nevyplnene udaje se neposilaji.
	 */
	private static String el(String name, Object value) {
		// An empty string for null lets callers concatenate optional fields without checks.
		if (value == null) return "";
		// Calendars use their XML lexical form and everything else uses toString: a BigInteger
		// prints as decimal digits and a Boolean as "true" or "false".
		String text = value instanceof XMLGregorianCalendar ? ((XMLGregorianCalendar) value).toXMLFormat() : value.toString();
		// For example el("dmAnnotation", "a<b") gives <dmAnnotation>a&lt;b</dmAnnotation>.
		return "<" + name + ">" + escape(text) + "</" + name + ">";
	}

	private static String attr(String name, String value) {
		// The leading space lets the result follow the element name directly: attr("dmFormat",
		// "x") gives  dmFormat="x".
		return value == null ? "" : " " + name + "=\"" + escape(value) + "\"";
	}

	private static String escape(String text) {
		// The ampersand is replaced first; done later, the ampersands in &lt;, &gt; and &quot;
		// would be escaped again, turning "<" into &amp;lt;.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static Element firstChild(Element parent) {
		if (parent == null) return null;
		// Skips text, comment and other non-element nodes, such as the whitespace between tags.
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) return (Element) n;
		}
		return null;
	}

	private static Element child(Element parent, String localName) {
		// The first matching child wins; later duplicates are ignored.
		List<Element> list = children(parent, localName);
		return list.isEmpty() ? null : list.get(0);
	}

	private static List<Element> children(Element parent, String localName) {
		List<Element> list = new ArrayList<Element>();
		if (parent == null) return list;
		// Only direct children are checked, matched by local name with the namespace ignored. A
		// null parent gives an empty list, so chains such as children(child(x, "a"), "b") do not
		// throw when a is missing.
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && localName.equals(n.getLocalName())) list.add((Element) n);
		}
		return list;
	}

	/**
	 * Text podrizeneho elementu; chybejici nebo prazdny element je null.
	 */
	private static String text(Element parent, String localName) {
		Element e = child(parent, localName);
		if (e == null) return null;
		// getTextContent joins all nested text, and trimming means whitespace-only content counts
		// as missing.
		String text = e.getTextContent().trim();
		return text.isEmpty() ? null : text;
	}

	private static String attribute(Element e, String name) {
		// getAttribute returns an empty string for a missing attribute, so hasAttribute is checked
		// to return null instead.
		return e.hasAttribute(name) ? e.getAttribute(name) : null;
	}

	private static BigInteger number(Element parent, String localName) {
		String text = text(parent, localName);
		// Throws NumberFormatException on non-numeric text, and that exception ends the whole
		// operation.
		return text == null ? null : new BigInteger(text);
	}

	private static Boolean bool(Element parent, String localName) {
		String text = text(parent, localName);
		// Only "true" and "1" give TRUE; "false", "0" or any other non-empty text gives FALSE.
		return text == null ? null : Boolean.valueOf("true".equals(text) || "1".equals(text));
	}

	private static XMLGregorianCalendar xmlTime(String text) {
		// The factory comes from WsDsUtil; newXMLGregorianCalendar throws IllegalArgumentException
		// when the text is not a valid XML date or time.
		return text == null ? null : WsDsUtil.getDatatypeFactory().newXMLGregorianCalendar(text);
	}
}
