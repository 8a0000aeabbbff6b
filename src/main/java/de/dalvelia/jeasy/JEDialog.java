/*
 * Builds a Swing JDialog from the element's properties and hands its content pane to the inherited
 * component logic. init finds the owner by id through JEUtil.getJO, and that owner's window
 * becomes the dialog's parent, with an optional title. Modality and decoration are then applied.
 * setupComponent calls init before the parent setup, and setVisible and setModal act directly on
 * the built dialog, so init must have run before either is called.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * <code> JEDialog</code> is a virtual component (also known as container) that is used to present a dialog window
 * to the user. <code> JEDialog</code> makes use of parent components. These parent components can be <code> JEFrames</code>
 * or <code>JEDialogs</code> as well.
 */
public class JEDialog extends JEParentComponent {

	public JEDialog(JELocaleProperties propertyMap) {
		type = StringTable.getString(3561);
		this.propertyMap = propertyMap;
	}

	public JEDialog(JENode node) {
		type = StringTable.getString(3561);
		this.setProperties(node);
	}

	public void init() {
		if (this.isInited())
			return;
		super.init();
		// The title is used only together with an owner. The owner is taken as a dialog's window
		// when it is a JEDialog, and as a frame's window otherwise.
		if (this.getProperty(StringTable.getString(16086)) != null && this.getProperty(StringTable.getString(15297)) != null) {
			if (JEUtil.getJO(this.getProperty(StringTable.getString(16086))) instanceof JEDialog)
				window = new JDialog((JDialog) ((JEDialog)JEUtil.getJO(this.getProperty(StringTable.getString(16086)))).getWindow(), this.getProperty(StringTable.getString(15297)));
			else
				window = new JDialog(((JFrame) ((JEFrame) JEUtil.getJO(this.getProperty(StringTable.getString(16086)))).getWindow()), this.getProperty(StringTable.getString(15297)));
		} else if (this.getProperty(StringTable.getString(16086)) != null) {
			if (JEUtil.getJO(this.getProperty(StringTable.getString(16086))) instanceof JEDialog)
				window = new JDialog((JDialog) ((JEDialog)JEUtil.getJO(this.getProperty(StringTable.getString(16086)))).getWindow());
			else
				window = new JDialog(((JFrame) ((JEFrame) JEUtil.getJO(this.getProperty(StringTable.getString(16086)))).getWindow()));
		} else
			window = new JDialog();
		// Only a true value changes anything; false leaves the JDialog default.
		if (this.getProperty(StringTable.getString(16092)) != null)
			if (this.getPropertyAsBoolean(StringTable.getString(16092)))
				((JDialog) window).setModal(true);
		if (this.getProperty(StringTable.getString(16098)) != null) 
			((JDialog) window).setUndecorated(this.getPropertyAsBoolean(StringTable.getString(16098)));
		
		// A decoration style forces the dialog to be undecorated and lets the root pane draw the
		// style, overriding the undecorated setting above.
		if (this.getProperty(StringTable.getString(16110)) != null) {
			((JDialog) window).setUndecorated(true);
			((JDialog) window).getRootPane().setWindowDecorationStyle(this.getSwingConstantProperty(StringTable.getString(16110)));
		}

		// The content pane becomes the component, so inherited code that works on the component
		// works inside the dialog.
		component = (JComponent) ((JDialog) window).getContentPane();
	}

	public void setupComponent() {
		init();
		super.setupComponent();
	}

	public void setVisible(boolean visible) {
		this.getJDialog().setVisible(visible);
	}

	public JDialog getJDialog() {
		return (JDialog) window;
	}

	public void setModal(boolean modal) {
		this.getJDialog().setModal(modal);
	}
}
