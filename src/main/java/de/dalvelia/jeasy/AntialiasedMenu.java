/*
 * Paints a menu's label text with antialiasing chosen by a three-state flag. For text starting
 * with string table entry 231, the look and feel paints the whole menu and the own text drawing is
 * skipped. Otherwise super.paintComponent is not called, and only the label is drawn. Its position
 * comes from SwingUtilities.layoutCompoundLabel, run inline against the menu's insets, current
 * icon and alignments.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

final class AntialiasedMenu extends JMenu

{
	  /**
	   * Null until setAntialiasing is called, which selects the default hint; true or false forces
	   * antialiasing on or off.
	   */
	  private Boolean antialiasing;

	  private RenderingHints hints;

		  public final void setAntialiasing(boolean status)
		  {
		    antialiasing = new Boolean(status);
		  }

	  @Override
	  public final void paintComponent(Graphics g)
	  {
			// HTML labels are painted by the look and feel
			if(this.getText().startsWith(StringTable.getString(231)))
			super.paintComponent(g);
			
			// Hints are set even in the look-and-feel case, though nothing more is drawn there.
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
		    graphics2D.setRenderingHints(hints);
			
		    Rectangle textRectangle = null;

		    String text = getText();

		    // Layout works on the menu's disabled icon when it is disabled, so text placement
		    // follows the icon actually shown.
		    AntialiasedMenu menu = this;
		    // temporary variables
		    Icon icon = (menu.isEnabled()) ? menu.getIcon()
		                                     : menu.getDisabledIcon();

		    // do not waste time if there is nothing to see
		    if ((icon == null) && (text == null))
		    {
		      	textRectangle = null;
		    }
		    else
		    {
		      	Rectangle iconRectangle = new Rectangle();
		      	textRectangle = new Rectangle();

		      	Rectangle viewRectangle = new Rectangle();
		      	// Passing a fresh Insets lets getInsets fill it instead of allocating another.
		      	Insets viewInsets = menu.getInsets(new Insets(0, 0, 0, 0));

		      	// initialize view rectangle
		      	viewRectangle.x = viewInsets.left;
		      	viewRectangle.y = viewInsets.top;
		      	viewRectangle.width = (menu.getWidth() - (viewInsets.left + viewInsets.right));
		      	viewRectangle.height = (menu.getHeight() - (viewInsets.top + viewInsets.bottom));

		      	Graphics graphics;

		      	// getGraphics is null while the menu is not displayable, leaving no metrics for
		      	// the layout.
		      	if ((graphics = menu.getGraphics()) == null)
		      	{
		        	// no graphics context to compute the text bounds with
		        	textRectangle = null;
		      	}
		      	else
		      	{
			      	// calculate origins and extents of icon and text
			      	SwingUtilities.layoutCompoundLabel(menu,
			        			 						 graphics.getFontMetrics(),
			        			 						 text,
			        			 						 icon,
			        			 						 menu.getVerticalAlignment(),
			        			 						 menu.getHorizontalAlignment(),
			        			 						 menu.getVerticalTextPosition(),
			        			 						 menu.getHorizontalTextPosition(),
			        			 						 viewRectangle,
			        			 						 iconRectangle,
			        			 						 textRectangle,
			        			 						 0);
		      	}
		    }


		    String label = this.getText();


		    // Empty or null labels draw nothing.
		    if (label != null)
		    {
		      if (label.length() > 0)
		      {
			        FontMetrics fontMetrics = graphics2D.getFontMetrics();

			        // x is shifted right by the font descent and y moved to the baseline by the
			        // ascent; a text rectangle at (10, 3) with descent 3 and ascent 11 draws at
			        // (13, 14).
			        if(!this.getText().startsWith(StringTable.getString(231)))
			            graphics2D.drawString(label,               
			                          				 textRectangle.x + fontMetrics.getDescent(),
			                          				 textRectangle.y + fontMetrics.getAscent());
		      }	
		    }
		  }
}
