/*
 * Paints an antialiased rounded-rectangle border. paintBorder first fills the area outside the
 * rounded shape with the fill color, but only when one is given. It then strokes the outline in
 * the border color with the given thickness and corner arcs. The border reports itself as not
 * opaque, because the corners can stay unpainted.
 */
package de.dalvelia.jeasy;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

import javax.swing.border.AbstractBorder;

final class RoundedBorder extends AbstractBorder

{
	@Override
	public final void paintBorder(Component c, Graphics g, int x, int y,
                                 	int width, int height)
	{
    	// Create a 2D version of the Graphics object
		Graphics2D g2 = (Graphics2D)g;
    
		RenderingHints hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
			                                  		RenderingHints.VALUE_ANTIALIAS_ON); 

		hints.put(RenderingHints.KEY_RENDERING,	RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHints(hints);

	   	Rectangle r = new Rectangle(x, y, width, height);
	   	// The corner area is the full rectangle minus the rounded one; width - 1 and height - 1
	   	// keep the outline's right and bottom edges inside the painted bounds.
	   	Area e = new Area(r);
	   	// fill the corners outside the rounded rectangle
	   	e.subtract
		(
			new Area(new RoundRectangle2D.Double(x, y, width - 1, height - 1, radius, radius))
		);
	   	
	   	// Without a fill color the corners are left as they are.
	   	if (fillColor != null)
	   	{
	   		g2.setPaint(fillColor);
	   		g2.fill(e);
	   	}
       	
		// This is its border
	    g2.setPaint(borderColor);
    	// BasicStroke centres the line on the path, so a thickness of 4 puts 2 pixels inside and 2
    	// outside the rounded shape.
    	g2.setStroke(new BasicStroke(thickness));
    	g2.draw(new RoundRectangle2D.Double(x, y, width - 1, height - 1, radius, radius));
	}


	private int thickness;          // Border thickness

	private Color borderColor;      // Border color
	private Color fillColor;

	/**
	 * Passed as both arc width and arc height of RoundRectangle2D, so each corner curve spans
	 * radius pixels across; a value of 10 gives a curve of radius 5.
	 */
	private int radius;          	// Radius of corner arcs


	/**
	 * fillColor stays null here, so the corners are not filled.
	 */
	public RoundedBorder(Color borderColor, int thickness, int radius)
	{
		this.borderColor = borderColor;
		this.thickness = thickness;
		this.radius = radius;
	}

	public RoundedBorder(Color borderColor, Color fillColor, int thickness, int radius)
	{
		this.borderColor = borderColor;
		this.fillColor = fillColor;
		this.thickness = thickness;
		this.radius = radius;
	}
	
	@Override
	public final Insets getBorderInsets(Component c)       
	{
    	// A fixed 2 pixels on each side, independent of thickness.
    	return new Insets(2, 2, 2, 2);
	}

	@Override
    public final Insets getBorderInsets(Component c, Insets insets)
	{
		int t = thickness;
		// Writes thickness into all four sides of the given Insets and returns that same object.
		insets.right = insets.top = insets.left = insets.bottom = t;
		return insets;
	}

	// Return whether the border is opaque.
	@Override
	public final boolean isBorderOpaque()
	{
		return false;
	}
 }
