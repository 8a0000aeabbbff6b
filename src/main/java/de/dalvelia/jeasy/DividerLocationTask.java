package de.dalvelia.jeasy;

import javax.swing.JSplitPane;

/**
 *  Task that sets the divider location of the
 *  JSplitPane wrapped by a JESplitPane.
 */
final class DividerLocationTask implements Runnable 
{
	private JESplitPane pane;
	
	DividerLocationTask (JESplitPane pane)
	{
		this.pane = pane;
	}
	
	/**
	 * Reads dividerLocation when run, not when created, so later changes still apply.
	 */
	public final void run ()
	{
		((JSplitPane) pane.component).setDividerLocation (pane.dividerLocation);
	}
}
