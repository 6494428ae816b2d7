/*
 * Stores, loads and deletes two record kinds through the shared DBUtil and SQLBuilder helpers:
 * applications in table C001APLIKACE and event-protocol entries in table D049PROTUDALOST. Each put
 * sends the element's model-selected properties to DBUtil.insertOrUpdate keyed by the ID column
 * and copies a newly generated key back into the element. Each fill runs a SELECT * by ID and maps
 * row 0 onto the target. The enumeration getters only hand back implementation classes.
 */
package cz.solrero.ds.api.impldb;

import cz.solrero.crm.aplikace.AplikaceElement;
import cz.solrero.crm.aplikace.AplikaceKlientUdalostElement;
import cz.solrero.crm.aplikace.impl.AplikaceModulEnumerationDBImpl;
import cz.solrero.crm.aplikace.impl.ProtokolUdalostiEnumerationDBImpl;
import cz.solrero.crm.aplikace.model.AplikaceElementModel;
import cz.solrero.crm.aplikace.model.AplikaceKlientUdalostModel;
import cz.solrero.db.DBDataServer;
import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.api.AplikaceAPI;

public class AplikaceAPIDB implements AplikaceAPI{

    @Override
    public Class<? extends AplikaceModulEnumeration> getAplikaceModulEnumeration() {
        return AplikaceModulEnumerationDBImpl.class;
    }

    @Override
    public AplikaceElement put(AplikaceElement em) throws Exception {
        // The same names array drives both the column list and em.getPropertyValues, so columns
        // and values stay matched by position.
        String[] names=AplikaceElementModel.getInstance().getPropertyNames(new String[]{"C001", "A001_ID_VYROBCE"});
        // A null C001_ID key is passed through, and the resulting key comes back cast to Integer.
        Integer id=(Integer)DBUtil.insertOrUpdate("C001APLIKACE", names, em.getPropertyValues(names), "C001_ID", em.get("C001_ID"));
        // The key is copied back only when the element had none, so an element saved for the first
        // time can be updated or deleted afterwards by its new ID.
        if (em.get("C001_ID")==null) em.set("C001_ID", id);
        return em;
    }

    @Override
    public void delete(AplikaceElement em) throws Exception {
        DBUtil.delete("C001APLIKACE", "C001_ID", em.get("C001_ID"));
    }

    @Override
    public AplikaceElement fill(Object id, AplikaceElement target) {
        // Ids of any type other than Integer, such as a Long or a String, return null before any
        // query runs.
        if ((id==null)||!(id instanceof Integer)) return null;
        // Callers may pass a null target and use the return value instead.
        if (target==null)target=new AplikaceElement();
        String selectPart="*";
        String fromPart="C001APLIKACE";
        String wherePart=SQLBuilder.getWherePair("C001_ID", id);
        SQLBuilder b=SQLBuilder.createBuilder(selectPart, fromPart, wherePart, "", "");
        DBDataServer dbs=new DBDataServer(b);
        DataSource ds=dbs.getDataSource();
        try {
            ds.open();
            DBUtil.fill(ds, 0, target);
            return target;
        }
        catch (Exception ex) {return null;}

    }

    @Override
    public AplikaceKlientUdalostElement fill(Object id, AplikaceKlientUdalostElement target) {
        if ((id==null)||!(id instanceof Integer)) return null;
        if (target==null)target=new AplikaceKlientUdalostElement();
        String selectPart="*";
        String fromPart="D049PROTUDALOST";
        String wherePart=SQLBuilder.getWherePair("D049_ID", id);
        SQLBuilder b=SQLBuilder.createBuilder(selectPart, fromPart, wherePart, "", "");
        DBDataServer dbs=new DBDataServer(b);
        DataSource ds=dbs.getDataSource();
        try {
            ds.open();
            DBUtil.fill(ds, 0, target);
            return target;
        }
        catch (Exception ex) {return null;}

    }


    @Override
    public Class<? extends ProtokolUdalostiEnumeration> getProtokolUdalostiEnumeration(){
        return ProtokolUdalostiEnumerationDBImpl.class;
    }

    @Override
    public AplikaceKlientUdalostElement put(AplikaceKlientUdalostElement em) throws Exception {
        String[] names=AplikaceKlientUdalostModel.getInstance().getPropertyNames(new String[]{"D049"});
        // Works like the application put: a missing D049_ID is replaced by the generated key.
        Integer id=(Integer)DBUtil.insertOrUpdate("D049PROTUDALOST", names, em.getPropertyValues(names), "D049_ID", em.get("D049_ID"));
        if (em.get("D049_ID")==null) em.set("D049_ID", id);
        return em;
    }

    @Override
    public void delete(AplikaceKlientUdalostElement em) throws Exception {
        DBUtil.delete("D049PROTUDALOST", "D049_ID",em.get("D049_ID"));
    }

    @Override
    public void deleteUdalostiByIdBinding(Object id) throws Exception {
        // Removes every event row whose D049_D800_ID column equals id, not a single row by its own
        // key.
        DBUtil.delete("D049PROTUDALOST", "D049_D800_ID",id);
    }
}
