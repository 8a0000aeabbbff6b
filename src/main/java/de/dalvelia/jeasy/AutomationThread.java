/*
 * Runs a JEAutomation on its own thread and prints a string-table message with the exception if it
 * throws.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

/**
 *  This thread starts an automation.
 */
final class AutomationThread extends Thread
{
	private JEAutomation automation;
	
	AutomationThread (JEAutomation automation)
	{
		this.automation = automation;
	}
	
	@Override
	public final void run ()
	{
		try
		{
			automation.run ();
		}
		catch (Exception e)
		{
			System.out.println(StringTable.getString (14004) + e);
		}
	}
}
