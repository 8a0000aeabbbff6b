package de.dalvelia.jeasy;

/** Expands a task pane when run. */
final class ExpandTask implements Runnable

{
	/**
	 * Pane to expand, fixed at construction.
	 */
	private JETaskPane pane;
	
	// constructor
	ExpandTask(JETaskPane jETaskPane)

	{
		pane = jETaskPane;
	}

	public final void run()

	{
		pane.expand();
	}
}
