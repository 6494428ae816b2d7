/*
 * Keeps a local database of incoming and outgoing data-box messages in step with a remote service
 * reached through WsDsAll, and sends new outgoing messages. The sync methods resolve a
 * DataBoxEntity through dataBoxService and open a WsDsAllImpl client with that box's URI and
 * credentials. They match server messages to stored entities by message id, map new ones with the
 * mapuj overloads and update known ones in place. The signed copy from the signed download calls
 * is stored as an extra attachment described by ZFOServiceAPI.CELA_ZPRAVA_FILE_NAME, and
 * attachment bytes go to a FileFileStorage built by reflection, whose returned key is saved on the
 * attachment row. Listeners are called synchronously after inserts and changes, and the DAO and
 * service setters must be called first, since these paths dereference the injected fields without
 * null checks.
 */
package cz.solrero.wsds.service.impl;

import com.sun.org.apache.xerces.internal.jaxp.datatype.XMLGregorianCalendarImpl;

import cz.solrero.filestorage.FileFileStorage;
import cz.solrero.filestorage.FileStorage;
import cz.solrero.wsds.WsDsAll;
import cz.solrero.wsds.bo.AttachmentEntity;
import cz.solrero.wsds.bo.DataBoxEntity;
import cz.solrero.wsds.bo.MessageEnvelopeEntity;
import cz.solrero.wsds.bo.MessageEnvelopeStatusEntity;
import cz.solrero.wsds.bo.OutgoingAttachmentEntity;
import cz.solrero.wsds.bo.OutgoingMessageEnvelopeEntity;
import cz.solrero.wsds.bo.OutgoingMessageEnvelopeStatusEntity;
import cz.solrero.wsds.dao.AttachStorageDAO;
import cz.solrero.wsds.dao.IncomingMessageEnvelopeStatusDAO;
import cz.solrero.wsds.dao.MessageEnvelopeDAO;
import cz.solrero.wsds.dao.OutgoingMessageEnvelopeDAO;
import cz.solrero.wsds.dao.OutgoingMessageEnvelopeStatusDAO;
import cz.solrero.wsds.dao.impl.AttachStorageDAOImpl;
import cz.solrero.wsds.data.WsDsDmFile;
import cz.solrero.wsds.data.WsDsDmInfoListOfSentMessagesResult;
import cz.solrero.wsds.data.WsDsDmOperationsCreateMessageResult;
import cz.solrero.wsds.data.WsDsDmOperationsMessageDownloadResult;
import cz.solrero.wsds.data.WsDsDmOperationsSignedMessageDownloadResult;
import cz.solrero.wsds.data.WsDsDmOperationsSignedSentMessageDownloadResult;
import cz.solrero.wsds.data.WsDsMessageEnvelope;
import cz.solrero.wsds.data.WsDsResultData;
import cz.solrero.wsds.data.WsDsReturnedMessageEnvelope;
import cz.solrero.wsds.impl.WsDsAllImpl;
import cz.solrero.wsds.impl.WsDsUtil;
import cz.solrero.wsds.service.DataBoxService;
import cz.solrero.wsds.service.MessageEnvelopeService;
import cz.solrero.wsds.service.MessageEnvelopeServiceListener;
import cz.solrero.wsds.tools.ZFOAttachment;
import cz.solrero.wsds.tools.ZFOServiceAPI;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Besides the injected DAOs and service, the only state is the login and password used by
 * sendMessage and the listener list, so separate calls share nothing else.
 */
public class MessageEnvelopeServiceImpl implements MessageEnvelopeService {

	/**
	 * Serves incoming envelopes and their attachments, and also resolves incoming status entities
	 * through its generic get and load calls.
	 */
	private MessageEnvelopeDAO incomingMessageEnvelopeDAO;

	private OutgoingMessageEnvelopeDAO outgoingMessageEnvelopeDAO;
	/**
	 * Resolves outgoing status entities by id, both when reconciling with the server and when
	 * marking a freshly sent message.
	 */
	private OutgoingMessageEnvelopeStatusDAO outgoingMessageStatusDAO;

	/**
	 * Read only by getIncomingStatus, which aktualizujIncomingMessage uses when a message is
	 * downloaded again.
	 */
	private IncomingMessageEnvelopeStatusDAO incomingMessageStatusDAO;
	/**
	 * Supplies the DataBoxEntity whose URI, login, password and path drive the client connection
	 * and the attachment storage root.
	 */
	private DataBoxService dataBoxService;

	/**
	 * These credentials are used only by sendMessage; the sync and re-download methods take
	 * credentials from the DataBoxEntity instead.
	 */
	private String login;
	private String password;



	/**
	 * Fetches the sent-message list once and compares each server envelope with every stored
	 * outgoing envelope by dmID, so the cost grows as server count times stored count. Known
	 * envelopes get dates and status refreshed and a missing signed copy fetched; unknown ones are
	 * mapped, filled from their signed copy and stored with all attachments.
	 */
	public void synchronizingOutgoingDatabase(Object databoxId) throws Exception {
		DataBoxEntity dataBox = dataBoxService.dataBox(databoxId);
		// A fresh client per call, built from the data box's own URI and credentials rather than
		// the login and password fields.
		WsDsAll wsDsAll = new WsDsAllImpl(dataBox.getUriAuthBase(),dataBox.getLogin(),dataBox.getPassword());
		// One request spans MIN_YEAR to MAX_YEAR with the literal arguments shown; no paging loop
		// follows, so only what this single call returns is reconciled.
		WsDsDmInfoListOfSentMessagesResult sentMessagesFromServer =
				wsDsAll.getListOfSentMessages(WsDsUtil.getXMLGregorianCalendar(WsDsUtil.MIN_YEAR,1,1)
						, WsDsUtil.getXMLGregorianCalendar(WsDsUtil.MAX_YEAR,1,1)
						, null
						, String.valueOf(-1)
						, BigInteger.valueOf(1)
						, BigInteger.valueOf(1000));

		// Loaded once before the loop; envelopes inserted by this loop are not added to it.
		List<OutgoingMessageEnvelopeEntity> envelopesFromDB = outgoingMessageEnvelopeDAO.allOutgoingMessageEnvelop();
		boolean messageSameExistsInDB;
		for (WsDsMessageEnvelope envelopeFromServer : sentMessagesFromServer.getMessageEnvelopes() ) {
			// Reset per server envelope. Each inner comparison overwrites the flag, so it ends
			// true only because the break below leaves the inner loop right after a match;
			// otherwise the last comparison leaves it false.
			messageSameExistsInDB = false;
			for (OutgoingMessageEnvelopeEntity envelopeFromDB : envelopesFromDB ) {
				messageSameExistsInDB = isSentMessagesEquals(envelopeFromServer,envelopeFromDB);
				if (messageSameExistsInDB) {
					//aktualizuj zpravu
					boolean messageChanged = aktualizujZpravu(envelopeFromDB,envelopeFromServer);
					if (messageChanged) {
						// The envelope is written only when something changed, so unchanged
						// messages cause no update and no listener event.
						outgoingMessageEnvelopeDAO.saveOrUpdate(envelopeFromDB);
						this.fireMessageEnvelopeChangedServiceEvent(envelopeFromDB, "Byla aktualizována obálka zprávy");
					}
					//ma kompletni ZFO soubor
					boolean zfoIsSaved = false;
					// A stored signed copy is recognised only by its description matching
					// CELA_ZPRAVA_FILE_NAME; a null attachment set here throws
					// NullPointerException.
					for (OutgoingAttachmentEntity attachment : envelopeFromDB.getAttachments()) {
						if (ZFOServiceAPI.CELA_ZPRAVA_FILE_NAME.equals(attachment.getFileDescr())) {
							zfoIsSaved = true;
							break;
						}
					}
					// dostahne ZFO soubor
					if (!zfoIsSaved) {
						// The signature bytes of this result are the complete signed message,
						// which becomes the missing attachment.
						WsDsDmOperationsSignedSentMessageDownloadResult messageFromServer = wsDsAll.signedSentMessageDownload(envelopeFromDB.getMessageId());
						OutgoingAttachmentEntity zfoAttachment = this.addZFOToOutgoingMessageAsAttachment(envelopeFromDB
								, messageFromServer.getSignature());
						// Only the new attachment is written to storage and saved; the envelope
						// row itself is not saved again on this path.
						this.saveAttachmentOfOutgoingMessage(zfoAttachment, dataBox);
						this.fireMessageEnvelopeChangedServiceEvent(envelopeFromDB, "Byl dodatečně stažen ZFO soubor zpravy");
					}
					// Stops at the first stored envelope with the same dmID, keeping the flag true
					// for the check below.
					break;
				}
			}
			if (!messageSameExistsInDB) {
				//uloz novou zpravu + stahni priloha + sestav ZFO soubor + uloz prilohy na disk
				OutgoingMessageEnvelopeEntity outgoingMessageEntity = mapuj(envelopeFromServer);
				outgoingMessageEntity.setDataBox(dataBox);
				WsDsDmOperationsSignedSentMessageDownloadResult messageFromServer = wsDsAll.signedSentMessageDownload(outgoingMessageEntity.getMessageId());
				byte[] zfo = messageFromServer.getSignature();
				// Order matters: addAttachmentsFromZFOToOutgoingMessage replaces the whole
				// attachment set, so the signed copy must be added afterwards or it would be
				// dropped. The parser gets the bytes after removeBynaryEnvelope, while the stored
				// copy keeps the full bytes.
				this.addAttachmentsFromZFOToOutgoingMessage(ZFOServiceAPI.removeBynaryEnvelope(zfo),outgoingMessageEntity);
				this.addZFOToOutgoingMessageAsAttachment(outgoingMessageEntity, zfo);
				// Saves the envelope first, then writes and saves each attachment, so attachment
				// rows refer to a stored envelope.
				this.ulozOutgoingMessageEnvelopeDoDatabaze(outgoingMessageEntity,dataBox);



				// Listeners hear outgoingMessageInserted only for messages new to the database.
				this.fireMessageEnvelopeServiceEvent(outgoingMessageEntity);
			}
		}
	}

