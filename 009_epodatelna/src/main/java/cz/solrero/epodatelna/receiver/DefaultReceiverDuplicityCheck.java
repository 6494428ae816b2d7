/*
 * Remembers which message ids one account has already received. It keeps an in-memory list, loaded
 * lazily from the message DAO, and writes each put or remove through to the DAO as well.
 */
package cz.solrero.epodatelna.receiver;

import cz.solrero.epodatelna.dao.EPodatelnaDAOFactory;

import java.util.ArrayList;

public class DefaultReceiverDuplicityCheck implements ReceiverDuplicityCheck {
	/**
	 * Null means not loaded. The first access loads it using the constructor's account id, not the
	 * idAccount passed to each method.
	 */
	private ArrayList<String> cache = null;
	private EPodatelnaDAOFactory factory;
	private Object idAcount;
	
	public DefaultReceiverDuplicityCheck(EPodatelnaDAOFactory factory, Object idAcount) {
		super();
		this.factory = factory;
		this.idAcount = idAcount;
	}

	public void put(String id, Object idAccount) throws Exception {
		if (id == null) return;
		// The cache keeps the trimmed id, while the DAO receives the id as given.
		getCache().add(id.trim());
		this.getFactory().getMessageDAO().putReceiveDuplicityId(id, idAccount);
	}

	public boolean isNew(String id, Object idAccount) throws Exception {
		// A null id counts as not new, so a message whose id could not be read is never accepted.
		if (id == null) return false;
		// Linear search of the list; put does not check for an existing entry, so the same id can
		// be added twice.
		return !getCache().contains(id.trim());
	}

	public void remove(String id, Object idAccount) throws Exception {
		if (id == null) return;
		getCache().remove(id.trim());
		this.getFactory().getMessageDAO().removeReceiveDuplicityId(id, idAccount);
	}

	public void rebuild() {
		// Only drops the cache; the next put, isNew or remove reloads it from the DAO.
		this.cache = null;
	}

	private void init() throws Exception {
		this.cache = this.getFactory().getMessageDAO().receiveDuplicity(idAcount);
	}
	
	private ArrayList<String> getCache() throws Exception {
		if (cache == null) {
			init();
		}
		return cache;
	}

	private EPodatelnaDAOFactory getFactory() {
		return factory;
	}

	
	
}
