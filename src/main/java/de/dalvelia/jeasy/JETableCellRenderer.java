package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/** Superclass to render a table cell
 *
 */
public class JETableCellRenderer extends DefaultTableCellRenderer {

  /**
   * A null color here means the matching color of the table itself is used instead.
   */
  private Color evenRowBackground = null; // Background of even rows
  private Color evenRowForeground = null; // Foreground of even rows
  private Color headerBackground = null; // Background of the header row
  private Color headerForeground = null; // Foreground of the header row
  private JETable jeTable = null; // the decorated table object
  private Color oddRowBackground = null; // Background of odd rows
  private Color oddRowForeground = null; // Foreground of odd rows
  private Color selectedEvenRowBackground = null; // Background of selected even rows
  private Color selectedEvenRowForeground = null; // Foreground of selected even rows
  private Color selectedOddRowBackground = null; // Background of selected odd rows
  private Color selectedOddRowForeground = null; // Foreground of selected odd rows
  private Color sumRowBackground = null; // Background of the sum row
  private Color sumRowForeground = null; // Foreground of the sum row

  /** Constructor
   *
   * @param jeTable the decorated table object
   */
  JETableCellRenderer(JETable jeTable) {

    this.jeTable = jeTable;
    // Arguments must follow the parameter order of setProps: header foreground and background,
    // then odd and even foreground, then selected odd and even foreground, then odd and even
    // background, then selected odd and even background, then sum foreground and background.
    // Swapping two shifts colors without any error.
    setProps(jeTable, jeTable.getColorProperty(StringTable.getString(5296)),
             jeTable.getColorProperty(StringTable.getString(5313)),
             jeTable.getColorProperty(StringTable.getString(5330)),
             jeTable.getColorProperty(StringTable.getString(5341)),
             jeTable.getColorProperty(StringTable.getString(5361)),
             jeTable.getColorProperty(StringTable.getString(5381)),
             jeTable.getColorProperty(StringTable.getString(4452)),
             jeTable.getColorProperty(StringTable.getString(5410)),
             jeTable.getColorProperty(StringTable.getString(5430)),
             jeTable.getColorProperty(StringTable.getString(5450)),
             jeTable.getColorProperty(StringTable.getString(5479)),
             jeTable.getColorProperty(StringTable.getString(5493)));
  }

  /** Get the the renderer component for the cell
   *
   * @param table JTable the table to set
   * @param value Object user given value
   * @param isSelected boolean TRUE if the row of the cell is selected
   * @param hasFocus boolean TRUE if the row of the cell has the focus
   * @param row int the current row
   * @param column int the current column
   * @return Component the component that has to be rendered
   */
  @Override
  public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // Null becomes an empty string so that value.getClass() below works and the String renderer is
    // chosen.
    if (value == null) value = "";

    // Assumes every view column has an identifier object.
    JEColumnIdentifier colID = jeTable.getColumnIdentifier(column); // the column info object
    JEComponent JEC = null; // the component
    String columnID; // the component id

    // load the mapped component if the column has an id
    if ((columnID = colID.getJeasyId()) != null) JEC = JEUtil.getJC(columnID);

    // Get default renderer component for the class of the value
    TableCellRenderer rend = table.getDefaultRenderer(value.getClass());

    // The component comes from the table's default renderer for the value's class. It can be a
    // JCheckBox for Boolean values rather than this object, and everything below colors whatever
    // comes back.
    Component l = rend.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

    //******************************************************** set alignment from the mapped component
    if (JEC != null && (JEC.getProperty(StringTable.getString(2517)) != null)) {
            // Alignment is applied only for columns mapped to a component with the alignment
            // property. A renderer that is none of the three types fails the cast. Every failure
            // is printed, and the cell is still rendered without alignment.
            try {
            if (l instanceof JCheckBox) {
              ((JCheckBox) l).setHorizontalAlignment(JEC.getSwingConstantProperty(StringTable.getString(2517)));
            }
            else if (l instanceof JETableCellRenderer) {
              ((JETableCellRenderer) l).setHorizontalAlignment(JEC.getSwingConstantProperty(StringTable.getString(2517)));
            }
      else {
        ((DefaultTableCellRenderer) l).setHorizontalAlignment(JEC.getSwingConstantProperty(StringTable.getString(2517)));
      }
    }
    catch (Exception e) {
       System.out.println(StringTable.getString(5244)+e);
    }
  }

