/*
 * Selects all columns from a configurable table, filtered, grouped and ordered by optional clause
 * strings. init() turns the current table name and clauses into the select before the parent class
 * runs the query. Each returned row map then becomes a DefaultPropertyElement through the inner
 * instantiator. Because of this, the table name and the clauses must be set before init().
 */
package cz.solrero.db;

import cz.solrero.explorer.DefaultPropertyElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementInstantiator;
import cz.solrero.explorer.api.PropertyElementEnumerationDB;
import cz.solrero.explorer.search.ElementFilter;

import java.util.Map;

/**
 * Enumerator vykonava select do lubovolnej tabulky (tableName)
 */
public class SimpleDBValueElementEnumeration extends PropertyElementEnumerationDB {

	public SimpleDBValueElementEnumeration(Element parent, ElementFilter[] filter) {
		super(parent, filter);
    // Each row the query returns is turned into an element by MyInstantiator.
    setInstantiator(new MyInstantiator());
	}

  String tableName = null;
  int realCount = 0;

  /**
   * Pri inicializacii sa nastavi select a vykona sa query.
   */
  @Override
  public void init() {
    // The select must be set before super.init(), which runs the query; with a null table name the
    // select gets no table.
    setSelect("*", getTableName(), wherePart, groupByPart, orderByPart);
    super.init();
  }

  /**
   *
   * @return String
   */
  public String getTableName() {
    return tableName;
  }
  /**
   * Nastavenie nazvu tabulky
   * @param tableName String
   */
  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  /**
   * Puts the row's column map into a new DefaultPropertyElement, so its properties follow the
   * selected columns.
   */
  class MyInstantiator implements PropertyElementInstantiator {
    @Override
    public PropertyElement getElementInstance(Map data) {
      DefaultPropertyElement pe = new DefaultPropertyElement();
      pe.set(data);
      return pe;
    }
  }

	private String orderByPart = "";
	/**
	 * SimpleDBValueElement never sets this clause, so it stays empty unless setGroupByPart is
	 * called.
	 */
	private String groupByPart = "";
	private String wherePart = "";

	public String getOrderByPart() {
		return orderByPart;
	}

	public void setOrderByPart(String orderByPart) {
		this.orderByPart = orderByPart;
	}

	public String getGroupByPart() {
		return groupByPart;
	}

	public void setGroupByPart(String groupByPart) {
		this.groupByPart = groupByPart;
	}

	public String getWherePart() {
		return wherePart;
	}

	public void setWherePart(String wherePart) {
		this.wherePart = wherePart;
	}


}
