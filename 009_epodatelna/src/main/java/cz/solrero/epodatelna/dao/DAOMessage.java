/*
 * Persistence contract for mail-room messages and for receive-duplicity keys, which are strings
 * stored per account id and can be added, listed and removed.
 */
package cz.solrero.epodatelna.dao;

import cz.solrero.epodatelna.MailRoomMessage;

import java.util.ArrayList;

public interface DAOMessage {
	
	public void putMessage(MailRoomMessage message) throws Exception;
	
	public void putReceiveDuplicityId(String id, Object idAcount) throws Exception;	
	
	public void removeReceiveDuplicityId(String id, Object idAcount) throws Exception;
	
	public ArrayList<String> receiveDuplicity(Object idAcount) throws Exception;
}
