package de.dalvelia.jeasyrep;

import I.I_2;

import de.dalvelia.jeasy.JETree;
import de.dalvelia.jeasy.JETreeNode;
import de.dalvelia.jeasy.JEUtil;

/**
 * Selects a tree node and expands the whole tree.
 */
final class ExpandTreeTask implements Runnable {

	private Client client;

	ExpandTreeTask(Client client1) {
		client = client1;
	}

	public final void run() {
		// Selects the node before expanding; both ids must resolve to existing objects.
		client.selectTreeNode(I_2.I(18657),
				(JETreeNode) JEUtil.getJO(I_2.I(19709)));
		((JETree) JEUtil.getJO(I_2.I(18657))).expandAll();
	}
}
