/*
 * Explorer element listing documents from the document enumeration through its SkartaceFilter
 * field. The second constructor sets org units on that filter before init registers it. Unlike
 * SkartaceAppElement, it uses setChildren and setChildrenFilter.
 */
package cz.solrero.ds.dok.skartace;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.DefaultElement;

import java.util.ArrayList;

public class SkartaceElement extends DefaultElement
{
	/** Filtr dokumentů určených ke skartaci.
	  */
	SkartaceFilter filter = new SkartaceFilter();
	
	
	public SkartaceElement()
	{
		init();
	}


	public SkartaceElement(ArrayList<Integer> utvary)
	{
		filter.setOrgUnit(utvary);
		init();
	}


	private void init()
	{
		setName("Skartace");
		setIcon(DSIcon.SKARTACE_ICON);
		setChildren(DSAPI.getDocAPI().getDocEnumeration());
		setChildrenFilter(filter);
		setChildrenPropertyModel(SkartaceModel.getInstance());
	}
}
