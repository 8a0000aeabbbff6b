/*
 * Runnable that, when run, has the client select a looked-up node in a looked-up tree, then
 * expands that whole tree.
 */
package de.dalvelia.jeasyrep;

import strings.StringTable;

import de.dalvelia.jeasy.JETree;
import de.dalvelia.jeasy.JETreeNode;
import de.dalvelia.jeasy.JEUtil;

/**
 * Selects a tree node and expands the whole tree.
 */
final class ExpandTreeTask implements Runnable {

	private Client client;

	ExpandTreeTask(Client client) {
		this.client = client;
	}

	public final void run() {
		// The tree id passed here is the one used below, so selection and expansion act on the
		// same tree.
		client.selectTreeNode(StringTable.getString(18657),
				(JETreeNode) JEUtil.getJO(StringTable.getString(19709)));
		((JETree) JEUtil.getJO(StringTable.getString(18657))).expandAll();
	}
}