	/**
	 * Instantiates the storage class named by the attachment's storage entity through its
	 * no-argument constructor. Only a FileFileStorage instance is handled; for any other class
	 * nothing is written or saved and no error is raised.
	 */
	private void saveAttachmentOfOutgoingMessage(OutgoingAttachmentEntity attachment, DataBoxEntity dataBox) throws Exception {
		String classStorage = attachment.getAttachStorageEntity().getClassName();
		Class classPom = Class.forName(classStorage);
		Object storageObject = classPom.newInstance();
		FileStorage storage = null;
		if (storageObject instanceof FileFileStorage ) {
			storage = (FileFileStorage)storageObject;
			// The data box path wins when non-null and non-empty; otherwise the storage entity's
			// base directory becomes the root.
			if (dataBox.getPath() != null && ! dataBox.getPath().isEmpty()) {
				((FileFileStorage) storage).setRootDirPath(dataBox.getPath());
			} else {
				((FileFileStorage) storage).setRootDirPath(attachment.getAttachStorageEntity().getFileBaseDir());
			}
			((FileFileStorage) storage).init();
			// saveBase64Data returns the key under which the bytes were stored; that key is what
			// later reads and deletes use.
			String key = storage.saveBase64Data(attachment.getDmEncodedContent());
			attachment.setLocationInStorage(key);
			outgoingMessageEnvelopeDAO.saveOrUpdate(attachment);
		}
	}


	/**
	 * Parses the attachments inside the signed message and turns each into an outgoing attachment
	 * with the default storage. The entity's previous attachment set is replaced, not merged.
	 */
	private void addAttachmentsFromZFOToOutgoingMessage(byte[] zfo, OutgoingMessageEnvelopeEntity entity) throws Exception {
		List<ZFOAttachment> zfoAttachments = ZFOServiceAPI.parseAttachmentsFromZFO(new ByteArrayInputStream(zfo));
		Set<OutgoingAttachmentEntity> attachments = new HashSet<OutgoingAttachmentEntity>();
		for (ZFOAttachment zfoAttachment : zfoAttachments) {
			OutgoingAttachmentEntity attachment = new OutgoingAttachmentEntity();
			attachment.setMessageEnvelopeEntity(entity);

			// String.getBytes() uses the platform default charset; the result then goes through
			// ZFOServiceAPI.decodeBytes before being kept as content.
			byte[] encodedContent = zfoAttachment.getEncodedContent().getBytes();
			attachment.setDmEncodedContent(ZFOServiceAPI.decodeBytes(encodedContent));

			attachment.setFileDescr(zfoAttachment.getFileDesc());
			attachment.setFileMetaType(zfoAttachment.getFileMetaType());
			attachment.setMimeType(zfoAttachment.getMimeType());

			// A new DAO instance is created for each attachment to look up the default storage.
			AttachStorageDAO attachStorageDAO = new AttachStorageDAOImpl();
			attachment.setAttachStorageEntity(attachStorageDAO.getDefaultAttachStorage());
			attachments.add(attachment);
		}
		// Any attachments the entity held before, for example those just sent, are no longer in
		// its set after this line.
		entity.setAttachments(attachments);
	}


	/**
	 * Wraps the whole signed message as one attachment with the default storage, adds it to the
	 * entity's set, creating the set if null, and returns it so callers can store it on its own.
	 */
	private OutgoingAttachmentEntity addZFOToOutgoingMessageAsAttachment(OutgoingMessageEnvelopeEntity entity , byte[] zfo) throws Exception {
		OutgoingAttachmentEntity attachment = new OutgoingAttachmentEntity();
		attachment.setMessageEnvelopeEntity(entity);
		attachment.setFileDescr(ZFOServiceAPI.CELA_ZPRAVA_FILE_NAME);
		attachment.setDmEncodedContent(zfo);
		AttachStorageDAO attachStorageDAO = new AttachStorageDAOImpl();
		attachment.setAttachStorageEntity(attachStorageDAO.getDefaultAttachStorage());
		if (entity.getAttachments() == null ) entity.setAttachments(new HashSet<OutgoingAttachmentEntity>());
		entity.getAttachments().add(attachment);
		return attachment;
	}

	/**
	 * Incoming counterpart of the method above, with the same description, content and storage
	 * rules.
	 */
	private AttachmentEntity addZFOToIncomingMessageAsAttachment(MessageEnvelopeEntity entity , byte[] zfo) throws Exception {
		AttachmentEntity attachment = new AttachmentEntity();
		attachment.setMessageEnvelopeEntity(entity);
		attachment.setFileDescr(ZFOServiceAPI.CELA_ZPRAVA_FILE_NAME);
		attachment.setDmEncodedContent(zfo);
		AttachStorageDAO attachStorageDAO = new AttachStorageDAOImpl();
		attachment.setAttachStorageEntity(attachStorageDAO.getDefaultAttachStorage());
		if (entity.getAttachments() == null ) entity.setAttachments(new HashSet<AttachmentEntity>());
		entity.getAttachments().add(attachment);
		return attachment;
	}


