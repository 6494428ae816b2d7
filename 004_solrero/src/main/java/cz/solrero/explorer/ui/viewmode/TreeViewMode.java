/*
 * Renders explorer tree nodes with one reused TreeJLabel. For each ElementNode, the label's text
 * part gets a border and colors chosen by selection and focus state, followed by the element's
 * 16-pixel icon and long name. A value that is not an ElementNode gets a new JLabel with a "!!"
 * prefix instead.
 */
package cz.solrero.explorer.ui.viewmode;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.LAF;
import cz.solrero.explorer.TreeExplorerVisual;
import cz.solrero.explorer.ui.TreeJLabel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class TreeViewMode extends AbstractTreeViewMode
	{

	/**
	 * Shared by all rows; every ElementNode call overwrites its border, colors, icon and text, so
	 * no state from the previously rendered row carries over.
	 */
	TreeJLabel victim = new TreeJLabel();
	TreeExplorerVisual source;

	Color selectedColor = new Color(24, 24, 127);
	Border activeBorder = BorderFactory.createCompoundBorder(UIManager.getBorder("List.focusCellHighlightBorder"),
			BorderFactory.createEmptyBorder(2, 2, 2, 2));

	Border inactiveBorder = BorderFactory.createEmptyBorder(2, 3, 2, 3);
	boolean forcedFocus = false;

	public TreeViewMode()
		{
		// Opaque, so the background color set for each row is actually painted.
		victim.setOpaque(true);
		}

	public String elementToString(Element e)
		{
		return e.getLongName();
		}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus)
		{
		if (value instanceof ElementNode)
			{
			Element element = ((ElementNode)value).getElement();
			if (selected)
				{
				// A focused selection gets the focus highlight border plus 2 px padding and the
				// selected colors. An unfocused selection gets an empty 2/3 px border and the blur
				// colors.
				if (hasFocus)
					{
					victim.getText().setBorder(activeBorder);
					victim.getText().setBackground(LAF.selectedBackgroundColor);
					victim.getText().setForeground(LAF.selectedForegroundColor);
					}
				else
					{
					victim.getText().setBorder(inactiveBorder);
					victim.getText().setBackground(LAF.selectedBackgroundBlurColor);
					victim.getText().setForeground(LAF.selectedForegroundBlurColor);
					}
				}
			else
				{
				victim.getText().setBorder(inactiveBorder);
				victim.getText().setBackground(LAF.nonselectedBackgroundColor);
				victim.getText().setForeground(LAF.nonselectedForegroundColor);
				}
			// A node without an element shows no icon and a fixed placeholder text.
			if (element == null)
				{
				victim.getIcon().setIcon(null);
				victim.getText().setText("poškozený element");
				}
			else
				{
				victim.getIcon().setIcon(element.getIcon(16));
				
				victim.getIcon().setDisabledIcon(null);
				
				victim.getText().setText(elementToString(element));
				}

			return victim;
			}

		return new JLabel("!! " + value);
		}

	}
