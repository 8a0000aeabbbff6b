/*
 * Creates a JInternalFrame titled from a property and applies four optional boolean properties to
 * resizable, closable, iconifiable and maximizable. Properties that are absent leave the Swing
 * defaults in place.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import javax.swing.JInternalFrame;
import javax.swing.JRootPane;

public class JEInternalFrame extends JEParentComponent {
	
	public JEInternalFrame(JELocaleProperties propertyMap) {
		this.type = StringTable.getString(3497);
		this.propertyMap = propertyMap;
	}
	
	public JEInternalFrame(JENode node) {
		this.type = StringTable.getString(3497);
		setProperties(node);
	}

	public void init() {
		if (isInited()) {return;}
		super.init();

		// The JInternalFrame(String) constructor uses the property as the frame title. A null
		// title gives an untitled frame.
		component = new JInternalFrame(
			getProperty(StringTable.getString(15297))
		);
		
		Boolean activeProperty = null;

		activeProperty = getPropertyAsBoolean(StringTable.getString(15375));
		if (activeProperty != null) {
			((JInternalFrame) component).setResizable(
				activeProperty.booleanValue());
		}	

		activeProperty = getPropertyAsBoolean(StringTable.getString(15385));
		if (activeProperty != null) {
			((JInternalFrame) component).setClosable(
				activeProperty.booleanValue());
		}
		
		activeProperty = getPropertyAsBoolean(StringTable.getString(15394));
		if (activeProperty != null) {
			((JInternalFrame) component).setIconifiable(
				activeProperty.booleanValue());
		}		

		activeProperty = getPropertyAsBoolean(StringTable.getString(15406));
		if (activeProperty != null) {
			((JInternalFrame) component).setMaximizable(
				activeProperty.booleanValue());
		}		

	}
	
	public JEInternalFrame() {}
	
	/**
	 * Needs init to have run, since component is assigned only there.
	 */
	public JRootPane getIFRootPane() {
		return ((JInternalFrame) component).getRootPane();
	}

	/**
	 * init runs before the parent setup so component exists by then. isInited makes repeated calls
	 * do nothing.
	 */
	public void setupComponent() {
		init();
		super.setupComponent();
	}


}
