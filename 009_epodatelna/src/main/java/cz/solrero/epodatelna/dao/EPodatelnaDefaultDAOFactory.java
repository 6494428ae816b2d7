/*
 * Database-backed factory that creates a new DAO on every call.
 */
package cz.solrero.epodatelna.dao;

public class EPodatelnaDefaultDAOFactory extends EPodatelnaDAOFactory {

	public DAOMessage getMessageDAO() {		
		return new DefaultDAOMessage();
	}

	public DAOSettings getSettingsDAO() {
		return new DefaultDAOSettings();
	}
	
}
