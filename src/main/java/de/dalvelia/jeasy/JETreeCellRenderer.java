package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Cell renderer for the Tree.
 * Takes text, tooltip, icons and colors from the JETreeNode stored as user object of each node.
 */
public class JETreeCellRenderer extends DefaultTreeCellRenderer {

	// The colors the renderer starts with. Every row begins with them, so a node's own colors
	// stay on that node.
	private final Color textSelection = getTextSelectionColor(), textNonSelection = getTextNonSelectionColor(),
	    backgroundSelection = getBackgroundSelectionColor(), backgroundNonSelection = getBackgroundNonSelectionColor();

	@Override
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
	    boolean leaf, int row, boolean hasFocus) {
		setTextSelectionColor(textSelection);
		setTextNonSelectionColor(textNonSelection);
		setBackgroundSelectionColor(backgroundSelection);
		setBackgroundNonSelectionColor(backgroundNonSelection);
		// super runs first and sets the default text, icon and colors. Nodes whose user object is
		// not a JETreeNode keep that default look.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		Object obj = node.getUserObject();
		if (obj instanceof JETreeNode) {
			// Das eigene JETree wertet die Prperties selber aus.
			JETreeNode treeNode = (JETreeNode) node.getUserObject();
			setText(treeNode.getProperty(StringTable.getString(3883))); /* $NON-NLS-1$ */
			setToolTipText(treeNode.getToolTipText());
			// This icon is replaced below by the leaf, open or closed choice.
			setIcon(treeNode.getClosedIcon());
			// Icon config
			if (leaf)
				setIcon(treeNode.getLeafIcon());
			else
				// node
				if (expanded)
					setIcon(treeNode.getOpenIcon());
				else
					setIcon(treeNode.getClosedIcon());

			// Darstellung
			if (sel) {
				Color cl;
				if ((cl = treeNode.getColorProperty(StringTable.getString(7706))) != null) /* $NON-NLS-1$ */{
					// One renderer paints every row; the next row starts again from the colors
					// kept above.
					setTextSelectionColor(cl);
					// super already applied the previous foreground, so setForeground is needed
					// for the new color to show on this row.
					setForeground(cl);
				}

				if ((cl = treeNode.getColorProperty(StringTable.getString(7747))) != null) /* $NON-NLS-1$ */
					setBackgroundSelectionColor(cl);
			} else {
				// unselected
				Color cl;
				if ((cl = treeNode.getColorProperty(StringTable.getString(7725))) != null) /* $NON-NLS-1$ */{
					setTextNonSelectionColor(cl);
					setForeground(cl);
				}

				if ((cl = treeNode.getColorProperty(StringTable.getString(7772))) != null) /* $NON-NLS-1$ */
					setBackgroundNonSelectionColor(cl);
			}
		}
		return this;
	}
}
