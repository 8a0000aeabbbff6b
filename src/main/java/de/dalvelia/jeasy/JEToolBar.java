/*
 * Wraps a Swing JToolBar whose rollover and floatable flags come from properties.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import javax.swing.JToolBar;

/**
 * A tool bar that can contain buttons.
 */
public class JEToolBar extends JEParentComponent {

	public JEToolBar(JELocaleProperties dataObject) {
		type = StringTable.getString(14887); /* $NON-NLS-1$ */
		propertyMap = dataObject;
	}

	public JEToolBar(JENode dn) {
		type = StringTable.getString(14887); /* $NON-NLS-1$ */
		setProperties(dn);
	}

	@Override
	public void init() {
		if (isInited())
			return;
		super.init();
		component = new JToolBar();
		// Each flag is set only when its property exists; otherwise the JToolBar default stays.
		if (getProperty(StringTable.getString(10150)) != null) /* $NON-NLS-1$ */
			((JToolBar) component).setRollover(getPropertyAsBoolean(StringTable.getString(10150))); /* $NON-NLS-1$ */
		if (getProperty(StringTable.getString(14877)) != null) /* $NON-NLS-1$ */
			((JToolBar) component).setFloatable(getPropertyAsBoolean(StringTable.getString(14877))); /* $NON-NLS-1$ */
	}

	public JEToolBar() {
	}

	@Override
	public void setupComponent() {
		// init must run first so the JToolBar exists before the parent setup adds children to it.
		init();
		super.setupComponent();
	}

}
