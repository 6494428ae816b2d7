/*
 * Swing tree model over ElementNode trees that can find elements and nodes among its own node
 * objects. The constructor hands the model to the root node, and nodes copy it from their parent,
 * so each node can send change events here. findElements walks the tree breadth- or depth-first
 * and fills one TreePath per wanted element. findNode maps a node from a separate node tree onto
 * equal nodes of this tree, going down from the root.
 */
package cz.solrero.explorer;

import cz.solrero.tools.SPUtils;

import java.util.ArrayList;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ElementNodeTreeModel extends DefaultTreeModel
{
	public ElementNodeTreeModel()
	{
		// The default root has no element, so it allows children but has none.
		this(new ElementNode());
	}

	public ElementNodeTreeModel(ElementNode root)
	{
		super(root);
		if (root != null)
		{
			root.setModel(this);
		}
	}

	public static final int MODE_BREADTH = 1;
	public static final int MODE_DEPTH = 2;

	/**
	 * Slot j of the result holds the path to toFind[j], or null if it was not found; a null root
	 * means the model root, and an unknown mode falls back to breadth-first. Null or empty toFind
	 * gives null, not an empty array. Paths start at root, not at the model root: searching under
	 * B gives [B, ..., match].
	 */
	public TreePath[] findElements(Element[] toFind, ElementNode root, int mode)
	{
		if (toFind == null || toFind.length == 0)
			return null;

		if (root == null)
			root = (ElementNode)this.getRoot();

		if (mode == MODE_BREADTH || mode == MODE_DEPTH)
		{
			// korektni
		}
		else
		{
			mode = MODE_BREADTH; // zakladni prohledavani budiz do sirky
		}

		TreePath[] result = new TreePath[toFind.length];

		find(toFind, root, root, mode, result);

		return result;
	}

	/**
	 * Stops descending once every slot in result is filled; nodes that do not allow children are
	 * tested but not descended into.
	 */
	void find(Element[] find, ElementNode root, ElementNode searchRoot, int mode, TreePath[] result)
	{

		if (root == null)
			return;

		if (findTest(find, searchRoot, result, root))
			return;

		if (root.getAllowsChildren() == false)
			return;

		ArrayList children = new ArrayList();

		// Fetching children through getChildAt expands lazy nodes, so a search builds child nodes
		// across every part of the tree it visits.
		for (int i = 0; i < root.getChildCount(); i++)
		{
			children.add(root.getChildAt(i));
		}

		// Breadth mode tests every child of this level before recursing into any of them; depth
		// mode tests each child only on entering its own find call.
		if (mode == MODE_BREADTH)
		{
			for (int i = 0; i < children.size(); i++)
			{
				ElementNode tmp = (ElementNode)children.get(i);
				if (findTest(find, searchRoot, result, tmp))
					return;
			}
			for (int i = 0; i < children.size(); i++)
			{
				find(find, (ElementNode)children.get(i), searchRoot, mode, result);
			}
		}
		else
		{
			for (int i = 0; i < children.size(); i++)
			{
				find(find, (ElementNode)children.get(i), searchRoot, mode, result);
			}
		}
	}

	/**
	 * Fills every empty slot whose element equals tmp's element, so one node can satisfy several
	 * repeated entries. Returns true only when no slot was empty on entry, so a slot filled in
	 * this call is seen on the next test.
	 */
	private boolean findTest(Element[] find, ElementNode searchRoot, TreePath[] result, ElementNode tmp)
	{
		boolean foundAll = true;
		for (int j = 0; j < find.length; j++)
		{
			if (result[j] == null)
			{
				foundAll = false;
				if (SPUtils.equals(find[j],tmp.getElement()))
				{
					result[j] = ElementNodeTreeModel.getPathToRoot(tmp, searchRoot);
				}
			}
		}
		return foundAll;
	}

	/**
	 * getPath(false) lists the node up to its top ancestor, so the last component is compared with
	 * the model root; each lower component, down to node itself, is then matched by equals among
	 * the children of the previous match. Matching stops at the first miss and the path so far is
	 * returned, so the result can end above node; null if the top does not equal the root.
	 */
	public TreePath findNode(ElementNode node)
	{
		if (node == null)
			return null;

		TreePath above = node.getPath(false);
		ArrayList realPath = new ArrayList();
		ElementNode item;
		boolean terminated = false;
		if (getRoot() == null || above == null) //neco nesedi asi neduvera, tak radsi nic
			return null;

		if (getRoot().equals(above.getPathComponent(above.getPathCount() - 1)))
		{
			realPath.add(getRoot());
			Object found;
			for (int i = above.getPathCount() - 2; (i >= 0) && !terminated; i--)
			{
				item = (ElementNode)above.getPathComponent(i);
				found = ((ElementNode)realPath.get(realPath.size() - 1)).getChildByEquals(item);
				if (found != null)
					realPath.add(found);
				else
					terminated = true;
			}
		}
		return realPath == null || realPath.size() == 0 ? null : new TreePath(realPath.toArray());
	}

	/**
	 * The path runs up to and including root, or to the tree root if root is not an ancestor; the
	 * list is reversed to get root-first order.
	 */
	public static TreePath getPathToRoot(TreeNode aNode, TreeNode root)
	{
		ArrayList nodes = new ArrayList();

		TreeNode tmp = aNode;
		while (tmp != null)
		{
			nodes.add(tmp);
			if (tmp == root)
				break;
			tmp = tmp.getParent();
		}
		TreeNode[] nodes2 = new TreeNode[nodes.size()];
		for (int i = 0; i < nodes2.length; i++)
		{
			// Example: nodes collected as [C, B, A] are copied as [A, B, C].
			nodes2[i] = (TreeNode)nodes.get(nodes2.length - i - 1);
		}

		return new TreePath(nodes2);
	}

}
