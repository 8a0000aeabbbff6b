/*
 * Runnable that keeps a client, file, node and label from construction and, when run, passes them
 * all to Client.openImportedProject.
 */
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

	FileLoadTask(Client client, File file, JENode node, String label) {
		this.client = client;
		this.file = file;
		this.node = node;
		this.label = label;
	}

	public final void run() {
		Client.openImportedProject(client, file, node, label);
	}
}
