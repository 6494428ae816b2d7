/*
 * Lists the events of one log book and all of its nested books, straight from the database. init
 * gathers the book's id plus every descendant id, turns them and an optional LogBookFilter into a
 * WHERE clause, and derives ORDER BY from the comparator. It then opens a DataSource on D921EVENT.
 * getSize and getElementOnceAt read that DataSource, wrapping each row in a new LogEventElement.
 * setLogBookId must be called before init.
 */
package cz.solrero.explorer.logging;

import cz.solrero.db.DBDataServer;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.CachedElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.api.SystemAPI;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementPropertyComparator;

import java.util.ArrayList;

public class LogBookEnumerationDBImpl
  extends CachedElementEnumeration
  implements SystemAPI.LogBookEnumeration {

  private Integer logBookId;
  DataSource ds;

  public LogBookEnumerationDBImpl(Element parent, ElementFilter... filter) {
    super(parent, filter);
    // filtr se uplatni v dotazu init(), hledani tedy jen nastavi filtr a obnovi tuto enumeraci
    setImmediateFilterSupport(true);
  }

  /**
   * Expects init to have opened ds and index to be below getSize; each call builds a fresh element
   * from the row data.
   */
  public Object getElementOnceAt(int index) {
    LogEventElement le = new LogEventElement();
    le.set(ds.getRowData(index));
    return le;
  }

  public int getSize() {
    // A failed or skipped init leaves ds null, which reads as an empty list.
    return (ds != null) ? ds.getRowCount() : 0;
  }

  public void init() {
    if (getLogBookId() == null) return;
    // When a filter is registered under "nonLeafFilterClass", no query runs and ds keeps its
    // previous state.
    if (getFilter("nonLeafFilterClass") != null) return;

    ArrayList parentIds = new ArrayList();

    parentIds.add(getLogBookId());
    children(getLogBookId(), parentIds);

    String where = "";

    String parentsWhere = "";
    // Each id becomes its own parenthesized pair joined by OR; for ids 5, 7, 9 this gives three
    // pairs with two ORs. The list always holds at least the book's own id.
    for (int i = 0; i < parentIds.size(); i++) {
      parentsWhere
        += "("+SQLBuilder.getWherePair("D921_D920_ID", parentIds.get(i))+")";
      if (i < parentIds.size() - 1) {
        parentsWhere += " OR ";
      }
    }


    String filterWhere = "";
    LogBookFilter lbFilter = (LogBookFilter) getFilter(LogBookFilter.class);

    if (lbFilter != null)
      filterWhere = lbFilter.getWhere();


    // The parent clause is wrapped once more before AND, so its ORs cannot bind to the filter's
    // conditions. getWhere already parenthesizes the filter part.
    if ("".equals(parentsWhere) == false && "".equals(filterWhere) == false) {
      where = "(" + parentsWhere + ") AND " + filterWhere;
    } else if ("".equals(parentsWhere) == false) {
      where = parentsWhere;
    } else if ("".equals(filterWhere) == false) {
      where = filterWhere;
    }


    String sort = "";

    if (getComparator() != null) {
      if (getComparator() instanceof ElementPropertyComparator) {
        ElementPropertyComparator c
          = (ElementPropertyComparator) getComparator();

        String dir = (c.isDescending()) ? " DESC" : " ASC";

        ArrayList sortColumns = new ArrayList();

        // Only one column is ever added. The virtual properties POPIS, LEVEL and USER map to real
        // columns, and any other name is used as a column as-is, so descending "d921_datum"
        // becomes "D921_DATUM DESC".
        if (c.getPropertyName() != null) {
          String pn = c.getPropertyName().toUpperCase();
          if ("POPIS".equals(pn)) {
            sortColumns.add("D921_ID" + dir);
          } else if ("LEVEL".equals(pn)) {
            sortColumns.add("D921_LEVEL" + dir);
          } else if ("USER".equals(pn)) {
            sortColumns.add("D921_LOGIN" + dir);
          } else {
            sortColumns.add(pn + dir);
          }
        }
        for (int i = 0; i < sortColumns.size(); i++) {
          if (i > 0) sort += ", ";
          sort += sortColumns.get(i);
        }
      }
    }

    // Without an ElementPropertyComparator, or without a property name, events are ordered newest
    // first.
    if (sort == null || "".equals(sort)) {
      sort = "D921_DATUM DESC";
    }


    DBDataServer dbs =
      new DBDataServer(SQLBuilder.createBuilder(
        "D921EVENT.*", "D921EVENT", where, "", sort));
    ds = dbs.getDataSource();
    // If open fails, ds is set to null, so getSize reports zero instead of reading a half-opened
    // source.
    try {
      ds.open();
    } catch (Exception ex) {
      ds = null;
      ex.printStackTrace();
    }
  }

  // recursively collects ids of all nested log books
  void children(Integer id, ArrayList ids) {
    // Depth-first: each child id is added before its own children, giving preorder. The local ds
    // shadows the field, so recursion never replaces the enumeration's data source. An exception
    // stops only that level's loop, and ids already gathered stay in the list.
    DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder("D920_ID",
      "D920LOG", SQLBuilder.getWherePair("D920_PARENT_D920_ID", id), "", ""));
    DataSource ds = dbs.getDataSource();
    try {
      ds.open();
      for (int i = 0; i < ds.getRowCount(); i++) {
        Integer tmp = (Integer) ds.getValueAt(i, "D920_ID");
        ids.add(tmp);
        children(tmp, ids);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setLogBookId(Integer logBookId) {
    this.logBookId = logBookId;
  }

  public Integer getLogBookId() {
    return logBookId;
  }
}
