package de.dalvelia.jeasy;

/** Collapses a task pane when run.
 * 
 *  @see	 JETaskPane */
 
 
final class CollapseTask implements Runnable

{
	private JETaskPane pane;
	
	// constructor
	CollapseTask(JETaskPane jETaskPane)

	{
		pane = jETaskPane;
	}

	/**
	 * Calls collapse on the pane given at construction and nothing else.
	 */
	public final void run()

	{
		pane.collapse();
	}
}
