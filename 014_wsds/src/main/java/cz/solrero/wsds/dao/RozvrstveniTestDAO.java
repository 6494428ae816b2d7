/*
 * Declares listing, fetching by Long id and inserting of RozvrstveniTestEntita records.
 */
package cz.solrero.wsds.dao;

import cz.solrero.wsds.bo.RozvrstveniTestEntita;

import java.util.List;

public interface RozvrstveniTestDAO {

	List<RozvrstveniTestEntita> getAll();

	RozvrstveniTestEntita entita(Long id);

	void insert(RozvrstveniTestEntita entita);

}
