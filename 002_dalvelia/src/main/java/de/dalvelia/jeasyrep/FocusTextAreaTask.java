package de.dalvelia.jeasyrep;

/**
 * Sets the focus on the help pane.
 */
final class FocusTextAreaTask implements Runnable {
	private CallBackHelpSystem system;

	FocusTextAreaTask(CallBackHelpSystem system1) {
		system = system1;
	}

	public final void run() {
		// editorPane is read when this runs, so it can be assigned later.
		system.editorPane.getJTextArea().requestFocus();
	}
}
