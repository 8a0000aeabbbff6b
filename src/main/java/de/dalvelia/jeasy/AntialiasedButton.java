/*
 * Paints a button's label itself on an optional background. paintComponent converts text that
 * starts with string table entry 231 into plain text through JEHtml2Str. It then picks
 * antialiasing hints from the three-state antialiasing flag and, if a gradient or texture is set,
 * fills the whole button with it. Finally it draws the label at the position computeTextBounds
 * gets from SwingUtilities.layoutCompoundLabel. super.paintComponent is not called, so only the
 * fill and the label text appear.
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
import java.io.IOException;
import java.io.StringReader;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

/** A button that paints its own text with configurable antialiasing
 *  on an optional gradient or texture background. HTML text is drawn
 *  as plain text. */
class AntialiasedButton extends JButton

{
	private ImageIcon icon;
	/**
	 * Null until setAntialiasing is called: null selects the default antialiasing hint, true turns
	 * it on, false turns it off.
	 */
	private Boolean antialiasing;
	/**
	 * Rebuilt on every paint from the current antialiasing value, so a later setAntialiasing takes
	 * effect on the next repaint.
	 */
	private RenderingHints hints;

	/**
	 * Fills the whole button when set and no texture is set; assigned directly by code in this
	 * package.
	 */
	GradientPaint gradient;

	// instance based variables
	JETexturePaint texture;

	// constructor
	AntialiasedButton()

	{
		icon = null;
		texture = null;
		gradient = null;
	}

	  public final void setAntialiasing(boolean status)
	  {
	    antialiasing = new Boolean(status);
	  }

	/**
	 * Returns the rectangle where the label text sits inside the insets, or null when there is
	 * neither icon nor text or when getGraphics gives no context, as before the button is
	 * displayable.
	 */
	private Rectangle computeTextBounds()

	{
		String text = this.getText();

		if(text.startsWith(StringTable.getString(231)))
		{
			JEUtil.log('E', StringTable.getString(4623), "", StringTable.getString(4650));
			
			// The conversion repeats the one in paintComponent, so the laid-out bounds match the
			// plain string that is actually drawn.
			JEHtml2Str strans = new JEHtml2Str();
			
			try
			{
				StringReader sreader = new StringReader(text);
				
				strans.parse(sreader);		

				text = strans.getText();
			}
			catch(IOException ioex)
			{
				// On a parse failure the raw text is kept and laid out unchanged.
				ioex.printStackTrace();
			}
		}

		Rectangle textBounds = null;

		// temporary variables
		Icon icon = (this.isEnabled()) ? this.getIcon()
			                             : this.getDisabledIcon();

		// do not waste time if there is nothing to see
		if ((icon == null) && (text == null))
			return null;

		Rectangle textRectangle;
		Rectangle iconRectangle = new Rectangle();
		textRectangle = new Rectangle();

		Rectangle viewRectangle = new Rectangle();
		Insets viewInsets = this.getInsets(new Insets(0, 0, 0, 0));

		// initialize view rectangle
		viewRectangle.x = viewInsets.left;
		viewRectangle.y = viewInsets.top;
		// The view is the button's size minus its insets; with width 100 and insets 4 left and 4
		// right, the text may use 92 pixels starting at x 4.
		viewRectangle.width = this.getWidth() - (viewInsets.left + viewInsets.right);
		viewRectangle.height = this.getHeight() - (viewInsets.top + viewInsets.bottom);

		Graphics graphics;

		// getGraphics is only needed for font metrics; without it no layout is possible.
		if ((graphics = this.getGraphics()) == null)
			return null;

		// calculate origins and extents of icon and text
		SwingUtilities.layoutCompoundLabel(this,
		 									graphics.getFontMetrics(),
		 									text,
		 									icon,
		 									this.getVerticalAlignment(),
		 									this.getHorizontalAlignment(),
		 									this.getVerticalTextPosition(),
		 									this.getHorizontalTextPosition(),
		 									viewRectangle,
		 									iconRectangle,
		 									textRectangle,
		 									0);

		// layoutCompoundLabel filled textRectangle in place, so that is the result.
		textBounds = textRectangle;
		return textBounds;
	}


	  @Override
	  public void paintComponent(Graphics g)
	  {
			String label = this.getText();

			if(label.startsWith(StringTable.getString(231)))
			{
				JEHtml2Str strans = new JEHtml2Str();
				
				try
				{
					StringReader sreader = new StringReader(label);
					
					strans.parse(sreader);		

					label = strans.getText();
				}
				catch(IOException ioex)
				{
					ioex.printStackTrace();
				}
			}
			
			Graphics2D graphics2D = (Graphics2D) g;

		    // Hints are chosen before the fill so the background is also drawn with them.
		    if (antialiasing == null)
		    {
		      hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
		    }
		    else if (antialiasing.booleanValue())
		      hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		    else
		      hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

		    // Rendering quality is always requested, whatever the antialiasing choice.
		    hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		    graphics2D.setRenderingHints(hints);

			// check to see if anything unusual really needs to be done
			if ((gradient != null) || (texture != null))
			{
				int w = this.getSize().width;
				int h = this.getSize().height;

				if (gradient != null)
					graphics2D.setPaint(gradient);

				// a texture, if set, replaces the gradient
				if (texture != null)
				{
					// A null texture paint ends painting here, so neither background nor label is
					// drawn on that pass.
					if(texture.getTexturePaint(this) == null)
						return;
					
					graphics2D.setPaint(texture.getTexturePaint(this));
				}

				graphics2D.fill(new Rectangle(0, 0, w, h));
	      	}

			// Must run after the text conversion above, because it converts getText again on its
			// own to compute the bounds.
			Rectangle textRectangle = computeTextBounds();


		    if ((label != null) && (label.length() > 0))
		    {
	        	graphics2D.setColor(this.getForeground());

		        FontMetrics fontMetrics = graphics2D.getFontMetrics();
		        // drawString takes a baseline, so the ascent is added to the top of the text
		        // rectangle; a rectangle at y 6 with ascent 12 puts the baseline at 18.
		        graphics2D.drawString(label,               
		                          textRectangle.x,   
		                          textRectangle.y + fontMetrics.getAscent());
		    }
	  }

}
