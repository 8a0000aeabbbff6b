package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A node of a JETree. Its DefaultMutableTreeNode carries this object as user object.
 */
public class JETreeNode extends JEParentComponent implements MouseListener, TreeExpansionListener, TreeSelectionListener
{

	private DefaultTreeModel treeModel;

	public JETreeNode(JELocaleProperties jep) {
		type = StringTable.getString(4000); /* $NON-NLS-1$ */
		propertyMap = jep;
	}

	public JETreeNode(JENode dn) {
		type = StringTable.getString(4000); /* $NON-NLS-1$ */
		setProperties(dn);
	}

	@Override
	public void init() {
		if (isInited()) {
			return;
		}
		super.init();
		// Each JETreeNode owns one DefaultMutableTreeNode with itself as user object. The
		// renderer, insertInOrder and getNodeById cast on that.
		treeNode = new DefaultMutableTreeNode();
		treeNode.setUserObject(this);
	}

	/**
	 * Inserts this node among the children of the given node in alphabetic position.
	 * 
	 * @param treeNode
	 *            : Give the TreeNode.
	 */
	public void insertInOrder(JETreeNode treeNode) {
		// The node goes before the first child whose name sorts after it, using case-sensitive
		// String.compareTo. With children "Apple", "Cherry", the name "Banana" lands at index 1. A
		// name equal to an existing one goes after it, and with no larger name it is appended.
		// Every child needs a JETreeNode user object with a name.
		String myName = getProperty(StringTable.getString(3883)); /* $NON-NLS-1$ */
		for (int i = 0; i < treeNode.treeNode.getChildCount(); i++) {
			JETreeNode childNode = (JETreeNode) ((DefaultMutableTreeNode) treeNode.treeNode.getChildAt(i)).getUserObject();
			String childName = childNode.getProperty(StringTable.getString(3883)); /* $NON-NLS-1$ */
			if (childName.compareTo(myName) > 0) {
				treeNode.treeNode.insert(this.treeNode, i);
				// parentId is recorded here so getTree and getJETree can walk up from this node.
				parentId = treeNode.getId();
				return;
			}
		}
		add(treeNode);
	}

	@Override
	public void setupComponent() {
		init();

		Vector v = getPropertyAsVector(StringTable.getString(7280));
		if (v != null) {
			// Each listed id must resolve to a JEComponent. It is set up first and then receives
			// this node under this node's id.
			for (String id : (Vector<String>) v) {
				JEComponent co = (JEComponent) JEUtil.getJO(id);
				co.setupComponent();
				co.add(treeNode, getId());
			}
		} else

			if (getImageIconProperty(StringTable.getString(4605)) != null) /* $NON-NLS-1$ */{
				getImageIconProperty(StringTable.getString(4605));
			} /* $NON-NLS-1$ */
	}

	public JETreeNode() {
	}

	/**
	 * Returns the JTree this JETreeNode belongs to.
	 */
	public JTree getTree() {
		if (component == null) {
			JEObject jo = JEUtil.getJO(parentId);
			// The type is compared by reference, so it matches only the very String instance
			// StringTable returned when the constructors assigned it. Nested nodes recurse until a
			// non-node parent is reached, and that parent is cast to JETree.
			if (jo.getType() == StringTable.getString(4000)) {
				return ((JETreeNode) jo).getTree();
			}
			return ((JETree) jo).getJTree(); /* $NON-NLS-1$ */
		} else
			return (JTree) component;
	}

	/**
	 * Returns the JETree that is the parent of this JETreeNode.
	 */
	public JETree getJETree() {
		JEObject jo;
		String id = parentId;
		// Nested nodes are passed one parent at a time until the tree is reached.
		do {
			jo = JEUtil.getJO(id);
			if (jo == null)
				return null;
			id = ((JEComponent) jo).getParentId();
		} while (jo.getType() != StringTable.getString(7849)); /* $NON-NLS-1$ */
		return (JETree) jo;
	}

	/**
	 * Reloads the Node in the TreeModel.
	 */
	public void reloadNode() {
		((DefaultTreeModel) getTreeModel()).reload(treeNode);
	}

