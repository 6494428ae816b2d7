package cz.solrero.explorer;

import cz.solrero.db.Column;
import cz.solrero.db.DataSource;
import cz.solrero.explorer.ex.UnsupportedComparatorException;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.sort.ElementComparator;

import java.util.ArrayList;

/**
 * DataSourceElementEnumeration is a Element Enumeration based on a DataSource (in a generic sense: database records)
 */
public class DataSourceElementEnumeration extends AbstractElementEnumeration
{

    /*
     * DataSource
     */
    private DataSource dataSource = null;

    /*
     * sloupce v tabulce
     */
    private ArrayList<Column> columns = new ArrayList<>();


    /**
     * Konstruktor
     * 
     * @param dataSource
     *            zdrojova data pro enumeraci elementu
     * 
     */
    public DataSourceElementEnumeration(final DataSource dataSource)
    {
	// The column list stays empty until init() runs, so elements built before that carry no
	// properties.
	this.dataSource = dataSource;
    }


    @Override
    public void applyComparator(final ElementComparator comparator) throws UnsupportedComparatorException
    {
	// Rows come back in data source order; this enumeration cannot be re-sorted.
	throw new UnsupportedComparatorException();
    }


    @Override
    public Object getElementAt(final int index)
    {
	// A new element is built on every call, so two reads of the same row never return the same
	// instance.
	return getElementFromRow(index);
    }


    @Override
    public int getSize()
    {
	return dataSource.getRowCount();
    }


    @Override
    public void init()
    {
	// Calling init() twice appends every column again, so each element would then hold duplicate
	// properties.
	for (int i = 0; i < getDataSource().getColumnCount(); i++)
	{
	    getColumns().add(getDataSource().getColumn(i));
	}

    }


    public DataSource getDataSource()
    {
	return dataSource;
    }


    /**
     * @param dataSource
     *            the dataSource to set
     */
    private void setDataSource(final DataSource dataSource)
    {
	this.dataSource = dataSource;
    }


    /**
     * getElementFromRow() vrati zaznam jak element. Vraceny element bude pouzity v Explorer frameworku.
     * 
     * @param rowIndex
     *            index radku v zaznamu
     */
    private Element getElementFromRow(final int rowIndex)
    {

	DefaultPropertyElement element = new DefaultPropertyElement();
	// Column i of the list is taken as column i of the data source; the order set in init() must
	// not change.
	for (int i = 0; i < getColumns().size(); i++)
	{
	    ElementProperty property = new ElementProperty();
	    Column column = getColumns().get(i);
	    property.setName(column.getColumnName());
	    property.setCaption(column.getCaption());
	    property.setColumnName(column.getColumnName());
		property.setVisible(column.isVisible());
	    element.set(property, getDataSource().getValueAt(rowIndex, i));
	}
	return element;

    }


    public ArrayList<Column> getColumns()
    {
	return columns;
    }


}
