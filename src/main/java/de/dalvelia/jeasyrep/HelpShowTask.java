/*
 * Runnable that, when run, fetches a help object through JEUtil.getJO by a string-table id and
 * shows it.
 */
package de.dalvelia.jeasyrep;

import strings.StringTable;

import de.dalvelia.jeasy.JEHelp;
import de.dalvelia.jeasy.JEUtil;

/**
 * Shows the help pane.
 */
final class HelpShowTask implements Runnable {

	HelpShowTask(CallBack callback) {

	}

	public final void run() {
		((JEHelp) JEUtil.getJO(StringTable.getString(16138))).show();
	}
}
