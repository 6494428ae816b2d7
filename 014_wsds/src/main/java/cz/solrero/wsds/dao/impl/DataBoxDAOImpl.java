/*
 * Serves DataBoxEntity records through the generic Hibernate DAO, delegating reads, saves and
 * merges to the parent and deleting with a named bulk query.
 */
package cz.solrero.wsds.dao.impl;

import cz.solrero.wsds.bo.DataBoxEntity;
import cz.solrero.wsds.dao.DataBoxDAO;

import java.util.List;

import org.hibernate.Query;

public class DataBoxDAOImpl extends AbstractHibernateDAOImpl implements DataBoxDAO {



    @Override
    public List<DataBoxEntity> allDataBoxes() throws Exception {
        return getNamedQuery("DataBoxEntity.loadAll");
    }



    @Override
    public DataBoxEntity get(Object id) throws Exception {
        // The parent returns null for a null or non-Serializable id instead of querying.
        return (DataBoxEntity) super.get(id, DataBoxEntity.class);
    }



    @Override
    public void saveOrUpdate(DataBoxEntity dataBox) throws Exception {
        super.saveOrUpdate(dataBox);
    }

    @Override
    public void delete(DataBoxEntity dataBoxEntity) throws Exception {
        getCurrentSession().beginTransaction();
        // Deletes through a bulk HQL statement rather than Session.delete, so only getId() of the
        // argument is used and any instance already in the session stays there. The named query
        // must declare a parameter called id.
        Query queryObject = getCurrentSession().getNamedQuery("DataBoxEntity.deleteByID");
        queryObject.setParameter("id", dataBoxEntity.getId());
        queryObject.executeUpdate();
        getCurrentSession().getTransaction().commit();
    }

    @Override
    public void mergeAndSave(DataBoxEntity dataBox) {
        super.mergeAndSave(dataBox);
    }



}
