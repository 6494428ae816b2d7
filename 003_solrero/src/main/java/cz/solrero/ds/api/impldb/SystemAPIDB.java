/*
 * Database implementation of the system API: it reads and writes property models (D910), user data
 * headers and items (D911/D912), log books and events (D920/D921), object locks (G100), rights
 * sets with subjects and token grants (D020–D022), and organisational units and their members
 * (A025/A026). Many entities come as fill/put pairs: fill reads rows into a given or newly made
 * target, and put writes through DBUtil.insertOrUpdate, then returns or stores the resulting id.
 * fill of user data calls back through ExpAPI.getSystemAPI().getPropertyModel to learn each
 * value's type. acquireLock asks getConflictingLocks inside a serializable transaction, and
 * keepaliveLock refreshes the alive time that getConflictingLocks compares with a ten-minute
 * cut-off. Transactions here run through DBUtil or directly on the "dokserv" connection.
 */
package cz.solrero.ds.api.impldb;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.DBDataServer;
import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.adresar.impl.OrgUnitEnumerationDBImpl;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.UserDataSerializer;
import cz.solrero.explorer.adresar.AdresarGroupElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.adresar.OrgUnit;
import cz.solrero.explorer.adresar.OrgUnitMember;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.api.SystemAPI;
import cz.solrero.explorer.logging.LogBook;
import cz.solrero.explorer.logging.LogBookEnumerationDBImpl;
import cz.solrero.explorer.logging.LogEventElement;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.properties.UserDataElement;
import cz.solrero.explorer.rights.RightsManager;
import cz.solrero.explorer.rights.RightsSet;
import cz.solrero.explorer.rights.RightsSetSubject;
import cz.solrero.explorer.rights.Token;
import cz.solrero.explorer.rights.TokenSet;
import cz.solrero.explorer.rights.TokenSetFactory;
import cz.solrero.tools.ArrayUtil;
import cz.solrero.tools.LockManager.Lock;
import cz.solrero.tools.SPUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Holds no fields; the synchronized lock methods share only this instance's monitor, and each call
 * builds its own queries.
 */
public class SystemAPIDB implements SystemAPI {

