/*
 * Extends AbstractSource for the data-transfer framework. Each override here returns null or false
 * or has an empty body, so it supplies no model, settings form, settings or rows, and prepare
 * reports false.
 */
package cz.solrero.ds.dts;

import cz.solrero.dts.IDTSRow;
import cz.solrero.dts.source.AbstractSource;
import cz.solrero.dts.source.model.IDTSSourceModel;
import cz.solrero.tools.Settings;
import cz.solrero.ui.SettingsForm;

import java.awt.Component;

public class PropertyElementSource extends AbstractSource
{
	
	@Override
	public IDTSSourceModel createModel() 
	{
		return null;
	}

	@Override
	public void open() throws Exception {
		
		
	}

	@Override
	public SettingsForm createSourceSettingsForm() 
	{
		return null;
	}

	@Override
	public Settings putSource(Settings settings)
	{
		return null;
	}

	@Override
	public void setupSource(Settings settings) 
	{
		
		
	}

	@Override
	public boolean prepare(Component parent) throws Exception 
	{
		return false;
	}

	@Override
	public IDTSRow createNextRow() 
	{
		return null;
	}

}
