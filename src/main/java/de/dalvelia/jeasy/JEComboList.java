package de.dalvelia.jeasy;

import strings.StringTable;

import java.util.Vector;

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
		type = StringTable.getString(3945);
	}
	
	public JEComboList(JENode currentNode) {
		super(currentNode);
		type = StringTable.getString(3945);
	}

	/**
	 * The list is the value of this object, so all items are returned.
	 */
	@Override
	public Vector getValues() {
		Vector values = new Vector();
		for (int i = 0; i < getItemCount(); i++)
			values.add(getItemAt(i));
		return values;
	}
}
