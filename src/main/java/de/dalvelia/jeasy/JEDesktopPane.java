/*
 * Wraps a Swing JDesktopPane. init creates it only once, and setupComponent runs init before the
 * parent setup so the component exists.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import javax.swing.JDesktopPane;

public class JEDesktopPane extends JEParentComponent {

	public JEDesktopPane(JELocaleProperties propertyMap) {
		type = StringTable.getString(16126);
		this.propertyMap = propertyMap;
	}

	public JEDesktopPane(JENode node) {
		type = StringTable.getString(16126);
		this.setProperties(node);
	}

	@Override
	public void init() {
		if (this.isInited())
			return;
		super.init();
		component = new JDesktopPane();
	}

	public void setupComponent() {
		init();
		super.setupComponent();
	}

}
