/*
 * A placeholder list record that marks a separator row in a combo box and is never selected as a
 * value. Almost every method returns null, "", false or 0, or does nothing, so code that treats it
 * as an element gets empty answers. One shared instance and one shared renderer that paints a
 * light gray horizontal line are exposed. Its text is a row of equals signs, and
 * EComboBox.setSelectedItem rejects this type outright.
 */
package cz.solrero.explorer.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementInitMeta;
import cz.solrero.explorer.ElementListener;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.NonLeafElementFilter;
import cz.solrero.explorer.datatransfer.Reaction;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.tools.KeyValString;
import cz.solrero.ui.SPIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;

public class EComboBoxSeparator implements SimpleSelect.SimpleSelectRecord
{

	/**
	 * A plain component that only paints a line; it does not implement ListCellRenderer itself.
	 */
	public static class EComboBoxSeparatorRenderer extends JComponent {
		
		public EComboBoxSeparatorRenderer(){
			super();
			// Rows are 10 px high by preference; the width is whatever the list gives it.
			setPreferredSize(new Dimension(20, 10));
		}
		protected void paintComponent(Graphics g){
			super.paintComponent(g);
			int w = getWidth();
			int h = getHeight();
			
			g.setColor(Color.lightGray);
			// Drawn at the vertical middle with integer division: a height of 10 or 11 both put
			// the line at y = 5.
			g.drawLine(0,h/2, w, h/2);
			
		}
		
	}
	
	/**
	 * Return text equivalent.
	 */
	public String toString() { return "=========================="; }

	public String getName() {
		return ""; 
	}

	public Element getParentElement() {
		return null; 
	}

	/**
	 * Returns null rather than an empty array, so callers walking parents must check for null.
	 */
	public ElementNode[] getParents() {
		return null; 
	}

	public String getHash() {
		return ""; 
	}

	public void setParentElement(Element eParent) {
		 
	}

	public void setOrdr(int ordr) {
		 
	}

	public int getOrdr() {
		return 0; 
	}

	public boolean isDeleted() {
		return false; 
	}

	public ElementFilter getActionsPrefilter() {
		return null; 
	}

	public String getIconAsString() {
		return ""; 
	}

	public void addParent(ElementNode parent) {
		 
	}

	public boolean getAllowsChildren() {
		return false; 
	}

	/**
	 * Returns null instead of throwing, so a failed instantiation cannot be told apart by
	 * exception.
	 */
	public Element instantiate(String initString)
			throws BadElementInitException {
		return null; 
	}

	public ElementInitMeta getInitMeta() {
		return null; 
	}

	public void delete() throws Exception {
		 
	}

	public String getDescription() {
		return ""; 
	}

	public String getLongName() {
		return ""; 
	}

	public String getValueAsText() {
		return ""; 
	}

	public Object getValue() {
		return null; 
	}

	public Icon getIcon() {
		return null; 
	}

	public Icon getIcon(int type) {
		return null; 
	}

	public String getDisplayName() {
		return ""; 
	}

	public Reaction[] getReactions(Transferable dragged_data) {
		return null; 
	}

	/**
	 * Both getChildren variants return null, not an empty enumeration, so using this as a source
	 * element gives no model.
	 */
	public ElementEnumeration getChildren(ElementFilter filter) {
		return null; 
	}

	public ElementEnumeration getChildren(ElementFilter[] filter) {
		return null; 
	}

	public boolean isSupportedComparator(ElementComparator comparator) {
		return false; 
	}

	public ElementComparator[] getSupportedComparators() {
		return null; 
	}

	public ViewMode[] getSupportedViewModes() {
		return null;
	}

	public ViewMode getPreferredViewMode() {
		return null; 
	}

	public void setPreferredViewMode(ViewMode view_mode) {
		 
	}

	public void addElementListener(ElementListener elementListener) {
		 
	}

	public UIActionEnumeration getActions() { return null; }
	public UIActionEnumeration getActions(ElementFilter prefilter) { return null; }

	public void removeElementListener(ElementListener elementListener) {
		 
	}

	public void removeElementListener(Class[] classes) {
		 
	}

	public KeyValString getInitString() {
		return null; 
	}

	/**
	 * Returns null rather than a copy or an exception.
	 */
	public Object clone() throws CloneNotSupportedException {
		return null; 
	}

	public void setSupportedComparators(ElementComparator[] supportedComparators) {
		 
	}

	/**
	 * Always false, and the setter below ignores its argument.
	 */
	public boolean isNotifyEnabled() {
		return false; 
	}

	public void setNotifyEnabled(boolean notifyEnabled) {
		 
	}

	public void exec(ExecEnv execEnv) { }

	public ListCellRenderer getRenderer(ExplorerVisual context) { return null; }

	public SPIcon getSPIcon() { return null; }

	public void fireElementChanged(ElementEvent event) {
		 
	}

	public void fireElementChildrenChanged(ElementEvent event) {
		 
	}

	public void fireElementExecuted(ElementEvent event) {
		 
	}

	public void handleDND(DropTargetDropEvent dropTargetDropEvent, Component component) {
		 
	}

	public NonLeafElementFilter getNonLeafChildrenFilterInstance() {
		return null; 
	}

	public Object getUserData() {
		return null; 
	}

	public VisualProperties getRendererProperties(ExplorerVisual context) {
		return null; 
	}

	/**
	 * False even for itself, so list lookups such as contains or indexOf never find a separator,
	 * and EComboBox.equalsSpecial never matches it to a value.
	 */
	public boolean equals(Object obj) {
		return false; 
	}

	/**
	 * The mouse and key handlers here all do nothing.
	 */
	public void mouseClicked(MouseEvent e) {
		 
	}

	public void mousePressed(MouseEvent e) {
		 
	}

	public void mouseReleased(MouseEvent e) {
		 
	}

	public void mouseEntered(MouseEvent e) {
		 
	}

	public void mouseExited(MouseEvent e) {
		 
	}

	public void keyTyped(KeyEvent e) {
		 
	}

	public void keyPressed(KeyEvent e) {
		 
	}

	public void keyReleased(KeyEvent e) {
		 
	}

	/**
	 *           singleton instance that can go to Combobox as seperator of
	 * the items
	 */
	public static final EComboBoxSeparator instance = new EComboBoxSeparator();
	/**
	 * A single shared component, so every separator row paints with the same instance.
	 */
	public static final EComboBoxSeparatorRenderer renderer = new EComboBoxSeparatorRenderer();
}
