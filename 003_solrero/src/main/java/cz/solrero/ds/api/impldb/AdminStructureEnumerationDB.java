/*
 * Lists the child rows of an AppHierAdminElement parent from the D000HIER table and turns each row
 * into an AppHierAdminElement child.
 */
package cz.solrero.ds.api.impldb;

import cz.solrero.db.DBDataServer;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.DefaultElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.admin.AppHierAdminElement;
import cz.solrero.explorer.search.ElementFilter;

public class AdminStructureEnumerationDB extends DefaultElementEnumeration
{
	DataSource ds;
	public AdminStructureEnumerationDB(Element parent, ElementFilter... filter)
	{
		super(parent, filter);
	}
	
	@Override
	public void init()
	{
		// Clearing first makes each call rebuild the list instead of appending to it.
		clear();
		if( getParent() instanceof AppHierAdminElement )
		{
			Integer parentId = (Integer) ((AppHierAdminElement) getParent()).getRepresentedId();
			// Selects all columns, ordered by D000_ORDR and then D000_ID, which sets the order of
			// the children.
			DBDataServer dbs = new DBDataServer(	SQLBuilder.createBuilder(
					"*"
					, "D000HIER", ""
					, ""
					, "D000_ORDR, D000_ID"
					));
			ds = dbs.getDataSource();
			// Keeps only rows whose D000_ID_PARENT equals the parent's represented id.
			ds.addFilter(SQLBuilder.getWherePair("D000_ID_PARENT", parentId), 0);
			try
			{
				ds.open();
				for( int i = 0; i < ds.getRowCount(); i++ )
				{
					try
					{
						AppHierAdminElement ahae = new AppHierAdminElement();
						ahae.setParentElement(getParent());
						// Each child gets its parent and this enumeration as listener before it is
						// filled from row i.
						ahae.addElementListener(this);
	                    AppHierAPIDB.fill( ds, i, ahae );
						add(ahae);
					}
					catch (Exception ex)
					{
						// rows that fail to load are skipped
					}
				}
			}
			catch (Exception e)
			{
				// If opening or reading fails, ds is cleared and the list keeps whatever children
				// were added before the failure.
				ds = null;
				e.printStackTrace();
			}	
		}
		else
		{
			// Any other kind of parent yields an empty list and no data source.
			ds = null;
		}
	}
}
