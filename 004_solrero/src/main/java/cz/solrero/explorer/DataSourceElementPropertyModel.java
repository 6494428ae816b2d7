/*
 * Builds an element property model from a data source's columns. The constructor stores the source
 * and at once runs initModel. initModel turns each column into an ElementProperty with the
 * column's name, caption, column name and visibility, and collects the column names as the model's
 * table columns.
 */
package cz.solrero.explorer;

import cz.solrero.db.Column;
import cz.solrero.db.DataSource;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.util.ArrayList;

public class DataSourceElementPropertyModel extends ElementPropertyModel
{

    private ArrayList<String> tableColumns = new ArrayList<>();
    
    /*
	 * DataSource z ktereho bude zprava vychazet ElementPropertyModel
	 */
	DataSource dataSource;
	
	public DataSourceElementPropertyModel(DataSource dataSource) {
		this.dataSource = dataSource;
		initModel();
		
	}

	
    public void initModel()
    {
	// Appending the source id gives each source's model its own name, e.g. id 7 yields
	// DataSourceElementPropertyModel7.
	setModelName("DataSourceElementPropertyModel"+getDataSource().getId());
	for (int i=0; i< getDataSource().getColumnCount(); i++) {
	    ElementProperty property = new ElementProperty();
	    Column column = getDataSource().getColumn(i);
	    property.setName(column.getColumnName());
	    property.setCaption(column.getCaption());
	    property.setColumnName(column.getColumnName());
	    property.setVisible(column.isVisible());
	    // p je zdedene pole modelu
	    p = add(property);
	    tableColumns.add(column.getColumnName());
	}
	setTableColumns(tableColumns.toArray(new String[0]));
    }

    public DataSource getDataSource() {
        return dataSource;
    }
	
	
}