  // Uses the table font so every default renderer matches.
  l.setFont(table.getFont()); // setFont

    //**************************************************** set Table and Row properties
    if (row == 0 && column == 1) {
			// Header colors are pushed to the table header only while the cell at row 0, column 1
			// is painted. A table with a single column never receives them.
			if (headerForeground!=null) table.getTableHeader().setForeground(headerForeground);
			if (headerBackground!=null) table.getTableHeader().setBackground(headerBackground);
    }

    // Striping uses the view row index: rows 0, 2 and 4 take the even colors, rows 1 and 3 the odd
    // ones. A null color falls back to the table's selection colors here and to its normal colors
    // below.
    if (isSelected) {  // selected cells
			if (row % 2 == 0) {  // even
				l.setForeground(selectedEvenRowForeground!=null ?  selectedEvenRowForeground : table.getSelectionForeground());
				l.setBackground(selectedEvenRowBackground!=null ?  selectedEvenRowBackground : table.getSelectionBackground());
			}
			else {   // odd
				l.setForeground(selectedOddRowForeground!=null ?  selectedOddRowForeground : table.getSelectionForeground());
				l.setBackground(selectedOddRowBackground!=null ?  selectedOddRowBackground : table.getSelectionBackground());
      }
    }
    else { // not selected cells
      if (row % 2 == 0) {  // even
				l.setForeground(evenRowForeground!=null ?   evenRowForeground : table.getForeground());
        l.setBackground(evenRowBackground!=null ?   evenRowBackground : table.getBackground());
			}
      else {  // odd
      	l.setForeground(oddRowForeground!=null ?  oddRowForeground : table.getForeground());
				l.setBackground(oddRowBackground!=null ?  oddRowBackground : table.getBackground());
      }
    }

    // row sum
    if (jeTable instanceof JETable && (jeTable.getTableModel()).hasSumRow() && row == table.getRowCount()-1) {
      // The last view row of a table whose model has a sum row overrides striping and selection.
      // For example, with 10 rows this is row 9.
      l.setForeground(sumRowForeground!=null ?  sumRowForeground : table.getForeground());
      l.setBackground(sumRowBackground!=null ?  sumRowBackground : table.getBackground());
    }

    return l;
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

  /** Set properties
   *
   * @param JEC JEComponent
   * @param headerForeground Color the color
   * @param headerBackground Color the color
   * @param oddRowForeground Color the color
   * @param evenRowForeground Color the color
   * @param selectedOddRowForeground Color the color
   * @param selectedEvenRowForeground Color the color
   * @param oddRowBackground Color the color
   * @param evenRowBackground Color the color
   * @param selectedOddRowBackground Color the color
   * @param selectedEvenRowBackground Color the color
   * @param sumRowForeground Color the color
   * @param sumRowBackground Color the color
   */
  public void setProps(JEComponent JEC,Color headerForeground,
                                       Color headerBackground,
                                       Color oddRowForeground,
                                       Color evenRowForeground,
                                       Color selectedOddRowForeground,
                                       Color selectedEvenRowForeground,
                                       Color oddRowBackground,
                                       Color evenRowBackground,
                                       Color selectedOddRowBackground,
                                       Color selectedEvenRowBackground,
                                       Color sumRowForeground,
                                       Color sumRowBackground) {

    // Only stores the colors. Cells take them on their next repaint.
    this.headerForeground = headerForeground;
    this.headerBackground = headerBackground;
    this.oddRowForeground = oddRowForeground;
    this.evenRowForeground = evenRowForeground;
    this.selectedOddRowForeground = selectedOddRowForeground;
    this.selectedEvenRowForeground = selectedEvenRowForeground;
    this.oddRowBackground = oddRowBackground;
    this.evenRowBackground = evenRowBackground;
    this.selectedOddRowBackground = selectedOddRowBackground;
    this.selectedEvenRowBackground = selectedEvenRowBackground;
    this.sumRowForeground = sumRowForeground;
    this.sumRowBackground = sumRowBackground;
  }


}
