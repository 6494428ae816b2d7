/*
 * Declares operations on DataBoxEntity records: listing all, saving or updating, merging, fetching
 * by an identifier of any type, and deleting.
 */
package cz.solrero.wsds.dao;

import cz.solrero.wsds.bo.DataBoxEntity;

import java.util.List;

public interface DataBoxDAO {
    List<DataBoxEntity> allDataBoxes() throws Exception;

    void saveOrUpdate(DataBoxEntity dataBox) throws Exception;

    DataBoxEntity get(Object id) throws Exception;
    
    void delete(DataBoxEntity dataBoxEntity) throws Exception ;

	void mergeAndSave(DataBoxEntity dataBox);
    
}
