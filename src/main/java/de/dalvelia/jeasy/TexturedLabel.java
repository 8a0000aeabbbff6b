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
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

// A label that paints its own text with configurable antialiasing on an
// optional gradient or texture background. HTML text is drawn as plain text.

class TexturedLabel extends JLabel

{
	   	GradientPaint gradient;
		private ImageIcon icon;

		private RenderingHints hints;

		JETexturePaint texture;

		/**
		 * Null means not set and selects the default antialiasing hint.
		 */
		private Boolean antialiasing;

		// constructor
		TexturedLabel(String s)

		{
			super(s);

			gradient = null;
			icon = null;
			antialiasing = null;
			texture = null;
		}

	  public final void setAntialiasing(boolean status)
	  {
	    antialiasing = new Boolean(status);
	  }

	  /**
	   * Paints background and text itself without super.paintComponent, so the look and feel draws
	   * no icon here.
	   */
	  @Override
	  public void paintComponent(Graphics g)
	  {
		    	String label = this.getText();

			    	// A null label skips conversion; drawing below checks for null again.
			    	if(label != null)
					{
			    		// The label is logged and converted by JEHtml2Str; on an IOException the
			    		// raw label is drawn.
			    		if(label.startsWith(StringTable.getString(231)))
			    		{
							JEUtil.log('E', StringTable.getString(4623), "", StringTable.getString(4650));
							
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
					}

			Graphics2D graphics2D = (Graphics2D) g;

		    if (antialiasing == null)
		    {
		      hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
		    }
		    else if (antialiasing.booleanValue())
		      hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		    else
		      hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

		    hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		    // Replaces all hints already on the context.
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
					// Without a texture paint nothing more is drawn, not even the text.
					if(texture.getTexturePaint(this) == null)
						return;
					
					graphics2D.setPaint(texture.getTexturePaint(this));
				}

				graphics2D.fill(new Rectangle(0, 0, w, h));
			}

			// Bounds come from a second conversion of getText in computeTextBounds, so both steps
			// must convert the same way for the text to line up. Without bounds, as while the
			// label is not displayable, no text is drawn.
			Rectangle textRectangle = computeTextBounds();
			

		    if ((label != null) && (label.length() > 0) && (textRectangle != null))
		    {
	        	graphics2D.setColor(this.getForeground());

		        // Metrics come from g, the same object as graphics2D.
		        FontMetrics fontMetrics = g.getFontMetrics();
		        graphics2D.drawString(label,               
		                          textRectangle.x,   
		                          textRectangle.y + fontMetrics.getAscent());
		    }
	  }

	/**
	 * Returns the laid out text rectangle, or null when there is neither icon nor text, or when
	 * getGraphics is null because the label is not displayable.
	 */
	private Rectangle computeTextBounds()
	
	{
		  String text = this.getText();
		  
			if(text != null)
			{
	    		if(text.startsWith(StringTable.getString(231)))
	    		{
	    			JEHtml2Str strans = new JEHtml2Str();
					
					try
					{
						StringReader sreader = new StringReader(text);
						
						strans.parse(sreader);		

						text = strans.getText();
					}
					catch(IOException ioex)
					{
						ioex.printStackTrace();
					}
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
      // Example: a 120x24 label with insets of 2 on every side gives the view (2,2,116,20).
      Insets viewInsets = this.getInsets(new Insets(0, 0, 0, 0));

      // initialize view rectangle
      viewRectangle.x = viewInsets.left;
      viewRectangle.y = viewInsets.top;
      viewRectangle.width = this.getWidth() - (viewInsets.left + viewInsets.right);
      viewRectangle.height = this.getHeight() - (viewInsets.top + viewInsets.bottom);

      Graphics graphics;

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

      textBounds = textRectangle;
      return textBounds;
	}
}
