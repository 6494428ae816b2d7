/*
 * Configures a table-based explorer visual as a plain details view. install attaches this mode to
 * the TableExplorerVisual, turns off grid lines and column selection, and sets the row height if
 * one was given. postInstall then applies either the assigned color model or default dark-blue
 * selection colors, and removes intercell spacing. A color model must be set before postInstall
 * runs for it to take effect.
 */
package cz.solrero.explorer.ui.viewmode;

import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.TableExplorerVisual;
import cz.solrero.ui.SPIcon;

import java.awt.Color;
import java.awt.Dimension;

public class TableViewMode extends AbstractTableViewMode implements ColorViewMode
	{

	/**
	 * Zero or less keeps the table's own row height; the int constructor stores a positive value
	 * that install then applies.
	 */
	int preferredRowHeight = 0;	
	
	private ColorModel colorModel;
	
	public TableViewMode()
		{
		setName(DokservKomponentyI18nMessage.getInstance().getMessage("TableViewMode.name"));
		setIcon(new SPIcon(getClass().getResource("/resource/img/ds/i32x32/zobrazeni_podrobnosti.png")));
		}

	public TableViewMode(int rowHeight){
		this();
		this.preferredRowHeight=rowHeight;
	}
	
	
	
	public void install(ExplorerVisual visual) throws ViewModeNotSupported
		{
		super.install(visual);
		// Subclasses of TableExplorerVisual are rejected here, so only the exact class goes on to
		// the cast below.
		if (visual instanceof TableExplorerVisual &&
		    visual.getClass() != TableExplorerVisual.class)
			throw new ViewModeNotSupported();
		TableExplorerVisual t = (TableExplorerVisual)visual;
		t.setViewMode(this);
		t.getDBTable().setColumnSelectionAllowed(false);
		t.getDBTable().setShowGrid(false);
		t.getDBTable().setShowHorizontalLines(false);
		t.getDBTable().setShowVerticalLines(false);
		
		if(preferredRowHeight>0)t.getDBTable().setRowHeight(preferredRowHeight);
		
		}

	public void postInstall(ExplorerVisual visual)
		{
		if (visual != null)
			{
			if (visual instanceof TableExplorerVisual )
				{
				TableExplorerVisual t = (TableExplorerVisual)visual;
				// With a color model, the model is first bound to the table and then installed on
				// it. Without one, the table's existing model gets white-on-dark-blue selection
				// colors for both cells and rows.
				if(getColorModel()!=null){
					getColorModel().setDbTable(t.getDBTable());
					t.getDBTable().setDbTableColorModel(getColorModel());
				}else{
					t.getDBTable().getDbTableColorModel().setSelectedCellBg(new java.awt.Color(0, 30, 128));
					t.getDBTable().getDbTableColorModel().setSelectedCellFg(java.awt.Color.white);
					t.getDBTable().getDbTableColorModel().setSelectedRowBg(new java.awt.Color(0, 30, 128));
					t.getDBTable().getDbTableColorModel().setSelectedRowFg(java.awt.Color.white);
				}
				
				t.getDBTable().setIntercellSpacing(new Dimension(0,0));			
				}
			
			}
		}

	public boolean equals(Object o)
		{
		return o != null && o instanceof TableViewMode;
		}

	
	public ColorModel getColorModel(){
		return this.colorModel;
	}
	
	public void setColorModel(ColorModel colorModel){
		this.colorModel=colorModel;
	}
	
	


	}
