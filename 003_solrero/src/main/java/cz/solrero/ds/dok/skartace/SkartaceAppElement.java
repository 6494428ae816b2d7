/*
 * Explorer entry element that lists documents from the document enumeration through a
 * SkartaceFilter. The second constructor limits the filter to the given org units before init
 * installs the children, the property model and the only view mode.
 */
package cz.solrero.ds.dok.skartace;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AppElement;

import java.util.ArrayList;

/** Element pro vstup do správy skartačního řízení.
  */
public class SkartaceAppElement extends AppElement
{

	public SkartaceAppElement()
	{
		SkartaceFilter filter = new SkartaceFilter();
		setCustomChildrenFilter(filter);
		init();
	}

	public SkartaceAppElement(ArrayList<Integer> utvary)
	{
		SkartaceFilter filter = new SkartaceFilter();
		filter.setOrgUnit(utvary);
		setCustomChildrenFilter(filter);
		init();
	}


	private void init()
	{
		setName("Skartace");
		setIcon(DSIcon.SKARTACE_ICON);
		setCustomChildren(DSAPI.getDocAPI().getDocEnumeration());
		setChildrenPropertyModel(SkartaceModel.getInstance());
		
		// SkartaceViewMode is the only view mode this element offers.
		Class modes[] = { SkartaceViewMode.class};
		setSupportedViewModes(modes);
	}
}
