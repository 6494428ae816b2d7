/*
 * Implements the generic DAO on the current session of the factory built by HibernateUtil, reached
 * through getCurrentSession instead of a session held by the object. The data methods begin a
 * transaction, do one session operation or named query, and commit before returning normally.
 * Save, saveOrUpdate, mergeAndSave and the named-query reads go through commitOrRollback, which
 * rolls back on a runtime exception. Update, delete, load and get commit directly. Subclasses
 * reuse these methods and the session accessor for their own typed queries.
 */
package cz.solrero.wsds.dao.impl;

import cz.solrero.wsds.dao.AbstractHibernateDAO;

import java.io.Serializable;
import java.util.List;
import java.util.function.Supplier;

import org.hibernate.ObjectNotFoundException;
import org.hibernate.Query;
import org.hibernate.Session;

public class AbstractHibernateDAOImpl implements AbstractHibernateDAO {



    public Session getCurrentSession() {
        return HibernateUtil.getSessionFactory().getCurrentSession() ;
    }

    /**
     * Runs the work in the transaction already begun and commits it; when the work or the commit
     * fails, rolls the transaction back and rethrows.
     */
    private <T> T commitOrRollback(Supplier<T> work) {
        try {
            T vysledek = work.get();
            // The commit follows work.get(), so the list, result or identifier is fully computed
            // while the transaction is still open.
            getCurrentSession().getTransaction().commit();
            return vysledek;
        } catch (RuntimeException ex) {
            getCurrentSession().getTransaction().rollback();
            throw ex;
        }
    }

    /**
     * cacheable must not be null, because setCacheable takes a primitive boolean and unboxing null
     * throws NullPointerException.
     */
    public List getNamedQuery(String query, Boolean cacheable) {
        getCurrentSession().beginTransaction();
        Query result = null;
        try {
            result = getCurrentSession().getNamedQuery(query);
            result.setCacheable(cacheable);
        } catch (ObjectNotFoundException e) {
            // The transaction begun above is committed so it is not left open, and null is
            // returned in place of a list.
            getCurrentSession().getTransaction().commit();
            return null;
        }
        // The lambda can capture only effectively final variables, and result is assigned twice,
        // so it is copied into found first.
        Query found = result;
        return commitOrRollback(() -> found != null ? found.list() : null);
    }
    
    @Override
    public List getNamedQuery(String query) {
        return getNamedQuery(query, false);
    }

    @Override
    public Object getNamedQueryUniqueResult(String query, Integer id) {
        getCurrentSession().beginTransaction();
        Query result = null;
        try {
            // The named query must declare a parameter called id.
            result = getCurrentSession().getNamedQuery(query).setParameter("id", id);
        } catch (ObjectNotFoundException e) {
            getCurrentSession().getTransaction().commit();
            return null;
        }
        Query found = result;
        // uniqueResult gives null when no row matches and throws when several do, and that
        // exception triggers the rollback.
        return commitOrRollback(() -> found != null ? found.uniqueResult() : null);
    }

    @Override
    public Object save(Object e) {
        getCurrentSession().beginTransaction();
        return commitOrRollback(() -> getCurrentSession().save(e));
    }

    @Override
    public void update(Object e) {
        getCurrentSession().beginTransaction();
        getCurrentSession().update(e);
        getCurrentSession().getTransaction().commit();
    }


    @Override
    public void delete(Object e) {
        getCurrentSession().beginTransaction();
        getCurrentSession().delete(e);
        getCurrentSession().getTransaction().commit();
    }

    @Override
    public void saveOrUpdate(Object e) {
        System.err.println("save or update");
        getCurrentSession().beginTransaction();
        commitOrRollback(() -> {
            getCurrentSession().saveOrUpdate(e);
            return null;
        });
    }

    @Override
    public void mergeAndSave(Object e) {
        System.err.println("merge");
        getCurrentSession().beginTransaction();
        // merge copies the state onto a persistent instance and returns it, but the return value
        // is discarded here, so the argument itself stays detached.
        commitOrRollback(() -> getCurrentSession().merge(e));
    }

    @Override
    public Object load(Long id,  Class objectClass) {
        getCurrentSession().beginTransaction();
        // Session.load may return an uninitialised proxy without querying, so a missing row
        // surfaces only when the proxy is first used.
        Object vysledek = getCurrentSession().load(objectClass, id);
        getCurrentSession().getTransaction().commit();
        return vysledek;
    }
    
    @Override
    public Object load(Integer id,  Class objectClass) {
        getCurrentSession().beginTransaction();
        Object vysledek = getCurrentSession().load(objectClass, id);
        getCurrentSession().getTransaction().commit();
        return vysledek;
    }    
    
    @Override
    public Object get(Object id,  Class objectClass) {
        // A null id also fails instanceof, so null and non-Serializable ids return null without a
        // transaction; get(5L, DataBoxEntity.class) passes and yields the row, or null when none
        // exists.
        if (!(id instanceof Serializable)) {
            return null;
        }
        getCurrentSession().beginTransaction();
        Object vysledek = getCurrentSession().get(objectClass, (Serializable) id);
        getCurrentSession().getTransaction().commit();
        return vysledek;
    }

    
    /**
     * Integer arguments select this overload at compile time, as in
     * MessageEnvelopeDAOImpl.getIncomingMessageById, so they skip the Serializable check above.
     */
    public Object get(Integer id,  Class objectClass) {
        getCurrentSession().beginTransaction();
        Object vysledek = getCurrentSession().get(objectClass, id);
        getCurrentSession().getTransaction().commit();
        return vysledek;
    }    
        
    
}
