/*
 * A radio button that uses standard painting when its text starts with string-table entry 231.
 * Otherwise it fills its bounds with an optional gradient or texture and then draws only its text.
 * The text goes where a compound-label layout places it. On that path the icon only affects where
 * the text lands.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

final class PaintedRadioButton extends JRadioButton 
{	
	GradientPaint gradientPaint = null;
	
	private ImageIcon icon = null;
	
	JETexturePaint texturePaint = null;
	
	private RenderingHints renderingHints;
	
	@Override
	public final void paintComponent (Graphics g)
	{
		if  (getText().startsWith(StringTable.getString (231)))
		{
			super.paintComponent(g);	
		}		
		else
		{
			Graphics2D g2 = (Graphics2D) g;
			
			renderingHints = new RenderingHints(
			RenderingHints.KEY_ANTIALIASING, 
			RenderingHints.VALUE_ANTIALIAS_DEFAULT);

			renderingHints.put(RenderingHints.KEY_RENDERING,
			RenderingHints.VALUE_RENDER_QUALITY);   
			
			g2.setRenderingHints(renderingHints);
		
			// When both paints are set, the texture wins because it is applied second.
			if (gradientPaint != null || texturePaint != null) 
			{				
				int sizeX = getSize().width;
				int sizeY = getSize().height;
				
				if (gradientPaint != null)
				{
					g2.setPaint(gradientPaint);
				}
				
				if (texturePaint != null)
				{
					// A null texture ends painting for this pass, so neither the background nor
					// the text is drawn.
					if (texturePaint.getTexturePaint(this) == null)
					{
						return;
					}
					else
					{
						g2.setPaint(texturePaint.getTexturePaint(this));
					}
				}
								
				g2.fill(new Rectangle(0, 0, sizeX, sizeY));
			}			
			
			String text;
			Icon icon;
	
			// Compute the text bounds the same way a label layout does
			text = getText ();
			icon = (isEnabled ()) ? getIcon () : getDisabledIcon ();
			
			Rectangle paintViewT;
			
			if ((icon == null) && (text == null)) 
			{
				paintViewT = null;
			}
	
			else 
			{
				Rectangle paintViewI = new Rectangle ();
				paintViewT = new Rectangle ();
				Rectangle paintViewR = new Rectangle ();
				
				// The layout area is the component size minus insets; for example, 120x24 with
				// 2-pixel insets gives a 116x20 rectangle at (2,2).
				Insets i = getInsets (new Insets (0,0,0,0));
				
				paintViewR.x = i.left;
				paintViewR.y = i.top;
				paintViewR.width = getWidth () - (i.left + i.right);
				paintViewR.height = getHeight () - (i.top + i.bottom);
				
				// getGraphics returns null while the button isn't displayable; the text rectangle
				// then stays null and no text is drawn.
				Graphics gr = getGraphics ();
				
				if (gr == null)
				{
					paintViewT = null;
				}
				else
				{
					// Writes the text position into paintViewT; the final zero reserves no gap
					// between icon and text.
					SwingUtilities.layoutCompoundLabel
						
						(this,
						 gr.getFontMetrics (),
						 text,
						 icon,
						 getVerticalAlignment (),
						 getHorizontalAlignment (),
						 getVerticalTextPosition (),
						 getHorizontalTextPosition (),
						 paintViewR,
						 paintViewI,
						 paintViewT,
						 0);
				}
				
			}
			
			Rectangle R = paintViewT;
	
			String text3;
			if ((text3 = getText()) != null && text3.length() > 0 && R != null) 
			{
				g2.setColor (getForeground ());
				FontMetrics fm3 = g2.getFontMetrics ();
				
				if (!getText().startsWith(StringTable.getString (231)))
				{
					// The baseline is the top of the laid-out text rectangle plus the font ascent.
					g2.drawString (text3, R.x, R.y + fm3.getAscent ());
				}
			}
		}
	} 
}
