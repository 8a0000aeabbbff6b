/*
 * A combo box UI whose drop-down button is an ArrowButton with no margin and a line border in the
 * button's own background color.
 */
package de.dalvelia.jeasy;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;

final class ArrowComboBoxUI extends BasicComboBoxUI

{
	private JButton arrowButton ;
	private Border border;

	/**
	 * Swing's UI lookup calls this static factory, and each call creates a new instance, so the
	 * cached border belongs to one combo box.
	 */
	public static ComponentUI createUI(JComponent combo)
	{
		return new ArrowComboBoxUI(); 
	}
	  
	@Override
	public final JButton createArrowButton() 
	{
		arrowButton = new ArrowButton (SwingConstants.SOUTH);

		Color lightColor = arrowButton.getBackground();

		// The border is created once per UI instance and reused if the arrow button is created
		// again.
		if (border == null)
			border = BorderFactory.createLineBorder(lightColor);
		
		arrowButton.setBorder(border);
		arrowButton.setMargin(new Insets (0,0,0,0));
		
		return arrowButton;
	}
	
}
