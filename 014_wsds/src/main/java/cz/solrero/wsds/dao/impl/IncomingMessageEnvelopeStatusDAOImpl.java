/*
 * Returns MessageEnvelopeStatusEntity records by identifier through the generic Hibernate DAO,
 * yielding null for a null or non-Serializable id.
 */
package cz.solrero.wsds.dao.impl;

import cz.solrero.wsds.bo.MessageEnvelopeStatusEntity;
import cz.solrero.wsds.dao.IncomingMessageEnvelopeStatusDAO;

public class IncomingMessageEnvelopeStatusDAOImpl extends AbstractHibernateDAOImpl implements IncomingMessageEnvelopeStatusDAO {
    @Override
    public MessageEnvelopeStatusEntity getStatusById(Object id) {
        return (MessageEnvelopeStatusEntity) super.get(id, MessageEnvelopeStatusEntity.class);
    }
}
