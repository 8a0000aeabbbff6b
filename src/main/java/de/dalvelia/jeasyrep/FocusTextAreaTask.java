package de.dalvelia.jeasyrep;

/**
 * Sets the focus on the help pane.
 */
final class FocusTextAreaTask implements Runnable {
	private CallBackHelpSystem system;

	FocusTextAreaTask(CallBackHelpSystem system) {
		this.system = system;
	}

	public final void run() {
		// editor is read when this runs, so it can be assigned later.
		system.editor.getJTextArea().requestFocus();
	}
}
