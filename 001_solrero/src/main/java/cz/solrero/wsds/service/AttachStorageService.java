/*
 * Declares the operations for attach-storage entities: list all, store, delete, look up by Long
 * id, and fetch a default one. Each operation except nothing else declares a checked Exception, so
 * every caller must handle or rethrow it.
 */
package cz.solrero.wsds.service;

import cz.solrero.wsds.bo.AttachStorageEntity;

import java.util.List;

public interface AttachStorageService {
    List<AttachStorageEntity> allAttachStorage() throws Exception;

    void put(AttachStorageEntity attachStorage) throws Exception;

    void delete(AttachStorageEntity attachStorage) throws Exception;

    AttachStorageEntity attachStorage(Long id) throws Exception;

    AttachStorageEntity getDefaultAttachStorage() throws Exception;
}
