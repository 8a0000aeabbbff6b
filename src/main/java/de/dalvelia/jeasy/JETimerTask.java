package de.dalvelia.jeasy;

import java.util.TimerTask;

/**
 * Java-Implementation of the TimerTask.
 */
public class JETimerTask extends TimerTask {

	private JEObject owner;

	/**
	 * Initialisation of the TimerTask.
	 *
	 * @param owner :
	 *            Requires the Object that uses the Timer.
	 */
	public JETimerTask(JEObject owner) {
		this.owner = owner;
	}

	/**
	 * This passes the commands of the TimerTask through to the the Object that is linked to the Task, so that the
	 * Object can execute custom commands.
	 */
	@Override
	public void run() {
		boolean success = false;
		if (owner != null)
			success = owner.timerTask();
		// A missing owner, or a false result from the owner, ends the task.
		if (!success)
			destroy();
	}

	/**
	 * Destroys the TimerTask and the link to the Object that uses it.
	 */
	public void destroy() {
		// Dropping the owner makes any run that still occurs skip the owner and cancel again.
		owner = null;
		cancel();
	}

}
