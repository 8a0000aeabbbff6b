/*
 * Runnable that, when run, scrolls the editor pane's viewport so the stored point becomes the
 * upper-left corner of the visible area.
 */
package de.dalvelia.jeasyrep;

import de.dalvelia.jeasy.JEEditorPane;

import java.awt.Point;

/**
 * Sets the view postition of the help pane.
 */
final class ViewPositionTask implements Runnable {
	private JEEditorPane editorPane;
	private Point position;

	ViewPositionTask(CallBackHelpSystem helpSystem,
			JEEditorPane internalJEEditorPane, Point point) {
		this.editorPane = internalJEEditorPane;
		this.position = point;
	}

	public final void run() {
		// The point is in view coordinates and is fixed at construction.
		editorPane.getJScrollpane().getViewport().setViewPosition(position);
	}
}
