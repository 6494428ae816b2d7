/*
 * Extends the generic DAO with reads for message envelopes. It lists all envelopes, those not
 * deleted, and all detail records. It also looks one up by integer id or by message identifier
 * string, and reads the newest message date.
 */
package cz.solrero.wsds.dao;

import cz.solrero.wsds.bo.MessageEnvelopeDetailEntity;
import cz.solrero.wsds.bo.MessageEnvelopeEntity;

import java.util.Date;
import java.util.List;

public interface MessageEnvelopeDAO extends AbstractHibernateDAO  {
    List<MessageEnvelopeEntity> allIncomingMessageEnvelop();
    List<MessageEnvelopeEntity> noDeletedIncomingMessageEnvelop();

    List<MessageEnvelopeDetailEntity> allDetailMessageEnvelop();

    MessageEnvelopeEntity getIncomingMessageById(Integer id);
    
    MessageEnvelopeEntity messagePerMessageId(String messageId);

    Date newestMessageDate();
}