  @Override
  public ElementPropertyModel getPropertyModel(String modelName) {
    // The model starts empty; on any query error the exception is printed and the empty or partly
    // filled model is returned, so callers never get null.
    ElementPropertyModel epm = new ElementPropertyModel(modelName, null, false);
    // Ordering by D910_ORDR fixes the order in which properties are added, and so the order that
    // getPropertyNames later returns.
    DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder("*", "D910USRMODEL", 
        SQLBuilder.getWherePair("D910_MODELNAME", modelName), "", "D910_ORDR"));
    DataSource ds = dbs.getDataSource();
    try {
      ds.open();
      for(int i=0;i<ds.getRowCount();i++) {
        Class columnClass = null;
        // D910_TYPE holds a class name; an unknown or misspelt name is swallowed here, and the
        // next line falls back to String for that property.
        try { columnClass = Class.forName((String)ds.getValueAt(i, "D910_TYPE")); } 
        catch(ClassNotFoundException ex1) { }
        if(columnClass == null) columnClass = String.class;
        ElementProperty p = new ElementProperty(
            (String)ds.getValueAt(i, "D910_NAME"),
            (String)ds.getValueAt(i, "D910_POPIS"), 
            columnClass);
        // DBUtil.fill gets the row index and the property; put(ElementProperty) later reads
        // D910_ID and D910_MODELNAME back from the property to find its row.
        DBUtil.fill(ds, i, p);
        epm.add(p);
      }
    } catch(Exception ex) { ex.printStackTrace(); }
    return epm;
    
  }

  /**
   * A model without a non-blank name is ignored; each property is stamped with the model name
   * because the row-level put skips properties that lack it.
   */
  public void put(ElementPropertyModel epm) throws Exception {
    if(epm==null) return;
    if(epm.getModelName() == null || epm.getModelName().trim().equals(""))
      return;
    for(int i=0;i<epm.getPropertyCount();i++) {
      ElementProperty p = epm.getProperty(i);
      p.set("D910_MODELNAME", epm.getModelName());
      this.put(p);
    }
  }
  
  void put(ElementProperty prop) throws Exception {
    // An incomplete property is skipped silently rather than rejected with an exception.
    if(prop == null || prop.getName() == null || prop.getDescription() == null || prop.get("D910_MODELNAME") == null) return;
    String[] propertyNames = prop.getPropertyModel().getPropertyNames();
    // The property's own model supplies the column list, and its D910_ID picks the row to update;
    // elsewhere in this class a null key is passed when a new row is wanted.
    DBUtil.insertOrUpdate("D910USRMODEL", propertyNames, prop.getPropertyValues(propertyNames), "D910_ID", prop.get("D910_ID"));
  }

  /**
   * Rebuilds user data from the D911 header joined to its D912 items, ordered by item id; returns
   * null for a null id or on any database error.
   */
  public UserDataElement fill(Integer userDataId, UserDataElement target) {
    if(userDataId==null) return null;
    if(target==null) target = new UserDataElement();
    target.setUserDataId(userDataId);
    DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder("D911_MODELNAME, D912_ID, D912_NAME, D912_VALUE",
        "D911USRDATA, D912USRDATAITEM", 
        "(D912_D911_ID = D911_ID) AND " +
        SQLBuilder.getWherePair("D911_ID", userDataId), 
        "", "D912_ID"));
    DataSource ds = dbs.getDataSource();
    UserDataSerializer ser = target.getUserDataSerializer();
    try {
      ds.open();
      // Every joined row carries the same D911 header, so the current row's model name serves for
      // the whole set; with no item rows the join is empty and the target keeps its previous
      // model.
      String modelName = (String)ds.getActualValue("D911_MODELNAME");
      // The model comes through ExpAPI.getSystemAPI() rather than from this object, so whichever
      // SystemAPI is registered supplies it.
      if(modelName!=null) target.setPropertyModel(ExpAPI.getSystemAPI().getPropertyModel(modelName));
      // Clearing first keeps values from an earlier fill of the same target from surviving.
      target.getProperties().clear();
      for(int i=0;i<ds.getRowCount();i++) {
        String key = (String)ds.getValueAt(i, "D912_NAME");
        String val = (String)ds.getValueAt(i, "D912_VALUE");
        Object value;
        // With a serializer, the D910_TYPE of the model property under the same key (null if the
        // key isn't in the model) guides conversion of the stored string; without one the raw
        // string is kept.
        if(ser != null) {
          ElementProperty p = target.getPropertyModel()!=null ? target.getPropertyModel().get(key) : null;
          value = ser.convertToObject(p!=null ? p.gets("D910_TYPE") : null, key, val);
        } else value = val;
        target.set(key, value);
      }
      return target;
    } catch(Exception ex) { ex.printStackTrace(); return null; }
  }

  @Override
  public Integer put(PropertyElement pe, Integer userDataId) throws Exception {
    if(pe==null) return null;
    String modelName = "implicit";
    String[] propertyNames;
    if(pe.getPropertyModel() != null) {
      propertyNames = pe.getPropertyModel().getPropertyNames();
      modelName = pe.getPropertyModel().getModelName();
    } else {
      // Without a model, the names are the element's current property keys in the map's iteration
      // order.
      Set keys = pe.getProperties().keySet();
      propertyNames = new String[keys.size()];
      int i=0;
      Iterator iter = keys.iterator();
      while(iter.hasNext()) propertyNames[i++] = (String)iter.next(); 
    }
    
    // Autocommit is turned off so the delete, header write and item inserts commit as one unit;
    // the earlier setting is put back after the commit.
    boolean ac = DefaultApp.getConn("dokserv").getLowConnection().getAutoCommit();
    DefaultApp.getConn("dokserv").getLowConnection().setAutoCommit(false);
    
    if(userDataId != null) {
      // Old items are deleted rather than updated, so a property removed from the element also
      // disappears from storage.
      DBUtil.delete("D912USRDATAITEM", "D912_D911_ID", userDataId);
    }
    // For a null id this creates the header, and the returned id becomes the foreign key of each
    // item below.
    userDataId = (Integer)DBUtil.insertOrUpdate(
        "D911USRDATA", 
        new String[] { "D911_MODELNAME" }, 
        new Object[] { modelName }, 
        "D911_ID", 
        userDataId);
    for(int i=0;i<propertyNames.length;i++) {
      // Each item gets a null key, so every property is written as a new row; fill reads the
      // values back as strings unless a serializer converts them.
      DBUtil.insertOrUpdate(
          "D912USRDATAITEM", 
          new String[] {"D912_D911_ID", "D912_NAME", "D912_VALUE"},
          new Object[] {userDataId, propertyNames[i], pe.get(propertyNames[i])},
          "D912_ID",
          null);
    }
    DefaultApp.getConn("dokserv").getLowConnection().commit();
    DefaultApp.getConn("dokserv").getLowConnection().setAutoCommit(ac);
    return userDataId;
  }

  /**
   * Loads one D921 row as a map into the target; errors are swallowed, so a missing event yields
   * an unfilled element rather than null.
   */
  public LogEventElement fill(Integer eventId, LogEventElement target) {
    if(target==null) target = new LogEventElement();
    try {
      Map data = DBUtil.select("*", "D921EVENT", SQLBuilder.getWherePair("D921_ID", eventId), "", "", 0);
      target.set(data);
    } catch(Exception ex) { }
    return target;
  }

  public void put(LogEventElement event) throws Exception {
    if(event==null) return;
    // Column names are picked with the "D921" filter, matching the table's column prefix, so other
    // properties of the event are not written.
    String[] names = event.getPropertyModel().getPropertyNames(new String[] { "D921" } );
    DBUtil.insertOrUpdate(
        "D921EVENT",
        names, 
        event.getPropertyValues(names), 
        "D921_ID", 
        event.getId());
  }

  public Integer getLogBookId(String logBookCode) {
    if(logBookCode==null || logBookCode.trim().equals("")) return null;
    // Codes are matched upper-cased with a leading '#', so "audit" is looked up as "#AUDIT"; a
    // null or blank code gives null without a query.
    return (Integer)DBUtil.select("D920_ID", "D920LOG", SQLBuilder.getWherePair("D920_NAZEV", "#"+logBookCode.toUpperCase()));
  }

  /**
   * Returns null rather than the target when the select fails or finds nothing; a missing name
   * becomes "logBook".
   */
  public LogBook fill(Integer logBookId, LogBook target) {
    Map data = null;
    try {
      data = DBUtil.select("*", 
          "D920LOG",
          SQLBuilder.getWherePair("D920_ID", logBookId), 
          "", 
          "",
          0);
    } catch(Exception ex) { ex.printStackTrace(); }
    if(data != null) {
      if(target == null) target = new LogBook();
      target.setId(data.get("D920_ID")); 
      target.setName(data.get("D920_NAZEV") != null ? data.get("D920_NAZEV").toString() : "logBook"); 
      target.setDescription(data.get("D920_POPIS") != null ? data.get("D920_POPIS").toString() : null);
      target.setParentId((Integer)data.get("D920_PARENT_D920_ID"));
      return target; 
    }
    return null;
  }

  public Class getLogBookEnumeration() {
    return LogBookEnumerationDBImpl.class;
  }

  /**
   * The returned id is written back, so a new log book knows its generated id after the call.
   */
  public void put(LogBook logBook) throws Exception {
    if(logBook == null) return;
    Integer lbId = (Integer)DBUtil.insertOrUpdate(
        "D920LOG", 
        new String[] {"D920_NAZEV", "D920_POPIS", "D920_PARENT_D920_ID"}, 
        new Object[] {logBook.getName(), logBook.getDescription(), logBook.getParentId()},
        "D920_ID",
        logBook.getId());
    logBook.setId(lbId);
  }

  /**
   * Depth first: each child subtree is cleared before its parent, so the whole tree of log books
   * and their events is removed.
   */
  public void clearLogBook(Object idLogBook) throws Exception{
    ArrayList<Object> children = logBookChildren(idLogBook);
    
    for(Object child : children){
      clearLogBook(child);
    }
    
    DBUtil.delete("D920LOG", "D920_ID" , idLogBook);
    DBUtil.delete("D921EVENT", "D921_D920_ID", idLogBook);
  }
  
  private ArrayList<Object> logBookChildren(Object idLogBook) throws Exception{
    ArrayList<Object> ids = new ArrayList<Object>();
    
    // Finds the direct children only; an empty result ends the recursion in clearLogBook.
    Map[] results = DBUtil.select("D920_ID", "D920LOG",SQLBuilder.getWherePart(new String[] {"D920_PARENT_D920_ID"}, new Object[] {idLogBook}), null, null);
    
    for(Map result : results){
      Object idPom = result.get("D920_ID"); 
      ids.add(idPom);
    }
    
    return ids;
  }

  /**
   * Synchronized so two threads of this process can't interleave the conflict check and the
   * insert; the serializable transaction guards the same gap in the database.
   */
  synchronized public Lock acquireLock(Lock lock)
      throws SharingViolationException {
    if(lock == null || lock.getObjId() == null || lock.getObjType() == null) return null;
    // A missing lock type defaults to exclusive "X".
    if(lock.getLckType()==null || "".equals(lock.getLckType())) lock.setLckType("X");
    try {
      DBUtil.startTransaction(Connection.TRANSACTION_SERIALIZABLE);
      if("X".equals(lock.getLckType())) { // V pripade exkluzivniho ma byt k dispozici, jinak hodim vyjimku
        // Only exclusive requests are checked, and getConflictingLocks matches the same lock type,
        // so an "X" request is blocked only by other live "X" locks on the object; a null result
        // means the read failed.
        Lock[] locks = getConflictingLocks(lock);
        if(locks == null) throw new SQLException("Conflicting locks could not be read");
        if(locks != null && locks.length > 0) {
          SharingViolationException ex = new SharingViolationException();
          ex.setLocks(locks);
          // The transaction is rolled back before throwing, so the caller gets the blocking locks
          // in the exception with no transaction left open.
          try { DBUtil.rollbackTransaction(); } catch(Exception ex1) { ex1.printStackTrace(); }
          throw ex;
        }
      }
      try {
        Date current = Calendar.getInstance().getTime();
        // The creation time survives re-acquiring, while the alive time is refreshed; login, owner
        // (the thread name) and owner address are filled in so getConflictingLocks and releaseLock
        // can match this row later.
        if(lock.getCreated() == null) lock.setCreated(current);
        lock.setAlive(current);
        if(lock.getUserLogin()==null) lock.setUserLogin(AppContext.getDefaultInstance().getCurrentUser().getUserInfo().getLogin());
        if(lock.getOwner()==null) lock.setOwner(Thread.currentThread().getName());
        if(lock.getOwnerIp()==null) lock.setOwnerIp(currentHostname());
        // A lock that already has an id updates its row, otherwise a new row is inserted; the
        // returned id is stored on the lock.
        Integer newId = (Integer)DBUtil.insertOrUpdate("G100LOCK", new String[] {
            "G100_CREATED", "G100_ALIVE", "G100_TTL", "G100_LOGIN", "G100_OBJTYPE",
            "G100_OBJID", "G100_LCKTYPE", "G100_OWNER", "G100_OWNERIP"
        }, new Object[] {
            lock.getCreated(), lock.getAlive(), Integer.valueOf(lock.getTtl()), lock.getUserLogin(),
            lock.getObjType(), lock.getObjId(), lock.getLckType(), lock.getOwner(),
            lock.getOwnerIp()
        }, "G100_ID", lock.getLockId());
        lock.setLockId(newId);
        DBUtil.commitTransaction();
        // Keepalive is started only once the row is committed.
        lock.startKeepalive();
        return lock;
      } catch(Exception ex) {
        ex.printStackTrace();
        DBUtil.rollbackTransaction();
        throw new SharingViolationException("Nelze vytvořit zámek, chyba databázového serveru", ex);
      }
    } catch(SQLException ex) { 
      try { DBUtil.rollbackTransaction(); } catch(Exception ex1) { ex1.printStackTrace(); } 
      throw new SharingViolationException("Systémová chyba #1 při získávání zámku");
    }
  }

  /**
   * Refreshes only G100_ALIVE of a stored lock and ignores errors; a lock not refreshed for more
   * than ten minutes stops counting as a conflict.
   */
  synchronized public void keepaliveLock(Lock lock) {
    if(lock == null || lock.getLockId() == null) return;
    String query = SQLBuilder.getDefaultBuilder().buildUpdate(
        "G100LOCK",
        new String[] { "G100_ALIVE"},
        new Object[] {Calendar.getInstance().getTime()},
        new String[] { "G100_ID" },
        new Object[] { lock.getLockId() } );
    try {
      DefaultApp.getConn("dokserv").executeSQL(query);
    } catch(Exception ex) {}
  }
  
  /**
   * Returns live locks on the same object type, id and lock type, minus the caller's own; null for
   * incomplete input or a read error, an empty array when none conflict.
   */
  public Lock[] getConflictingLocks(Lock lock) {
    if(lock == null || lock.getObjType() == null || lock.getObjId() == null) return null;
    String objType = lock.getObjType();
    Integer objId = lock.getObjId();
    String lckType = lock.getLckType();
    
    String whereExclude = "";
    // The own lock is excluded by its id when known, otherwise by login, owner and owner address,
    // so a thread that re-acquires does not conflict with itself.
    if(lock.getLockId() != null) {
      whereExclude = SQLBuilder.getWherePair("G100_ID", lock.getLockId());
    } else if(lock.getOwner() != null) {
      if(lock.getOwnerIp()==null) lock.setOwnerIp(currentHostname());
      if(lock.getUserLogin()==null) lock.setUserLogin(AppContext.getDefaultInstance().getCurrentUser().getUserInfo().getLogin());
      whereExclude = SQLBuilder.getWherePart(
          new String[] { "G100_LOGIN", "G100_OWNER", "G100_OWNERIP" },
          new Object[] { lock.getUserLogin(), lock.getOwner(), lock.getOwnerIp() });
    }
    
    // Wrapping the match in AND NOT turns it into an exclusion; with neither id nor owner set
    // nothing is excluded.
    if(!"".equals(whereExclude)) whereExclude = " AND NOT ("+whereExclude+")";
    Calendar c = Calendar.getInstance();
    // Example: a lock last refreshed nine minutes ago still conflicts, one refreshed eleven
    // minutes ago does not.
    c.add(Calendar.MINUTE, -10);
    String excludeTime = SQLBuilder.getDefaultBuilder().getSQLDateFormat(c.getTime());
    
    DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder("*", "G100LOCK",
        "(G100_ALIVE > " + excludeTime + ") AND " + 
        SQLBuilder.getWherePart(
            new String[] { "G100_OBJTYPE", "G100_OBJID", "G100_LCKTYPE" },
            new Object[] { objType, objId, lckType })
        + whereExclude,
        "", ""));
    DataSource ds = dbs.getDataSource();
    ArrayList<Lock> locks = new ArrayList<Lock>();
    try {
      ds.open();
      for(int i=0;i<ds.getRowCount();i++) {
        Lock tmp = new Lock();
        tmp.setAlive((Date)ds.getValueAt(i, "G100_ALIVE"));
        tmp.setCreated((Date)ds.getValueAt(i, "G100_CREATED"));
        tmp.setLckType((String)ds.getValueAt(i, "G100_LCKTYPE"));
        tmp.setLockId((Integer)ds.getValueAt(i, "G100_ID"));
        tmp.setObjId((Integer)ds.getValueAt(i, "G100_OBJID"));
        tmp.setObjType((String)ds.getValueAt(i, "G100_OBJTYPE"));
        tmp.setTtl((Integer)ds.getValueAt(i, "G100_TTL"));
        tmp.setUserLogin((String)ds.getValueAt(i, "G100_LOGIN"));
        tmp.setOwner((String)ds.getValueAt(i, "G100_OWNER"));
        tmp.setOwnerIp((String)ds.getValueAt(i, "G100_OWNERIP"));
        locks.add(tmp);
      }
      return locks.toArray(new Lock[locks.size()]);
    } catch(Exception ex) {
      ex.printStackTrace();
      return null;
    }
  }
  
  /**
   * Builds the owner address as hostname, a space, then the numeric address in parentheses; an
   * empty hostname leaves only the parenthesized part, and "?" is returned when the local host
   * can't be resolved.
   */
  private String currentHostname() {
    try {
      InetAddress localhost = java.net.InetAddress.getLocalHost();
      String hostname = localhost.getHostName();
      if(hostname != null && !hostname.equals("")) hostname+=" ";
      return hostname + "("+localhost.getHostAddress()+")";
    } catch(UnknownHostException ex) {
      return "?";
    }
  }

  /**
   * Deletes by id when known; otherwise it needs object id, type and owner and deletes every row
   * matching login, object, lock type, owner and address. A lock with neither id nor owner stays
   * in place.
   */
  public void releaseLock(Lock lock) {
    if(lock == null) return;
    if(lock.getLockId() != null) {
      DBUtil.delete("G100LOCK", "G100_ID", lock.getLockId());
    } else if(lock.getObjId() != null && lock.getObjType()!=null && lock.getOwner()!=null) {
      if(lock.getOwnerIp()==null) lock.setOwnerIp(currentHostname());
      if(lock.getUserLogin()==null) lock.setUserLogin(AppContext.getDefaultInstance().getCurrentUser().getUserInfo().getLogin());
      DBUtil.delete("G100LOCK",
          new String[] {"G100_LOGIN", "G100_OBJTYPE", "G100_OBJID", "G100_LCKTYPE", "G100_OWNER", "G100_OWNERIP"},
          new Object[] {lock.getUserLogin(), lock.getObjType(), lock.getObjId(), lock.getLckType(), lock.getOwner(), lock.getOwnerIp()});
    }
  }

  /**
   * Does nothing; rights are loaded per set through fill(Object, RightsSet).
   */
  public void fill(RightsManager manager) {
  }

  /**
   * Saves the set header and, unless metaOnly, replaces all its subjects and token grants in one
   * transaction; on failure it rolls back, restores the original id and rethrows.
   */
  public void put(RightsSet set, boolean metaOnly) throws Exception {
    if(set==null) return;
    Object origId = set.getId();
    DBUtil.startTransaction();
    try {
      Object id = DBUtil.insertOrUpdate("D020RIGHTSSET", 
        new String[] {"D020_ID", "D020_TEMPLATE_NAME", "D020_D020_ID_PARENT", "D020_INHERIT"},
        new Object[] {set.getId(), set.getTokenSetTemplate().getId(), set.getParentId(), set.isInheritsFromParent()?"A":"N"},
        "D020_ID", set.getId());
      set.setId(id);
      // With metaOnly only the header is saved, and the stored subjects and tokens are left as
      // they were.
      if(metaOnly) { DBUtil.commitTransaction(); return; }
      
      // A set that had no id before this call has no subject rows yet, so only existing sets need
      // their old rows removed.
      if(origId != null) {
        String query[] = SQLBuilder.createBuilder("D021_ID", "D021RIGHTSM", SQLBuilder.getWherePair("D021_D020_ID", set.getId()), "", "").getQuery();
        ArrayList toDelete = new ArrayList();
        if(query != null && query[0] != null) {
          ResultSet rs = DefaultApp.getConn("dokserv").executeSQL(query[0]);
          while(rs.next()) { 
            toDelete.add(rs.getObject(1));
          }  
        }
        // Token rows go first because they point at their subject row through D022_D021_ID.
        for(int i=0;i<toDelete.size();i++) {
          DefaultApp.getConn("dokserv").executeSQL("DELETE FROM D022TOKENSET WHERE " 
              + SQLBuilder.getWherePair("D022_D021_ID", toDelete.get(i)));
          DefaultApp.getConn("dokserv").executeSQL("DELETE FROM D021RIGHTSM WHERE "
              + SQLBuilder.getWherePair("D021_ID", toDelete.get(i)));
        }
      }
      
      for(int i=0;i<set.getElements().size();i++) {
        Object rssId;
        RightsSetSubject rss = null;
        TokenSet ts = null;
        // Elements that are not RightsSetSubject are skipped.
        if(set.getElements().get(i) instanceof RightsSetSubject) {
          rss = (RightsSetSubject)set.getElements().get(i);
          ts = rss.getTokenSet();
          // A subject carrying a group object stores the group first and takes its id, so
          // D021_A020_ID points at the stored group.
          if(rss.getGroup()!=null) { rss.getGroup().put(); rss.setGroupId(rss.getGroup().getId()); }
          
          
          rssId = DBUtil.insertOrUpdate("D021RIGHTSM", 
              new String[] { "D021_D020_ID", "D021_A001_ID", "D021_A020_ID", "D021_A025_ID" },
              new Object[] { set.getId(), rss.getAkeId(), rss.getGroupId(), rss.getOrgUnitId() },
              "D021_ID", null);
          if(ts != null) {
            ArrayList<Token> tokens = ts.getTokens();
            for(int j=0;j<tokens.size();j++) {
              // Each token row stores the token id, its state as text and the subject row it
              // belongs to.
              DBUtil.insertOrUpdate("D022TOKENSET",
                  new String[] { "D022_TOKEN", "D022_GRANT", "D022_D021_ID" },
                  new Object[] { tokens.get(j).getId(), tokens.get(j).getStateAsText(), rssId },
                  "D022_ID", null);
            }
          }
        }
      }
      DBUtil.commitTransaction();
    } catch(Exception ex) { ex.printStackTrace(); DBUtil.rollbackTransaction(); set.setId(origId); throw ex; }
  }

  /**
   * The id may come from the target when none is passed; a missing header row throws instead of
   * returning an empty set.
   */
  public RightsSet fill(Object id, RightsSet target) throws Exception {
    if(id == null && target != null && target.getId() != null) id = target.getId();
    if(id == null) return null;
    if(target == null) { target = new RightsSet(); target.setId(id); }
    Object[] rsData = DBUtil.select(
        new String[] { "D020_ID", "D020_TEMPLATE_NAME", "D020_D020_ID_PARENT", "D020_INHERIT" }, 
        "D020RIGHTSSET", 
        SQLBuilder.getWherePair("D020_ID", id));
    if(rsData == null) { 
      System.err.println("SystemAPIDB:fill(Object, RightsSet): Chybi rsData!");
      throw new Exception("Problém při získávání oprávnění");
    }
    // The template is found by its stored name; each subject gets its own clone of it below, so
    // subjects never share one token set.
    target.setTokenSetTemplate(TokenSetFactory.get((String)rsData[1]));
    target.setParentId(rsData[2]);
    target.setInheritsFromParent("A".equalsIgnoreCase((String)rsData[3]));
    
    // Yields one row per subject and token, ordered by subject then token; the left joins add the
    // name of whichever contact, group or org unit the subject points at, and a subject without
    // tokens still gives one row with null token columns.
    Map[] subjectsAndTokens = DBUtil.select("D021_ID, D021_D020_ID, D021_A001_ID, D021_A020_ID, D021_A025_ID," +
        " D022_ID, D022_TOKEN, D022_GRANT, A001_NAZEV, A020_NAZEV, A025_NAZEV",
        "D021RIGHTSM LEFT JOIN D022TOKENSET ON D022_D021_ID = D021_ID" +
        " LEFT JOIN A001ADRESA ON A001_ID = D021_A001_ID" +
        " LEFT JOIN A020GROUP ON A020_ID = D021_A020_ID" +
        " LEFT JOIN A025ORGUNIT ON A025_ID = D021_A025_ID", 
        SQLBuilder.getWherePair("D021_D020_ID", id),
        "",
        "D021_ID, D022_ID");
    if(subjectsAndTokens != null && subjectsAndTokens.length > 0) {
      RightsSetSubject rss = null;
      for(int i=0;i<subjectsAndTokens.length;i++) {
        Map row = subjectsAndTokens[i];
        // Rows are grouped by D021_ID: a new id closes the previous subject and starts the next,
        // which depends on the ordering by D021_ID.
        if(rss == null || !SPUtils.equals(rss.getId(), row.get("D021_ID"))) {
          if(rss != null) target.addSubject(rss);
          rss = new RightsSetSubject();
          rss.setId(row.get("D021_ID"));
          rss.setAkeId(row.get("D021_A001_ID"));
          rss.setGroupId(row.get("D021_A020_ID"));
          rss.setOrgUnitId(row.get("D021_A025_ID"));
          // A subject pointing at nothing stands for all contacts; otherwise the contact wins over
          // the group, and the group over the org unit.
          if(rss.getAkeId()==null && rss.getGroupId()==null && rss.getOrgUnitId()==null) {
            rss.setName("Všechny kontakty");
            rss.setIcon(ExpIcon.ALLUSERS);
          } else if(rss.getAkeId() != null) {
            rss.setName((String)row.get("A001_NAZEV"));
            rss.setIcon(AdresarKontaktElement.kontaktIcon);
          } else if(rss.getGroupId() != null) {
            rss.setName((String)row.get("A020_NAZEV"));
            rss.setIcon(ExpIcon.KONTAKTGROUP);
            // The group comes with its own row and its members (a shared group, as the subject
            // picker offers): the rights check asks for membership, and the next put of the set
            // stores the group again.
            AdresarGroupElement[] skupiny = ExpAPI.getAdresarAPI().getGroups(null, (String[])null);
            // Scans every group for the matching id; if none matches, the subject keeps only the
            // group id.
            for (int g = 0; skupiny != null && g < skupiny.length; g++)
              if (SPUtils.equals(skupiny[g].getId(), rss.getGroupId())) rss.setGroup(skupiny[g]);
          } else if(rss.getOrgUnitId() != null) {
            rss.setName((String)row.get("A025_NAZEV"));
            rss.setIcon(ExpIcon.ORGUNIT);
          }
          rss.setTokenSet((TokenSet)target.getTokenSetTemplate().clone());
        }
        // "A" grants, "N" denies, and any other value sets the token to null.
        Boolean state = null;
        if("A".equals(row.get("D022_GRANT"))) state = true;
        else if("N".equals(row.get("D022_GRANT"))) state = false;
        rss.getTokenSet().set((String)row.get("D022_TOKEN"), state);
      }
      // The last subject has no following row to close it, so it is added here.
      if(rss != null) target.addSubject(rss);
    }
    return target;
  }

  /**
   * A direct A026 membership answers first; with recursive set, subordinate units are searched
   * through _isMemberByParent.
   */
  public boolean isMember(Object orgUnitId, Object akeId, boolean recursive) {
    if(orgUnitId == null || akeId == null) return false;
    Object o = DBUtil.select("A026_ID", "A026ORGUNITMEMBER", 
        SQLBuilder.getWherePart(new String[] { "A026_A025_ID", "A026_A001_ID" },
                                new Object[] { orgUnitId, akeId }));
    if(o!=null) return true;
    if(!recursive) return false;
    return _isMemberByParent(orgUnitId, akeId);
  }

  boolean _isMemberByParent(Object orgUnitIdParent, Object akeId) {
    // Hleda clenstvi v podrizenych utvarech, rekurzivne do hloubky
    try {
      // For each child unit the contact's memberships are counted; the contact filter sits in the
      // join condition, so children without membership still appear with count 0 and can be
      // descended into.
      Map[] rows = DBUtil.select(
          "A025_ID, COUNT(A026_A001_ID) POCET",
          
          "A025ORGUNIT LEFT JOIN A026ORGUNITMEMBER ON "+
          "A025_ID = A026_A025_ID AND "+
          SQLBuilder.getWherePair("A026_A001_ID", akeId),
          
          SQLBuilder.getWherePair("A025_A025_ID_PARENT", orgUnitIdParent),
          
          "A025_ID", "");
      for(int i=0;i<rows.length; i++) {
        if(rows[i].get("POCET") != null && ((Integer)rows[i].get("POCET")).intValue()>0) return true;
      }
      // Only after no child has a direct membership is each child's subtree searched in turn.
      for(int i=0;i<rows.length; i++) { if(_isMemberByParent(rows[i].get("A025_ID"), akeId)) return true; }
      return false;
    } catch(Exception ex) { ex.printStackTrace(); return false; }
  }

  /**
   * Deletes only the member row with this id.
   */
  public void delete(OrgUnitMember orgUnitMember) throws Exception {
    DBUtil.delete("A026ORGUNITMEMBER", "A026_ID", orgUnitMember.getId());
  }

  /**
   * Deletes only the unit row; member rows and child units are not touched here.
   */
  public void delete(OrgUnit orgUnit) throws Exception {
    DBUtil.delete("A025ORGUNIT", "A025_ID", orgUnit.getId());
  }

  /**
   * Prints a message and leaves the target unchanged.
   */
  public void fill(Object id, OrgUnit target) throws Exception {
    System.err.println("AdresarAPIDB.fill(id, (OrgUnit) target): Neni implementovano");
    
  }

  public Class getOrgUnitEnumeration() {
    return OrgUnitEnumerationDBImpl.class;
  }

  public void fill(Object id, OrgUnitMember target) throws Exception {
    System.err.println("AdresarAPIDB.fill(id, (OrgUnitMember) target): Neni implementovano");
  }

  /**
   * Writes the properties picked by the "A026" filter; the id on the member is replaced only when
   * insertOrUpdate returns a different one.
   */
  public void put(OrgUnitMember orgUnitMember) throws Exception {
    Object oldId = orgUnitMember.getId();
    String[] fields = orgUnitMember.getPropertyModel().getPropertyNames(new String[] { "A026" } );
    Object id = DBUtil.insertOrUpdate("A026ORGUNITMEMBER", 
        fields,
        orgUnitMember.getPropertyValues(fields), "A026_ID", oldId);
    if(!SPUtils.equals(oldId, id)) orgUnitMember.setId(id);
  }
  
  /**
   * Vrací iDčka útvarů předaného útvaru a všech jeho podútvarů.<br>
   * Tedy metoda najde podřízené organizační jednotky a k nim jejich podřízené atd.
   */
  @Override
  public ArrayList<Integer> getIDsPodutvary(ArrayList<Integer> idUtvary) throws Exception{
    // Breadth first, one query per level; the set makes each unit appear once, and since only
    // unseen ids are queued, a loop in parent links still ends. Example: input [1], children 2 and
    // 3 found in round one, 4 under 3 in round two, nothing in round three, result 1, 2, 3, 4 in
    // set order.
    Set<Integer> selectedIDS = new HashSet<Integer>();
    
    for(Integer object : idUtvary){
      selectedIDS.add(object);
    }
    
    //
    //  vyjmu prvky 'null'
    //
    ArrayList<Integer> idToSearch = idUtvary;
    if(idToSearch!=null){
      // idToSearch is the caller's list itself, so the nulls are removed from the caller's list.
      idToSearch.remove(null);
    }
    
    while(idToSearch != null && idToSearch.size() > 0){
      // Each id becomes a parent-id condition, joined with OR so one query finds all children of
      // the current level.
      String whereParts[] = ArrayUtil.wrapper(idToSearch.toArray(), "A025_A025_ID_PARENT=# ", "#");
      
      Map result[] = DBUtil.select("A025_ID", "A025ORGUNIT", ArrayUtil.implode(whereParts, " OR "), "", "");
      
      idToSearch = new ArrayList<Integer>();   // idDCka útvarů, které se budou prohledávat v příštím kole úrovně
      
      //
      //  nyní se v result nachází id nalezených útvarů
      //
      for(int i = 0; i < result.length; i++){
        Integer resultItem = (Integer)result[i].get("A025_ID");           // zde je idDčko
        
        if(selectedIDS.contains(resultItem) == false){   // pokud ještě není v selectedIDS
          selectedIDS.add(resultItem);
          idToSearch.add(resultItem);
        }
      }
    }
    
    // The order follows the hash set, not the input or the level order.
    return ArrayUtil.arrayToList(selectedIDS.toArray());
  }

  @Override
  public OrgUnit[] getOrgUnitsForKontakt(Object akeId) {
    if(akeId == null) return null;
    
    DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder(
        "A025_ID, A025_A025_ID_PARENT, A025_NAZEV, A025_A001_ID, A025_KOD, A025_KODPAIR,"+
        "A026_ID, A026_DATOD, A026_DATDO, A026_POZN, A026_TYP, A026_TYPORDR",
        
        "A025ORGUNIT LEFT JOIN A026ORGUNITMEMBER ON A025_ID = A026_A025_ID AND "+
        SQLBuilder.getWherePair("A026_A001_ID", akeId),
        
        "("+SQLBuilder.getWherePair("A025_A001_ID", akeId)+") OR "+
        "(A026_ID IS NOT NULL)",
        
        "", ""));
    DataSource ds = dbs.getDataSource();
    try {
      ds.open();
      OrgUnit[] ounits = new OrgUnit[ds.getRowCount()];
      OrgUnit ou = null;
      for(int i=0;i<ds.getRowCount(); i++) {
        ou = new OrgUnit();
        ou.set(ds.getRowData(i));
        ounits[i] = ou;
      }
      return ounits;
    } catch(Exception ex) { ex.printStackTrace(); return null; }
  }

  /**
   * Writes the properties picked by the "A025" filter; the unit's id is replaced only when
   * insertOrUpdate returns a different one.
   */
  public void put(OrgUnit orgUnit) throws Exception {
    Object oldId = orgUnit.getId();
    String[] fields = orgUnit.getPropertyModel().getPropertyNames(new String[] { "A025" } );
    Object id = DBUtil.insertOrUpdate("A025ORGUNIT", 
        fields,
        orgUnit.getPropertyValues(fields), "A025_ID", oldId);
    if(!SPUtils.equals(oldId, id)) orgUnit.setId(id);
    
  }


}
