/*
 * Declares listing, inserting and fetching RozvrstveniTestEntita records, the fetch by Long id.
 */
package cz.solrero.wsds.service;

import cz.solrero.wsds.bo.RozvrstveniTestEntita;

import java.util.List;

public interface RozvrstveniTestService {
    List<RozvrstveniTestEntita> entity();

    public void insert(RozvrstveniTestEntita entita);

    public RozvrstveniTestEntita entita(Long id);
}
