/*
 * Reads message envelopes through named queries run by the generic Hibernate DAO. The list methods
 * pass the raw List from getNamedQuery straight to callers. The message-identifier lookup and the
 * newest-date query open their own transaction, so they can load lazy data or read a scalar before
 * committing.
 */
package cz.solrero.wsds.dao.impl;

import cz.solrero.wsds.bo.MessageEnvelopeDetailEntity;
import cz.solrero.wsds.bo.MessageEnvelopeEntity;
import cz.solrero.wsds.dao.MessageEnvelopeDAO;

import java.util.Date;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.Query;

public class MessageEnvelopeDAOImpl extends AbstractHibernateDAOImpl implements MessageEnvelopeDAO {


    @Override
    public List<MessageEnvelopeEntity> allIncomingMessageEnvelop() {
        // Unchecked assignment, so the named query must select MessageEnvelopeEntity rows or
        // callers hit ClassCastException on reading elements. The list is null if the query lookup
        // threw ObjectNotFoundException.
        List<MessageEnvelopeEntity> vysledek = getNamedQuery("MessageEnvelopeEntity.loadAll");
        return vysledek;
    }

    @Override
    public List<MessageEnvelopeEntity> noDeletedIncomingMessageEnvelop() {
        List<MessageEnvelopeEntity> vysledek = getNamedQuery("MessageEnvelopeEntity.loadNoDeleted");
        return vysledek;
    }

    @Override
    public List<MessageEnvelopeDetailEntity> allDetailMessageEnvelop() {
        List<MessageEnvelopeDetailEntity> vysledek = getNamedQuery("MessageEnvelopeDetailEntity.loadAll");
        return vysledek;
    }

    @Override
    public MessageEnvelopeEntity getIncomingMessageById(Integer id) {
        // An Integer id picks the parent's get(Integer, Class) overload.
        return (MessageEnvelopeEntity) get(id, MessageEnvelopeEntity.class);
    }

    
    @Override
    public MessageEnvelopeEntity messagePerMessageId(String messageId)  {
        MessageEnvelopeEntity vysledek = null;
        getCurrentSession().beginTransaction();
        // The named query must declare messageId. uniqueResult gives null when no envelope matches
        // and throws when several do.
        Query query = getCurrentSession().getNamedQuery("MessageEnvelopeEntity.loadPerMessageID").setParameter("messageId", messageId);
        if (query != null) {
            vysledek = (MessageEnvelopeEntity) query.uniqueResult();
        }

        if (vysledek != null) {
            // Loads the attachments collection while the transaction is open, so callers can read
            // it after the commit without a lazy-loading error.
            Hibernate.initialize(vysledek.getAttachments());
        }
        
        getCurrentSession().getTransaction().commit();
        return vysledek;
    }
    
    @Override
    public Date newestMessageDate() {
        Date vysledek = null;
        getCurrentSession().beginTransaction();
        Query query = getCurrentSession().getNamedQuery("MessageEnvelopeEntity.loadNewestMessage");

        if (query != null) {
            // The named query must select a single Date value, and the result is null when it
            // yields no row.
            vysledek = (Date) query.uniqueResult();
        }
        
        // Commits the read so the current session is not left with an open transaction.
        getCurrentSession().getTransaction().commit();
        return vysledek;
    }

}
