/*
 * Service layer over AttachStorageDAO that passes each call straight to the DAO, with no caching
 * or extra checks: listing, lookup by id, the default storage, save-or-update and delete. The DAO
 * must be injected through setAttachStorageDAO before any service method runs. Exceptions thrown
 * by the DAO propagate to the caller unchanged.
 */
package cz.solrero.wsds.service.impl;

import cz.solrero.wsds.bo.AttachStorageEntity;
import cz.solrero.wsds.dao.AttachStorageDAO;
import cz.solrero.wsds.service.AttachStorageService;

import java.util.List;

public class AttachStorageServiceImpl implements AttachStorageService {

	private AttachStorageDAO attachStorageDAO;
		
	public AttachStorageDAO getAttachStorageDAO() {
		return attachStorageDAO;
	}

	public void setAttachStorageDAO(AttachStorageDAO attachStorageDAO) {
		this.attachStorageDAO = attachStorageDAO;
	}

	public List<AttachStorageEntity> allAttachStorage() throws Exception {
		return attachStorageDAO.allAttachStorage();
	}

	public AttachStorageEntity attachStorage(Long id) throws Exception {
		return attachStorageDAO.get(id);
	}

	public void delete(AttachStorageEntity attachStorageEntity)
			throws Exception {
		attachStorageDAO.delete(attachStorageEntity);

	}

	public AttachStorageEntity getDefaultAttachStorage() throws Exception{
		return attachStorageDAO.getDefaultAttachStorage();
	}

	/**
	 * Both new and existing entities go through this one call, because the DAO's saveOrUpdate
	 * decides between insert and update.
	 */
	public void put(AttachStorageEntity attachStorageEntity) throws Exception{
			attachStorageDAO.saveOrUpdate(attachStorageEntity);
	}

}
