/*
 * Builds an AWT Font from name, style and size properties. init does this once, and getFont calls
 * init first, so the font exists before it is returned.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.Font;

public class JEFont extends JEObject {
	
	private Font font;
	
	public JEFont(JELocaleProperties propertyMap) {
		type = StringTable.getString(12187);
		this.propertyMap = propertyMap;
	}
	public JEFont(JENode node){
		type = StringTable.getString(12187);
		setProperties(node);
	}
	public JEFont() {
	}
	/**
	 * @return the font described by the properties
	 */
	public Font getFont() {
		// make sure the font is inited
		init();
		return this.font;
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
		String name = getProperty(StringTable.getString(12215));
		int style = Font.PLAIN;
		String styleStr = getProperty(StringTable.getString(12224));
		// Every comparison runs, so the last matching entry wins. Several entries give the same
		// style, and an unknown string keeps PLAIN.
		if (null != styleStr) {
			if (styleStr.equals(StringTable.getString(12230)))
				style = Font.BOLD;
			if (styleStr.equals(StringTable.getString(12235)))
				style = Font.BOLD + Font.ITALIC;
			if (styleStr.equals(StringTable.getString(12247)))
				style = Font.ITALIC;
			if (styleStr.equals(StringTable.getString(12254)))
				style = Font.PLAIN;
			if (styleStr.equals(StringTable.getString(12260)))
				style = Font.BOLD;
			if (styleStr.equals(StringTable.getString(12276)))
				style = Font.ITALIC;
			if (styleStr.equals(StringTable.getString(12293)))
				style = Font.PLAIN;
			if (styleStr.equals(StringTable.getString(12308)))
				style = Font.PLAIN;
		}
		// A missing size property gives size 0.
		int size = (getProperty(StringTable.getString(12322)) == null
				? 0
				: getPropertyAsInteger(StringTable.getString(12322)).intValue());
		this.font = new Font(name, style, size);
	}

}
