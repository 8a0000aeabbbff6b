package de.dalvelia.jeasyrep;

import java.util.TimerTask;

/**
 * Time-controlled actions which should be executed regularly every x
 * milliseconds.
 */
final class StatusBarUpdateTask extends TimerTask {

	@Override
	public final void run() {
		// Each update returns early while its button is unset, so ticks before setup are harmless.
		StatusBar.updateDateTime();
		StatusBar.updateNumLock();
		StatusBar.updateMemory();
	}
}
