package de.dalvelia.jeasy;

import java.awt.AlphaComposite;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JPanel;

// A panel that paints an optional gradient or texture background,
// translucent when an alpha value is set.

final class AlphaPanel extends JPanel

{
	GradientPaint gradient;
	/**
	 * Must be between 0 and 1 when used; -1 disables the composite.
	 */
	float alpha;

	JETexturePaint texture;
	
	AlphaPanel(boolean isDoubleBuffered)

	{
		// the panel is always double buffered
		super(true);

		gradient = null;

		// -1 means no alpha composite is applied
		alpha = -1.0f;
		texture = null;
	}

	@Override
	public final void paintComponent(Graphics g)
	{
		// the super class paints the regular panel content first
		super.paintComponent(g);
		
		Graphics2D graphics2D = (Graphics2D)g;

	  // Any value above -1 applies the composite, so it must lie in 0..1 or getInstance throws
	  // IllegalArgumentException; it affects only the fill, as super has already painted.
	  if (alpha > -1.0f)
	    graphics2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));

		// check to see if anything unusual really needs to be done
		if ((gradient != null) || (texture != null))
		{
			int w = this.getSize().width;
			int h = this.getSize().height;

			if (gradient != null)
				graphics2D.setPaint(gradient);

			// a texture, if set, replaces the gradient
			if (texture != null)
				graphics2D.setPaint(texture.getTexturePaint(this));

			graphics2D.fill(new Rectangle(0, 0, w, h));
		}
	}
}
