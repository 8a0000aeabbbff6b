package de.dalvelia.jeasy;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JPanel;

// A panel that paints an optional gradient or texture background.

final class TexturedPanel extends JPanel

{
	GradientPaint gradient;
	JETexturePaint texture;

	TexturedPanel(boolean isDoubleBuffered)

	{
		// the panel is always double buffered
		super(true);
		
		gradient = null;
		texture = null;
	}

	/**
	 * The background goes over the content painted by super; a texture overrides a gradient.
	 */
	@Override
	public final void paintComponent(Graphics g)
	{
		// the super class paints the regular panel content first
		super.paintComponent(g);

		Graphics2D graphics2D = (Graphics2D)g;

		// check to see if anything unusual really needs to be done
		if ((gradient != null) || (texture != null))
		{
			// Full component size, so the fill ignores insets.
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
