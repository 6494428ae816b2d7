/*
 * Declares storage operations for AttachStorageEntity records: listing, saving or updating,
 * fetching by Long id, deleting, and fetching the record that serves as the default storage.
 */
package cz.solrero.wsds.dao;

import cz.solrero.wsds.bo.AttachStorageEntity;

import java.util.List;

public interface AttachStorageDAO {
    List<AttachStorageEntity> allAttachStorage() throws Exception;
    void saveOrUpdate(AttachStorageEntity attachStorageEntity) throws Exception;
    AttachStorageEntity get(Long id) throws Exception;
    AttachStorageEntity getDefaultAttachStorage() throws Exception;
    void delete(AttachStorageEntity attachStorageEntity) throws Exception ;

}
