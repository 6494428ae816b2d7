/*
 * Abstract base for account settings elements: each subclass chooses the property key that holds
 * its id, and each instance can carry its own DAO factory, which stays null until set.
 */
package cz.solrero.epodatelna.settings;

import cz.solrero.epodatelna.dao.EPodatelnaDAOFactory;
import cz.solrero.explorer.AbstractPropertyElement;

/**
 * 
 * Obecna settings ucetu
 */
public abstract class AccountSettings extends AbstractPropertyElement {
	private EPodatelnaDAOFactory daoFactory = null;

	public AccountSettings() {
		super();
	}


	public abstract Object getId();
	public abstract void setId(Object id);

	public EPodatelnaDAOFactory getDaoFactory() {
		return daoFactory;
	}

	public void setDaoFactory(EPodatelnaDAOFactory daoFactory) {
		this.daoFactory = daoFactory;
	}
}
