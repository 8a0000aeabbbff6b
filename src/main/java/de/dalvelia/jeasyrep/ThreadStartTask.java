package de.dalvelia.jeasyrep;

/**
 * Starts main program thread.
 */
final class ThreadStartTask implements Runnable {

	/**
	 * Main.thread must be set and unstarted; a second start throws IllegalThreadStateException.
	 */
	public final void run() {
		Main.thread.start();
	}
}
