/*
 * Returns OutgoingMessageEnvelopeStatusEntity records by identifier through the generic Hibernate
 * DAO, yielding null for a null or non-Serializable id.
 */
package cz.solrero.wsds.dao.impl;

import cz.solrero.wsds.bo.OutgoingMessageEnvelopeStatusEntity;
import cz.solrero.wsds.dao.OutgoingMessageEnvelopeStatusDAO;

public class OutgoingMessageEnvelopeStatusDAOImpl extends AbstractHibernateDAOImpl implements OutgoingMessageEnvelopeStatusDAO {
    @Override
    public OutgoingMessageEnvelopeStatusEntity getStatusById(Object id) {
        return (OutgoingMessageEnvelopeStatusEntity) super.get(id, OutgoingMessageEnvelopeStatusEntity.class);
    }
}
