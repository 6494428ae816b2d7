/*
 * Lazily builds one picklist data type over a table data source on "A900STAT" and caches both in
 * static fields, so every caller of getStatDataType shares the same type and source instance.
 */
package cz.solrero.ds.dts;

import cz.solrero.db.DataSource;
import cz.solrero.dts.datatype.PicklistDataType;

public class DSDTSUtils 
{
	private static PicklistDataType statDataType = null;
	public static PicklistDataType getStatDataType()
	{
		if (statDataType==null)
		{
			statDataType = new PicklistDataType(statyDataSource(), "A900_NAZEV", "A900_ID", true);
			statDataType.setMinSourceColumns(0);
			statDataType.setMaxSourceColumns(1);
		}
		return statDataType;
	}

	private static DataSource statyDataSource = null;
	private static DataSource statyDataSource()
	{
		if (statyDataSource==null)
		{
			statyDataSource = DataSource.createTableDataSource("A900STAT");
		}
		return statyDataSource;
	}
}
