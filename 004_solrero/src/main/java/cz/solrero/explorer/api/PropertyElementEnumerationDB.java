package cz.solrero.explorer.api;

import cz.solrero.db.DBDataServer;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.CachedElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.PropertyElementInstantiator;
import cz.solrero.explorer.ex.UnsupportedComparatorException;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;

/**
 * třída definující základní chování pro výčet výčitků získaných jako výsledek pracování dotazu nad databází
 * každý řádek tabulky databáze odpovídá jednomu elementu
 *
 *
 */
public class PropertyElementEnumerationDB extends CachedElementEnumeration {

    /**
   * producent podkladových dat
   */
  private DataSource dataSource;
  /**
   * Turns one row of the data source into an element; while null, getElementOnceAt always yields
   * null.
   */
  private PropertyElementInstantiator instantiator;

  public PropertyElementEnumerationDB(Element parent, ElementFilter... filter) {
    super(parent,filter);
  }

  /**
   * Changing the comparator reorders rows, so cached elements and the underlying data are
   * reloaded.
   */
  @Override
  public void applyComparator(ElementComparator comparator) throws UnsupportedComparatorException {
    super.applyComparator(comparator);
    refresh();
  }

  /**
   * Builds the element for a row from fresh row data and attaches it to this enumeration's parent.
   * It returns null, not an exception, when the instantiator or data source is not yet set.
   */
  @Override
  public Object getElementOnceAt(int index) {
    if (getInstantiator() == null) return null;
    if (getDataSource() == null) return null;
    Element e = getInstantiator().getElementInstance(getDataSource().getRowData(index));
    if (e != null)
      e.setParentElement(getParent());
    return e;
  }

  /**
   * definuje příkaz, jehož výsledkem jsou řádky dívaného výčtu
   *
   * @param selectClause - část SELECT bez klíčového slova SELECT
   * @param fromClause - část FROM bez klíčového slova FROM
   * @param whereClause - část WHERE bez klíčového slova WHERE
   * @param groupbyClause - část GROUP BY bez klíčového slova GROUP BY
   * @param orderbyClause - část ORDER BY bez klíčového slova ORDER BY
   */
  public void setSelect(String selectClause, String fromClause, String whereClause, String groupbyClause, String orderbyClause) {
    // Cached elements belong to the previous query, so they are dropped before the data source is
    // replaced.
    clearCache();
    setDataSource(new DBDataServer(SQLBuilder.createBuilder(selectClause, fromClause, whereClause, groupbyClause, orderbyClause)).getDataSource());
  }

  /**
   * An enumeration with no data source yet reports zero rows, not an error.
   */
  @Override
  public int getSize() {
    return getDataSource() != null ? getDataSource().getRowCount() : 0;
  }

  /**
   * Both branches reopen the data source. Open errors are swallowed, so a failed open only shows
   * as whatever getRowCount then returns.
   */
  @Override
  public void init() {
    if (getDataSource() == null) return;
    try {
      if (getDataSource().getDataServer()!=null && getDataSource().getDataServer().isOpen())
        getDataSource().reopen();
      else
        getDataSource().reopen();
    }
    catch (Exception e) {
      // chyba při otevření dat se ignoruje
    }
  }

  /**
   * obnoví výčet a natvrdo znovu otevře podkladová data
   */
  @Override
  public void refresh() {
    // Clears the parent's state first, then forces the data source to reopen, so the next reads
    // see current rows.
    super.refresh();
    refreshHard();
  }

  /**
   * natvrdo znovu otevře podkladová data
   */
  @Override
  public void refreshHard() {
    // Failures are only printed; the enumeration keeps its previous data source and does not
    // rethrow.
    if (getDataSource() != null)
      try {
        getDataSource().reopenHard();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
  }

  /**
   * @return the instantiator
   */
  public PropertyElementInstantiator getInstantiator() {
    return instantiator;
  }

  /**
   * vrací producent dat pro výčet
   *
   * @return the dataSource
   */
  public DataSource getDataSource() {
    return dataSource;
  }

  /**
   * @param dataSource
   *          the dataSource to set
   */
  public void setDataSource(DataSource dataSource) {
    this.dataSource = dataSource;
  }

  public void setInstantiator(PropertyElementInstantiator instantiator) {
    this.instantiator = instantiator;
  }

}
