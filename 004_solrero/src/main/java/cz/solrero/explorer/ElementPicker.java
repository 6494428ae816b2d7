/*
 * Contract for a selection of ElementNodes that can be read and set as indices, nodes or elements,
 * reports selection changes to ElementPickerListeners through fireSelectionChanged, can be shown
 * or hidden, and as a PickerFieldListener also receives picker field events.
 */
package cz.solrero.explorer;

import cz.solrero.explorer.ui.PickerFieldListener;

public interface ElementPicker extends PickerFieldListener
{
	public int[] getSelection();
	public void setSelection(int [] indices);
	
	public ElementNode getItem(int i);
	public ElementNode getSelectedNode();
	public ElementNode[] getSelectedNodes();
	public Element getSelectedElement();
	public Element[] getSelectedElements();
	
	public void setSelectedNodes(ElementNode[] selectedNodes);
	public void setSelectedElements(Element[] selectedElements);
	
	public void addPickerListener(ElementPickerListener l);
	public void removePickerListener(ElementPickerListener l);
	public void fireSelectionChanged(ElementPickerEvent e);
	
	public void setVisible(boolean b);
	public boolean isVisible();
}
