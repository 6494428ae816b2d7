/*
 * Presents one PropertyElement to the DataServer row model as a two-column table with one property
 * per row. The KEY column shows the property's caption from the element's property model, or the
 * bare name when there is none. The VALUE column shows the element's current value. open builds
 * the ordered list of names, and setElement clears and reopens it. Edits to VALUE are written back
 * through element.set. Filtering, sorting, adding rows and deleting rows are stubs.
 */
package cz.solrero.explorer;

import cz.solrero.db.Column;
import cz.solrero.db.DataServer;
import cz.solrero.db.DataSource;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.awt.Color;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * <p>PropertyElementDataServer je adaptérem mezi PropertyElementem a datovou tabulkou v podobě DataSource.
 */
public class PropertyElementDataServer implements DataServer {

    /**
     * Replacing this field through setElement rebuilds the row list.
     */
    PropertyElement element;
    /**
     * Row i shows propertyNames[i]. While this is null, size is 0 and get returns null.
     */
    String[] propertyNames;
    DataSource dataSource;
    /**
     * Set to true only by open. No method shown resets it to false.
     */
    boolean opened = false;

    public PropertyElementDataServer() {
    }

    public PropertyElementDataServer(PropertyElement target) {
        this.setElement(target);
    }

    public PropertyElementDataServer(PropertyElement target, String[] propertyNames) {
        // setElement has already filled the names from the model. This line then replaces them
        // with the caller's list.
        this.setElement(target);
        this.setPropertyNames(propertyNames);
    }

    public void add(int index, Object[] radek) {
    }

    public void add(Object[] radek) {
    }

    public void add(Object[] radek, boolean flag) {
    }

    public int addFilter(Object filter, int filterClass) {
        return 0;
    }

    public int addFilter(Object filter) {
        return 0;
    }

    public boolean checkRow(int rowIndex, ArrayList duvody) {
        return true;
    }

    public void clear() {
    }

    public void clearAllFilters(int filterClass) {
    }

    public void clearAllFilters() {
    }

    public void clearAllSorting() throws Exception {
    }

    public boolean delete(int row) throws Exception {
        return true;
    }

    public Object[] get(int rowIndex) {
        if (getPropertyNames() == null || getElement() == null) {
            return null;
        }
        // rowIndex indexes the name array directly, so an index beyond its length throws
        // ArrayIndexOutOfBoundsException.
        String propertyName = getPropertyNames()[rowIndex];
        ElementProperty prop = getElement().getPropertyModel() != null ? getElement().getPropertyModel().get(propertyName) : null;
        // For example, a property "price" with no descriptor, or with a null caption, yields the
        // row {"price", value}.
        String caption = prop != null && prop.getCaption() != null ? prop.getCaption() : propertyName;
        return new Object[]{caption, getElement().get(propertyName)};
    }

    public DataSource getDataSource() {
        // Created lazily on first request and then cached. setDataSource can replace the cached
        // value.
        if (dataSource == null) {
            dataSource = createDataSource();
        }
        return dataSource;
    }

    public DataSource createDataSource() {
        DataSource ds = new DataSource(this) {

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // Only column 1, the value column, may be edited.
                if (columnIndex != 1) {
                    return false;
                }
                if (PropertyElementDataServer.this.getElement().getPropertyModel() != null) {
                    // A listed name without a descriptor in the model is treated as editable,
                    // as with no model.
                    ElementProperty prop = PropertyElementDataServer.this.getElement().getPropertyModel()
                            .get(PropertyElementDataServer.this.getPropertyNames()[rowIndex]);
                    return prop == null || prop.isEditable();
                }
                return true;
            }
        };
        // The column names KEY and VALUE must match the "VALUE" test in update(int, Column,
        // Object). The key column is drawn in gray.
        Column c = new Column("KEY", "Vlastnost", String.class);
        // A single click starts editing the cell.
        c.setClickCountToEdit(1);
        c.setFgColor(new Color(100, 100, 100));
        ds.addColumn(c);
        c = new Column("VALUE", "Hodnota", String.class);
        c.setClickCountToEdit(1);
        ds.addColumn(c);
        ds.killEditMode();
        return ds;
    }

    public ArrayList getFilters(int filterClass) {
        return null;
    }

    public ArrayList getFilters() {
        return null;
    }

    public int getSortColumn() {
        return 0;
    }

    public int getSortType() {
        return 0;
    }

    public boolean isOpen() {
        return opened;
    }

    public void open() throws Exception {
        // An element is required. Names are computed only when none are set, so a list given
        // through setPropertyNames survives open.
        if (getElement() == null) {
            throw new Exception("Element je null");
        }
        if (getPropertyNames() == null) {
            ElementPropertyModel model = getElement().getPropertyModel();
            if (model != null) {
                setPropertyNames(model.getVisiblePropertyNames());
            } else {
                // This fallback applies when there is no model. Row order follows the iteration
                // order of the map's key set, and a non-String key throws ClassCastException. If
                // both the model and the map are null, names stay null and size is 0, but opened
                // still becomes true.
                if (getElement().getProperties() != null) {
                    Set keys = getElement().getProperties().keySet();
                    String[] pn = new String[keys.size()];
                    int i = 0;
                    for (Iterator iter = keys.iterator(); iter.hasNext();) {
                        pn[i++] = (String) iter.next();
                    }
                    setPropertyNames(pn);
                }

            }
        }
        opened = true;
    }

    public List removeFilter(int filterId) {
        return null;
    }

    public List removeFilter(int filterId, int filterClass) {
        return null;
    }

    public void reopen() throws Exception {
        // Clearing the names forces open to rebuild them from the current element.
        setPropertyNames(null);
        open();
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setSort(int columnIndex, int sortType) throws Exception {
    }

    public int size() {
        return (getPropertyNames() != null) ? getPropertyNames().length : 0;
    }

    public boolean update(int row, Column column, Object newValue) throws Exception {
        // Only edits to the VALUE column reach the element. The method returns true for any
        // column.
        if (column.getColumnName().equals("VALUE")) {
            getElement().set(getPropertyNames()[row], newValue);
        }
        return true;
    }

    /** Implementace metody {@link DataServer#update}.
     * @return true, jestliže došlo ke skutečné změně některé hodnoty
     *
     */
    public boolean update(int rowIndex, Object[] oldValues, Object[] newValues) throws SQLException, ClassNotFoundException {
        // Null arrays are reported as no change.
        if (newValues == null || oldValues == null) {
            return false;
        }
        // The values are compared by reference. An equal but distinct object is still written and
        // counted as a change, while the same object is skipped.
        if (oldValues[1] != newValues[1]) {
            getElement().set(getPropertyNames()[rowIndex], newValues[1]);
            return true;
        }
        return false;
    }

    /** Setter for property element.
     * @param element New value of property element.
     *
     */
    public void setElement(PropertyElement element) {
        this.element = element;
        // With a null element, reopen throws inside open. The exception is printed here, so names
        // stay null and opened is left as it was.
        this.setPropertyNames(null);
        try {
            reopen();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Setter for property propertyNames.
     * @param propertyNames New value of property propertyNames.
     *
     */
    public void setPropertyNames(String[] propertyNames) {
        this.propertyNames = propertyNames;
    }

    /** Getter for property element.
     * @return Value of property element.
     *
     */
    public PropertyElement getElement() {
        return this.element;
    }

    /** Getter for property propertyNames.
     * @return Value of property propertyNames.
     *
     */
    public java.lang.String[] getPropertyNames() {
        return this.propertyNames;
    }

    public int uninsertedLinesCount() {
        return 0;
    }
}
