/*
 * Holds the Hibernate DAO given through setDao. getStrediska uses the DAO's current session to
 * open a transaction, loads every StrediskoElement ordered by name, commits, and returns the
 * entities as the children of a new empty DefaultElement.
 */
package cz.solrero.postmistr.persist;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.postmistr.model.StrediskoElement;
import cz.solrero.wsds.dao.impl.AbstractHibernateDAOImpl;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;

/**
 * Sluzby podatelny nad entitami Hibernate (bean persistenceService kontextu application.xml).
 */
public class PersistService {

	private AbstractHibernateDAOImpl dao;

	public AbstractHibernateDAOImpl getDao() {
		return dao;
	}

	public void setDao(AbstractHibernateDAOImpl dao) {
		this.dao = dao;
	}

	/** Strediska (model.StrediskoElement) podle nazvu jako deti jednoho elementu. */
	public DefaultElement getStrediska() {
		Session s = dao.getCurrentSession();
		s.beginTransaction();
		List strediska = s.createQuery("from " + StrediskoElement.class.getName() + " s order by s.nazev").list();
		s.getTransaction().commit();
		DefaultElement root = new DefaultElement();
		root.setElements(new ArrayList(strediska));
		return root;
	}
}
