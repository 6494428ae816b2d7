/*
 * Declares untyped persistence operations shared by several DAOs. They cover running named
 * queries, saving, updating, deleting or merging any entity object, and loading or getting an
 * entity by identifier with its class passed in.
 */
package cz.solrero.wsds.dao;

import java.util.List;

public interface AbstractHibernateDAO {
    public List getNamedQuery(String query) ;
    public Object getNamedQueryUniqueResult(String query, Integer id)  ;
    Object save(Object e);
    void delete(Object e);

    void update(Object e);
    void saveOrUpdate(Object e);
    void mergeAndSave(Object e);
    Object load(Long id, Class objectClass);
    Object load(Integer id, Class objectClass);
    Object get(Object id, Class objectClass);


}
