/*
 * A BasicArrowButton that leaves all painting to its super class and serves as the drop-down
 * button of ArrowComboBoxUI.
 */
package de.dalvelia.jeasy;

import java.awt.Graphics;

import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

final class ArrowButton extends BasicArrowButton
{
	  // the arrow always points south
	  ArrowButton(int direction)
	  {
	    super(SwingConstants.SOUTH);
	  }

	   @Override
	   public final void paintComponent(Graphics g)
	   {      
	     super.paintComponent(g);      
	   } 
}
