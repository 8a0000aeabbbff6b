package de.dalvelia.jeasy;

import javax.swing.SwingUtilities;

/** Updates the look and feel of the global component tree when run.
 * 
 *  @see	 JEGlobal */
 
 
final class UiRefreshTask implements Runnable

{
	private JEGlobal global;

	// constructor
	UiRefreshTask(JEGlobal jEGlobal)

	{
		global = jEGlobal;
	}

	public final void run()

	{
		// Reapplies the current look and feel to treeComponent and all its descendants.
		SwingUtilities.updateComponentTreeUI(global.component);
	}
}
