/*
 * Defines a history event element: read accessors for its date, type, responsible person,
 * performer, object version, referenced element and description, plus a property model and a cell
 * renderer for tables of such events. The model registers six columns and gives each one the same
 * shared renderer. The renderer finds the row's element through the table's data source when that
 * source's server is an ElementDataServer. For the POPIS column it returns the event's own detail
 * component, and for every other column it paints itself as a label.
 */
package cz.solrero.ds.dok;

import cz.solrero.db.Column;
import cz.solrero.db.ui.DBTable;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementDataServer;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.awt.Color;
import java.awt.Component;
import java.util.Date;

import javax.swing.JComponent;

/**
 * Objekt udalost historie
 *
 */
public interface HistoryEventElement extends Element, PuttableObject{

  Date getDatum();
  HistoryEventType getUdalostType();
  Integer getOdpOsobaId();
  AdresarKontaktElement getOdpOsoba();
  String getOdpOsobaNazev();
  String getOdpOsobaPopis();
  Integer getProvedlId();
  AdresarKontaktElement getProvedl();
  String getProvedlNazev();
  String getProvedlPopis();
  String getVerzeObjektu();
  Integer getVerzeObjektuId();
  public Element getRefElement();
  public Object getPopis();
  /**
   * A table renders the result by casting it to Component, so any implementation shown in the
   * POPIS column must also be an AWT Component.
   */
  public HistoryEventType.HistoryEventDetailComponent getPopisAsComponent();

  public boolean isReadOnly();

  public static class HistoryEventModel extends ElementPropertyModel{

    /**
     * Eagerly created shared model, so every history table uses the same property definitions.
     */
    static HistoryEventModel instance = new HistoryEventModel();
    public static HistoryEventModel getInstance(){
      return instance;
    }
    /**
     * Every property is drawn by the one shared renderer, and DATUM is given the date-time value
     * kind; after all six are added, they are all set as table columns.
     */
    public void init() {
      p = add(new ElementProperty("DATUM","Datum",Date.class)); p.setDruhHodnoty(Column.DRUH_DATUM_CAS); p.setTableCellRenderer(HistoryEventCellRenderer.getInstance());
      p = add(new ElementProperty("UDALOST","Akce",String.class)); p.setTableCellRenderer(HistoryEventCellRenderer.getInstance());
      p = add(new ElementProperty("ODPOSOBA","Odp. osoba",String.class)); p.setTableCellRenderer(HistoryEventCellRenderer.getInstance());
      p = add(new ElementProperty("PROVEDL","Provedl",String.class)); p.setTableCellRenderer(HistoryEventCellRenderer.getInstance());
      p = add(new ElementProperty("VERZE","Verze",String.class)); p.setTableCellRenderer(HistoryEventCellRenderer.getInstance());
      p = add(new ElementProperty("POPIS","Popis",String.class)); p.setTableCellRenderer(HistoryEventCellRenderer.getInstance());
      setTableColumnsAll();
    }

  }

  public static class HistoryEventCellRenderer extends javax.swing.JLabel implements javax.swing.table.TableCellRenderer{

    static HistoryEventCellRenderer instance = new HistoryEventCellRenderer();
    public static HistoryEventCellRenderer getInstance(){ return instance; }
    /**
     * These colours apply to whichever component is returned, including the POPIS detail
     * component.
     */
    Color normalBg = Color.white, selectedBg = new Color(140,140,140);
    public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, java.lang.Object value, boolean isSelected, boolean hasFocus, int row, int column){
      Component c = null;
      DBTable dbt = (DBTable)(Object)table;
      String columnName = null;
      // The view index is converted to the model index, so the column name still matches after the
      // user reorders columns; any failure leaves the name null, which sends the cell to the label
      // branch.
      try{ columnName = dbt.getDataSource().getColumn(table.convertColumnIndexToModel(column)).getColumnName().toUpperCase();} catch(Exception ex){}

      Element e = null;
      if ((Object)table instanceof DBTable && ((DBTable)(Object)table).getDataSource()!=null && ((DBTable)(Object)table).getDataSource().getDataServer() instanceof ElementDataServer)
        e = ((ElementDataServer)((DBTable)(Object)table).getDataSource().getDataServer()).getElementAt(row);

      // The description column is rendered by the event itself; the detail is told the selection
      // state before it is returned.
      if ("POPIS".equals(columnName) && e instanceof HistoryEventElement){
        HistoryEventElement he = (HistoryEventElement)e;
        HistoryEventType.HistoryEventDetailComponent detail = he.getPopisAsComponent();
        detail.displaySelected(isSelected);
        c = (Component)he.getPopisAsComponent();
      }else{
        c = this;
        // An icon, obtained with size argument 16, appears only in the UDALOST column; other
        // columns clear it, because the label is reused for every cell.
        setIcon("UDALOST".equals(columnName)?e.getIcon(16):null);
        setText(value==null?"":value.toString());
        c.setForeground(isSelected?Color.white:Color.black);
      }
      // Opaque is required, otherwise the background set next would not be painted.
      if (c instanceof JComponent) ((JComponent)c).setOpaque(true);
      c.setBackground(isSelected?this.selectedBg:this.normalBg);
      return c;

    }
  }

}
