package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/** Class to edit a cell with a button */
public class JETableButtonCellEditor extends AbstractCellEditor implements ActionListener, MouseListener, TableCellEditor {

  private JButton cellButton;
  private JEButton jeButton;
  private JEParentComponent parentComponent;

  /**
   * The table, row and column of the cell last handed out by getTableCellEditorComponent.
   * actionPerformed and getCellEditorValue read them, so that method must have run first.
   */
  private JTable table;
  private int row;
  private int column;

  /** Constructor
   *
   * @param Button JEButton object to set
   * @param parentComponent parent object
   */
  public JETableButtonCellEditor(JEButton Button, JEParentComponent parentComponent) {

    jeButton = Button;
    this.parentComponent = parentComponent;
    cellButton = new JButton();
    // The action command carries the JEButton id, which the callback also receives as its own
    // argument.
    cellButton.setActionCommand(Button.getId()); // action Command
    cellButton.addActionListener(this); //add ActionListener
    cellButton.addMouseListener(this);
    cellButton.setToolTipText(jeButton.getToolTipText());
    if (Button.getProperty(StringTable.getString(4212)) != null) cellButton.setBorder(Button.getBorderProperty(StringTable.getString(4212)));
    if (Button.getProperty(StringTable.getString(5330)) != null) cellButton.setForeground(Button.getColorProperty(StringTable.getString(5330)));
    if (Button.getProperty(StringTable.getString(4452)) != null) cellButton.setBackground(Button.getColorProperty(StringTable.getString(4452)));
    // Opaque so that the configured background and the press and hover colors are actually
    // painted.
    cellButton.setOpaque(true);
  }

  /** Handle user interaction */
  public void actionPerformed(ActionEvent e) {

    JECallBack JECBObject;
    // get the callback registered for the parent object
    if ((JECBObject = JEUtil.getRegisteredJECallBack(parentComponent.getId(), parentComponent)) != null) {
      JECBObject.callBack(e, jeButton.getId(), row, column);
    }
    // Editing ends on every click, with or without a callback, so the table goes back to the
    // renderer after each press.
    fireEditingStopped(); //Make the renderer reappear
  }

  /** get the current value from the table
   *
   * @return Object the current cell value
   */
  public Object getCellEditorValue() {
    // Returns the model value unchanged, so stopping the edit writes back what the cell already
    // held.
    return table.getValueAt(row, column);
  }

  /** get the editor component for the cell
   *
   * @param table JTable the table to set
   * @param value Object user given value (button text)
   * @param isSelected boolean TRUE if the row of the cell is selected
   * @param row int the current row
   * @param column int the current column
   * @return Component the component that has to be rendered
   */
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    this.row = row;
    this.column = column;
    this.table = table;
    // A null value keeps the text left over from the previously edited cell.
    if (value != null)
     cellButton.setText("" + value);
    return cellButton;
  }

  /** Handle mouse event */
  public void mouseClicked(MouseEvent e) {
  }

  /** Handle user event
   *
   * @param e MouseEvent
   */
  public void mousePressed(MouseEvent e) {
    // When both properties are set, both lines run and the second color wins. The same holds in
    // every mouse handler below.
    if (jeButton.getProperty(StringTable.getString(5813)) != null) cellButton.setBackground(jeButton.getColorProperty(StringTable.getString(5813)));
    if (jeButton.getProperty(StringTable.getString(5831)) != null) cellButton.setBackground(jeButton.getColorProperty(StringTable.getString(5831)));
    cellButton.repaint();

  }

  /** Handle user event
   *
   * @param e MouseEvent
   */
  public void mouseReleased(MouseEvent e) {
    // Restores the color under the key the constructor uses for the background. For the second
    // property it uses the key the constructor uses for the foreground.
    if (jeButton.getProperty(StringTable.getString(5813)) != null) cellButton.setBackground(jeButton.getColorProperty(StringTable.getString(4452)));
    if (jeButton.getProperty(StringTable.getString(5831)) != null) cellButton.setBackground(jeButton.getColorProperty(StringTable.getString(5330)));
    cellButton.repaint();
  }

  /** Handle user event
   *
   * @param e MouseEvent
   */
  public void mouseEntered(MouseEvent e) {
    if (jeButton.getProperty(StringTable.getString(5775)) != null) cellButton.setBackground(jeButton.getColorProperty(StringTable.getString(5775)));
    if (jeButton.getProperty(StringTable.getString(5794)) != null) cellButton.setBackground(jeButton.getColorProperty(StringTable.getString(5794)));
    cellButton.repaint();

  }

  /** Handle user interaction */
  public void mouseExited(MouseEvent e) {
    if (jeButton.getProperty(StringTable.getString(5775)) != null) cellButton.setBackground(jeButton.getColorProperty(StringTable.getString(4452)));
    if (jeButton.getProperty(StringTable.getString(5794)) != null) cellButton.setBackground(jeButton.getColorProperty(StringTable.getString(5330)));
    cellButton.repaint();
  }

}
