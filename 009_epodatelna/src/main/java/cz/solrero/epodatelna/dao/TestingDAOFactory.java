/*
 * Factory that returns the stub testing DAOs, a new one per call.
 */
package cz.solrero.epodatelna.dao;

public class TestingDAOFactory extends EPodatelnaDAOFactory {

	public DAOMessage getMessageDAO() {
		return new TestingDAOMessage();
	}

	public DAOSettings getSettingsDAO() {
		return new TestingDAOSettings();
	}
}
