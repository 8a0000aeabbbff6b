package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Class for border specification: a line in the given color and thickness, with rounded
 * corners if a radius is set, and with a title around it if a title is set.
 */
public class JEBorder extends JEObject {
	private Border border;

	/**
	 * Creates a border object with the specified properties.
	 *
	 * @param properties the JELocaleProperties
	 */
	public JEBorder(JELocaleProperties properties)
	{
		border = null;
		type = StringTable.getString(12664);
		this.propertyMap = properties;
	}

	/**
	 * Creates a border object.
	 *
	 * @param currentNode the node holding the properties
	 */
	public JEBorder(JENode currentNode)
	{
		border = null;
		type = StringTable.getString(12664);

		setProperties(currentNode);
	}

	/**
	 * Creates a border object.
	 */
	public JEBorder() {
		border = null;
	}

	/**
	 * The border is built on first access.
	 */
	public Border getBorder() {
		if (border == null)
		{
			this.init();
		}
		return border;
	}

	@Override
	public void init() {
		if (isInited()) return;

		super.init();

		Color color = getColorProperty(JEProperties.color);
		Integer thickness = getPropertyAsInteger(JEProperties.thickness);
		Integer radius = getPropertyAsInteger(JEProperties.radius);
		if (color == null)
			color = Color.BLACK;
		int t = thickness == null ? 1 : thickness.intValue();
		border = radius == null ? BorderFactory.createLineBorder(color, t) : new RoundedBorder(color, t, radius.intValue());
		String title = getProperty(StringTable.getString(15297));
		if (title != null) {
			// An unset position keeps the default; an unset justification reads as leading.
			int position = getProperty(JEProperties.titlePosition) == null ? TitledBorder.DEFAULT_POSITION
					: getBorderConstantProperty(JEProperties.titlePosition);
			border = BorderFactory.createTitledBorder(border, title, getBorderConstantProperty(JEProperties.titleJustification),
					position, getFontProperty(StringTable.getString(3903)), getColorProperty(JEProperties.titleColor));
		}
	}
}