	public void reloadNode(DefaultMutableTreeNode tn) {
		((DefaultTreeModel) getTreeModel()).reload(tn);
	}

	/**
	 * Expands the tree to the defined TreePath.
	 *
	 * @param path
	 *            : Path to expand as far as possible.
	 */
	public void reloadNode(TreePath path) {
		reloadNode();
		if (path == null)
			return;
		ArrayList dataList = new ArrayList();
		Object currentDataNode;
		// Nodes are matched by their text inside path.toString(), not by identity. Any non-leaf
		// descendant whose text occurs in that string is collected.
		Object rootNode = getTreeModel().getRoot();
		dataList.add(rootNode);

		for (int i = 0; i < getTreeModel().getChildCount(rootNode); i++) {
			currentDataNode = new Object();
			currentDataNode = getTreeModel().getChild(rootNode, i);

			if (path.toString().indexOf("" + currentDataNode + StringTable.getString(7847)) > 0) /* $NON-NLS-1$ */
				dataList.add(currentDataNode);
			collectMatchingNodes(currentDataNode, path, dataList);
		}
		TreePath pathToExpand = new TreePath(dataList.toArray());

		tree.expandPath(pathToExpand);
	}

	public TreeModel getTreeModel() {
		// The model is looked up once through getTree and then cached.
		if (treeModel == null)
			treeModel = (DefaultTreeModel) getTree().getModel(); /* $NON-NLS-1$ */
		return treeModel;
	}

	private void collectMatchingNodes(Object currentDataNode, TreePath path, ArrayList data) {
		for (int i = 0; i < getTreeModel().getChildCount(currentDataNode); i++) {
			Object childNode = new Object();
			childNode = getTreeModel().getChild(currentDataNode, i);

			if (path.toString().indexOf("" + childNode) > 0) /* $NON-NLS-1$ */{
				// expand node
				if (!getTreeModel().isLeaf(childNode))
					data.add(childNode);
			}

			if (!getTreeModel().isLeaf(childNode))
				collectMatchingNodes(childNode, path, data);
		}
	}

	/**
	 * Expands a node having the ID.
	 *
	 * @param id
	 *            : Pass the id of the node.
	 */
	public void expandToId(String id) {
		JETreeNode treeNode = getNodeById(id);
		if (treeNode != null) {
			// The path runs from the root to the found node. Expanding it opens the node and all
			// its ancestors.
			TreeNode[] paths = treeNode.getTreeNode().getPath();
			TreePath path = new TreePath(paths);
			getTree().expandPath(path);
		}
	}

	public JETreeNode getNodeById(String id) {
		return getNodeById((DefaultMutableTreeNode) getTreeModel().getRoot(), id);
	}

	public JETreeNode getNodeById(DefaultMutableTreeNode dmtn, String id) {
		String nodeId;
		DefaultMutableTreeNode node;
		JETreeNode foundNode;
		for (int i = 0; i < dmtn.getChildCount(); i++) {

			node = (DefaultMutableTreeNode) getTreeModel().getChild(dmtn, i);
			// Matching uses getName() of each node, depth-first in child order, and the first
			// match wins. The start node itself is never compared.
			nodeId = ((JETreeNode) node.getUserObject()).getName(); /* $NON-NLS-1$ */
			if (nodeId.equals(id)) {
				return (JETreeNode) node.getUserObject();
			}
			foundNode = getNodeById(node, id);
			if (foundNode != null) {
				return foundNode;
			}
		}
		return null;
	}

	/**
	 * Takes the node of this object out of the node of the given parent.
	 */
	public void remove(JETreeNode parent) {
		parent.treeNode.remove(treeNode);
	}

	public ImageIcon getLeafIcon() {
		return getNodeIcon(7677);
	}

	public ImageIcon getOpenIcon() {
		return getNodeIcon(7686);
	}

	public ImageIcon getClosedIcon() {
		return getNodeIcon(7695);
	}

	/**
	 * The node icons fall back to the icon property of the node.
	 */
	private ImageIcon getNodeIcon(int key) {
		ImageIcon icon = getImageIconProperty(StringTable.getString(key));
		return icon != null ? icon : getImageIconProperty(StringTable.getString(4605));
	}

}
