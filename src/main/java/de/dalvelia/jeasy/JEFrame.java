package de.dalvelia.jeasy;

import strings.StringTable;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRootPane;

/**
 * @see JFrame (only in JEasy)
 */
public class JEFrame extends JEParentComponent {
	public JEFrame(JELocaleProperties propertyMap) {
		type = StringTable.getString(3529);
		this.propertyMap = propertyMap;
	}

	public JEFrame(JENode node){
		type = StringTable.getString(3529);
		setProperties(node);
	}
	public JEFrame() {
	}
	/**
	 * @see de.dalvelia.jeasy.JEObject#init()
	 */
	@Override
	public void init() {
		if (isInited()) {
			return;
		}
		super.init();
		window = new JFrame(getProperty(StringTable.getString(13646)));
		// A JFrame's default content pane is a JPanel, so this cast holds unless the pane is
		// replaced.
		component = (JComponent) ((JFrame) window).getContentPane();

		ImageIcon icon = getImageIconProperty(StringTable.getString(4605));
		if (icon != null) {
			((JFrame) window).setIconImage(icon.getImage());
		}
		// Must run before the frame is shown; Swing rejects setUndecorated on a displayable frame.
		if (getProperty(StringTable.getString(14846)) != null) {
			((JFrame) window).setUndecorated(getPropertyAsBoolean(StringTable.getString(14846)).booleanValue());
		}
		// This overrides the flag above: the frame is undecorated and the root pane draws its own
		// decorations in the given style.
		if (getProperty(StringTable.getString(14858)) != null) {
			((JFrame) window).setUndecorated(true);
			((JFrame) window).getRootPane().setWindowDecorationStyle(
					getSwingConstantProperty(StringTable.getString(14858)));
		}
	}
	/**
	 * @return the rootPane of the JFrame
	 */
	public JRootPane getFrameRootPane() {
		return ((JFrame) window).getRootPane();
	}

	/**
	 * Use only if you know what you do
	 */
	public JFrame getJFrame(){
		return (JFrame) window;
	}
	/**
	 * Sets the frame and all its children up again in append mode, so that their texts follow
	 * the current application locale while nothing is created or added twice.
	 */
	public void refresh() {
		setAppend(true);
		setupComponent();
		setAppend(false);
	}

	/**
	 * @see de.dalvelia.jeasy.JEComponent#setupComponent()
	 */
	@Override
	public void setupComponent() {
		// There is no isInited guard here, so super.setupComponent runs on every call, while init
		// builds only once.
		init();
		super.setupComponent();
	}
}