	/**
	 *
	 * @return true kdyz se zmenila nektera hodnota, jinak false
	 */
	private boolean aktualizujZpravu(OutgoingMessageEnvelopeEntity envelopeFromDB, WsDsMessageEnvelope envelopeFromServer) {
		// The first clause of each date test is covered by the second, since equals(null) is
		// false: a change is reported whenever the server date is non-null and differs. Example:
		// stored null and server date D gives true and D is copied; stored D1 and server null
		// gives false, so a stored date is never cleared.
		System.out.println("DEBUG DATABOX: odchozi zprava v DB s id="+envelopeFromDB.getId()
				+" a dmID="+envelopeFromDB.getMessageId()
				+" ma ulozene datum doruceni "+envelopeFromDB.getSent()+".");
		System.out.println("DEBUG DATABOX: odchozi zprava na serveru s dmID="+envelopeFromServer.getDmID()
				+" ma ulozene datum doruceni "+envelopeFromServer.getDeliveryDate()+".");
		// Compares the server delivery date with the stored sent date.
		boolean sentDateChanged =	( envelopeFromDB.getSent() == null && envelopeFromServer.getDeliveryDate() != null )  ||
				( envelopeFromServer.getDeliveryDate() != null && ! envelopeFromServer.getDeliveryDate().equals(envelopeFromDB.getSent()) );
		System.out.println("DEBUG DATABOX: datum doruceni se zmenilo == "+sentDateChanged+".");
		if (sentDateChanged)  envelopeFromDB.setSent(envelopeFromServer.getDeliveryDate()); //aktualizuji

		System.out.println("DEBUG DATABOX: odchozi zprava v DB s id="+envelopeFromDB.getId()
				+" a dmID="+envelopeFromDB.getMessageId()
				+" ma ulozene datum prijeti "+envelopeFromDB.getReceived()+".");
		System.out.println("DEBUG DATABOX: odchozi zprava na serveru s dmID="+envelopeFromServer.getDmID()
				+" ma ulozene datum prijeti "+envelopeFromServer.getAcceptanceDate()+".");
		// Same test for the server acceptance date against the stored received date.
		boolean recievedDateChanged = ( envelopeFromDB.getReceived() == null && envelopeFromServer.getAcceptanceDate() != null )  ||
				( envelopeFromServer.getAcceptanceDate() != null && ! envelopeFromServer.getAcceptanceDate().equals(envelopeFromDB.getReceived()) );
		System.out.println("DEBUG DATABOX: datum prijeti se zmenilo == "+recievedDateChanged+".");
		if (recievedDateChanged)  envelopeFromDB.setReceived(envelopeFromServer.getAcceptanceDate()); //aktualizuji

		// A stored null status with a server id counts as a change; a stored status counts as
		// changed whenever its id differs from the server id, including a null server id. The new
		// status entity is looked up by that server id.
		boolean statusChanged = 	( envelopeFromDB.getStatus() == null && envelopeFromServer.getStatusId() != null  )  ||
				( envelopeFromDB.getStatus() != null &&  ! envelopeFromDB.getStatus().getId().equals(envelopeFromServer.getStatusId()) );
		if (statusChanged)  {
			envelopeFromDB.setStatus(
					outgoingMessageStatusDAO.getStatusById(envelopeFromServer.getStatusId())
			);
		}
		// Returns true when at least one of the three values was replaced.
		if (! (sentDateChanged  || recievedDateChanged || statusChanged)) return false;
		return true;
	}

	private boolean isSentMessagesEquals(WsDsMessageEnvelope envelopeFromServer, OutgoingMessageEnvelopeEntity envelopeFromDB) {
		// Matching uses the message id alone; a null dmID from the server throws
		// NullPointerException here.
		return envelopeFromServer.getDmID().equals(envelopeFromDB.getMessageId());
	}


	public void synchronizingIncomingDatabase(Object databoxId, boolean unreadOnly) throws Exception {
		// Downloads full messages, unread or all, from the fixed start date to MAX_YEAR. It then
		// drops from the downloaded list every message whose dmID is already stored, and saves the
		// rest in one batch. Unlike the variant below, this method is not synchronized.
		DataBoxEntity dataBox = dataBoxService.dataBox(databoxId);
		WsDsAll wsDsAll = new WsDsAllImpl(dataBox.getUriAuthBase(),dataBox.getLogin(),dataBox.getPassword());
		List<WsDsDmOperationsMessageDownloadResult> messagesFromServer = null;
		if (unreadOnly) {
			// The client is passed to its own method as the first argument; the boolean flag is
			// passed as true in both branches.
			messagesFromServer = wsDsAll.downloadUnreadMessages(wsDsAll, true, this.newestDateOfMessageFromDB(), WsDsUtil.getXMLGregorianCalendar(WsDsUtil.MAX_YEAR,1,1));
		} else {
			messagesFromServer = wsDsAll.downloadAllMessages(wsDsAll, true, this.newestDateOfMessageFromDB(), WsDsUtil.getXMLGregorianCalendar(WsDsUtil.MAX_YEAR,1,1));
		}


		// Writes each downloaded result to standard error before filtering.
		for (WsDsDmOperationsMessageDownloadResult wsDsDmOperationsCreateMessageResult : messagesFromServer) {
			System.err.println(wsDsDmOperationsCreateMessageResult.toString());
		}

		Iterator<WsDsDmOperationsMessageDownloadResult> iteratorMessagesFromServer = messagesFromServer.iterator();
		while (iteratorMessagesFromServer.hasNext()) {
			WsDsDmOperationsMessageDownloadResult messageFromServer = iteratorMessagesFromServer.next();
			System.out.println("Stahovani zprav: WsDsDmOperationsMessageDownloadResult ");
			System.out.println(messageFromServer.toString());
			// The stored list is queried again for every server message. A match removes the
			// current server message through the iterator, so only unseen messages stay in the
			// list passed on below.
			for (MessageEnvelopeEntity messageEnvelopeEntity : this.allIncomingMessageEnvelope()) {
				System.out.println("Stahuji: id"+messageEnvelopeEntity.getMessageId()+" "+messageEnvelopeEntity.getAnnotation());
				if (messageEnvelopeEntity.getMessageId().equals(messageFromServer.getReturnedMessage().getWsDsReturnedMessageEnvelope().getDmID())) {
					iteratorMessagesFromServer.remove();
				}
			}
		}

		System.out.println("Konec stahovani");

		// Each remaining message is mapped, gets its signed copy downloaded with this client and
		// is stored with its attachments.
		this.ulozMessageEnvelopeDoDatabaze(messagesFromServer,dataBox,wsDsAll);
	}

