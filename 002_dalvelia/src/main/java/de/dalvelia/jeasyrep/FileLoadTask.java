package de.dalvelia.jeasyrep;

import de.dalvelia.jeasy.JENode;

import java.io.File;

/**
 * Runs a file loading procedure.
 */
final class FileLoadTask implements Runnable {

	private File file;
	private JENode node;
	private String label;
	private Client client;

	FileLoadTask(Client client1, File file1, JENode node1, String label1) {
		client = client1;
		file = file1;
		node = node1;
		label = label1;
	}

	/**
	 * Loads with the client, file, node and label captured at construction.
	 */
	public final void run() {
		Client.openImportedProject(client, file, node, label);
	}
}
