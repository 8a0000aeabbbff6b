package de.dalvelia.jeasy;

import I.I_2;

/**
 * Displays the object JComboBox, which is in the form of a List.
 */
public class JEComboList extends JEComboBox
{
	/**
	 * Constructor, which creates the combo box with JELocaleProperties.
	 *
	 * @param properties the properties
	 */
	public JEComboList(JELocaleProperties properties)
	{
		super(properties);
		// Set after super so this type replaces the one JEComboBox assigns. Everything else is
		// inherited.
		type = I_2.I(3945);
	}
	
	public JEComboList(JENode currentNode) {
		super(currentNode);
		type = I_2.I(3945);
	}
}
