/*
 * Abstract factory for the message and settings DAOs; getDAOFactory returns a new database-backed
 * factory on each call.
 */
package cz.solrero.epodatelna.dao;

public abstract class EPodatelnaDAOFactory {
	
	public static EPodatelnaDAOFactory getDAOFactory() {		
		return new EPodatelnaDefaultDAOFactory();
	}
	
	public abstract DAOMessage getMessageDAO();
	
	public abstract DAOSettings getSettingsDAO();
}
