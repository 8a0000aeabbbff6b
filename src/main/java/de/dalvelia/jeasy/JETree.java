/*
 * Builds a Swing JTree over a DefaultTreeModel whose root node is labeled from a property, or from
 * a fixed table string when that property is absent. init creates the model, the JTree and one
 * JETreeCellRenderer; setupComponent, which runs init first, then copies configured icons and
 * colors onto that renderer and may set a client property on the tree. clear, reload and the
 * expand and collapse helpers all work on the root node, model and tree created in init.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.event.MouseListener;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * A JTree whose root label, icons and colors are configured from properties.
 */
public class JETree extends JEParentComponent implements MouseListener, TreeExpansionListener, TreeSelectionListener {

	/**
	 * One renderer shared by all rows; it is created in init and configured in setupComponent, so
	 * it is null until init has run.
	 */
	private JETreeCellRenderer cellRenderer;

	private DefaultTreeModel treeModel;

	private DefaultMutableTreeNode rootNode;

	public JETree(JELocaleProperties jep) {
		type = StringTable.getString(7849); /* $NON-NLS-1$ */
		propertyMap = jep;
	}

	public JETree(JENode dn) {
		type = StringTable.getString(7849); /* $NON-NLS-1$ */
		setProperties(dn);
	}

	public JTree getJTree() {
		return (JTree) component;
	}

	@Override
	public void init() {
		if (isInited())
			return;
		super.init();

		if (getProperty(StringTable.getString(3883)) != null) /* $NON-NLS-1$ */{
			rootNode = new DefaultMutableTreeNode(getProperty(StringTable.getString(3883))); /* $NON-NLS-1$ */
			treeModel = new DefaultTreeModel(rootNode);
		} else {
			rootNode = new DefaultMutableTreeNode(StringTable.getString(374)); /* $NON-NLS-1$ */
			treeModel = new DefaultTreeModel(rootNode);
		}

		component = new JTree(treeModel);
		// The inherited tree field also points at this JTree; reload and the expand methods use it
		// instead of getJTree.
		tree = (JTree) component;
		cellRenderer = new JETreeCellRenderer();
		((JTree) component).setCellRenderer(cellRenderer);
	}

	@Override
	public void setupComponent() {
		init();
		super.setupComponent();

		// Each icon or color is applied only when its property resolves to a value, leaving the
		// renderer default otherwise.
		if (getImageIconProperty(StringTable.getString(7677)) != null) /* $NON-NLS-1$ */
			cellRenderer.setLeafIcon(getImageIconProperty(StringTable.getString(7677))); /* $NON-NLS-1$ */
		if (getImageIconProperty(StringTable.getString(7686)) != null) /* $NON-NLS-1$ */
			cellRenderer.setOpenIcon(getImageIconProperty(StringTable.getString(7686))); /* $NON-NLS-1$ */
		if (getImageIconProperty(StringTable.getString(7695)) != null) /* $NON-NLS-1$ */
			cellRenderer.setClosedIcon(getImageIconProperty(StringTable.getString(7695))); /* $NON-NLS-1$ */
		if (getColorProperty(StringTable.getString(7706)) != null) /* $NON-NLS-1$ */
			cellRenderer.setTextSelectionColor(getColorProperty(StringTable.getString(7706))); /* $NON-NLS-1$ */
		if (getColorProperty(StringTable.getString(7725)) != null) /* $NON-NLS-1$ */
			cellRenderer.setTextNonSelectionColor(getColorProperty(StringTable.getString(7725))); /* $NON-NLS-1$ */
		if (getColorProperty(StringTable.getString(7747)) != null) /* $NON-NLS-1$ */
			cellRenderer.setBackgroundSelectionColor(getColorProperty(StringTable.getString(7747))); /* $NON-NLS-1$ */
		if (getColorProperty(StringTable.getString(7772)) != null) /* $NON-NLS-1$ */
			cellRenderer.setBackgroundNonSelectionColor(getColorProperty(StringTable.getString(7772))); /* $NON-NLS-1$ */
		if (getColorProperty(StringTable.getString(7800)) != null) /* $NON-NLS-1$ */
			cellRenderer.setBorderSelectionColor(getColorProperty(StringTable.getString(7800))); /* $NON-NLS-1$ */
		if (getProperty(StringTable.getString(7821)) != null) /* $NON-NLS-1$ */
			((JTree) component).putClientProperty(StringTable.getString(7831), getProperty(StringTable.getString(7821)));
		cellRenderer.setBorderSelectionColor(getColorProperty(StringTable.getString(7800))); /* $NON-NLS-1$ */
	}

	@Override
	public void removeAll() {
		clear();
	}

	@Override
	public void clear() {
		// Only the root's children go; the root and its label stay, and reload makes the model and
		// view show the emptied tree.
		rootNode.removeAllChildren();
		reload();
	}

	/**
	 * Reloads the layout of the Tree.
	 */
	public void reload() {
		treeModel.reload();
		tree.repaint();
	}

	public DefaultTreeModel getTreeModel() {
		return treeModel;
	}

	public void setSelectionPath(TreePath tp) {
		getJTree().getSelectionModel().setSelectionPath(tp);
	}

	public void expandAll() {
		// getRowCount is read on each pass, so rows revealed by an expansion are reached later in
		// the same loop and nested levels open too.
		for (int i = 0; i < tree.getRowCount(); i++)
			tree.expandRow(i);
	}

	public void expandToRow(int rowNum) {
		treeModel.getRoot();
		// Row numbers are display rows, which shift as earlier rows expand; rows 0 through rowNum
		// inclusive are expanded.
		for (int i = 0; i <= rowNum; i++) {
			tree.expandRow(i);
		}
	}

	public void collapseAll() {
		JTree tree = getJTree();
		// Going from the last row up means collapsing a row never changes the index of rows still
		// to be visited.
		for (int i = tree.getRowCount() - 1; i >= 0; i--)
			tree.collapseRow(i);
	}

	public DefaultMutableTreeNode getRootNode() {
		return rootNode;
	}

}
