/*
 * Loads an ImageIcon lazily. getIcon calls init, which runs once and builds the icon from a
 * resource URL taken from one property, or from a second property when the first is absent. If no
 * icon results, a message is printed and getIcon returns null. The order string is both a stored
 * value and the toString result.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import javax.swing.ImageIcon;

public class JEImageIcon extends JEObject {

	private String order = "";
	private ImageIcon icon;

	public JEImageIcon(JELocaleProperties propertyMap) {
		this.type = StringTable.getString(6763);
		this.propertyMap = propertyMap;
	}
	
	public JEImageIcon(JENode node) {
		this.type = StringTable.getString(6763);
		setProperties(node);
	}


	public void init() {
		if (isInited()) {return;}
		super.init();
		String filename = getProperty(StringTable.getString(10231));
		String resource = getProperty(StringTable.getString(10240));
		try {
			// When both properties are set, the first one wins and the second is ignored.
			if (filename != null) {
				icon = new ImageIcon(
					getJEGlobal().getResourceUrl(filename));
			}
			else if (resource != null) {
				icon = new ImageIcon(
					getJEGlobal().getResourceUrl(resource));
			}
		}
		catch (Exception e) {
			System.out.println(
				StringTable.getString(11572) + filename + 
					StringTable.getString(11630) + resource);

		}
		if (icon == null) {
			System.out.println(
				StringTable.getString(11572) + filename + 
					StringTable.getString(11630) + resource);
		}
		
		
	}
	
	public String toString() {
		return order;
	}

	public void setOrder(String s) {
		order = s;
	}

	public String getOrder() {
		return order;
	}
	
	public ImageIcon getIcon() {
		init();
		return icon;
	}

	public void setIcon(ImageIcon imageIcon) {
		this.icon = imageIcon;
	}

}
