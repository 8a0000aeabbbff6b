package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/** Class to render the table header
 */
public class JETableHeaderRenderer extends DefaultTableCellRenderer {

  private Color background = null; // background of the header
  private Color foreground = null; // foreground of the header
  private Color gridColor = null; // color of the cell borders
  private JETable jeTable = null; // the decorated table object

  private GradientPaint gradient = null; // GradientPaint object
  private String textureId; // Id of the texture object
  /**
   * Cached from the first default rendering and reused for every later header cell.
   */
  private Border border = null;
  /**
   * Set only when a table is passed. Later calls without one reuse the last header.
   */
  private JTableHeader header = null;

  /** Set the base properties
   *
   * @param JEC JEComponent this is rendered
   * @param foreground Color
   * @param background Color
   * @param gradient GradientPaint object (can be null)
   * @param textureId String Id of the texture object (can be null)
   */
  public void setProps(JEComponent JEC, Color foreground,
                       Color background,
                       GradientPaint gradient,
                       String textureId) {

    this.foreground = foreground;
    this.background = background;
    this.gradient = gradient;
    this.textureId = textureId;
  }

  /** Constructor
   *
   * @param jeTable JETable the decorated object
   */
  public JETableHeaderRenderer(JETable jeTable) {

    this.jeTable = jeTable;
    setProps(jeTable, jeTable.getColorProperty(StringTable.getString(5296)),
             jeTable.getColorProperty(StringTable.getString(5313)),
             jeTable.getGradientPaintProperty(StringTable.getString(3847)),
             jeTable.getProperty(StringTable.getString(6018)));

    gridColor = jeTable.getJTable().getGridColor();
    // Falls back to the header background when the table reports no grid color.
    if (gridColor == null) gridColor = background;

  }

  /** Constructor */
  public JETableHeaderRenderer() {
  }

  /** Paint the object
   *
   * @param g Graphics
   */
  @Override
  public void paint(final Graphics g) {

    Graphics2D g2d = (Graphics2D) g;

    RenderingHints hint = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
    hint.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    // Replaces every hint on this graphics object, not only these two.
    g2d.setRenderingHints(hint);

    // A gradient takes precedence over a texture. With neither, only the default painting runs.
    if (gradient!=null) {   // gradient rendering
      g2d.setPaint(gradient);
      g2d.fillRect(0, 0, getWidth()-1, getHeight()-1);
    }
    else if (textureId!=null) { // texture rendering
      JETexturePaint JETexturePaint = (JETexturePaint) JEUtil.getJO(textureId);
      // Without a texture paint, the message is printed and painting stops, so the header text is
      // not drawn either.
      if (JETexturePaint.getTexturePaint(this) != null) {
        g2d.setPaint(JETexturePaint.getTexturePaint(this));
        g2d.fillRect(0, 0, getWidth()-1, getHeight()-1);
      }
      else {
        System.out.println(StringTable.getString(5971) + textureId);
        return;
      }
    }
    // Draws the text over the fill. With a gradient or a texture, isOpaque is false, so this call
    // does not paint a background over it.
    super.paint(g);
  }

  /** Get the table header renderer component
   *
   * @param table JTable the table to render
   * @param value Object value to set
   * @param isSelected boolean TRUE is selected
   * @param hasFocus boolean TRUE if has the focus
   * @param row int row
   * @param column int column
   * @return Component the header component
   */
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

    JEColumnIdentifier colID = jeTable.getColumnIdentifier(column); // the column info object
		String columnID; // the component id

    // look up the mapped component if the column has an id
    if ((columnID = colID.getJeasyId()) != null) {
      JEUtil.getJC(columnID);
    }

		// With a null table, the header kept from an earlier call is used for the font below.
		if (table != null) {   // table header
      header = table.getTableHeader();

      if (foreground!=null) header.setForeground(foreground);
      // The header background takes the grid color so that gaps between header cells show it.
      header.setBackground(gridColor);

		}
		// Get the default renderer component

		JComponent rend = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

    if (border==null) border=rend.getBorder();
    setBorder(border);

		setFont(header.getFont());
    setForeground(foreground!=null ? foreground : table.getForeground());
    setBackground(background!=null ? background:table.getBackground());


    // ArrowBorder always replaces the border set above. The sort state is null when the column is
    // unsorted.
    if (isFiltered(colID) || isSorted(colID)!=null){      // with sorter or filter arrow
      setBorder(new ArrowBorder(foreground, gridColor, isFiltered(colID), isSorted(colID)));
    }
    else {   // empty header
      setBorder(new ArrowBorder(foreground, gridColor, false, null));
    }

    return this;
  }

  /** Is opaque or not
   *
   * @return boolean TRUE if neither a gradient nor a texture is set
   */
  @Override
  public boolean isOpaque() {
    // Not opaque while a gradient or a texture is set, so default painting keeps the fill made
    // in paint.
    if (gradient!=null || textureId!=null) return false;
    return true;
  }

  /** Is the JEColumnIdentifier object filtered
   *
   * @param colID JEColumnIdentifier to check
   * @return boolean TRUE if filtered
   */
  public boolean isFiltered(JEColumnIdentifier colID) {
    return colID.isFiltered();
  }

  /** Get the sort state of the JEColumnIdentifier object
   *
   * @param colID JEColumnIdentifier to check
   * @return Boolean the sort state, or null if not sorted
   */
  public Boolean isSorted(JEColumnIdentifier colID) {
    return colID.isSorted();
  }

}
