package de.dalvelia.jeasy;

import javax.swing.JProgressBar;

/** Sets the value of a JEProgressBar's progress bar when run.
 *
 *  @see	 JEProgressBar */
 
 
final class ProgressUpdateTask implements Runnable

{
	/**
	 * Taken at construction, so the bar shows the value from when the task was created.
	 */
	private int value;
	private JEProgressBar bar;

	// constructor
	ProgressUpdateTask(JEProgressBar jEProgressBar, int s)

	{
		bar = jEProgressBar;
		value = s;
	}
	
	public final void run()

	{
		((JProgressBar)bar.component).setValue(value);
	}
}
