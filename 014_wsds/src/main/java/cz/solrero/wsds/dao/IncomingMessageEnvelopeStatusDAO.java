/*
 * Adds a lookup of MessageEnvelopeStatusEntity by identifier to the generic DAO.
 */
package cz.solrero.wsds.dao;

import cz.solrero.wsds.bo.MessageEnvelopeStatusEntity;

public interface IncomingMessageEnvelopeStatusDAO extends AbstractHibernateDAO {
    public MessageEnvelopeStatusEntity getStatusById(Object id);
}
