/*
 * Reads OutgoingMessageEnvelopeEntity records through named queries run by the generic Hibernate
 * DAO, with the same transaction handling as MessageEnvelopeDAOImpl.
 */
package cz.solrero.wsds.dao.impl;

import cz.solrero.wsds.bo.OutgoingMessageEnvelopeEntity;
import cz.solrero.wsds.dao.OutgoingMessageEnvelopeDAO;

import java.util.Date;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.Query;

public class OutgoingMessageEnvelopeDAOImpl extends AbstractHibernateDAOImpl implements OutgoingMessageEnvelopeDAO {


    @Override
    public List<OutgoingMessageEnvelopeEntity> allOutgoingMessageEnvelop() {
        // Raw List from the parent, null when the query lookup threw ObjectNotFoundException.
        List<OutgoingMessageEnvelopeEntity> vysledek = getNamedQuery("OutgoingMessageEnvelopeEntity.loadAll");
        return vysledek;
    }

    @Override
    public OutgoingMessageEnvelopeEntity messagePerMessageId(String messageId) {
        OutgoingMessageEnvelopeEntity vysledek = null;
        getCurrentSession().beginTransaction();
        // Binds messageId. The result is null when nothing matches, and an exception is thrown
        // when several rows do.
        Query query = getCurrentSession().getNamedQuery("OutgoingMessageEnvelopeEntity.loadPerMessageID").setParameter("messageId", messageId);
        if (query != null) {
            vysledek = (OutgoingMessageEnvelopeEntity) query.uniqueResult();
        }

        if (vysledek != null) {
            // Initialises the attachments before the commit so they stay readable afterwards.
            Hibernate.initialize(vysledek.getAttachments());
        }
        
        getCurrentSession().getTransaction().commit();
        return vysledek;
    }

    @Override
    public Date newestMessageDate() {
        Date vysledek = null;
        getCurrentSession().beginTransaction();
        Query query = getCurrentSession().getNamedQuery("OutgoingMessageEnvelopeEntity.loadNewestMessage");

        if (query != null) {
            // Must select a single Date value, and is null when no row comes back.
            vysledek = (Date) query.uniqueResult();
        }
        
        getCurrentSession().getTransaction().commit();
        return vysledek;
    }
    
}