	/**
	 * Synchronizuje databazi podle ID zprav.
	 *
	 * @param databoxId
	 * @param unreadOnly
	 * @throws Exception
	 */
	public synchronized void synchronizingIncomingDatabase2(Object databoxId, boolean unreadOnly) throws Exception {
		// Synchronized on this instance so two callers cannot run this sync at once. It works from
		// message ids instead of full downloads: each id is skipped if stored as deleted, gets a
		// missing signed copy if already stored, and otherwise is downloaded, retried once after
		// confirmDelivery if needed, and stored.
		DataBoxEntity dataBox = dataBoxService.dataBox(databoxId);
		WsDsAll wsDsAll = new WsDsAllImpl(dataBox.getUriAuthBase(),dataBox.getLogin(),dataBox.getPassword());
		WsDsDmOperationsMessageDownloadResult messageFromServer = null;

		List<String> ids = null;
		if (unreadOnly) {
			// Only ids are fetched here; full messages are downloaded one by one in the loop
			// below.
			ids = wsDsAll.getUnreadMessagesId(wsDsAll, this.newestDateOfMessageFromDB(), WsDsUtil.getXMLGregorianCalendar(WsDsUtil.MAX_YEAR,1,1));
		} else {
			ids = wsDsAll.getAllMessagesId(wsDsAll, this.newestDateOfMessageFromDB(), WsDsUtil.getXMLGregorianCalendar(WsDsUtil.MAX_YEAR,1,1));
		}

		// Keyed by server message id; if two stored entities share an id, the later one in the
		// list wins.
		Map<String,MessageEnvelopeEntity> dbIdMessages = new HashMap<String,MessageEnvelopeEntity>();
		List<String> deletedMessages = new ArrayList<String>();

		List<MessageEnvelopeEntity> entities = this.allIncomingMessageEnvelope();

		// Null entries in the stored list are skipped with a warning instead of failing the whole
		// sync.
		for (MessageEnvelopeEntity messageEnvelopeEntity : entities) {
			if(messageEnvelopeEntity == null){
				System.out.println("Warning: v prichozich zpravach se vyskytuje null hodnota");
				continue;
			}
			System.out.println("Info: Ukladam si id zpravy " + messageEnvelopeEntity);
			if(dbIdMessages == null){
				System.out.println("Error: Hodnota dbIdMessages je "+dbIdMessages);
			}
			dbIdMessages.put(messageEnvelopeEntity.getMessageId(), messageEnvelopeEntity);

			// A null deleted flag is treated as not deleted.
			if(messageEnvelopeEntity.getMessageDeleted() != null && messageEnvelopeEntity.getMessageDeleted()){
				System.out.println("Info: Ukladam si id smazane zpravy " + messageEnvelopeEntity.getMessageId());
				deletedMessages.add(messageEnvelopeEntity.getMessageId());
			}
		}


		// Counts messages stored since the last client was built. Example: after three stored
		// downloads the counter is 3, so before the fourth download 3 > 2 triggers a new
		// WsDsAllImpl and a reset to 0. Skipped, already stored and failed ids do not count.
		int reloadConnection = 0;

		for(String id : ids){

			// Messages flagged deleted by zneplatniPrichoziZpravy stay stored, which is what keeps
			// them from being downloaded again here.
			if(deletedMessages.contains(id)){
				System.out.println("Zprava "+id+"je smazana nedelam nic.");
				continue;
			}

			if(dbIdMessages.containsKey(id)){
				System.out.println("Zprava s id je uz v DB a proto se nebude stahovat: "+id);
				// zprava uz existuje v databazi, pouzije se existujici zprava
				// a pripadne se k ni dostahne ZFO soubor

				boolean zfoIsSaved = false;
				MessageEnvelopeEntity message = dbIdMessages.get(id);
				// The same description-based check as the outgoing path decides whether the signed
				// copy is already stored.
				for (AttachmentEntity attachment : message.getAttachments()) {
					if (ZFOServiceAPI.CELA_ZPRAVA_FILE_NAME.equals(attachment.getFileDescr())) {
						zfoIsSaved = true;
						break;
					}
				}

				if(!zfoIsSaved) {
					// The signed copy is written to storage and saved as an attachment; the
					// message entity is not saved again, and listeners receive messageChanged.
					WsDsDmOperationsSignedMessageDownloadResult serverMessage = wsDsAll.signedMessageDownload(id);
					AttachmentEntity zfoAttachment = this.addZFOToIncomingMessageAsAttachment(message
							,serverMessage.getSignature());
					this.saveAttachmentOfIncomingMessage(zfoAttachment, dataBox);
                    this.fireMessageEnvelopeChangedChangedServiceEvent(message, "Byl dodatečně stažen ZFO soubor zpravy");
                }

				// Stored messages are never downloaded or updated again by this method;
				// downloadIncomingMessageAgain does that.
				continue;
			}



			// po nekolika stazenych zpravach se vytvori nove spojeni
			if(reloadConnection > 2){
				wsDsAll = new WsDsAllImpl(dataBox.getUriAuthBase(),dataBox.getLogin(),dataBox.getPassword());
				reloadConnection = 0;
			}

			System.out.println("Stahuji zpravu s id: " + id);
			messageFromServer = wsDsAll.downloadMessage(wsDsAll, true,id);
			System.out.println("Status operace stazeni zpravy je :" + (messageFromServer!=null?messageFromServer.getStatusCode():null));
			// Any result other than a non-null one with status code "0000" triggers
			// confirmDelivery; a second download is attempted only when the confirmation itself
			// returns "0000", so there is at most one retry per id.
			if(messageFromServer == null || !"0000".equals(messageFromServer.getStatusCode())) {
				// Chyba pri stahovani zpravy. zkus to potvrdit
				WsDsResultData resultStatus = wsDsAll.confirmDelivery(id);
				System.out.println("Byla zavolana metoda confirmDelivery a vysledek je: "+resultStatus.getStatusCode()
						+" "+resultStatus.getStatusMessage());
				if ("0000".equals(resultStatus.getStatusCode())){
					System.out.println("Prijeti zpravy bylo potvrzeno-zpravu muzu stahnout. Stahuji...");
					messageFromServer = wsDsAll.downloadMessage(wsDsAll, true,id);
					System.out.println("Status operace stazeni zpravy je :" + (messageFromServer!=null?messageFromServer.getStatusCode():null));
				}
			}

			// A null result or one without the "0000" status code is skipped here. Only a
			// successful download goes on to storage.
			if(messageFromServer == null || !"0000".equals(messageFromServer.getStatusCode())) continue;

			System.out.println("Stahl jsem zpravu: " + messageFromServer.toString());
			// A one-element list lets the batch save method be reused; it also downloads the
			// signed copy through the current client.
			List<WsDsDmOperationsMessageDownloadResult> message = new ArrayList<WsDsDmOperationsMessageDownloadResult>();
			message.add(messageFromServer);
			this.ulozMessageEnvelopeDoDatabaze(message , dataBox , wsDsAll);
			System.out.println("Ulozil jsem zpravu: " + messageFromServer.toString());
			// Incremented only after a message was actually stored.
			reloadConnection++;
		}


		System.out.println("Konec stahovani");

	}



	/**
	 * Returns the fixed date 2000-01-01 regardless of database contents, so every sync above asks
	 * the server for messages from that date onward.
	 */
	private XMLGregorianCalendar newestDateOfMessageFromDB() {
		return WsDsUtil.getXMLGregorianCalendar(2000, 1, 1);
	}

	/**
	 * Stahne znovu prichozi zpravu ze serveru a aktualizuje ji v lokalni databazi.
	 *
	 * @throws Exception
	 */

	public void downloadIncomingMessageAgain(MessageEnvelopeEntity localMessage) throws Exception {
		// Refreshes one stored incoming message from the server. Only when the download result is
		// non-null with status "0000" are dates, status and attachments rewritten and the message
		// saved; any other result leaves everything unchanged without an error.
		DataBoxEntity dataBox = localMessage.getDataBox();
		WsDsAll wsDsAll = new WsDsAllImpl(dataBox.getUriAuthBase(),dataBox.getLogin(),dataBox.getPassword());
		WsDsDmOperationsMessageDownloadResult messageFromServer = wsDsAll.messageDownload(localMessage.getMessageId());
		if (messageFromServer != null && "0000".equals(messageFromServer.getStatusCode())) {
			this.aktualizujIncomingMessage(localMessage, messageFromServer.getReturnedMessage().getWsDsReturnedMessageEnvelope());
			WsDsDmOperationsSignedMessageDownloadResult signedMessage = wsDsAll.signedMessageDownload(localMessage.getMessageId());
			byte[] zfo = signedMessage.getSignature();
			WsDsDmFile zfoAttachment = new WsDsDmFile();
			zfoAttachment.setFileDescr(ZFOServiceAPI.CELA_ZPRAVA_FILE_NAME);
			zfoAttachment.setDmEncodedContent(zfo);
			List<WsDsDmFile> newAttachments =  messageFromServer.getReturnedMessage().getWsDsDmFiles();
			// The signed copy is appended to the server's own file list, so it goes through the
			// same matching as the regular files and overwrites a stored copy with the same
			// description.
			newAttachments.add(zfoAttachment);
			this.aktualizujPrilohyIncomingMessage(localMessage, newAttachments, dataBox);
			incomingMessageEnvelopeDAO.saveOrUpdate(localMessage);
		}
	}



