/*
 * Collects ElementProperty objects through addShowColumns. When init runs, it adds each one to the
 * model in insertion order and registers a table column under the property's name. Each further
 * init call adds the whole list again.
 */
package cz.solrero.explorer;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.util.ArrayList;

/**
 * Implementovaný ElementModel vracející vzdy platny element.
 * 
 * 
 */
public class SimpleElementModel extends ElementPropertyModel
{

	public void init()
	{
		if (showColumns == null)
			return;
		for (ElementProperty elementProperty : showColumns)
		{
			p = add(elementProperty);
			addTableColumns(p.getName());
		}
	}

	private ArrayList<ElementProperty> showColumns = new ArrayList<ElementProperty>();

	public void addShowColumns(ElementProperty propertie)
	{
		showColumns.add(propertie);
	}
}
