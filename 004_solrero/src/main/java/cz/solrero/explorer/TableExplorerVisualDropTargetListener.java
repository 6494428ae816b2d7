/*
 * Drop listener for a TableExplorerVisual that hands each drop to the table element under the
 * cursor. Every callback first checks isEnabled, and only drop does further work.
 */
package cz.solrero.explorer;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

public class TableExplorerVisualDropTargetListener implements DropTargetListener
{

	TableExplorerVisual source;

	public TableExplorerVisualDropTargetListener(TableExplorerVisual source)
	{
		this.source = source;
	}

	public void dragEnter(DropTargetDragEvent dtde)
	{
		if (!isEnabled())
			return;
	}

	public void dragOver(DropTargetDragEvent dtde)
	{
		if (!isEnabled())
			return;
	}

	public void dropActionChanged(DropTargetDragEvent dtde)
	{
		if (!isEnabled())
			return;
	}

	/**
	 * The heart of the implementation...
	 * 
	 * @param dtde
	 */
	public void drop(DropTargetDropEvent dtde)
	{
		if (!isEnabled())
			return;
		// the incoming drag has been accepted
		dtde.acceptDrop(dtde.getDropAction());

		// Adds the viewport's scroll offset and subtracts the header height to get a point in
		// table coordinates. For example, view position (0,100), a drop at (30,60) and a header of
		// 20 give (30,140).
		Point locationInGrid = new Point(source.getDBScrollTable().getViewport().getViewPosition().x + dtde.getLocation().x, source.getDBScrollTable()
				.getViewport().getViewPosition().y
				+ dtde.getLocation().y - source.getDBTable().getTableHeader().getHeight());
		Element e = source.getElementAt(locationInGrid, false);
		if (e != null)
			e.handleDND(dtde, source);

		// The drop is reported complete even when no element lies under the point.
		dtde.dropComplete(true);
	}

	public void dragExit(DropTargetEvent dte)
	{
		if (!isEnabled())
			return;
	}

	/**
	 * Tests the value 2 in the behavior mask, so behavior 3 enables drops and behavior 1 does not;
	 * a null source disables every callback.
	 */
	boolean isEnabled()
	{
		// bit 2 of the DND behavior enables dropping
		return source != null && (source.getDNDBehavior() & 2) > 0;
	}

}