	/**
	 * Matches new files to stored attachments by description; with duplicate stored descriptions
	 * the last one wins. Matched attachments are rewritten under their existing storage key, new
	 * ones get the default storage and a fresh key. The message's set then holds only attachments
	 * from the new list; stored attachments absent from it are dropped from the set here, with
	 * their rows and files left in place. A null or empty list returns with no change.
	 */
	private void aktualizujPrilohyIncomingMessage(MessageEnvelopeEntity message, List<WsDsDmFile> newAttachments, DataBoxEntity dataBox) throws Exception {
		if (newAttachments == null || newAttachments.isEmpty()) return;
		Map<String,AttachmentEntity> oldAttachments = new HashMap<String,AttachmentEntity>();
		for (AttachmentEntity attachmentEntity : message.getAttachments()) {
			oldAttachments.put(attachmentEntity.getFileDescr(),attachmentEntity);
		}
		Set<AttachmentEntity> attachments = new HashSet<AttachmentEntity>();
		for (WsDsDmFile newAttachment : newAttachments) {
			AttachmentEntity oldAttachment = oldAttachments.get(newAttachment.getFileDescr());
			FileStorage fileStorage;
			if (oldAttachment != null) {
				 // Writing under the old key keeps the stored location unchanged, so the row's
				 // location field needs no update.
				 fileStorage = getFileStorageFromAttachment(oldAttachment, dataBox);
				fileStorage.saveBase64Data(oldAttachment.getLocationInStorage(),newAttachment.getDmEncodedContent());
			} else {
				// A new attachment needs its storage entity set before
				// getFileStorageFromAttachment, which reads the storage class name from it.
				oldAttachment = new AttachmentEntity();
				AttachStorageDAO attachStorageDAO = new AttachStorageDAOImpl();
				oldAttachment.setAttachStorageEntity(attachStorageDAO.getDefaultAttachStorage());

				fileStorage = getFileStorageFromAttachment(oldAttachment, dataBox);
				String key = fileStorage.saveBase64Data(newAttachment.getDmEncodedContent());
				oldAttachment.setLocationInStorage(key);
				oldAttachment.setMessageEnvelopeEntity(message);
			}

			oldAttachment.setDmEncodedContent(newAttachment.getDmEncodedContent());
			// Only the encoded content is kept; XML content is cleared on every refreshed
			// attachment.
			oldAttachment.setDmXMLContent(null);
			oldAttachment.setFileDescr(newAttachment.getFileDescr());
			oldAttachment.setFileGuid(newAttachment.getFileGuid());
			oldAttachment.setFileMetaType(newAttachment.getFileMetaType());
			oldAttachment.setFormat(newAttachment.getFormat());
			oldAttachment.setMimeType(newAttachment.getMimeType());
			oldAttachment.setUpFileGuid(newAttachment.getUpFileGuid());

			incomingMessageEnvelopeDAO.saveOrUpdate(oldAttachment);
			attachments.add(oldAttachment);
		}
		message.setAttachments(attachments);
	}

	private void aktualizujIncomingMessage(MessageEnvelopeEntity oldMessage, WsDsReturnedMessageEnvelope newMessage) {
		// Received comes from the acceptance time and sent from the delivery time, the same
		// pairing mapuj uses. Both times must be non-null, since DateUtil reads fields from its
		// argument; status is looked up by the server's numeric status.
		oldMessage.setReceived((new DateUtil()).convertToDate(newMessage.getAcceptanceTime()));
		oldMessage.setSent((new DateUtil()).convertToDate(newMessage.getDeliveryTime()));
		oldMessage.setStatus(this.getIncomingStatus(newMessage.getMessageStatus().intValue()));
	}

