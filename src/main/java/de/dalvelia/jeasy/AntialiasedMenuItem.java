/*
 * Paints a menu item's label text with default antialiasing and quality rendering. Text starting
 * with string table entry 231 is left to super.paintComponent. Any other text is drawn directly at
 * a position computed with SwingUtilities.layoutCompoundLabel from the item's insets, the icon
 * that matches its enabled state, and its alignments.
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
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

final class AntialiasedMenuItem extends JMenuItem

{
	  /**
	   * Rebuilt on every paint and never read elsewhere in this class.
	   */
	  private RenderingHints hints;

	@Override
	public final void paintComponent(Graphics g)
	{
		// HTML labels are painted by the look and feel
		if(this.getText().startsWith(StringTable.getString(231)))
		super.paintComponent(g);

		Graphics2D graphics2D = (Graphics2D) g;

    // Unlike the menu and button classes there is no antialiasing flag here; the default hint is
    // always used.
    hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
    hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    graphics2D.setRenderingHints(hints);

	
    String text = getText();

    AntialiasedMenuItem menu = this;
    // temporary variables
    Icon icon = (menu.isEnabled()) ? menu.getIcon()
                                     : menu.getDisabledIcon();

		// Stays null when there is neither icon nor text, or when no graphics context exists for
		// the layout.
		Rectangle textRectangle;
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
      Insets viewInsets = menu.getInsets(new Insets(0, 0, 0, 0));

      // initialize view rectangle
      viewRectangle.x = viewInsets.left;
      viewRectangle.y = viewInsets.top;
      viewRectangle.width = (menu.getWidth() - (viewInsets.left + viewInsets.right));
      viewRectangle.height = (menu.getHeight() - (viewInsets.top + viewInsets.bottom));

      Graphics graphics;

      // getGraphics returns null before the item is displayable.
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


	    // Null or empty labels are not drawn.
	    if (label != null)
	    {
	      if (label.length() > 0)
	      {

	        FontMetrics fontMetrics = graphics2D.getFontMetrics();

	        // The descent is added to x and the ascent to y, turning the text rectangle's top-left
	        // into a baseline point; at (8, 2) with descent 4 and ascent 12 the text starts at
	        // (12, 14).
	        if(!this.getText().startsWith(StringTable.getString(231)))
	            graphics2D.drawString(label,               
	                          				 textRectangle.x + fontMetrics.getDescent(),
	                          				 textRectangle.y + fontMetrics.getAscent());
        
	      }	
	    }		
	}
}
