/*
 * Holds a JETable's rows as vectors of cell values and adds column value filters, header-click
 * sorting and an optional sum row kept as the last row. A header click goes through
 * performMouseClicked to sortByColumn, which orders an index array with shuttlesort and rebuilds
 * dataRows in sortingData. A mouse release builds a check-box popup of a column's distinct values,
 * and its actions return through performPopUpAction, which stores the choice in columnFilters and
 * calls setFilter. filterData then rebuilds dataRows from the unfilteredRows snapshot, reapplies
 * the last header sort and, when a sum row exists, recomputes the recorded sum columns. The
 * overridden getRowCount, getValueAt and setValueAt read the dataRows field, so assigning that
 * field changes what the table shows.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

public class JETableModel extends DefaultTableModel {
	/**
	 * Row vectors shown by the table; starts as the inherited data vector and is later replaced by
	 * filtered copies, so rows must be read through this field.
	 */
	private Vector dataRows;
	/**
	 * Maps a column name to its filter Hashtable, whose keys are cell texts plus two control keys
	 * and whose values are StringTable texts marking each key chosen or not.
	 */
	private Hashtable columnFilters;
	private JTable swingTable;
	private JETable table;

	// vector of required sumColumns
	private Vector sumColumns;
	/**
	 * True while the last element of dataRows is the row built by addSumRow; removeSumRow, sort
	 * and the sum methods rely on that position.
	 */
	private boolean sumRowPresent;

	// store rowData before filtering
	private Vector unfilteredRows;

	// Stores the order of the array of rows. Initialized when new table
	// creation.
	private int rowOrder[] = new int[0];

	/**
	 * Direction applied by compare; a header left click flips it before sorting, so the first
	 * click on a fresh model sorts descending.
	 */
	private boolean ascending = true;
	/**
	 * Model column indices in priority order; sortByColumn leaves exactly one entry here.
	 */
	private Vector sortColumns;

	/**
	 * View and model index of the last clicked column; performPopUpAction uses the view index to
	 * flag the filtered column.
	 */
	private int clickedViewColumn;
	private int clickedModelColumn;
	private Popup popup;
	/**
	 * Size of the popup's scroll pane, with its position replaced by the screen point where the
	 * popup opened.
	 */
	private Rectangle popupBounds;
	/**
	 * Name of the column whose filter the open popup edits, used as the columnFilters key by
	 * performPopUpAction.
	 */
	private String filterColumnName;
	/**
	 * popupEntered turns true once the mouse has been inside popupBounds; popupActive is true from
	 * popup.show until hidePopup.
	 */
	private boolean popupEntered = false;
	private boolean popupActive = false;
	private JPanel filterPanel;
	/**
	 * Time in milliseconds of the last popup opening; performMouseExited ignores exits within 500
	 * ms of it.
	 */
	private long popupOpenedTime;

	// check box for select/deselect all filter elements
	private JCheckBox selectAllCheckBox;
	// -1 until a header click sorts a column.
	private int sortedColumn = -1;
	/**
	 * Direction of the last header sort, reapplied together with sortedColumn by filterData.
	 */
	private boolean sortedAscending;

	/**
	 * Constructor
	 */
	public JETableModel(JETable table) {
		this.table = table;
		swingTable = (JTable) table.getComponent();
		sortColumns = new Vector();
		unfilteredRows = new Vector(29);
		sumColumns = new Vector(7);
		// Same Vector object the superclass keeps, so rows it adds show up here until filterData
		// or setDataVector assigns a different vector.
		dataRows = ((DefaultTableModel) this).getDataVector();
		columnFilters = new Hashtable();
	}

	/**
	 * add a new row to the table and add an empty String in every column
	 */
	public void addRow() {
		dataRows.addElement(newRowValues());
	}

	/**
	 * add object at specified row
	 */
	public void addRow(int row) {
		dataRows.insertElementAt(newRowValues(), row);
	}

	/**
	 * insert empty String to each column for a new row of the table
	 * 
	 * @return Vector values
	 */
	private Vector newRowValues() {
		// Builds one value per column of the JETable column model, Boolean false where a check box
		// is expected and an empty string elsewhere, so a new row matches the table's width.
		Vector values = new Vector();
		Enumeration columns = table.getColumnModel().getColumns();
		int i = 0;
		// is there a mark col
		if (table.hasMarkingCol()) {
			values.addElement(new Boolean(false));
			// The marking column is consumed here so the loop starts at the next column, with i
			// kept equal to that column's index for getColumnIdentifier.
			columns.nextElement();
			i++;
		}
		while (columns.hasMoreElements()) {
			columns.nextElement();
			JEColumnIdentifier cI = null;
			if ((cI = table.getColumnIdentifier(i)) != null
					&& cI.getColumnClass() == JECheckBox.class) {
				values.addElement(new Boolean(false));
				i++;
			} else {
				values.addElement("");
				i++;
			}
		}
		return values;
	}

	/**
	 * add the specified column to the array of JETableCol columns calculate the
	 * whole sum and put it on the table row for sums
	 */
	public void addSumColumn(int col) {
		// Recorded so filterData can recompute this sum after the rows change.
		sumColumns.add(new Integer(col));
		if (!hasSumRow())
			addSumRow();
		// Sums every row but the last, which is the sum row: with five data rows getRowCount gives
		// six and rows 0 to 4 are added.
		addSumColumn(col, 0, getRowCount() - 2);
	}

	/**
	 * add calculated sum of column depending to specified filter column and sum
	 * up only specified rows sum column is only calculated for existing sum
	 * row
	 */
	public void addSumColumn(int col, int startRow, int endRow,
			int filterColumn, Object data) {
		if (!hasSumRow())
			addSumRow();
		int sumRow = getRowCount();
		Vector summableStrings = new Vector();
		for (int i = startRow; i <= endRow; i++) {
			// Any failure on a row skips that row instead of aborting the sum. Values are summed by
			// their text.
			try {
				if (getValueAt(i, filterColumn) != null
						&& getValueAt(i, filterColumn).toString().equals(
								data.toString())) {
					if (getValueAt(i, col) != null)
						summableStrings.addElement(new StringBuffer(
								getValueAt(i, col).toString()));
				}
			} catch (Exception e) {
			}
		}
		// Only rows whose filterColumn text equals data's text add their col value; the total goes
		// into the last row, which addSumRow guarantees is the sum row.
		setValueAt(JEUtil.getFormattedSum(summableStrings), sumRow - 1, col);
	}

	/**
	 * add calculated sum of column depending to specified filter column and sum
	 * up only specified rows sum column is only calculated for existing sum row
	 */
	public void addSumColumn(int col, int filterColumn, Object data) {
		if (!hasSumRow())
			addSumRow();
		addSumColumn(col, 0, getRowCount() - 2, filterColumn, data);
	}

	/**
	 * add calculated sum of column and sum up only specified rows sum column
	 * is only calculated for existing sum row
	 */
	public void addSumColumn(int col, int startRow, int endRow) {
		if (!hasSumRow())
			addSumRow();
		int sumRow = getRowCount();
		Vector summableStrings = new Vector();
		for (int i = startRow; i <= endRow; i++) {
			// Values other than Boolean are summed by their text.
			if (getValueAt(i, col) != null
					&& getValueAt(i, col).getClass() != Boolean.class)
				summableStrings.addElement(new StringBuffer(
						getValueAt(i, col).toString()));
			else {
				// A Boolean cell adds the text of StringTable entry 173 when true and nothing when
				// false, so checked boxes count through that text in getFormattedSum.
				try {
					if (getValueAt(i, col) != null
							&& getValueAt(i, col).getClass() == Boolean.class) {
						boolean tmp = ((Boolean) getValueAt(i, col))
								.booleanValue();
						if (tmp)
							summableStrings.addElement(new StringBuffer(
									StringTable.getString(173)));
					}
				} catch (Exception e) {

				}
			}
		}
		// Rows outside startRow to endRow are not counted; the result lands in the last row, the
		// sum row.
		setValueAt(JEUtil.getFormattedSum(summableStrings), sumRow - 1, col);
	}

	/**
	 * add a sumRow after last row
	 */
	public void addSumRow() {
		if (hasSumRow())
			return;
		Vector data = new Vector();
		int columns = swingTable.getColumnModel().getColumnCount();
		for (int i = 0; i < columns; i++) {
			// The first cell takes the table property read under StringTable entry 5088 when it is
			// set; other cells stay empty until addSumColumn fills them.
			if (i == 0 && table.getProperty(StringTable.getString(5088)) != null) {
				data.addElement(table
						.getProperty(StringTable.getString(5088)));
			} else {
				// a empty string in every column for a sum
				data.addElement("");
			}
		}
		// add the sum row
		dataRows.addElement(data);
		sumRowPresent = true;
	}

	/**
	 * remove all rows and reset sum row permission
	 */
	public void clear() {
		// Forgets the header sort so a later filterData does not reapply it to new data.
		sortedColumn = -1;
		dataRows.clear();
		dataRows.removeAllElements();
		unfilteredRows.clear();
		unfilteredRows.removeAllElements();
		swingTable.removeEditor();
		// The JTable is detached as selection listener while selection and filters are cleared, so
		// it gets none of the events those steps produce, then attached again.
		ListSelectionModel listSel = swingTable.getSelectionModel();
		listSel.removeListSelectionListener(swingTable);
		swingTable.clearSelection();
		removeAllFilter();
		listSel.addListSelectionListener(swingTable);
		// With the sum row gone the recorded sum columns are dropped, so filterData rebuilds none.
		sumColumns.clear();
		sumRowPresent = false;
		for (int colIndex = 0; colIndex < swingTable.getColumnModel()
				.getColumnCount(); colIndex++) {
			table.getColumnIdentifier(colIndex)
					.setSorted(null);
		}
	}

	/**
	 * Compare two rows in the table.
	 * 
	 */
	public int compare(int row1, int row2) {
		// Walks sortColumns in priority order and returns the first non-zero result, negated for
		// descending; rows equal on every column give 0, which the merge in shuttlesort keeps in
		// their old order.
		int result;
		for (int level = 0; level < sortColumns.size(); level++) {
			result = compareRowsByColumn(row1, row2,
					((Integer) (sortColumns.elementAt(level))).intValue());
			if (result != 0)
				return ascending ? result : -result;
		}
		return 0;
	}

	/**
	 * Returns -1, 0 or 1 for two model rows in one column, choosing the comparison from the column
	 * identifier's class and, for String columns, from the shape of the text.
	 */
	public int compareRowsByColumn(int row1, int row2, int column) {
		String strValue1 = "";
		String strValue2 = "";
		Class type = table.getColumnIdentifier(column).getColumnClass();
		// Check for nulls.
		Object o1 = getValueAt(row1, column);
		Object o2 = getValueAt(row2, column);

		// A null cell sorts first; getValueAt returns null only for negative indices.
		if (o1 == null && o2 == null)
			return 0;
		if (o1 == null)
			return -1;
		if (o2 == null)
			return 1;
		try {
			strValue1 = getValueAt(row1, column).toString();
			strValue2 = getValueAt(row2, column).toString();
		} catch (RuntimeException e) {
			System.out.println(StringTable.getString(5056) + e);
		}

		// Compare of dates in German format.
		if (type == java.lang.String.class && strValue1.indexOf('.') == 2
				&& strValue1.lastIndexOf('.') == 5
				&& strValue2.indexOf('.') == 2
				&& strValue2.lastIndexOf('.') == 5) {
			// Both texts have dots at positions 2 and 5, so each is rewritten year first:
			// dd.mm.yyyy becomes yyyymmdd and plain string order then matches date order.
			StringBuffer s1 = new StringBuffer();
			int yearPos = 10;
			// When a longer text has a non-digit at position 8 the year has two digits: dd.mm.yy
			// hh:mm becomes yymmdd followed by " hh:mm".
			if (strValue1.length() > 10 && (strValue1.charAt(8) < '0' || strValue1.charAt(8) > '9'))
			{
				yearPos = 8;
			}
				
			int maxPos = Math.min(yearPos, strValue1.length());
			s1.append(strValue1.substring(6, maxPos));
			s1.append(strValue1.substring(3, 5));
			s1.append(strValue1.substring(0, 2));
			// Text after the year, such as a time, is kept after the reordered date so it breaks
			// ties.
			if (maxPos < strValue1.length())
				s1.append(strValue1.substring(maxPos, strValue1.length()));
			strValue1 = s1.toString();

			s1 = new StringBuffer();
			yearPos = 10;
			if (strValue2.length() > 10 && (strValue2.charAt(8) < '0' || strValue2.charAt(8) > '9'))
			{
				yearPos = 8;
			}
			maxPos = Math.min(yearPos, strValue2.length());
			s1.append(strValue2.substring(6, maxPos));
			s1.append(strValue2.substring(3, 5));
			s1.append(strValue2.substring(0, 2));
			if (maxPos < strValue2.length())
				s1.append(strValue2.substring(maxPos, strValue2.length()));
			strValue2 = s1.toString();

			int result = strValue1.compareTo(strValue2);
			if (result < 0)
				return -1;
			else if (result > 0)
				return 1;
			else
				return 0;
		} else if (type == java.lang.String.class && strValue1.indexOf('/') == 2
				&& strValue1.lastIndexOf('/') == 5
				&& strValue2.indexOf('/') == 2
				&& strValue2.lastIndexOf('/') == 5) {
			// Same rewrite for slashes at positions 2 and 5, except the first two-digit field
			// stays ahead of the second: aa/bb/yyyy becomes yyyyaabb.
			StringBuffer s1 = new StringBuffer();
			int yearPos = 10;
			if (strValue1.length() > 10 && (strValue1.charAt(8) < '0' || strValue1.charAt(8) > '9'))
				yearPos = 8;
			int maxPos = Math.min(yearPos, strValue1.length());
			s1.append(strValue1.substring(6, maxPos));
			s1.append(strValue1.substring(0, 2));
			s1.append(strValue1.substring(3, 5));
			if (maxPos < strValue1.length())
				s1.append(strValue1.substring(maxPos, strValue1.length()));
			strValue1 = s1.toString();

			s1 = new StringBuffer();
			yearPos = 10;
			if (strValue2.length() > 10 && (strValue2.charAt(8) < '0' || strValue2.charAt(8) > '9'))
				yearPos = 8;
			maxPos = Math.min(yearPos, strValue2.length());
			s1.append(strValue2.substring(6, maxPos));
			s1.append(strValue2.substring(0, 2));
			s1.append(strValue2.substring(3, 5));
			if (maxPos < strValue2.length())
				s1.append(strValue2.substring(maxPos, strValue2.length()));
			strValue2 = s1.toString();

			int result = strValue1.compareTo(strValue2);
			if (result < 0)
				return -1;
			else if (result > 0)
				return 1;
			else
				return 0;
		}
		// Check of valid number columns must be rendered to a numeric value.
		else if (type.getSuperclass() == java.lang.Number.class
				|| type == java.lang.Number.class
				|| type == java.lang.String.class) {
			// Number and String columns reach here; the default-locale NumberFormat decides which
			// grouping and decimal separators parse.
			NumberFormat nf = NumberFormat.getInstance();
			double f1;
			double f2;

			try {
				// Number cells compare by doubleValue; any other cell makes the cast throw and the
				// text is parsed instead.
				f1 = ((Number) getValueAt(row1, column)).doubleValue();
				f2 = ((Number) getValueAt(row2, column)).doubleValue();
			} catch (Exception e) {
				try {
					// If the first cell's text holds StringTable entry 539 or 2260 after its first
					// character, the pair is compared as text.
					if (getValueAt(row1, column).toString().indexOf(StringTable.getString(539)) > 0)
						throw new ParseException(strValue1, 1);
					if (getValueAt(row1, column).toString().indexOf(StringTable.getString(2260)) > 0)
						throw new ParseException(strValue1, 1);
					// NumberFormat.parse reads the longest leading number, so "12 kg" parses as
					// 12, while text with no leading number throws ParseException and falls back
					// to text order.
					f1 = nf.parse(getValueAt(row1, column).toString())
							.doubleValue();
					f2 = nf.parse(getValueAt(row2, column).toString())
							.doubleValue();
				} catch (ParseException ue) {
					/*
					 * It obviously was not a number, better compare as a String
					 */
					int result = strValue1.compareToIgnoreCase(strValue2);
					if (result < 0)
						return -1;
					else if (result > 0)
						return 1;
					else
						return 0;
				}
			}
			if (f1 < f2)
				return -1;
			else if (f1 > f2)
				return 1;
			else
				return 0;

		} else if (type == java.util.Date.class) {
			// Cells here must hold Date objects, as the cast requires; they compare by
			// milliseconds.
			long d1 = ((Date) getValueAt(row1, column)).getTime();
			long d2 = ((Date) getValueAt(row2, column)).getTime();
			if (d1 < d2)
				return -1;
			else if (d1 > d2)
				return 1;
			else
				return 0;
		} else if (type == java.lang.Boolean.class) {
			boolean b1;
			boolean b2;
			try {
				// false sorts before true; a first cell that is not a Boolean sorts first,
				// otherwise a second one that is not sorts last.
				b1 = ((Boolean) getValueAt(row1, column)).booleanValue();
			} catch (Exception e) {
				return -1;
			}
			try {
				b2 = ((Boolean) getValueAt(row2, column)).booleanValue();
			} catch (Exception e) {
				return 1;
			}
			return (b1 == b2) ? 0 : (b1 ? 1 : -1);
		} else {
			// Any other column class compares by text, ignoring case.
			int result = strValue1.compareToIgnoreCase(strValue2);
			if (result < 0)
				return -1;
			else if (result > 0)
				return 1;
			else
				return 0;
		}
	}

	/**
	 * filter table with defined filter
	 */
	public void filterData() {
		boolean hasSumRow = false;
		Vector newDataRows = new Vector();
		boolean filterSet;
		// The first pass snapshots the rows; later passes restart from that snapshot, so each
		// filter set applies to the full data rather than to rows an earlier filter dropped.
		if (unfilteredRows.isEmpty()) {
			unfilteredRows = (Vector) dataRows.clone();
		} else {
			dataRows = (Vector) unfilteredRows.clone();
		}

		// The flag is dropped while filtering and the local remembers to rebuild the sum row at
		// the end.
		if (hasSumRow()) {
			sumRowPresent = false;
			hasSumRow = true;
		}

		Hashtable filter;
		int rows = getRowCount();
		for (int row = 0; row < rows; row++) {
			filterSet = true;
			Object value;
			String valueStr;
			// A row survives only if every named column with an active filter holds one of that
			// filter's chosen texts; a match jumps to the next column, and falling out of the key
			// loop rejects the row.
			nextColumn: for (int column = 0; column < swingTable.getColumnModel()
					.getColumnCount(); column++) {
				String columnName = table.getColumnName(column);
				// columns without a name are not filtered
				if (columnName == null)
					continue nextColumn;
				else
					filter = (Hashtable) columnFilters.get(columnName);
				// no filter for this column
				if (filter == null)
					continue nextColumn;
				else if (filter.get(StringTable.getString(4804)) == null)
					continue nextColumn;
				else if (filter.get(StringTable.getString(4804)).equals(
						StringTable.getString(4816)))
					continue nextColumn;
				else {
					// A filter whose StringTable 4804 key is absent or holds the 4816 text is
					// skipped, so all rows pass; cells are read by model index while the filter is
					// found by view column name.
					int modelColumn = swingTable
							.convertColumnIndexToModel(column);
					// Only keys holding the 4816 text count as chosen; two long texts that share
					// their first 50 characters pass or fail together.
					for (Enumeration e = filter.keys(); e.hasMoreElements();) {
						String key = (String) e.nextElement();
						if (filter.get(key).equals(StringTable.getString(4816))) {
							value = getValueAt(row, modelColumn);
							if (value == null)
								value = "";
							valueStr = value.toString();
							// compare only the first 50 characters
							String s1 = key.substring(0, Math.min(50, key
									.length()));
							String s2 = valueStr.substring(0, Math.min(50,
									valueStr.length()));
							if (s1.equals(s2)) {
								continue nextColumn;
							}
						}
					}
					// No found filter. This row of data will be filtered
					filterSet = false;
				}
			}
			if (filterSet == true) {
				newDataRows.add(dataRows.get(row));

			}
		}
		// Emptying the previous vector leaves unfilteredRows intact, since that is a separate
		// clone.
		dataRows.clear();/* Remove entries !! */
		dataRows = newDataRows;
		swingTable.clearSelection();
		table.repaint();
		// This reapplies the last header sort to the filtered rows. The sort remembers the view
		// column, and the rows are sorted by its model column.
		if (sortedColumn > -1) {
			sortByColumn(swingTable.convertColumnIndexToModel(sortedColumn), sortedAscending);
		}
		// addSumColumn(int) appends its column to sumColumns again, so the list is copied and
		// cleared first to avoid recording each column twice.
		Vector sumColumnsClone = (Vector) sumColumns.clone();
		sumColumns.clear();
		// The sum row goes back at the end, and each sum covers only the rows that passed.
		if (hasSumRow) {
			addSumRow();
			for (int counter = 0; counter < sumColumnsClone.size(); counter++) {
				addSumColumn(((Integer) sumColumnsClone.elementAt(counter))
						.intValue());
			}
		}
	}

	/*
	 * current number of rows
	 */
	public int getRowCount() {
		int length = 0;
		try {
			// Any failure reading the size, such as a null dataRows, counts as zero rows.
			length = dataRows.size();
		} catch (Exception e) {
		}
		return length;
	}

	/**
	 * get value for a specified cell
	 */
	public Object getValueAt(int row, int column) {
		// Negative indices give null; any other bad index is logged and gives an empty string, so
		// callers get no exception from here.
		if (row < 0 || column < 0)
			return null;
		try {
			Vector rowV = (Vector) dataRows.elementAt(row);
			return rowV.elementAt(column);
		} catch (Exception e) {
			JEUtil.log('E', StringTable.getString(5030),
					table.getId(), e + "");
		}
		return "";
	}

	/**
	 * check for a defined sum row
	 */
	public boolean hasSumRow() {
		return sumRowPresent;
	}

	public boolean isCellEditable(int rowIndex, int vColIndex) {
		// vColIndex is a view index; the marking column at view position 0 stays editable
		// regardless of the table setting.
		if (table.hasMarkingCol() && vColIndex == 0)
			return true;
		// The column identifier's getJeasyId value is looked up through JEUtil.getJO; a JEButton
		// column is editable even on a read-only table, any other needs both isEditable and its
		// own component's isEditable.
		JEColumnIdentifier jeCI;
		JEComponent comp;
		// buttons are always editable
		if ((comp = (JEComponent) JEUtil
				.getJO((jeCI = ((JEColumnIdentifier) table.getColumnModel()
						.getColumn(vColIndex).getIdentifier())).getJeasyId())) instanceof JEButton) {
			return true;
		} else if (!isEditable()) {
			return false;
		}
		if (comp == null)
			return false;
		else
			return comp.isEditable();

	}

	public boolean isEditable() {
		// The table property read under StringTable entry 4940 must be set and true; an unset
		// property counts as not editable.
		if (table.getPropertyAsBoolean(StringTable.getString(4940)) != null
				&& table
						.getPropertyAsBoolean(StringTable.getString(4940)) == true)
			return true;
		return false;
	}

	/**
	 * method performMouseClicked
	 * 
	 * @param e
	 * 
	 */
	public void performMouseClicked(MouseEvent e) {
		Point point = new Point(e.getX(), e.getY());

		// get new cell position on table
		int vRowIndex = swingTable.rowAtPoint(point);
		// The view column is stored for the popup and the sort indicator; a click outside any
		// column (index -1) stops here.
		int vColIndex = clickedViewColumn = swingTable.columnAtPoint(point);
		if (clickedViewColumn < 0)
			return;
		clickedModelColumn = swingTable.convertColumnIndexToModel(vColIndex);
		if (clickedModelColumn < 0)
			return;
		// Only header clicks sort; a click in the body does nothing beyond recording the column.
		if (e.getComponent().equals(swingTable.getTableHeader())) {
			if (e.getButton() == MouseEvent.BUTTON1) {
				// The direction flips on every left header click, even when the property below
				// leaves sorting off.
				if (ascending)
					ascending = false;
				else
					ascending = true;
				// Sorting needs the table property read under StringTable entry 4931 to be set and
				// true; rows sort by model column while the indicator goes on the view column.
				if (table
						.getPropertyAsBoolean(StringTable.getString(4931)) != null
						&& table.getPropertyAsBoolean(StringTable
								.getString(4931))) {
					sortByColumn(clickedModelColumn, ascending);
					setSortIndicator(clickedViewColumn, ascending);
				}
			}
		} else {
			if (e.getButton() == MouseEvent.BUTTON1) {
				int clickCount = e.getClickCount();
			}
		}
	}

	public void performMouseEntered(MouseEvent e) {
		Point point = new Point(e.getX(), e.getY());
		// Only the first entry into popupBounds after opening sets popupEntered; with no popup, or
		// once entered, this returns at once.
		if (!(popupActive && !popupEntered))
			return;
		if (popupBounds.contains(point))
			popupEntered = true;
	}

	public void performMouseExited(MouseEvent e) {
		long threshhold = 500;
		Point point = new Point(e.getX(), e.getY());
		long curTime = System.currentTimeMillis() - popupOpenedTime;
		// Exits within 500 ms of opening are ignored, for example one 300 ms after show.
		if (!(popupActive && curTime > threshhold))
			return;
		// The point is in the event source's coordinates: leaving past the left or top edge, or
		// beyond the popup's width, hides the popup.
		if (point.x < 0 || point.y < 0 || point.x >= popupBounds.getWidth()) {
			hidePopup();
		}
	}

	/**
	 * method remove Row
	 * 
	 * @param row
	 * 
	 */
	public void removeRow(int row) {
		Vector data;
		// Without a snapshot the row just leaves dataRows; with one, the matching snapshot row is
		// removed too, so a later filterData does not bring it back.
		if (unfilteredRows.isEmpty()) {
			data = dataRows;
		} else {
			data = unfilteredRows;
			Vector row2remove = (Vector) dataRows.elementAt(row);
			for (int i = 0; i < data.size(); i++) {
				Vector dataRow = (Vector) data.elementAt(i);
				// Vector.equals compares element by element, so of two identical rows only the
				// first in the snapshot is removed.
				if (dataRow.equals(row2remove)) {
					data.remove(i);
					break;
				}
			}
			unfilteredRows = data;
		}
		dataRows.remove(row);
	}

	/**
	 * method performMouseRelease
	 * 
	 * @param e
	 * 
	 */
	public void performMouseRelease(MouseEvent e) {
		Vector rows = new Vector();
		Point point = new Point(e.getX(), e.getY());
		int column = swingTable.columnAtPoint(point);
		String columnName = table.getColumnName(column);
		Vector filterEntries;
		clickedModelColumn = swingTable.convertColumnIndexToModel(column);

		rows = dataRows;
		// The snapshot is taken before this popup can narrow the rows, and without the sum row.
		if (unfilteredRows.isEmpty()) {
			unfilteredRows = (Vector) dataRows.clone();
			if (hasSumRow()) {
				// the sum row is not part of the unfiltered data
				unfilteredRows.remove(unfilteredRows.size() - 1);
			}
		}
		// A fresh filter whose 4804 key holds the 4816 text, which filterData treats as no filter,
		// and whose 4797 key is empty; it replaces any earlier filter for this column.
		Hashtable r = new Hashtable();
		r.put(StringTable.getString(4804), StringTable.getString(4816));
		r.put(StringTable.getString(4797), "");

		int rowDefLength = getRowCount();
		if (hasSumRow())
			rowDefLength--;

		// collect filter values
		for (int i = 0; i < rowDefLength; i++) {
			// Values come from the rows now shown, so a filtered table offers only what remains;
			// each distinct text appears once, null as an empty string, marked with the 4814 text.
			Object value = getValueAt(i, clickedModelColumn);
			String valueStr = value == null ? "" : value.toString();
			if (!r.containsKey(valueStr)) {
				r.put(valueStr, StringTable.getString(4814));
			}
		}
		// sorted filter entries
		filterEntries = new Vector(r.keySet());
		Collections.sort(filterEntries, JEUtil.stringCmp);
		columnFilters.put(columnName, r);

		filterPanel = new JPanel();
		filterPanel.setLayout(new GridBagLayout());

		filterPanel.addMouseListener(table);

		GridBagConstraints con = new GridBagConstraints();
		con.anchor = GridBagConstraints.NORTHWEST;
		con.gridwidth = GridBagConstraints.REMAINDER;
		con.fill = GridBagConstraints.NONE;
		con.insets = new Insets(0, 0, 0, 0);
		JLabel headline;

		filterColumnName = columnName;
		headline = new JLabel(StringTable.getString(4822) + filterColumnName
				+ StringTable.getString(374));
		if (table.getColorProperty(StringTable.getString(4825)) != null)
			headline.setForeground(table
					.getColorProperty(StringTable.getString(4825)));
		if (table.getColorProperty(StringTable.getString(4842)) != null)
			headline.setBackground(table
					.getColorProperty(StringTable.getString(4842)));
		headline.setBorder(BorderFactory.createEmptyBorder());
		filterPanel.add(headline, con);

		JPanel panel = new JPanel();
		panel.setPreferredSize(new Dimension(0, 1));
		panel.setBackground(new Color(0, 0, 0));
		panel.setLayout(new GridBagLayout());
		GridBagConstraints cc = new GridBagConstraints();
		cc.anchor = GridBagConstraints.CENTER;
		cc.gridwidth = GridBagConstraints.REMAINDER;
		cc.weightx = 1;
		cc.fill = GridBagConstraints.HORIZONTAL;
		cc.ipadx = 1;
		cc.ipady = 1;
		cc.insets = new Insets(0, 0, 0, 0);
		filterPanel.add(panel, cc);

		selectAllCheckBox = new JCheckBox(StringTable.getString(4818));
		if (table.getColorProperty(StringTable.getString(4825)) != null)
			selectAllCheckBox.setForeground(table
					.getColorProperty(StringTable.getString(4825)));
		if (table.getColorProperty(StringTable.getString(4842)) != null)
			selectAllCheckBox.setBackground(table
					.getColorProperty(StringTable.getString(4842)));
		selectAllCheckBox.setActionCommand(StringTable.getString(4804));
		if (table.getFontProperty(StringTable.getString(4859)) != null)
			selectAllCheckBox.setFont(table
					.getFontProperty(StringTable.getString(4859)));
		selectAllCheckBox.addActionListener(table);
		filterPanel.add(selectAllCheckBox, con);
		JCheckBox cb;
		int checkBoxesCounter = 0;

		for (int i = 0; i < filterEntries.size(); i++) {
			String value = (String) filterEntries.elementAt(i);
			if (value.equals(StringTable.getString(4804)))
				continue;
			if (value.equals(StringTable.getString(4797)))
				continue;
			cb = new JCheckBox(value);
			if (table.getColorProperty(StringTable.getString(4825)) != null)
				cb.setForeground(table.getColorProperty(StringTable
						.getString(4825)));
			if (table.getColorProperty(StringTable.getString(4842)) != null)
				cb.setBackground(table.getColorProperty(StringTable
						.getString(4842)));
			if (((String) r.get(value)).equals(StringTable.getString(4816)))
				cb.setSelected(true);
			cb.addActionListener(table);
			// The action command is the value text, which performPopUpAction uses as the filter
			// key.
			cb.setActionCommand(value);
			if (table.getFontProperty(StringTable.getString(4859)) != null)
				cb.setFont(table.getFontProperty(StringTable.getString(4859)));
			// The counter check runs after each box is added, so the loop stops after the 509th
			// value box.
			filterPanel.add(cb, con);
			/* limit the number of entries in a popup list */
			if (checkBoxesCounter++ > 507)
				break;
		}
		// restore data rows
		dataRows = rows;

		try {
			// Only one popup is open at a time; an earlier one is hidden first.
			if (popupActive)
				hidePopup();
			Toolkit t = Toolkit.getDefaultToolkit();
			Rectangle screenRect = new Rectangle(t.getScreenSize());
			PopupFactory factory = PopupFactory.getSharedInstance();

			// The popup opens at the mouse point, turned into screen coordinates by adding the
			// event offset to the source's screen location.
			Point origin = ((Component) e.getSource()).getLocationOnScreen();
			JScrollPane sp = new JScrollPane();
			sp.getViewport().add(filterPanel);
			sp.setDoubleBuffered(true);
			sp.setAutoscrolls(true);
			origin.x += e.getX();
			origin.y += e.getY();
			Dimension dimension = sp.getPreferredSize();
			// The height stops 50 pixels above the screen bottom: on a 1080-pixel screen with the
			// click at y 900, a 400-pixel list gets 130 pixels.
			dimension.height = Math
					.min(dimension.height, screenRect.height - 50 - origin.y);
			// When the height was cut the pane scrolls vertically and the width grows by 20
			// pixels; the width never exceeds half the screen.
			if (dimension.height != sp.getPreferredSize().height)
				dimension.width += 20;
			dimension.width = Math.min(dimension.width, screenRect.width / 2);
			sp.setPreferredSize(dimension);
			popup = factory.getPopup((Component) e.getSource(), sp, origin.x,
					origin.y);
			// Time and flags are reset for each popup, so the enter and exit handlers start
			// afresh.
			popupOpenedTime = System.currentTimeMillis();
			popupActive = true;
			popupEntered = false;
			popup.show();
			sp.addMouseListener(table);

			// Bounds are read after show, and their position is replaced with the screen origin
			// computed above.
			popupBounds = sp.getBounds();
			popupBounds.x = origin.x;
			popupBounds.y = origin.y;
		} catch (Exception exc) {
			System.out.println(StringTable.getString(4864) + exc);
		}
	}

	public void performPopUpAction(ActionEvent e) {
		boolean unselect = false;
		// The Hashtable performMouseRelease stored for filterColumnName; the command is either a
		// value text or one of the control keys.
		Hashtable t = (Hashtable) columnFilters.get(filterColumnName);
		String cmd = e.getActionCommand();
		// The 4797 command comes from a text field, whose trimmed text is stored under that key.
		if (cmd.equals(StringTable.getString(4797))) {
			JTextField field = (JTextField) e.getSource();
			String tmpField = field.getText();
			String removeWhiteSpaces = tmpField.trim();
			t.remove(StringTable.getString(4797));
			t.put(StringTable.getString(4797), removeWhiteSpaces);
		}

		// For a value check box, the 4804 key drops to the 4814 text and the select-all box is
		// cleared, then the value toggles between the 4816 and 4814 texts; unselect ends true when
		// any key still holds 4816.
		if (!cmd.equals(StringTable.getString(4804))
				&& !cmd.equals(StringTable.getString(4797))) {
			t.remove(StringTable.getString(4804));
			t.put(StringTable.getString(4804), StringTable.getString(4814));
			// remove select all checkbox
			selectAllCheckBox.setSelected(false);
			String command = t.get(cmd).toString();
			if (command.equals(StringTable.getString(4816))) {
				t.remove(cmd);
				t.put(cmd, StringTable.getString(4814));
				for (Enumeration<String> filterCriterias = t.keys(); filterCriterias
						.hasMoreElements();) {
					String filterValue = (String) t.get(filterCriterias
							.nextElement());
					if (filterValue.equals(StringTable.getString(4816))) {
						unselect = true;
					}
				}
			} else {
				t.remove(cmd);// one or more than one
				t.put(cmd, StringTable.getString(4816));
				unselect = true;
			}
		}
		// uncheck the other checkboxes
		if (cmd.equals(StringTable.getString(4804)) || !unselect) {
			// Reached for the select-all command or when no key remained chosen: value boxes are
			// unchecked, every key is set to the 4814 text, then 4804 to 4816 so filterData shows
			// all rows.
			Component[] comps = filterPanel.getComponents();
			for (int i = 0; i < comps.length; i++) {
				if (comps[i].getClass() == JCheckBox.class) {
					JCheckBox elementCB = (JCheckBox) comps[i];
					// keep the select all checkbox
					if (!elementCB.getText().equals(
							StringTable.getString(4818)))
						elementCB.setSelected(false);
				}
			}
			t.remove(StringTable.getString(4804));
			Enumeration filterCriterias = t.keys();
			while (filterCriterias.hasMoreElements()) {
				String criteria = (String) filterCriterias.nextElement();
				t.remove(criteria);
				t.put(criteria, StringTable.getString(4814));
			}
			t.put(StringTable.getString(4804), StringTable.getString(4816));

		}
		// The column's filtered flag follows whether a value stays chosen, and setFilter refilters
		// at once.
		if (unselect)
			setColumnFiltered(clickedViewColumn, true);
		else
			setColumnFiltered(clickedViewColumn, false);
		setFilter(filterColumnName, t);

		// Holding Ctrl keeps the popup open for several choices; any other action closes it.
		if ((e.getModifiers() & ActionEvent.CTRL_MASK) == 0) {
			try {
				hidePopup();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	public void removeAllFilter() {
		// Failures while clearing filters or flags are skipped so the rows are still restored
		// below.
		try {
			columnFilters.clear();
			for (int i = 0; i < swingTable.getColumnModel().getColumnCount(); i++) {
				setColumnFiltered(i, false);
			}
		} catch (Exception e) {
		}
		// This restores the full rows, with the sum row and the sort filterData gives them, and
		// empties the snapshot, so the next filter takes a fresh one.
		if (!unfilteredRows.isEmpty()) {
			filterData();
			unfilteredRows.clear();
		}
	}

	public void removeSumRow() {
		if (!hasSumRow())
			return;
		// The sum row is always the last row, so removing the last element drops it.
		if (getRowCount() > 0)
			dataRows.remove(getRowCount() - 1);
		sumRowPresent = false;
	}

	/**
	 * sets a new filter
	 */
	public void setFilter(String columnName, Hashtable filter) {
		columnFilters.remove(columnName);
		columnFilters.put(columnName, filter);
		filterData();
	}

	/**
	 * set value for a cell
	 */
	public void setValueAt(Object value, int row, int column) {
		// make new row if it not exist
		int rows = getRowCount();
		// Missing rows are appended blank up to the index: with 3 rows, writing row 5 first adds
		// rows 3, 4 and 5.
		boolean hasRow = rows >= (row + 1) ? true : false;
		while (!hasRow) {
			addRow();
			rows = getRowCount();
			hasRow = rows >= (row + 1) ? true : false;
		}

		if (value instanceof JEComponent) {
			// use the text, the name or the icon of a component as cell value
			JComponent swingField;
			if ((swingField = ((JEComponent) value).getComponent()) instanceof javax.swing.text.JTextComponent) {
				value = ((JTextComponent) swingField).getText();
			} else if (((JEComponent) value).getName() != null) {
				value = ((JEComponent) value).getName();
			} else if (value instanceof JELabel) {
				value = ((JELabel) value).getIcon();
			}
		}
		// Failures, such as a column past the row's width, are printed and logged instead of
		// thrown; a successful write fires a cell update.
		try {
			Vector vector = (Vector) dataRows.elementAt(row);
			vector.setElementAt(value, column);
			fireTableCellUpdated(row, column);
		} catch (Exception e) {
			e.printStackTrace();
			JEUtil.log('E', StringTable.getString(4463), table.getId(),
							(StringTable.getString(4488) + value + StringTable.getString(374) + e.getMessage()));
		}
	}

	/*
	 * Shuttlesort. Sorts array of integers.
	 */
	public void shuttlesort(int from[], int to[], int low, int high) {
		// Merge sort of index arrays from low inclusive to high exclusive, swapping the roles of
		// from and to at each level; both arrays must start equal, since ranges under two elements
		// are left untouched.
		if (high - low < 2) {
			return;
		}
		int middle = (low + high) / 2;
		shuttlesort(to, from, low, middle);
		shuttlesort(to, from, middle, high);
		int p = low;
		int q = middle;
		// When the halves are already in order across the middle the range is copied instead of
		// merged; ranges under four elements skip this check.
		if (high - low >= 4
				&& compare(from[middle - 1], from[middle]) <= 0) {
			for (int i = low; i < high; i++) {
				to[i] = from[i];
			}
			return;
		}
		// Ties take the left element, which keeps equal rows in their old order.
		for (int i = low; i < high; i++) {
			if (q >= high
					|| (p < middle && compare(from[p], from[q]) <= 0)) {
				to[i] = from[p++];
			} else {
				to[i] = from[q++];
			}
		}
	}

	public void sort() {
		resetSortOrder();
		// With a sum row the last index is left out, so its identity entry stays last: for three
		// data rows plus the sum row, positions 0 to 2 are sorted and position 3 keeps 3.
		if (hasSumRow())
			shuttlesort(
					rowOrder.clone(),
					rowOrder, 0, rowOrder.length - 1);
		else
			shuttlesort(
					rowOrder.clone(),
					rowOrder, 0, rowOrder.length);
		// sortingData moves the rows; the order then resets to identity, because indices now refer
		// to the new positions.
		sortingData();
		resetSortOrder();
	}

	public void sortByColumn(int column) {
		this.sortByColumn(column, true);
	}

	public void sortByColumn(int column, boolean ascending) {
		// Replaces earlier sort columns so only this column decides the order.
		this.ascending = ascending;
		sortColumns.removeAllElements();
		sortColumns.addElement(new Integer(column));
		sort();
		resetSortOrder();
		// enable repaint of table after sorting
		this.fireTableChanged(new TableModelEvent(this));
	}

	public void sortingData() {
		// Rows are copied before dataRows is cleared in place, so each new position takes its row
		// from the old order: rowOrder [2, 0, 1] puts old row 2 first.
		Vector newDataRows = (Vector) dataRows.clone();

		dataRows.clear();
		Vector tmp;
		for (int count = 0; count < rowOrder.length; count++) {
			tmp = (Vector) newDataRows.elementAt(rowOrder[count]);
			dataRows.addElement(tmp);
		}
	}

	/**
	 * hide actual popup window for checklist
	 */
	private void hidePopup() {
		// The flag check makes repeated calls do nothing.
		if (popupActive) {
			popupActive = false;
			popupEntered = false;
			popup.hide();
		}
	}

	private void resetSortOrder() {
		int rows = getRowCount();

		// Identity order over all rows, sum row included, sized from the current count.
		rowOrder = new int[rows];
		for (int i = 0; i < rows; i++)
			rowOrder[i] = i;
	}

	private void setColumnFiltered(int column, boolean filter) {
		table.getColumnIdentifier(column)
				.setFiltered(filter);
	}

	private void setSortIndicator(int viewColumn, boolean ascending) {
		// reset the sort indicator of all columns
		for (int colIndex = 0; colIndex < swingTable.getColumnModel()
				.getColumnCount(); colIndex++) {
			table.getColumnIdentifier(colIndex)
					.setSorted(null);
		}
		// Only the clicked column shows the direction; view index and direction are kept for
		// filterData to reapply.
		table.getColumnIdentifier(viewColumn)
				.setSorted(new Boolean(ascending));
		swingTable.getTableHeader().revalidate();
		swingTable.getTableHeader().repaint();
		sortedColumn = viewColumn;
		sortedAscending = ascending;
	}

	public void setDataVector(Vector vector) {
		// clear resets sorting, filters, sums and the snapshot before the new vector becomes the
		// rows every overridden getter reads.
		clear();
		dataRows = vector;
	}
}