	/**
	 * Login used only by sendMessage, paired with the password below.
	 */
	public void setLogin(String login) {
		this.login = login;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Sends one outgoing message with the login and password fields and returns null on success,
	 * the server's status message on failure, or a fixed message when either credential is null or
	 * empty. On success it polls for the signed copy, rebuilds attachments from it, sets the dmID
	 * and the ZPRAVA_PODANA status, and saves. If the signed copy never arrives, the message is
	 * still saved with its original attachments.
	 */
	public String sendMessage(DataBoxEntity dataBox, OutgoingMessageEnvelopeEntity message) throws Exception {
		System.out.println("MessageEnvelopeServiceImpl.sendMessage()");
		System.out.println("Konvertovani ochozi dat. zpravy (OutgoingMessageEnvelopeEntity) do objektu tridy WsDsMessageEnvelope.");
		final WsDsMessageEnvelope dmEnvelope = this.convert(message);
		System.out.println("Konvertovani priloh odchozi dat. zpravy (OutgoingAttachmentEntity) do objektu typu WsDsDmFile.");
		ArrayList<WsDsDmFile> attachments = new ArrayList<WsDsDmFile>();
		// The entity's attachment set must be non-null; each attachment is copied field by field.
		for (OutgoingAttachmentEntity attachmentEntity : message.getAttachments()) {
			attachments.add(this.convert(attachmentEntity));
		}
        WsDsAll wsDsPo = null;
        System.out.println("Odesilani datove zpravy.");

              if(login!=null && !login.isEmpty() && password != null && !password.isEmpty()){
                wsDsPo = new WsDsAllImpl(dataBox.getUriAuthBase(),login,password);

                WsDsDmOperationsCreateMessageResult createMessage = wsDsPo.createMessage(dmEnvelope,attachments);
                // Holds the full result text for logging first, then is reused as the return
                // value: null for "0000", the status message otherwise.
                String resultMessage = createMessage.toString();
                System.out.println("Datova zprava odeslana s navratovym kodem: "+resultMessage);
                if (! "0000".equals(createMessage.getStatusCode()))  resultMessage = createMessage.getStatusMessage();
				else resultMessage = null;
                if (resultMessage == null) {
					System.out.println("Ziskani ZFO souboru prave odeslane zpravy.");
					WsDsDmOperationsSignedSentMessageDownloadResult messageFromServer;
					messageFromServer = wsDsPo.signedSentMessageDownload(createMessage.getDmID());
					int i = 0;
					// One initial call plus up to 15 retries spaced 300 ms apart, about 4.5
					// seconds of sleeping at most, while the signed copy is not yet available.
					while ( i < 15 && ! messageFromServer.getStatusCode().equals("0000")) {
						Thread.sleep(300);
						messageFromServer = wsDsPo.signedSentMessageDownload(createMessage.getDmID());
						i++;
					}
					if (messageFromServer.getStatusCode().equals("0000")) {
						System.out.println("Podarilo se stahnout zfo ihned po odeslani na " + i + " pokusu.");
						byte[] zfo = messageFromServer.getSignature();
						// Replaces the attachments that were sent with those parsed from the
						// signed copy, then adds the copy itself; the reverse order would lose the
						// copy.
						this.addAttachmentsFromZFOToOutgoingMessage(ZFOServiceAPI.removeBynaryEnvelope(zfo),message);
						this.addZFOToOutgoingMessageAsAttachment(message, zfo);
					} else {
						System.out.println("Nepodarilo se stahnout zfo ani na 15-ty pokus. Nebude se ZFO ukladat.");
					}
					System.out.println("Ukladani odchozich datovych zprav do DB po odeslani.");
					// The server-assigned dmID is what later outgoing syncs use to recognise this
					// message as already stored.
					message.setMessageId(createMessage.getDmID());
					OutgoingMessageEnvelopeStatusEntity status = outgoingMessageStatusDAO.getStatusById(OutgoingMessageEnvelopeStatusEntity.ZPRAVA_PODANA);
					message.setStatus(status);
					this.ulozOutgoingMessageEnvelopeDoDatabaze(message,dataBox);
					System.out.println("Datova zprava ulozena.");
				}
				// Null signals success to the caller; any non-null text is an error description.
				return resultMessage;
			}else{
                System.out.println("Nejsou zadane prihlasovaci udaje");
                return "Nejsou zadané přihlašovací údaje.";
            }
	}

	/**
	 * Copies every attachment field one to one, including the encoded and XML content.
	 */
	private WsDsDmFile convert(OutgoingAttachmentEntity entity) {
		WsDsDmFile attachment = new WsDsDmFile();
		attachment.setMimeType(entity.getMimeType());
		attachment.setFileMetaType(entity.getFileMetaType());
		attachment.setFileGuid(entity.getFileGuid());
		attachment.setUpFileGuid(entity.getUpFileGuid());
		attachment.setFileDescr(entity.getFileDescr());
		attachment.setFormat(entity.getFormat());
		attachment.setDmEncodedContent(entity.getDmEncodedContent());
		attachment.setDmXMLContent(entity.getDmXMLContent());
		return attachment;
	}

	/**
	 * Copies only ids, sender name, annotation, hands, delivery flags, reference numbers and
	 * idents; addresses, org units and legal title fields are not sent. The entity's
	 * allowPersonalDelivery feeds the envelope's allowSubstDelivery, the reverse of the pairing in
	 * mapuj.
	 */
	private WsDsMessageEnvelope convert(OutgoingMessageEnvelopeEntity message) {
		final WsDsMessageEnvelope dmEnvelope = new WsDsMessageEnvelope();
		dmEnvelope.setDbIDSender(message.getSenderId());
		dmEnvelope.setSender(message.getSender());
		dmEnvelope.setDbIDRecipient(message.getRecipientId());
		dmEnvelope.setAnnotation(message.getAnnotation());
		dmEnvelope.setToHands(message.getToHands());
		dmEnvelope.setPersonalDelivery(message.getPersonalDelivery());
		dmEnvelope.setAllowSubstDelivery(message.getAllowPersonalDelivery());

		dmEnvelope.setSenderRefNumber(message.getSenderRefNumber());
		dmEnvelope.setSenderIdent(message.getSenderIdent());
		dmEnvelope.setRecipientRefNumber(message.getRecipientRefNumber());
		dmEnvelope.setRecipientIdent(message.getRecipientIdent());


		return dmEnvelope;
	}

	/**
	 * The envelope is saved before its attachments so each attachment row can reference it; each
	 * attachment is then written to storage and saved with its key.
	 */
	private void ulozOutgoingMessageEnvelopeDoDatabaze(OutgoingMessageEnvelopeEntity message, DataBoxEntity dataBox) throws Exception {
		outgoingMessageEnvelopeDAO.saveOrUpdate(message);
		for (OutgoingAttachmentEntity attachment : message.getAttachments()) {
			this.saveAttachmentOfOutgoingMessage(attachment, dataBox);
		}
	}

	/**
	 * Plain list called in registration order on the caller's thread; a listener added twice is
	 * called twice, and remove drops one registration at a time.
	 */
	private ArrayList<MessageEnvelopeServiceListener> messageEnvelopeServiceListener = new ArrayList<MessageEnvelopeServiceListener>();

	private void ulozMessageEnvelopeDoDatabaze(List<WsDsDmOperationsMessageDownloadResult> messageDownloadResults
			, DataBoxEntity databox, WsDsAll wsDsAll
	)  throws Exception {
		// For each downloaded message: map it, attach the data box, force the read status, build
		// attachments, add the signed copy, save the envelope, then write each attachment to
		// storage and notify listeners. Each message needs one extra signed-download call.
		MessageEnvelopeEntity pomMessageEntity  = null;
		for (WsDsDmOperationsMessageDownloadResult messageDownloadResult : messageDownloadResults ) {
			pomMessageEntity = mapuj(messageDownloadResult);
			pomMessageEntity.setDataBox(databox);
			MessageEnvelopeStatusEntity status = pomMessageEntity.getStatus();
			// Any status whose kod is not ZPRAVA_PRECTENA, including a null status or kod, is
			// replaced by the entity loaded with ZPRAVA_PRECTENA as its id, so the server status
			// mapped by mapuj survives only when it already carries that kod.
			if (status == null || status.getKod() == null ||
					! MessageEnvelopeStatusEntity.ZPRAVA_PRECTENA.equals(status.getKod()) ) {
				status = (MessageEnvelopeStatusEntity)incomingMessageEnvelopeDAO.get(MessageEnvelopeStatusEntity.ZPRAVA_PRECTENA
						, MessageEnvelopeStatusEntity.class);
				pomMessageEntity.setStatus(status);
			}
			// ulozPrilohy replaces the attachment set, so it must run before the signed copy is
			// added or the copy would be lost.
			this.ulozPrilohy(messageDownloadResult,pomMessageEntity);
			WsDsDmOperationsSignedMessageDownloadResult signedMessage = wsDsAll.signedMessageDownload(pomMessageEntity.getMessageId());
			byte[] zfo = signedMessage.getSignature();
			this.addZFOToIncomingMessageAsAttachment(pomMessageEntity, zfo);
			// The envelope is saved with its attachments before the storage writes; each write
			// then sets the attachment's key and saves it again.
			incomingMessageEnvelopeDAO.saveOrUpdate(pomMessageEntity);
			if (pomMessageEntity.getAttachments() != null) {
				for (AttachmentEntity attachment : pomMessageEntity.getAttachments()) {
					// The data box is read again from the service for each attachment before its
					// storage root is chosen.
					DataBoxEntity dataBox = dataBoxService.dataBox(pomMessageEntity.getDataBox().getId());
					this.saveAttachmentOfIncomingMessage(attachment, dataBox);
				}
			}
			this.fireMessageEnvelopeServiceEvent(pomMessageEntity);
		}
	}

	/**
	 * Attachments without a storage entity are skipped, and a storage class other than
	 * FileFileStorage yields null, so nothing is written and no row is saved in either case.
	 */
	private void saveAttachmentOfIncomingMessage(AttachmentEntity attachment, DataBoxEntity dataBox) throws Exception {
		if (attachment.getAttachStorageEntity() == null) return;
		FileStorage fileStorage = this.getFileStorageFromAttachment(attachment, dataBox);
		if (fileStorage != null) {
			String key = fileStorage.saveBase64Data(attachment.getDmEncodedContent());
			attachment.setLocationInStorage(key);
			incomingMessageEnvelopeDAO.saveOrUpdate(attachment);
		}
	}

	/**
	 * Creates the storage named by the attachment's storage entity through its no-argument
	 * constructor and roots it at the data box path when non-empty, else at the storage base
	 * directory, before init. Returns null for any class that is not a FileFileStorage.
	 */
	private FileStorage getFileStorageFromAttachment(AttachmentEntity attachment, DataBoxEntity dataBox) throws Exception {
		String classStorage = attachment.getAttachStorageEntity().getClassName();
		Class classPom = Class.forName(classStorage);
		Object storageObject = classPom.newInstance();
		FileFileStorage fileStorage = null;
		if (storageObject instanceof FileFileStorage ) {
			fileStorage = (FileFileStorage)storageObject;
			if (dataBox.getPath() != null && ! dataBox.getPath().isEmpty()) {
				fileStorage.setRootDirPath(dataBox.getPath());
			} else {
				fileStorage.setRootDirPath(attachment.getAttachStorageEntity().getFileBaseDir());
			}

			fileStorage.init();
			return fileStorage;
		}
		return null;
	}

	/**
	 * Copies the list envelope into a new outgoing entity, taking the acceptance and delivery
	 * dates as they are; status, data box and attachments are left for the caller.
	 */
	private OutgoingMessageEnvelopeEntity mapuj(WsDsMessageEnvelope sentMessageEnvelope) throws Exception {
		OutgoingMessageEnvelopeEntity vysledek = new OutgoingMessageEnvelopeEntity();
		vysledek.setMessageId(sentMessageEnvelope.getDmID());
		vysledek.setSenderId(sentMessageEnvelope.getDbIDSender());
		vysledek.setSender(sentMessageEnvelope.getSender());
		vysledek.setSenderAddress(sentMessageEnvelope.getSenderAddress());
		vysledek.setSenderIdent(sentMessageEnvelope.getSenderIdent());
		vysledek.setSenderOrgUnit(sentMessageEnvelope.getSenderOrgUnit());
		vysledek.setSenderOrgUnitNum(sentMessageEnvelope.getSenderOrgUnitNum());
		vysledek.setSenderRefNumber(sentMessageEnvelope.getSenderRefNumber());
		vysledek.setRecipientId(sentMessageEnvelope.getDbIDRecipient());
		vysledek.setRecipient(sentMessageEnvelope.getRecipient());
		vysledek.setRecipientAddress(sentMessageEnvelope.getRecipientAddress());
		vysledek.setRecipientIdent(sentMessageEnvelope.getRecipientIdent());
		vysledek.setRecipientOrgUnit(sentMessageEnvelope.getRecipientOrgUnit());
		vysledek.setRecipientOrgUnitNum(sentMessageEnvelope.getRecipientOrgUnitNum());
		vysledek.setRecipientRefNumber(sentMessageEnvelope.getRecipientRefNumber());
		vysledek.setLegalTitleLaw(sentMessageEnvelope.getLegalTitleLaw());
		vysledek.setLegalTitlePar(sentMessageEnvelope.getLegalTitlePar());
		vysledek.setLegalTitlePoint(sentMessageEnvelope.getLegalTitlePoint());
		vysledek.setLegalTitleSect(sentMessageEnvelope.getLegalTitleSect());
		vysledek.setLegalTitleYear(sentMessageEnvelope.getLegalTitleYear());
		vysledek.setAnnotation(sentMessageEnvelope.getAnnotation());
		vysledek.setToHands(sentMessageEnvelope.getToHands());
		vysledek.setPersonalDelivery(sentMessageEnvelope.getPersonalDelivery());
		vysledek.setAllowPersonalDelivery(sentMessageEnvelope.getAllowSubstDelivery());
		vysledek.setReceived(sentMessageEnvelope.getAcceptanceDate());
		vysledek.setSent(sentMessageEnvelope.getDeliveryDate());
		vysledek.setRecipientAddress(sentMessageEnvelope.getRecipientAddress());
		return vysledek;
	}

	private MessageEnvelopeEntity mapuj(WsDsDmOperationsMessageDownloadResult messageDownloadResult) throws Exception  {
		// Builds an incoming entity from the download result, converting delivery and acceptance
		// times with DateUtil, so both must be non-null.
		WsDsReturnedMessageEnvelope returnedMessageEnvelope = messageDownloadResult.getReturnedMessage().getWsDsReturnedMessageEnvelope();
		MessageEnvelopeEntity vysledek = new MessageEnvelopeEntity();
		vysledek.setMessageId(returnedMessageEnvelope.getDmID());
		vysledek.setType(returnedMessageEnvelope.getDmType());
		vysledek.setSenderId(returnedMessageEnvelope.getDbIDSender());
		vysledek.setSender(returnedMessageEnvelope.getSender());
		vysledek.setSenderAddress(returnedMessageEnvelope.getSenderAddress());
		vysledek.setSenderIdent(returnedMessageEnvelope.getSenderIdent());
		vysledek.setSenderOrgUnit(returnedMessageEnvelope.getSenderOrgUnit());
		vysledek.setSenderOrgUnitNum(returnedMessageEnvelope.getSenderOrgUnitNum());
		vysledek.setSenderRefNumber(returnedMessageEnvelope.getSenderRefNumber());
		vysledek.setRecipientId(returnedMessageEnvelope.getDbIDRecipient());
		vysledek.setRecipient(returnedMessageEnvelope.getRecipient());
		vysledek.setRecipientAddress(returnedMessageEnvelope.getRecipientAddress());
		vysledek.setRecipientIdent(returnedMessageEnvelope.getRecipientIdent());
		vysledek.setRecipientOrgUnit(returnedMessageEnvelope.getRecipientOrgUnit());
		vysledek.setRecipientOrgUnitNum(returnedMessageEnvelope.getRecipientOrgUnitNum());
		vysledek.setRecipientRefNumber(returnedMessageEnvelope.getRecipientRefNumber());
		vysledek.setLegalTitleLaw(returnedMessageEnvelope.getLegalTitleLaw());
		vysledek.setLegalTitlePar(returnedMessageEnvelope.getLegalTitlePar());
		vysledek.setLegalTitlePoint(returnedMessageEnvelope.getLegalTitlePoint());
		vysledek.setLegalTitleSect(returnedMessageEnvelope.getLegalTitleSect());
		vysledek.setLegalTitleYear(returnedMessageEnvelope.getLegalTitleYear());
		vysledek.setAnnotation(returnedMessageEnvelope.getAnnotation());
		vysledek.setToHands(returnedMessageEnvelope.getToHands());
		vysledek.setPersonalDelivery(returnedMessageEnvelope.getPersonalDelivery());
		vysledek.setAllowPersonalDelivery(returnedMessageEnvelope.getAllowSubstDelivery());
		vysledek.setSent((new DateUtil()).convertToDate(returnedMessageEnvelope.getDeliveryTime()));
		vysledek.setReceived((new DateUtil()).convertToDate(returnedMessageEnvelope.getAcceptanceTime()));
		MessageEnvelopeStatusEntity statusEntity = null;
		// The server's numeric status is used directly as the entity id; when get returns null,
		// the NEZNAMY_STAV entity is loaded instead.
		statusEntity = (MessageEnvelopeStatusEntity) incomingMessageEnvelopeDAO.get(returnedMessageEnvelope.getMessageStatus().intValue(), MessageEnvelopeStatusEntity.class);
		if (statusEntity == null) {
			statusEntity = (MessageEnvelopeStatusEntity) incomingMessageEnvelopeDAO.load(MessageEnvelopeStatusEntity.NEZNAMY_STAV, MessageEnvelopeStatusEntity.class);
		}

		vysledek.setStatus(statusEntity);

		// New messages start as not deleted, which synchronizingIncomingDatabase2 relies on when
		// collecting deleted ids.
		vysledek.setMessageDeleted(false);

		return vysledek;
	}

	/**
	 * Looks the status up by id through the outgoing status DAO.
	 */
	public OutgoingMessageEnvelopeStatusEntity getOutgoingStatus(Object id) {
		return outgoingMessageStatusDAO.getStatusById(id);
	}

	/**
	 * Incoming counterpart, used when a stored message is refreshed.
	 */
	public MessageEnvelopeStatusEntity getIncomingStatus(Object id) {
		return incomingMessageStatusDAO.getStatusById(id);
	}

	/**
	 * Overload resolution picks this method for a primitive int argument, while an Integer
	 * argument matches the Object overload above; this one loads through the outgoing envelope
	 * DAO.
	 */
	public OutgoingMessageEnvelopeStatusEntity getOutgoingStatus(int kod) {
		return (OutgoingMessageEnvelopeStatusEntity)outgoingMessageEnvelopeDAO.load(kod,
				OutgoingMessageEnvelopeStatusEntity.class);
	}

	/**
	 * Converts XMLGregorianCalendar fields into a Date through a Calendar in the default time
	 * zone; the XML time zone and fractional seconds are ignored. Calendar.set with these six
	 * fields leaves the millisecond field from getInstance in place.
	 */
	private static class  DateUtil {
		// TODO osetrit na null v parametru
		public Date convertToDate(XMLGregorianCalendar calendar) {
			Calendar calendarConvertor = Calendar.getInstance();
			// Calendar months run 0 to 11 while XMLGregorianCalendar months run 1 to 12, hence the
			// minus one: month 9 becomes Calendar index 8, which is September.
			calendarConvertor.set(calendar.getYear(),calendar.getMonth()-1,calendar.getDay(),
					calendar.getHour(),calendar.getMinute(),calendar.getSecond());
			return calendarConvertor.getTime();
	    }

		//pro testovani konverze kalendare
		public void testConvertToDate(){
			// Builds a calendar from fixed fields, converts it and checks the result with an
			// assert, which is evaluated only when assertions are enabled with -ea.
			int year = 2009;
			int month = 9;	//jak je to s mesici ? Typicky pocita prostredni Evropa cisla mesicu od 1
			int day = 20;
			int hour = 8;
			int minute = 40;
			int second = 0;
			XMLGregorianCalendarImpl xmlGregCal = new XMLGregorianCalendarImpl();
			xmlGregCal.setYear(year);
			xmlGregCal.setMonth(month);
			xmlGregCal.setDay(day);
			xmlGregCal.setTime(hour, minute, second);
			Date convertedDate = new DateUtil().convertToDate(xmlGregCal);
			assert(convertedDate.equals(new Date(year, month, day
												,hour, minute, second)))
									: "Conversion failed";
			System.out.println("Converted date for 2009, October, 20, 8:40:00 is "+convertedDate);
		}
		/**
		 * Runs the conversion check above on its own.
		 */
		public static void main(String[] args) {
			new DateUtil().testConvertToDate();
		}
	}
	private void ulozPrilohy(WsDsDmOperationsMessageDownloadResult messageDownloadResult
			, MessageEnvelopeEntity messageEnvelopeEntity) throws Exception {
		// Turns each server file into an attachment with the default storage and replaces the
		// message's attachment set; a null or empty file list leaves the set untouched. TreeSet
		// orders entries by AttachmentEntity's natural ordering, so entries that compare as equal
		// collapse into one.
		List<WsDsDmFile> attachments = messageDownloadResult.getReturnedMessage().getWsDsDmFiles();
		if (attachments == null || attachments.isEmpty()) return;
		TreeSet<AttachmentEntity> prilohy = new TreeSet<AttachmentEntity>();
		for (WsDsDmFile attachment : attachments) {
			AttachmentEntity attachmentEntity = new AttachmentEntity();
			attachmentEntity.setDmEncodedContent(attachment.getDmEncodedContent());
			attachmentEntity.setDmXMLContent(null);
			attachmentEntity.setFileDescr(attachment.getFileDescr());
			attachmentEntity.setFileGuid(attachment.getFileGuid());
			attachmentEntity.setFileMetaType(attachment.getFileMetaType());
			attachmentEntity.setFormat(attachment.getFormat());
			// Empty until saveAttachmentOfIncomingMessage stores the bytes and sets the real key.
			attachmentEntity.setLocationInStorage("");
			attachmentEntity.setMimeType(attachment.getMimeType());
			attachmentEntity.setUpFileGuid(attachment.getUpFileGuid());
			attachmentEntity.setMessageEnvelopeEntity(messageEnvelopeEntity);
			AttachStorageDAO attachStorageDAO = new AttachStorageDAOImpl();
			attachmentEntity.setAttachStorageEntity(attachStorageDAO.getDefaultAttachStorage());
			prilohy.add(attachmentEntity);
		}
		messageEnvelopeEntity.setAttachments(prilohy);
	}

	/**
	 * Injection setters; the sync and send methods dereference these fields, so they must be set
	 * first.
	 */
	public void setIncomingMessageEnvelopeDAO(MessageEnvelopeDAO incomingMessageEnvelopeDAO) {
		this.incomingMessageEnvelopeDAO = incomingMessageEnvelopeDAO;
	}

	public void setOutgoingMessageEnvelopeDAO(OutgoingMessageEnvelopeDAO outgoingMessageEnvelopeDAO) {
		this.outgoingMessageEnvelopeDAO = outgoingMessageEnvelopeDAO;
	}

	public void setOutgoingMessageStatusDAO(OutgoingMessageEnvelopeStatusDAO outgoingMessageStatusDAO) {
		this.outgoingMessageStatusDAO = outgoingMessageStatusDAO;
	}

	public void setIncomingMessageStatusDAO(IncomingMessageEnvelopeStatusDAO incomingMessageStatusDAO) {
		this.incomingMessageStatusDAO = incomingMessageStatusDAO;
	}

	/**
	 * Returns every stored incoming envelope, including those flagged as deleted.
	 */
	public List<MessageEnvelopeEntity> allIncomingMessageEnvelope() {
		return incomingMessageEnvelopeDAO.allIncomingMessageEnvelop() ;
	}

	public List<MessageEnvelopeEntity> noDeletedIncomingMessageEnvelope() {
		return incomingMessageEnvelopeDAO.noDeletedIncomingMessageEnvelop() ;
	}

	public MessageEnvelopeEntity getIncomingMessageById(Integer id) {
		return incomingMessageEnvelopeDAO.getIncomingMessageById(id);
	}


	public List<OutgoingMessageEnvelopeEntity> allOutgoingMessageEnvelope() {
		return outgoingMessageEnvelopeDAO.allOutgoingMessageEnvelop() ;
	}

	/**
	 * Deletes each entity through the DAO; storage files are not touched by this method.
	 */
	public void deleteMessages(List<MessageEnvelopeEntity> mazaneEntity) {
		for (MessageEnvelopeEntity mazanaEntita : mazaneEntity) {
			incomingMessageEnvelopeDAO.delete(mazanaEntita);
		}
	}

	/**
	 * Saves or updates one incoming envelope as it stands.
	 */
	public void saveIncomingMessages(MessageEnvelopeEntity message) {
		incomingMessageEnvelopeDAO.saveOrUpdate(message);
	}

	/**
	 * Notifies listeners of a newly stored outgoing message synchronously, so a slow listener
	 * delays the sync loop.
	 */
	private void fireMessageEnvelopeServiceEvent(OutgoingMessageEnvelopeEntity messageEnvelopeEntity) {
		for (MessageEnvelopeServiceListener listener : messageEnvelopeServiceListener) {
			//TODO presunout na vlakno
			listener.outgoingMessageInserted(messageEnvelopeEntity);
		}
	}

	/**
	 * Change notification for outgoing messages, carrying a text describing what changed.
	 */
	private void fireMessageEnvelopeChangedServiceEvent(OutgoingMessageEnvelopeEntity messageEnvelopeEntity, String message) {
		for (MessageEnvelopeServiceListener listener : messageEnvelopeServiceListener) {
			//TODO presunout na vlakno
			listener.outgoingMessageChanged(messageEnvelopeEntity,message);
		}
	}

	/**
	 * Insert notification for incoming messages, sent once per stored message.
	 */
	private void fireMessageEnvelopeServiceEvent(MessageEnvelopeEntity messageEnvelopeEntity) {
		for (MessageEnvelopeServiceListener listener : messageEnvelopeServiceListener) {
			//TODO presunout na vlakno
			listener.messageInserted(messageEnvelopeEntity);
		}
	}

    /**
     * Change notification for incoming messages, used when a missing signed copy is fetched later.
     */
    private void fireMessageEnvelopeChangedChangedServiceEvent(MessageEnvelopeEntity messageEnvelopeEntity, String message) {
        for (MessageEnvelopeServiceListener listener : messageEnvelopeServiceListener) {
            //TODO presunout na vlakno
            listener.messageChanged(messageEnvelopeEntity,message);
        }
    }

	/**
	 * Registers a listener for all four event kinds.
	 */
	public void addMessageEnvelopeServiceListener(MessageEnvelopeServiceListener listener) {
		messageEnvelopeServiceListener.add(listener);
	}

	/**
	 * Removes the first registration of the given listener.
	 */
	public void removeMessageEnvelopeServiceListener(MessageEnvelopeServiceListener listener) {
		messageEnvelopeServiceListener.remove(listener);
	}

	/**
	 * Znepřístupni datové zprávy tím, že smaže jejich přílohy a nastaví je jako smazané
	 *
	 * @param messagesId
	 * @param deleteAttachmentsFromDisk
	 */
	public void zneplatniPrichoziZpravy(List<String> messagesId, boolean deleteAttachmentsFromDisk) throws Exception {
		// Each entry is a database id, not a server message id. For each message, every attachment
		// is reloaded, optionally removed from storage by its key, and deleted from the database;
		// the message row stays, flagged deleted and without attachments.
		for(String messageId : messagesId){
			System.out.println("Zneplatneni prichozi DZ s id " + messageId);
			// A non-numeric entry throws NumberFormatException, stopping the loop after earlier
			// messages were already processed.
			Integer id = Integer.valueOf(messageId);
			MessageEnvelopeEntity messageEnvelope =	(MessageEnvelopeEntity) incomingMessageEnvelopeDAO.get(id,MessageEnvelopeEntity.class);
			for(AttachmentEntity attachment : messageEnvelope.getAttachments()){
				AttachmentEntity attachmentEntity =	(AttachmentEntity) incomingMessageEnvelopeDAO.get(attachment.getId(),AttachmentEntity.class);
				if(deleteAttachmentsFromDisk){
					// Smazani prilohy z disku
					DataBoxEntity dataBox = dataBoxService.dataBox(messageEnvelope.getDataBox().getId());
					FileStorage storage = getFileStorageFromAttachment(attachmentEntity, dataBox);
					storage.delete(attachmentEntity.getLocationInStorage());
				}
				// Smazani prilohy z databaze
				incomingMessageEnvelopeDAO.delete(attachmentEntity);
				System.out.println("Priloha " + attachmentEntity + " smazana z DB.");
			}
			// Nastaveni zpravy jako smazane
			messageEnvelope.setMessageDeleted(true);
			// Odstraneni referenci na smazane prilohy u zpravy
			messageEnvelope.setAttachments(null);
			// Keeping the row with its deleted flag is what lets synchronizingIncomingDatabase2
			// skip this message instead of downloading it again.
			incomingMessageEnvelopeDAO.saveOrUpdate(messageEnvelope);
			System.out.println("Prichozi DZ zneplatnena.");
		}
	}

	/**
	 * Setter for the service that resolves data boxes by id.
	 */
	public void setDataBoxService(DataBoxService dataBoxService) {
		this.dataBoxService = dataBoxService;
	}

	public DataBoxService getDataBoxService() {
		return dataBoxService;
	}
}
