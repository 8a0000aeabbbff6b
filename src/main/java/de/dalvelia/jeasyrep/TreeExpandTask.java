package de.dalvelia.jeasyrep;

/**
 * Expands the program tree.
 */
final class TreeExpandTask implements Runnable {
	private Main main;

	TreeExpandTask(Main main) {
		this.main = main;
	}

	public final void run() {
		// main.callBack is read when this runs, not at construction.
		main.callBack.expandToTree();
	}
}
