/*
 * DAOMessage stub that stores nothing: the put and remove methods return without effect, and the
 * duplicity lookups return null rather than an empty list.
 */
package cz.solrero.epodatelna.dao;

import cz.solrero.epodatelna.MailRoomMessage;

import java.util.ArrayList;

public class TestingDAOMessage implements DAOMessage {

	public void putMessage(MailRoomMessage mailRoomMessage) throws Exception {		
	}

	public void putReceiveDuplicityId(String id, Object idAcount) throws Exception {
		 
	}
	
	
	/**
	 * Not part of DAOMessage, so it is reachable only through a TestingDAOMessage reference.
	 */
	public ArrayList<String> receiveDuplicity() throws Exception {
		return null;
	}
	
	public void removeReceiveDuplicityId(String id, Object idAcount) throws Exception {
	}

	
	public ArrayList<String> receiveDuplicity(Object idAcount) throws Exception {
		return null;
	}

}
