/*
 * Describes a pick-list node whose child rows come from one database table. Each getChildren call
 * creates a new SimpleDBValueElementEnumeration and hands it this node's table name, WHERE part
 * and ORDER BY part.
 */
package cz.solrero.db;

import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.SimpleElementModel;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.ui.viewmode.TableViewMode;
import cz.solrero.explorer.ui.viewmode.ViewMode;

/**
 * Element, ktoreho deti nacitava SimpleDBValueElementEnumeration z tabulky tableName.
 */
public class SimpleDBValueElement extends AbstractPropertyElement {

	/**
	 * Leaves the model and the table name null.
	 */
	public SimpleDBValueElement() {
	}

  public SimpleDBValueElement(SimpleElementModel model, String tableName) {
  	setChildrenPropertyModel(model);
		this.tableName = tableName;
		setIcon(ExpIcon.PICK_LIST);
		setPreferredViewMode(new TableViewMode());
		setSupportedViewModes(new ViewMode[]{new TableViewMode()});
  }
  
  /**
   * The enumeration receives the current clause strings, so later setter calls affect only
   * enumerations created afterwards.
   */
  @Override
  public ElementEnumeration getChildren(ElementFilter[] filter) {
  	SimpleDBValueElementEnumeration enumeration = new SimpleDBValueElementEnumeration(this, filter);
		enumeration.setTableName(getTableName());
  	enumeration.setOrderByPart(getOrderByPart());
		enumeration.setWherePart(getWherePart());
  	return enumeration;
  }
  
	String tableName = null;
	
	public String getTableName() {
		return tableName;
	}

	/**
	 * Empty defaults mean each enumeration receives empty clauses instead of null.
	 */
	private String orderByPart = "";
	private String wherePart = "";

	public String getOrderByPart() {
		return orderByPart;
	}

	public void setOrderByPart(String orderByPart) {
		this.orderByPart = orderByPart;
	}

	public String getWherePart() {
		return wherePart;
	}

	public void setWherePart(String wherePart) {
		this.wherePart = wherePart;
	}


}
