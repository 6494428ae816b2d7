/*
 * Serves AttachStorageEntity records through the generic Hibernate DAO. Fetching by id and
 * save-or-update delegate to the parent, while the default storage is read through a cacheable
 * named query and then kept in a field.
 */
package cz.solrero.wsds.dao.impl;

import cz.solrero.wsds.bo.AttachStorageEntity;
import cz.solrero.wsds.dao.AttachStorageDAO;

import java.util.List;

public class AttachStorageDAOImpl extends AbstractHibernateDAOImpl implements AttachStorageDAO {
    
    
    
    @Override
    public List<AttachStorageEntity> allAttachStorage() throws Exception {
        throw new Exception("Neni zatim implmentovano");
        
    }

    @Override
    public void delete(AttachStorageEntity attachStorageEntity) throws Exception {
        throw new Exception("Neni zatim implmentovano");
    }

    @Override
    public AttachStorageEntity get(Long id) throws Exception {
        // A Long argument resolves to the parent's get(Object, Class), so a null id returns null.
        return (AttachStorageEntity) super.get(id, AttachStorageEntity.class);
    }
    
    /**
     * Per-instance cache of the default storage, which stays null until a lookup finds at least
     * one row.
     */
    AttachStorageEntity defaultAttachStorage = null;
    
    @Override
    public AttachStorageEntity getDefaultAttachStorage() throws Exception {
        if (defaultAttachStorage == null) {
            // If this returns two rows, the first becomes the default and later calls skip the
            // query. An empty or null result leaves the field null, so the next call queries
            // again.
            List<AttachStorageEntity> result = getNamedQuery("query.AttachStorageEntity.load_default", Boolean.TRUE);
            if (result != null && result.size() > 0) {
                defaultAttachStorage = result.get(0);
            }
        }
        return defaultAttachStorage;
    }
    
    @Override
    public void saveOrUpdate(AttachStorageEntity entita) throws Exception {
        super.saveOrUpdate(entita);
    }



}
