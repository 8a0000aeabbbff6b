/*
 * Paints a small triangular arrow near the bottom-right corner, an optional six-segment outline
 * near the top-right, and an optional line down the right edge, while reserving a one-pixel inset
 * on every side. All shapes use primaryColor except the edge line, which uses secondaryColor.
 */
package de.dalvelia.jeasy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Polygon;

import javax.swing.border.AbstractBorder;

final class ArrowBorder extends AbstractBorder
{
	private Color primaryColor;
	private Color secondaryColor;
	private boolean drawFrame;
	/**
	 * Three states: null draws no arrow, true an upward triangle, false a downward one.
	 */
	private Boolean arrowUp;
	
	public ArrowBorder (Color primaryColor, 
	                    Color secondaryColor,
	                    boolean drawFrame,
	                    Boolean arrowUp)
	{
		this.primaryColor = primaryColor;
		this.secondaryColor = secondaryColor;
		this.drawFrame = drawFrame;
		this.arrowUp = arrowUp;
	}
	
	@Override
	public final void paintBorder
	    (Component c, Graphics g, int x, int y, int width, int height)
    {
    	// Makes the coordinates below relative to the border's origin; the final translate undoes
    	// it so the caller's Graphics keeps its origin.
    	g.translate (x, y);
     	
     	g.setColor (primaryColor);

     	Polygon polygon = new Polygon ();
     	
		if (arrowUp != null)
		{		
			if (arrowUp.booleanValue ())
		    {	    
			    // Example: width 100 and height 20 give base points (97,13) and (90,13) with the
			    // apex at (93,7), so the tip points up.
			    polygon.addPoint(width - 3, height - 7);
			    polygon.addPoint(width - 10, height - 7);
			    polygon.addPoint(width - 7, height - 13);
			    
			    g.drawPolygon (polygon);	
		   	}
			else
			{
				polygon.addPoint(width - 3, height - 13);
			    polygon.addPoint(width - 10, height - 13);
			    polygon.addPoint(width - 7, height - 7);
			    
			    g.drawPolygon (polygon);
			}
		}
		
		if (drawFrame)
		{
			g.drawLine (width - 13, 3, width - 16, 10);			
			g.drawLine (width - 16, 10, width - 16, 15);			
			g.drawLine (width - 16, 15, width - 18, 15);			
			g.drawLine (width - 18, 15, width - 18, 10);			
			g.drawLine (width - 18, 10, width - 21, 3);			
			g.drawLine (width - 21, 3, width - 13, 3);
		}
		
		// A null secondaryColor skips the right edge line.
		if (secondaryColor != null)
		{
			g.setColor (secondaryColor);
			
			g.drawLine (width - 1, 0, width - 1, height);
		}			
    	
     	g.translate (-x, -y);
    }
    
    @Override
    public final Insets getBorderInsets (Component c)
    {
        return new Insets (1, 1, 1, 1);
    }
    
    @Override
    public final Insets getBorderInsets (Component c, Insets insets)
    {
        insets.top = 1;
        insets.left = 1;
        insets.bottom = 1;
        insets.right = 1;

        return insets;
    } 
}
