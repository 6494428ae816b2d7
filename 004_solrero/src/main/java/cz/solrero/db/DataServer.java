package cz.solrero.db;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Zdroj radku pro DataSource: cte, pridava, meni a maze radky, drzi filtry a razeni.
 * Radky jsou pole hodnot v poradi sloupcu datoveho zdroje.
 */
public interface DataServer {
    /**
     * DataSource keeps each row array returned by get under its row index until its cache is
     * cleared. Row indexes must therefore stay stable between clears.
     */
    public DataSource getDataSource();
    public void setDataSource(DataSource dataSource);

    public void open() throws Exception;
    public void reopen() throws Exception;
    public boolean isOpen();
    public void clear();

    /** Pocet radku vcetne pridanych a dosud neulozenych. */
    public int size();
    public Object[] get(int rowIndex);
    /**
     * DataSource.addRow takes the new row to be the last one (size() - 1), so this overload must
     * append.
     */
    public void add(Object[] radek);
    public void add(int index, Object[] radek);
    public boolean delete(int row) throws Exception;
    /**
     * DataSource calls this from setValueAt and wraps any exception in IllegalStateException.
     */
    public boolean update(int row, Column column, Object newValue) throws Exception;
    public boolean update(int rowIndex, Object[] oldValues, Object[] newValues) throws SQLException, ClassNotFoundException;

    /** Zda lze radek ulozit; duvody, proc ne, prida do seznamu. */
    public boolean checkRow(int rowIndex, ArrayList duvody);
    public int uninsertedLinesCount();

    public int addFilter(Object filter);
    public int addFilter(Object filter, int filterClass);
    public void clearAllFilters();
    public void clearAllFilters(int filterClass);
    public ArrayList getFilters();
    public ArrayList getFilters(int filterClass);
    public List removeFilter(int filterId);
    public List removeFilter(int filterId, int filterClass);

    public void setSort(int columnIndex, int sortType) throws Exception;
    public int getSortColumn();
    public int getSortType();
    public void clearAllSorting() throws Exception;
}
