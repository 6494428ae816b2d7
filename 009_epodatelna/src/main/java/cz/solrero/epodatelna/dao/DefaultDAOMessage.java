/*
 * Database version of DAOMessage built on DBUtil and SQLBuilder. putMessage dispatches by message
 * class. Both kinds get header rows in P000KORESP and E100KORESP, and an email message also gets
 * one P600SOUB row per content or attachment part, linked by the message id. Duplicity keys live
 * in P018DUPLICITY, stored with an account id and the current time.
 */
package cz.solrero.epodatelna.dao;

import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.debug.Debugger;
import cz.solrero.epodatelna.EmailMessage;
import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.epodatelna.MailRoomMessageModel;
import cz.solrero.epodatelna.MessagePart;
import cz.solrero.epodatelna.MessagePartModel;
import cz.solrero.epodatelna.RepMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

public class DefaultDAOMessage implements DAOMessage {
	
	
	public void putMessage(MailRoomMessage mailRoomMessage) throws Exception {

		// Only EmailMessage and RepMessage can be stored; any other type ends in an exception and
		// nothing is written.
		if (mailRoomMessage instanceof EmailMessage)
			put((EmailMessage)mailRoomMessage);
		else if (mailRoomMessage instanceof RepMessage)
			put((RepMessage)mailRoomMessage);
		else throw new Exception("Neznamy typ zpravy");

	}

	public void putReceiveDuplicityId(String id, Object idAcount) throws Exception {
		
		String[] names = {"P018_KEY", "P018_DATE", "P018_P008_ID"};
		// SQLBuilder.getNow(true) gives the value stored in P018_DATE.
		Object[] values = {id, SQLBuilder.getNow(true), idAcount};
		
		DBUtil.insertOrUpdate("P018DUPLICITY", names, values, "P018_ID", null, null,false, true);		
	}
	
	public ArrayList<String> receiveDuplicity(Object idAcount) throws Exception {
		
		String wherePart = SQLBuilder.getWherePair("P018_P008_ID", idAcount);
		
		// Selects only P018_KEY for the given account. Rows whose key is null are skipped below,
		// so the list can be shorter than the row count.
		Map[] result = DBUtil.select("P018_KEY", "P018DUPLICITY", wherePart, "", "");
		
		ArrayList list = new ArrayList();
		
		for (Map map : result) {
			if (map.get("P018_KEY") != null) list.add(map.get("P018_KEY"));
		}
		
		Debugger.print(list);
		
		return list;
	}
	
	
	public void removeReceiveDuplicityId(String id, Object idAcount) throws Exception {
		
		String[] names = {"P018_KEY", "P018_P008_ID"};
		Object[] values = {id, idAcount};
		
		// A row is deleted only when both the key and the account id match, so the same key stored
		// for another account stays.
		DBUtil.delete("P018DUPLICITY", names, values);
	}

	
	/**
	 * Stores the key "aa" for account id 1 and prints the stack trace of any failure.
	 */
	public static void main(String[] args) {
		
		DefaultDAOMessage dao = new DefaultDAOMessage();
		
		try {
			dao.putReceiveDuplicityId("aa", 1);
		} catch (Exception e) {		
			e.printStackTrace();
		}
		
	}
	
	/**
	 * The message row is written first because the part rows (the content, then the attachments)
	 * need its generated P000_ID; each part's payload goes to P600_DATA.
	 */
	private void put(EmailMessage emailMessage) throws Exception {
		
		Integer idMessage = putMessageWithoutContent(emailMessage);
		
		// Works on a copy, so inserting the content at index 0 leaves the message's own attachment
		// list unchanged. When the content is null, only the attachments are written.
		ArrayList<MessagePart> parts = new ArrayList<MessagePart>(emailMessage.getAttachments());
		if (emailMessage.getContent() != null) parts.add(0, emailMessage.getContent());

		for (MessagePart content : parts) {
			// Links the part to the message row that was just written.
			content.set("P000_ID", idMessage);
			// A file attachment of a sent message is stored by its bytes.
			content.set("P600_DATA", content.getContent() instanceof File ? Files.readAllBytes(((File)content.getContent()).toPath()) : content.getContent());
			String [] namesPart = MessagePartModel.getInstance().getPropertyNames(new String[]{"P600", "P000"});
			// The part's own P600_ID, if any, is passed as the key value to DBUtil.insertOrUpdate.
			Integer idPart = (Integer)DBUtil.insertOrUpdate("P600SOUB", namesPart, content.getPropertyValues(namesPart), "P600_ID", content.get("P600_ID"), null ,false, true);
		}

		System.err.println(emailMessage.getContent());	 
		
	}
	
	/**
	 * Writes only the header rows; no part rows exist for this kind.
	 */
	private void put(RepMessage emailMessage) throws Exception {

		this.putMessageWithoutContent(emailMessage);
	}
	
	/**
	 * Writes the P000KORESP row first, then puts the returned id into the message before writing
	 * the E100KORESP row, so both rows carry the same P000_ID. Returns that id, which
	 * put(EmailMessage) uses to link the parts.
	 */
	private Integer putMessageWithoutContent(MailRoomMessage mailRoomMessage) throws Exception {
		String[] names = MailRoomMessageModel.getInstance().getPropertyNames(new String[]{"P000"});
		Object id = DBUtil.insertOrUpdate("P000KORESP", names, mailRoomMessage.getPropertyValues(names), "P000_ID", mailRoomMessage.get("P000_ID"), null ,false, false);
		names = MailRoomMessageModel.getInstance().getPropertyNames(new String[]{"E100"});
		mailRoomMessage.set("P000_ID", id);
		DBUtil.insertOrUpdate("E100KORESP", names, mailRoomMessage.getPropertyValues(names), "P000_ID", mailRoomMessage.get("P000_ID"), null ,true, false);
		return (Integer)id;		
	}
}
