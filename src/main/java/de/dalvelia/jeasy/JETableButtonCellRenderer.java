package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Class to render a button in a cell
 */
public class JETableButtonCellRenderer extends JButton implements ActionListener, MouseListener, TableCellRenderer {

  /**
   * One instance paints every cell of its column. Anything not reset in
   * getTableCellRendererComponent carries over from one cell to the next.
   */
  private JEButton jeButton;

  /** Constructor
   *
   * @param Button JEButton object to set
   */
  public JETableButtonCellRenderer(JEButton Button) {

    jeButton = Button;
    setToolTipText(jeButton.getToolTipText());
    if (Button.getProperty(StringTable.getString(4212)) != null) setBorder(Button.getBorderProperty(StringTable.getString(4212)));
    if (Button.getProperty(StringTable.getString(5330)) != null) setForeground(Button.getColorProperty(StringTable.getString(5330)));
    if (Button.getProperty(StringTable.getString(4452)) != null) setBackground(Button.getColorProperty(StringTable.getString(4452)));
    addActionListener(this);
		addMouseListener(this);
		// Opaque so the background color is painted at all.
		setOpaque(true);
  }

  /** get the renderer component for the cell
   *
   * @param table JTable the table to set
   * @param value Object user given value (button text)
   * @param isSelected boolean TRUE if the row of the cell is selected
   * @param hasFocus boolean TRUE if the row of the cell has the focus
   * @param row int the current row
   * @param column int the current column
   * @return Component the component that has to be rendered
   */
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

    // The text is reset on every call because the instance is shared. Null shows as an empty
    // label.
    this.setText((value == null) ? "" : value.toString());
    this.setToolTipText(jeButton.getToolTipText());
    // Border and tooltip are reapplied per cell, but the background is not. A color set by a mouse
    // handler stays on later cells until another handler changes it.
    if (jeButton.getProperty(StringTable.getString(4212)) != null) setBorder(jeButton.getBorderProperty(StringTable.getString(4212)));
    return this;
  }

  /** Handle user interaction */
  public void actionPerformed(ActionEvent e) {
    // Only prints a message to standard output.
    System.out.println(StringTable.getString(5888));
  }

  /** Handle user interaction */
  public void mouseClicked(MouseEvent e) {
  }

  /** Handle user interaction */
  public void mousePressed(MouseEvent e) {

    System.out.println(StringTable.getString(5849));
    // If both properties are set, the second color wins.
    if (jeButton.getProperty(StringTable.getString(5813)) != null) this.setBackground(jeButton.getColorProperty(StringTable.getString(5813)));
    if (jeButton.getProperty(StringTable.getString(5831)) != null) this.setBackground(jeButton.getColorProperty(StringTable.getString(5831)));
    this.repaint();

  }

  /** Handle mouse event */
  public void mouseReleased(MouseEvent e) {
    // Reverts with the constructor's background key. For the second property it uses the
    // constructor's foreground key.
    if (jeButton.getProperty(StringTable.getString(5813)) != null) this.setBackground(jeButton.getColorProperty(StringTable.getString(4452)));
    if (jeButton.getProperty(StringTable.getString(5831)) != null) this.setBackground(jeButton.getColorProperty(StringTable.getString(5330)));
    this.repaint();
  }

  /** Handle mouse event
   *
   * @param e MouseEvent
   */
  public void mouseEntered(MouseEvent e) {
    if (jeButton.getProperty(StringTable.getString(5775)) != null) this.setBackground(jeButton.getColorProperty(StringTable.getString(5775)));
    if (jeButton.getProperty(StringTable.getString(5794)) != null) this.setBackground(jeButton.getColorProperty(StringTable.getString(5794)));
    this.repaint();

  }

  /** Handle user interaction */
  public void mouseExited(MouseEvent e) {
    if (jeButton.getProperty(StringTable.getString(5775)) != null) this.setBackground(jeButton.getColorProperty(StringTable.getString(4452)));
    if (jeButton.getProperty(StringTable.getString(5794)) != null) this.setBackground(jeButton.getColorProperty(StringTable.getString(5330)));
    this.repaint();
  }

}
