/*
 * Adds a lookup of OutgoingMessageEnvelopeStatusEntity by identifier to the generic DAO.
 */
package cz.solrero.wsds.dao;

import cz.solrero.wsds.bo.OutgoingMessageEnvelopeStatusEntity;

public interface OutgoingMessageEnvelopeStatusDAO extends AbstractHibernateDAO {
    public OutgoingMessageEnvelopeStatusEntity getStatusById(Object id);
}
