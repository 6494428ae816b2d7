/*
 * List view mode for the slip panel. Cells run column-wise (VERTICAL_WRAP), and their size and
 * painting are delegated to a single VyplatnyZuctovaciListokCellRenderer. List visuals are
 * restricted to single selection.
 */
package cz.solrero.postmistrsk.ui;

import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.ui.ElementCellRenderer;
import cz.solrero.explorer.ui.ListExplorerVisual;
import cz.solrero.explorer.ui.viewmode.AbstractListViewMode;
import cz.solrero.explorer.ui.viewmode.ViewModeNotSupported;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 *	This view mode displays a list of VyplatnyZuctovaciListok elements
 */
public class VykazPostovnehoViewMode extends AbstractListViewMode implements ElementCellRenderer {

	/**
	 * One renderer instance paints every cell; getCellSize reports its 260x20 preferred size.
	 */
	VyplatnyZuctovaciListokCellRenderer renderer = new VyplatnyZuctovaciListokCellRenderer();
	
	public VykazPostovnehoViewMode() {
		super();
		this.setLayoutOrientation(JList.VERTICAL_WRAP);
	}
	
	public void install(ExplorerVisual visual) throws ViewModeNotSupported {
		super.install(visual);
		
		if(visual instanceof ListExplorerVisual) {
			ListExplorerVisual lv = (ListExplorerVisual)visual;
			// Single selection, so the form's edit, delete and single-slip print all act on at
			// most one slip.
			lv.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
	}
	
	public Dimension getCellSize() {
		return renderer.getPreferredSize();
	}

	/**
	 * Returns true for any point, value and index.
	 */
	public boolean isHotSpot(Point p, JList list, Object value, int index) {
		return true;
	}


	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		return renderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}




}
