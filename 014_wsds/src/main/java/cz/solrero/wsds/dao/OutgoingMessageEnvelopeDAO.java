/*
 * Extends the generic DAO with reads for OutgoingMessageEnvelopeEntity: all envelopes, one by its
 * message identifier, and the newest message date.
 */
package cz.solrero.wsds.dao;

import cz.solrero.wsds.bo.OutgoingMessageEnvelopeEntity;

import java.util.Date;
import java.util.List;

public interface OutgoingMessageEnvelopeDAO extends AbstractHibernateDAO {
    List<OutgoingMessageEnvelopeEntity> allOutgoingMessageEnvelop();

    OutgoingMessageEnvelopeEntity messagePerMessageId(String messageId);
    Date newestMessageDate();



}
