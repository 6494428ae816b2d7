/*
 * Serves RozvrstveniTestEntita records through the generic Hibernate DAO, copying named-query
 * results into a typed list and delegating lookup and insert to the parent.
 */
package cz.solrero.wsds.dao.impl;

import cz.solrero.wsds.bo.RozvrstveniTestEntita;
import cz.solrero.wsds.dao.RozvrstveniTestDAO;

import java.util.ArrayList;
import java.util.List;

public class RozvrstveniTestDAOImpl extends AbstractHibernateDAOImpl implements RozvrstveniTestDAO {

	@Override
	public List<RozvrstveniTestEntita> getAll() {
		List<RozvrstveniTestEntita> vysledek = new ArrayList();
		List queryResult = getNamedQuery("RozvrstveniTestEntita.loadAll");
		for (Object object : queryResult) {
			// Each element is cast here, so a row of another type fails with ClassCastException
			// inside this loop.
			vysledek.add((RozvrstveniTestEntita) object);
		}
		return vysledek;

	}

	@Override
	public RozvrstveniTestEntita entita(Long id) {
		// A Long id resolves to get(Object, Class), so null gives null.
		return (RozvrstveniTestEntita) get(id, RozvrstveniTestEntita.class);
	}

	@Override
	public void insert(RozvrstveniTestEntita entita) {
		// The identifier returned by save is dropped.
		save(entita);
	}

}
