/*
 * Keeps the chain of ElementNodes from the top of a node tree down to one node, plus a
 * slash-joined text of their element names. Setting the node rebuilds the chain, registers this
 * object as listener on each element in it and rebuilds the text. When one of those elements
 * reports a change the text is rebuilt and ChangeListeners are notified. Nodes holding a
 * RootElement are left out of the chain unless the node itself holds one.
 */
package cz.solrero.explorer;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ElementPath implements ElementListener
{
	ElementNode node;
	ArrayList components = new ArrayList();
	String descCache;

	public static final String PATH_SEPARATOR = "/";

	public ElementPath()
	{
	}

	public ElementPath(ElementNode node)
	{
		setElementNode(node);
	}

	/**
	 * Registrations from an earlier chain stay in place; only detachPath removes them.
	 */
	public void setElementNode(ElementNode node)
	{
		this.node = node;
		buildPath();
		fireStateChanged(new ChangeEvent(this));
	}

	void buildPath()
	{
		if (node == null)
		{
			components.clear();
			descCache = "";
			return;
		}
		// A node holding RootElement becomes the only component; components is cleared first,
		// so earlier entries do not stay when the node is set again.
		if (node.getElement() instanceof RootElement)
		{
			components.clear();
			components.add(node);
		}
		else
		{
			ElementNode tmp = null;
			tmp = node;
			components.clear();
			// Inserting at the front puts components top-first; for C under B under a RootElement
			// node the chain is [B, C]. Each parent must be an ElementNode because of the cast.
			while (tmp != null)
			{
				if (tmp.getElement() instanceof RootElement == false)
				{
					components.add(0, tmp);
				}
				tmp = (ElementNode)tmp.getParent();
			}
		}
		attachPath();
		buildCache();

	}

	public ElementNode getElementNode()
	{
		return node;
	}

	public ElementNode getLastPathComponent()
	{
		return getElementNode();
	}

	void attachPath()
	{
		for (int i = 0; i < size(); i++)
		{
			if (getNode(i).getElement() != null)
			{
				getNode(i).getElement().addElementListener(this);
			}
		}
	}

	public void detachPath()
	{
		for (int i = 0; i < size(); i++)
		{
			if (getNode(i).getElement() != null)
			{
				getNode(i).getElement().removeElementListener(this);
			}
		}
	}

	/**
	 * Example: elements named a, b and c give "a/b/c"; a node without an element adds "null".
	 */
	void buildCache()
	{
		String desc = "";
		for (int i = 0; i < size(); i++)
		{
			if (getNode(i).getElement() != null)
			{
				desc += getNode(i).getElement().getName();
			}
			else
			{
				desc += "null";
			}

			if (i < size() - 1)
				desc += PATH_SEPARATOR;
		}
		descCache = desc;
	}

	public int size()
	{
		return components.size();
	}

	public ElementNode getNode(int i)
	{
		return (ElementNode)components.get(i);
	}

	public int getNodeIndex(ElementNode node)
	{
		if (node == null)
			return -1;
		for (int i = 0; i < size(); i++)
		{
			if (node == getNode(i) || node.equals(getNode(i)))
				return i;
		}
		return -1;
	}

	public int getNodeIndex(Element e)
	{
		if (e == null)
			return -1;
		for (int i = 0; i < size(); i++)
		{
			if (e == getNode(i).getElement() || e.equals(getNode(i).getElement()))
				return i;
		}
		return -1;
	}

	public String toString()
	{
		return descCache;
	}

	/**
	 * Length 0 gives only the last node's element name; otherwise the first length % size() names
	 * are joined, so with 4 components both 2 and 6 give two names. A negative length such as -1
	 * gives an empty string, since Java's remainder keeps the sign, and with no components a
	 * nonzero length throws ArithmeticException.
	 */
	public String toString(int length)
	{
		if (length == 0)
		{
			return ((getElementNode() != null) && (getElementNode().getElement() != null)) ? getElementNode().getElement().getName() : "null";
		}
		else
		{
			String tmp = "";
			int end = length % size();

			for (int i = 0; i < end; i++)
			{
				if (getNode(i).getElement() != null)
				{
					tmp += getNode(i).getElement().getName();
				}
				else
				{
					tmp += "null";
				}
				if (i < end - 1)
					tmp += PATH_SEPARATOR;
			}
			return tmp;
		}
	}

	/**
	 * Events for elements outside the chain are ignored; for one inside, only the name text is
	 * rebuilt and the chain stays as it is.
	 */
	public void elementChanged(ElementEvent e)
	{
		int i = getNodeIndex(e.getElement());
		if (i == -1)
			return;
		buildCache();
		fireStateChanged(new ChangeEvent(this));
	}

	public void elementChildrenChanged(ElementEvent e)
	{
	}

	public void elementExecuted(ElementEvent e)
	{
	}

	/**
	 * Created on the first addChangeListener; transient, so it is left out of serialised state.
	 */
	transient Vector changeListeners;

	public synchronized void addChangeListener(ChangeListener l)
	{
		if (changeListeners == null)
		{
			changeListeners = new Vector();
		}
		changeListeners.add(l);
	}

	public synchronized void removeChangeListener(ChangeListener l)
	{
		if (changeListeners != null)
		{
			changeListeners.remove(l);
		}
	}

	/**
	 * Listeners are called in the order they were added, all with the same event object.
	 */
	protected void fireStateChanged(ChangeEvent e)
	{
		if (changeListeners != null)
		{
			Vector listeners = changeListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
			{
				((ChangeListener)listeners.elementAt(i)).stateChanged(e);
			}
		}
	}
}
