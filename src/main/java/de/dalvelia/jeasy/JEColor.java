package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.Color;

/**
 * Class for colour specifation.
 */
public class JEColor extends JEObject {
    private Color color;
	
	/**
	 * Creates a color object with the specified properties.
	 *
	 * @param properties the JELocaleProperties
	 */
	public JEColor(JELocaleProperties properties)
	{
		color = null;
		type = StringTable.getString(12597);
		this.propertyMap = properties;
	}
	
	/**
	 * Creates a color object.
	 * 
	 * @param currentNode the node holding the properties
	 */
	public JEColor(JENode currentNode) 
	{
		color = null;
		type = StringTable.getString(12597);
		
		setProperties(currentNode);
	}
	
	/**
	 * Creates a color object.
	 */
	public JEColor() {
		color = null;
	}
	
	/**
	 * The color is parsed on first access. A color passed to setColor beforehand skips the parse.
	 */
	public Color getColor() {
		if(color == null)
		{
			this.init();
		}
		return color;
	}
	
	/**
	 * Returns the raw property, not the color field, so a color given to setColor is not reflected
	 * here.
	 */
	public String getColorInHex() {
		if(color == null)
		{
			this.init();
		}
		return getProperty(StringTable.getString(12626));
	}
    
    @Override
    public void init(){
		if (isInited()) return;
		
		super.init();
		
		// A repeated init returns early, so this parse happens at most once per object.
		color = JEUtil.parseColor(getProperty(StringTable.getString(12626)));
	}	

    public void setColor(Color color) {
        this.color = color;
    }
}
