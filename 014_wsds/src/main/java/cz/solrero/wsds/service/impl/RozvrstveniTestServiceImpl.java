/*
 * Service that passes lookups by id, listing and inserts straight through to RozvrstveniTestDAO,
 * which must be injected via setRozvrstveniTestDAO first. Unlike the other services, it declares
 * no checked exceptions.
 */
package cz.solrero.wsds.service.impl;

import cz.solrero.wsds.bo.RozvrstveniTestEntita;
import cz.solrero.wsds.dao.RozvrstveniTestDAO;
import cz.solrero.wsds.service.RozvrstveniTestService;

import java.util.List;

public class RozvrstveniTestServiceImpl implements RozvrstveniTestService {

	private RozvrstveniTestDAO rozvrstveniTestDAO;

	public RozvrstveniTestEntita entita(Long id) {
		return rozvrstveniTestDAO.entita(id);
	}

	public List<RozvrstveniTestEntita> entity() {
		return rozvrstveniTestDAO.getAll();
	}

	public void insert(RozvrstveniTestEntita entita) {
		rozvrstveniTestDAO.insert(entita);
	}

	public void setRozvrstveniTestDAO(RozvrstveniTestDAO rozvrstveniTestDAO) {
		this.rozvrstveniTestDAO = rozvrstveniTestDAO;
	}

}
