package de.dalvelia.jeasy;

import strings.StringTable;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

/**
 * Represents the JECheckBoxMenuItem and its behavior.
 */
public class JECheckBoxMenuItem extends JEComponent
{
	/**
	 * Creates a JECheckBoxMenuItem with the defined JELocaleProperties.
	 * @param properties the defined properties
	 */
	public JECheckBoxMenuItem(JELocaleProperties properties)
	{
		type = StringTable.getString(3927);
		this.propertyMap = properties;
	}
	
	public JECheckBoxMenuItem(JENode currentNode) {
		type = StringTable.getString(3927);
		setProperties(currentNode);
	}
	
	/**
	 * Returns a String depending on the current selection state.
	 */
	@Override
    public String getValue()
	{
		// Returns one of two fixed strings by selection state. The cast needs init to have created
		// the component first.
		if(((JCheckBoxMenuItem)component).isSelected())
			return StringTable.getString(1119);
		else
			return StringTable.getString(1124);
	}
	
	/**
	 * Sets the JECheckBoxMenuItem's state depending on the given String.
	 * @param value the String used to determine the JECheckBoxMenuItem's state
	 */
	@Override
    public void setValue(String value)
	{
		// The input is upper-cased before comparing, so its case does not matter. Any other
		// string, including an empty one, deselects the item. A null value throws
		// NullPointerException.
		if(value.toUpperCase().equals(StringTable.getString(6136)))
			((JCheckBoxMenuItem)component).setSelected(true);
		else
			((JCheckBoxMenuItem)component).setSelected(false);
	}
	
	/** Sets the JECheckBoxMenuItem's state to the given value. */
	public void setSelected(boolean aFlag)
	{
		((JCheckBoxMenuItem)component).setSelected(aFlag);
	}
	
	/** Returns true if this JECheckBoxMenuItem is selected. */
	public boolean isSelected()
	{
		return ((JCheckBoxMenuItem)component).isSelected();
	}
	
	/** Initializes the JCheckBoxMenuItem. */
	@Override
    public void init()
	{
		// The component is created only once. Later calls keep the existing item and its state.
		if (isInited()) return;
		super.init();
		component = new JCheckBoxMenuItem();
		if(getProperty(StringTable.getString(15074)) != null)
			((JCheckBoxMenuItem)component).setText(getProperty(StringTable.getString(15074)));
	}
	
	/** Setups the JECheckBoxMenuItem with the associated properties. */
	@Override
    public void setupComponent()
	{
		if (isInited()) return;
		// init must run before super.setupComponent and the casts below, because it creates the
		// component they use.
		init();
		super.setupComponent();
		if(getPropertyAsBoolean(StringTable.getString(16129)) != null)
			((JCheckBoxMenuItem)component).setSelected(getPropertyAsBoolean(StringTable.getString(16129)));
		((JMenuItem)component).setActionCommand(getId());
	}

	/** Sets the current value to the default value. */
    public void clear()
	{
		((JCheckBoxMenuItem)component).setSelected(false);
	}	
}
