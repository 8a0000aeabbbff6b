package de.dalvelia.jeasy;

import strings.StringTable;

/** A thread that invokes an XML method, optionally on a given target
 *  and optionally after a delay in milliseconds.
 *
 *  @see	 JEUtil */
 
 
final class DelayedInvocation extends Thread

{
	private Object target;
	private String methodName;
	/**
	 * Milliseconds; zero or negative runs without waiting.
	 */
	private long delay = 0;

	// constructor
	DelayedInvocation(String string, long frequency)

	{
		target = null;
		methodName = string;
		delay = frequency;
	}

	DelayedInvocation(Object object, String string, long frequency)

	{
		methodName = string;
		target = object;
		delay = frequency;
	}

	DelayedInvocation(String string)

	{
		target = null;
		methodName = string;
		delay = 0;
	}

	DelayedInvocation(Object object, String string)

	{
		methodName = string;
		target = object;
		delay = 0;
	}

	@Override
	public final void run()

	{
		try
		{
			// wait only if a timespan is specified
			if (delay > 0)
				sleep(delay);

			// A null target uses the one-argument XMLMethodInvocation, otherwise the target form.
			if (target == null)
				JEUtil.XMLMethodInvocation(methodName);
			else
				JEUtil.XMLMethodInvocation(target, methodName);
		}
		catch (InterruptedException interruptedExc)
		{
			System.out.println(StringTable.getString(7233) + interruptedExc);
		}
	}
}
