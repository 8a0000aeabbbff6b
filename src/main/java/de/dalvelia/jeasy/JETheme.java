package de.dalvelia.jeasy;

import strings.StringTable;

import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Provides a metal theme that is built from the properties of this object.
 */
public class JETheme extends JEObject {
	private JEXMLMetalTheme	metalTheme	= null;

	public JETheme(JELocaleProperties jep) {
		type = StringTable.getString(2676); /* $NON-NLS-1$ */
		propertyMap = jep;
		// This runs after type and properties are assigned, so the theme is built from the
		// configured values. It is created once per object.
		metalTheme = new JEXMLMetalTheme(this, getPropertieHashMap());
	}

	public JETheme(JENode dn) {
		type = StringTable.getString(2676); /* $NON-NLS-1$ */
		setProperties(dn);
		metalTheme = new JEXMLMetalTheme(this, getPropertieHashMap());
	}

	public DefaultMetalTheme getDefaultMetalTheme() {
		return metalTheme;
	}
}
