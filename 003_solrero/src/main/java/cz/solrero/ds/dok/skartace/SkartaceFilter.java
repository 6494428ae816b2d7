/*
 * Filter that adds no in-memory condition: accept always returns true and acceptsNothing always
 * returns false. Its selection comes from the SQL WHERE text built by getWhere, which can be
 * limited to a list of org-unit ids.
 */
package cz.solrero.ds.dok.skartace;

import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.tools.ArrayUtil;

import java.util.ArrayList;
import java.util.Collections;

public class SkartaceFilter implements ElementFilter 
{
	private SkartaceFilterType type = null;

	private ArrayList<Integer> orgUnit = null;


	public SkartaceFilterType getType() {
		return type;
	}
	
	public void setType(SkartaceFilterType type) 
	{
		this.type = type;
	}

	public boolean accept(Element element) 
	{
		return true;
	}

	public boolean acceptsNothing() 
	{
		return false;
	}

	public String getFilterClass() {
		return "skartaceFilter";
	}
	
	
	/** Where vybírá neskartované dokumenty s prošlou skartační lhůtou,
	 *  případně omezené na zadané org. jednotky.
	  */
	public String getWhere() 
	{
		// The base condition needs both the date and the period to be present, and the date plus
		// the period in years must be earlier than now (DATEADD and GETDATE). The final term comes
		// from SQLBuilder.getWherePair for D002_SKARTOVANO with a null value.
		String ret = " D002DOCVER.D002_SKARTDATE IS NOT NULL AND " +
					 " D002DOCVER.D002_D004_LHUTA IS NOT NULL AND " +
					 " DATEADD(yy,D002DOCVER.D002_D004_LHUTA," +
					 "D002DOCVER.D002_SKARTDATE) < GETDATE() AND " +
					 SQLBuilder.getWherePair("D002_SKARTOVANO", null);


		// A null or empty list adds no org-unit condition. For [null] alone, only the IS NULL test
		// is added. For [3, 7] the ids are OR-ed inside brackets. For [3, null, 7] the same is
		// done, with "OR D002DOCVER.D002_A025_ID IS NULL" added before the closing bracket.
		if (getOrgUnit() != null && getOrgUnit().size() > 0)
		{
			// Zjisti jestli obsahuje null
			boolean containsNull = false;
			if (getOrgUnit().contains(null))
				containsNull = true;

			// 	Jestli jsou uvedeny nějaké skupiny
			if (((getOrgUnit().size() > 0) && !containsNull) 
				|| ((getOrgUnit().size() > 1) && containsNull))
			{
				// The copy keeps the caller's list unchanged. removeAll with a null singleton
				// strips every null entry, not just the first.
				ArrayList<Integer> bezNull = new ArrayList<Integer>(getOrgUnit());
				bezNull.removeAll(Collections.singleton(null));
				String pom[] = ArrayUtil.wrapper(bezNull.toArray(), "D002DOCVER.D002_A025_ID=#", "#");

				ret += " AND (" +  ArrayUtil.implode(pom, " OR ");
				if (containsNull)
				{
					ret += " OR D002DOCVER.D002_A025_ID IS NULL ";
				}
				ret += " )";
			}
			else if (containsNull)
			{
				ret += " AND  D002DOCVER.D002_A025_ID IS NULL ";
			}
		}	
		
		return  ret;
	}

	public ArrayList<Integer> getOrgUnit() 
	{
		return orgUnit;
	}

	public void setOrgUnit(ArrayList<Integer> orgUnit) 
	{
		this.orgUnit = orgUnit;
	}
}
