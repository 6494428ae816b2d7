/*
 * Adapts an Element to Swing's TreeNode so it can sit in an ElementNodeTreeModel. Children are
 * fetched lazily from the element through the node's filter and wrapped in child nodes cached by
 * index, and a reverse map lets getIndex answer without a search. The node listens both to its
 * element and to its children list; on a change it rebuilds the list, drops the caches and tells
 * the model through nodeChanged or nodeStructureChanged. The model reference is copied from parent
 * to child in setParent, so a child needs its parent before any event can reach the model.
 */
package cz.solrero.explorer;

import cz.solrero.explorer.search.ElementFilter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ElementNode implements TreeNode, Cloneable, ElementListener, ListDataListener
{
	boolean cacheRefreshRequired = true;

	private ElementFilter filter;

	Element element;
	/**
	 * Lazily built list of the element's children; null until initializeChildren or
	 * refreshChildren creates it, and reset to null when the filter changes on a node that has an
	 * element.
	 */
	ElementEnumeration children;

	/**
	 * Filled only in cacheFetch; an entry matches its element only while the children list keeps
	 * its order, which is why list changes clear it.
	 */
	HashMap nodeCache = new HashMap();
	/**
	 * Reverse of nodeCache, from child node to its Integer index; both maps are filled together in
	 * cacheFetch and cleared together in clearCache, so they stay in step.
	 */
	HashMap indexCache = new HashMap();
	/**
	 * <code>HashMap</code> pro kesovani potomku, klicem je <code>Integer</code>,
	 * hodnotou je <code>ElementNode</code> child
	 */

	TreeNode parent;

	/**
	 * Model to notify on changes; when null, events still rebuild children but no tree is told.
	 */
	ElementNodeTreeModel model;

	/**
	 * After this the next getChildAt builds fresh child nodes; older child nodes keep their parent
	 * link but are no longer handed out.
	 */
	public void clearCache()
	{
		for (Object n: nodeCache.values())
		{
		}

		nodeCache.clear();
		indexCache.clear();
	}

	/**
	 * When index is already cached the element argument is not looked at, so index and element
	 * stay matched only because list changes clear the cache. A new child gets this node's filter
	 * and this node as parent, which also gives it this node's model.
	 */
	public ElementNode cacheFetch(int index, Element element)
	{
		Integer pom = new Integer(index);
		if (nodeCache.containsKey(pom))
		{
			return (ElementNode)nodeCache.get(pom);
		}
		else
		{
			ElementNode nod = new ElementNode(element, getFilter());
			nod.setParent(this);
			nodeCache.put(pom, nod);
			indexCache.put(nod, pom);
			return nod;
		}
	}

	/**
	 * The lookup uses the child's equals and hashCode, so a separate node equal to a cached child
	 * also finds its index; returns -1 for nodes not produced by cacheFetch since the last
	 * clearCache.
	 */
	public int cacheFetchIndex(ElementNode node)
	{
		if (indexCache.containsKey(node))
		{
			return ((Integer)indexCache.get(node)).intValue();
		}
		else
		{
			System.out.println("cacheFetchIndex - hledame index uzlu, ktery jeste nebyl zkonstruovan, proc? zda se ale, ze se z toho dostaneme");
		}
		return -1;
	}


	/**
	 * A NonLeafElementFilter is swapped for the filter the element itself supplies, when there is
	 * an element. Any call clears the caches, and with an element it also drops the children list
	 * so the next access fetches it again with the new filter.
	 */
	public void setFilter(ElementFilter filter)
	{
		if (filter != null)
		{
			if (filter instanceof NonLeafElementFilter)
			{
				filter = this.getElement() != null ? getElement().getNonLeafChildrenFilterInstance() : filter;
			}
		}

		this.filter = filter;
		clearCache();

		if (this.getElement() != null)
			children = null;
	}

	public ElementFilter getFilter()
	{

		return this.filter;

	}

	public ElementNode()
	{
	}

	public ElementNode(Element element)
	{
		this(element, null, null);
	}
	/**
	 * setElement runs before setParent, so the filter is applied while the node has no parent and
	 * the model is taken from the parent only afterwards.
	 */
	public ElementNode(Element element, ElementFilter filter, ElementNode parentNode)
	{
		this();
		this.setElement(element, filter);
		this.setParent(parentNode);
	}

	/**
	 * A child made this way shares the parent's filter; with a null parent the filter is null.
	 */
	public ElementNode(Element element, ElementNode parentNode)
	{
		this(element, parentNode != null ? parentNode.getFilter() : null, parentNode);
	}

	public ElementNode(Element element, ElementFilter filter)
	{
		this(element,filter,null);
	}

	public String getLocationDescription(boolean includeSelf)
	{
		return includeSelf ? (new ElementPath(this)).toString() : (new ElementPath(this)).toString(-1);
	}

	public String getLocationDescription()
	{
		return getLocationDescription(false);
	}

	public Element getElement()
	{
		return this.element;
	}

	public void setElement(Element element)
	{
		setElement(element,null);
	}

	/**
	 * Moves the listener registration from the old element to the new one, so the node only gets
	 * events of the element it currently wraps; setFilter then resets the caches and the children
	 * list.
	 */
	public void setElement(Element element, ElementFilter filter)
	{
		if (this.element != null)
			this.element.removeElementListener(this);

		this.element = element;

		if (this.element != null)
			this.element.addElementListener(this);

		setFilter(filter);
	}

	/**
	 * Returns null when there is no children list, as for a node without an element.
	 */
	public TreeNode getChildAt(int index)
	{
		this.initializeChildren();

		return (children != null) ? cacheFetch(index,(Element)children.getElementAt(index)) : null;
	}

	/**
	 * Linear scan matching by identity, then equals; every index it visits builds and caches a
	 * child node.
	 */
	public TreeNode getChildByEquals(TreeNode node)
	{
		TreeNode child = null;
		for (int i = 0; i < getChildCount(); i++)
		{
			child = getChildAt(i);
			if (child == node || (child != null && child.equals(node)))
				return child;
		}
		return null;
	}

	public int getChildCount()
	{
		this.initializeChildren();

		return (children != null) ? children.getSize() : 0;
	}

	/**
	 * The list is created with a one-element filter array holding this node's filter; when
	 * ensureInitialized returns true the cached child nodes are dropped so they are rebuilt from
	 * the list.
	 */
	void initializeChildren()
	{
		boolean shoudClearCache = false;
		if (children == null && this.getElement() != null)
		{
			children = this.getElement().getChildren(new ElementFilter []{getFilter()});
		}
		if (children != null)
		{
			shoudClearCache = children.ensureInitialized();
			if (shoudClearCache)
				clearCache();
		}
	}

	/**
	 * The old list is unhooked and destroyed before being replaced, so it stops sending list
	 * events here; an exception from destroy is printed and the rebuild continues. The new list
	 * has this node as listener, so its changes reach intervalAdded, intervalRemoved and
	 * contentsChanged.
	 */
	public void refreshChildren()
	{
		System.err.println("refreshChildren");
		if (this.getElement() != null)
		{
			clearCache();

			if (children != null)
			{
				children.removeListDataListener(this);
				try
				{ children.destroy();}
				catch (Exception e)
				{ e.printStackTrace();}
			}

			children = getElement().getChildren(filter);
			if (children != null)
				children.addListDataListener(this);
		}
	}

	public boolean isLeaf()
	{
		return !getAllowsChildren();
	}

	/**
	 * A node without an element allows children, so an empty root shows as a folder, not a leaf.
	 */
	public boolean getAllowsChildren()
	{
		if (this.getElement() != null)
			return this.getElement().getAllowsChildren();
		return true;
	}

	/**
	 * Object.clone gives a shallow copy that shares the element, children list, cache maps and
	 * filter with this node; setParent runs again to copy the parent's model.
	 */
	public Object clone() throws CloneNotSupportedException
	{

		ElementNode cloned = (ElementNode)super.clone();
		cloned.setParent(this.getParent());
		return cloned;

	}

	/**
	 * Returns null instead of throwing when cloning fails.
	 */
	public ElementNode getClonedInstance()
	{
		try
		{
			return (ElementNode)this.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			return null;
		}
	}

	public Enumeration children()
	{
		this.initializeChildren();
		return children;
	}

	public TreeNode getParent()
	{
		return parent;
	}

	/**
	 * Only an ElementNode parent passes its model down; any other parent, or null, leaves the
	 * current model as it is.
	 */
	public void setParent(TreeNode parent)
	{
		this.parent = parent;
		if (parent != null)
		{
			if (parent instanceof ElementNode)
			{
				setModel((((ElementNode)parent).getModel()));
			}
		}
	}

	/**
	 * Answers from the cache only, so it finds children built through getChildAt and returns -1
	 * for any other node.
	 */
	public int getIndex(TreeNode node)
	{
		if (node instanceof ElementNode)
		{
			return cacheFetchIndex((ElementNode)node);
		}
		else
			return -1;
	}

	public TreePath getPath()
	{
		return getPath(true);
	}
	
	/**
	 * Walks parent links upward and collects nodes from the start node to the top ancestor, the
	 * reverse of Swing's usual root-first order; null when nothing is collected. Example: for C
	 * under B under A, getPath(true) on C gives [B, A] and getPath(false) gives [C, B, A].
	 */
	public TreePath getPath(boolean startWithParent)
	{

		TreeNode parent = startWithParent ? getParent() : this;
		ArrayList items = new ArrayList();
		while (parent != null)
		{
			items.add(parent);
			parent = parent.getParent();
		}
		return items.size() > 0 ? new TreePath(items.toArray()) : null;

	}

	/**
	 * Nodes are equal when their elements are equal, or both null, and their parent paths are
	 * equal, so the same element under different parents gives unequal nodes; comparing paths
	 * calls equals on each ancestor in turn.
	 */
	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if (o == null || (o instanceof ElementNode) == false)
			return false;
		else
		{
			ElementNode nod = (ElementNode)o;
			if (this.getElement() != null)
			{
				if (this.getElement().equals(nod.getElement()) == false)
					return false;
			}
			else
			{
				if (nod.getElement() != null)
					return false;
			}
			TreePath thisPath = getPath();
			TreePath nodPath = nod.getPath();

			return (thisPath == nodPath || (thisPath != null && thisPath.equals(nodPath))) ? true : false;

		}

	}

	/**
	 * Uses only the element, which agrees with equals because equal nodes have equal elements.
	 */
	public int hashCode()
	{
		return (getElement() != null) ? getElement().hashCode() : 0;
	}

	public String toString()
	{
		return super.toString() + "[element=" + ((getElement() != null) ? getElement().toString() : null) + "]";
	}

	public void dump()
	{
		ElementNode.dump(this);
	}

	/**
	 * Prints a header with the node, then the node and each ancestor up the parent links, one per
	 * line.
	 */
	public static void dump(ElementNode n)
	{
		if (n == null)
			return;
		n.getPath(true);
		System.out.println("** ELEMENT NODE *************************************");
		System.out.println("** " + n.toString() + " *******************************");
		for (TreeNode nod = n; nod != null; nod = nod.getParent())
			System.out.println(nod);
		System.out.println("** KONEC " + n.toString() + " *************************");
	}

	public void setModel(ElementNodeTreeModel model)
	{
		this.model = model;
	}

	public ElementNodeTreeModel getModel()
	{
		return model;
	}

	/**
	 * Tells the model the node's display changed; if the element is now deleted, the parent
	 * rebuilds its children through elementChildrenChanged so this node leaves the tree. A null or
	 * non-ElementNode parent makes that step throw, and the exception is swallowed.
	 */
	public void elementChanged(ElementEvent e)
	{
		if (this.getModel() != null)
			this.getModel().nodeChanged(this);

		if (e.getElement().isDeleted())
		{
			// Element byl deletnut, cili chceme to promitnout do modelu a to pres eventu na rodice, aby mu eventa vypadla

			try
			{
				((ElementNode)this.getParent()).elementChildrenChanged(new ElementEvent( ( (ElementNode)this.getParent() ).getElement()));
			}
			catch (Exception ex)
			{}
		}
	}

	/**
	 * Rebuilds the child list and reports a structure change, which makes a JTree reload this
	 * node's subtree.
	 */
	public void elementChildrenChanged(ElementEvent e)
	{

		System.out.println("ElementNode.elementChildrenChanged(e)");
		this.refreshChildren();
		if (this.getModel() != null)
			this.getModel().nodeStructureChanged(this);

	}

	public void elementExecuted(ElementEvent e)
	{

	}

	/**
	 * Any list event, whatever its interval, causes a full rebuild and structure change, the same
	 * as intervalRemoved and contentsChanged.
	 */
	public void intervalAdded(ListDataEvent e)
	{
		this.refreshChildren();
		if (this.getModel() != null)
			this.getModel().nodeStructureChanged(this);
	}

	public void intervalRemoved(ListDataEvent e)
	{
		this.refreshChildren();
		if (this.getModel() != null)
			this.getModel().nodeStructureChanged(this);
	}

	public void contentsChanged(ListDataEvent e)
	{
		this.refreshChildren();
		if (this.getModel() != null)
			this.getModel().nodeStructureChanged(this);
	}

}
