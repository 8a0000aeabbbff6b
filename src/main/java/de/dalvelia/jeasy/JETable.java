package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * JETable is a JEasy component class, based on JEParentComponent. It
 * implements all functionality of JEParentComponent and adds additional
 * types of features: JETablePopups, context sensitivity (marking mode,
 * processing mode).
 */
public class JETable extends JEParentComponent {
    /*
     * misc. objects
     */
    private TableColumnModel columnModel;
    private Boolean markingColEnabled;
    private String markingColId;
    private int nextColumnIndex = 0;
    private Boolean processingColEnabled;
    private JETableModel tableModel;
    private JETableCellRenderer cellRenderer;
    private JETableHeaderRenderer headerRenderer;
    /*
     * Constructors
     */
    public JETable(JELocaleProperties properties) {
        // The properties are used as given. The second constructor takes them from the node
        // instead.
        type = StringTable.getString(3844);
        propertyMap = properties;
    }
    public JETable(JENode node) {
        type = StringTable.getString(3844);
        setProperties(node);
    }
    /*
     *
     * Parse actions from JETablePopup, delegate to model.
     *
     */
    @Override
    public void actionPerformed(final java.awt.event.ActionEvent event) {
        // Popup actions are handled entirely by the table model.
        tableModel.performPopUpAction(event);
    }
    /**
     * Fills the table with data from an xml-structure. The structure
     * holds a node with the column definitions and a node with the
     * rows, each row holding its cells.
     *
     * @param xml   the xml-string that contains the tabledata
     */
    public void createTable(final String xml) {
        JENode tree = null;
        // If the xml cannot be parsed, the error is logged and the table is left as it was.
        if((tree = JESaxParser.parse2Tree(xml)) == null) {
            JEUtil.log('E', StringTable.getString(6037), getId(),
                    StringTable.getString(6059));
            return;
        }
        /*
         * Now get data and go on filling the table.
         */
        JENode columns = tree.getNode(StringTable.getString(6076));
        JENode data = tree.getNode(StringTable.getString(6085));
        final Enumeration columnEnum = columns.children();
        while(columnEnum.hasMoreElements()) {
                   JENode column = (JENode) columnEnum.nextElement();
                   JEElement el = column.getElement();
                   final JELocaleProperties props =
                       new JELocaleProperties(el.getAttributes());
                   final String colType = el.getAttribute(
                           StringTable.getString(6090));
                   JEComponent component = null;
                   // A column without a type attribute becomes a text field. A column with an
                   // unrecognised type is not added, so the cells of later rows shift onto the
                   // next column.
                   if(colType == null) {
                       props.put(StringTable.getString(1036),
                           StringTable.getString(6095) +
                           JEObject.getUniqueNumber());
                       component = new JEDataField(props);
                       component.setupComponent();
                   }
                   else if(colType.equals(StringTable.getString(6105))) {
                       props.put(StringTable.getString(1036),
                          StringTable.getString(6113) +
                          JEObject.getUniqueNumber());
                       component = new JECheckBox(props);
                       component.setupComponent();
                   }
                   if(component != null) {
                       JEObject.registerJEObject(component);
                       addColumn(component);
                   }
               }
               /*
                * Now work on the rows and go on filling the table
                */
               int colCount = 0;
               int rowCount = 0;
               JENode row;
               JENode cell;
               final Enumeration rows = data.children();
               while(rows.hasMoreElements()) {
                   row = (JENode) rows.nextElement();
                   final Enumeration cells = row.children();
                   while(cells.hasMoreElements()) {
                       JEElement cellEl;
                       cell = (JENode) cells.nextElement();
                       JENode dataNode = cell.getNode(
                           StringTable.getString(6123));
                       cellEl = dataNode.getElement();
                       String columnId =
                           cellEl.getAttribute(StringTable.getString(5191));
                       String cellValue =
                           cellEl.getAttribute(StringTable.getString(6130));
                       // A cell that names its column jumps to that column. Cells without a name
                       // continue from the previous position plus one.
                       if(columnId != null) {
                           colCount = getColumnByName(columnId);
                       }
                       // An unknown column name gives -1. The cell is skipped, and so is every
                       // later cell in the row that has no name, until a cell names a known
                       // column.
                       if(colCount < 0) {
                           continue;
                       }
                       if(cellValue.toUpperCase().equals(
                           StringTable.getString(6136))
                          ||
                          cellValue.toUpperCase().equals(
                           StringTable.getString(5197))
                        &&
                        getColumnIdentifier(colCount).getColumnClass() ==
                            Boolean.class ) {
                           setValueAt(new Boolean(cellValue),
                                      rowCount,colCount++);
                       }
                       else {
                           setValueAt(cellValue,rowCount,colCount++);
                       }
                   }
                   // The row counter also advances for rows with no cells, so they become rows
                   // without values.
                   rowCount++;
                   colCount = 0;
               }
    }
    /**
     * Executes a query and fills the table with the retrieved data.
     * @param driver    the driver class to use (e.g. org.postgresql.Driver)
     * @param url       the URL to the databasehost.
     * @param username  the username for the database.
     * @param password  the password for the database.
     * @param query     the query to execute.
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    public void executeQuery(final String driver, final String url,
        final String username, final String password, final String query)
        throws SQLException, ClassNotFoundException {
            // Loading the driver class lets DriverManager find a driver for the url.
            Class.forName(driver);
            final Connection connection =
                DriverManager.getConnection(url, username, password);
            // Closing the connection also closes its statement and result set, whether the query
            // succeeds or fails.
            try {
                Statement statement = connection.createStatement();
                /*
                 * First clean up. It is done by removeColumns(), which also clears the data, so
                 * the columns of an earlier query go too.
                 */
                removeColumns();
                /*
                 * Now create columns.
                 */
                final ResultSet result = statement.executeQuery(query);
                final ResultSetMetaData metaData = result.getMetaData();
                final int colCount = metaData.getColumnCount();
                for(int z = 0; z < colCount; z++) {
                    // JDBC column numbers start at 1, the loop counter at 0.
                    addColumn(metaData.getColumnLabel(z + 1));
                }
                /*
                 * Now load data.
                 */
                int rowCount = 0;
                while(result.next()) {
                    int z = 0;
                    for(z = 0; z < colCount; z++) {
                        // Every value is stored as the object the driver returns, with no conversion.
                        setValueAt(result.getObject(z + 1), rowCount, z);
                    }
                    rowCount++;
                }
            }
            finally {
                connection.close();
            }
    }
    /**
     *
     * Adds a new column to the JETable component. When the first column
     * is added, the marking and processing columns are created as well,
     * if those modes are activated. You have to setup the JEComponent
     * on your own! This method creates a new CellRenderer and a Header
     * renderer for each column and a CellEditor suitable for the type
     * of the component. The JEComponent you put in is referenced by a
     * JEColumnIdentifier.
     *
     * @param newComponent the component to claim as new column.
     * @return the JEColumnIdentifier for further access to this column.
     * @see JEColumnIdentifier
     */
    public JEColumnIdentifier addColumn(final JEComponent newComponent) {
        final JTable table = (JTable) component;
        // The first call builds the column model and any helper columns. columnModel is assigned
        // before the recursive addColumn() calls below, so those nested calls skip this block and
        // only append their own column.
        if(columnModel == null) {
            /*
             * setup JEasy specific requirements, which are:
             * 1. use an own column model instead of creating the
             *    columns from the table model.
             * 2. add selection-columns (processingCol/markingCol), if
             *    wanted.
             */
            columnModel = new DefaultTableColumnModel();
            // Without this, JTable rebuilds its columns from the table model whenever the model's
            // structure changes, which would drop the renderers, editors and identifiers set here.
            table.setAutoCreateColumnsFromModel(false);
            table.setColumnModel(columnModel);
            // The processing column is added before the marking column, and both come before the
            // caller's column. With both modes on, they take view positions 0 and 1. getCSVData()
            // relies on this order when it skips them.
            if(hasProcessingCol()) {
                final JELocaleProperties properties =
                    new JELocaleProperties();
                properties.put(StringTable.getString(5747),
                               StringTable.getString(374));
                properties.put(StringTable.getString(1036),
                    StringTable.getString(3702) + getUniqueNumber() +
                    StringTable.getString(5753) + getId());
                properties.put(StringTable.getString(5191),
                               StringTable.getString(374));
                final JELabel label = new JELabel(properties);
                JEObject.registerJEObject(label);
                label.setupComponent();
                label.setParentId(getId());
                addColumn(label);
                label.getId();
            }
            if(hasMarkingCol()) {
                final JELocaleProperties properties =
                    new JELocaleProperties();
                final String selId =
                    StringTable.getString(5755)+ getUniqueNumber() +
                    StringTable.getString(5753) + getId();
                properties.put(StringTable.getString(1036),
                               selId);
                properties.put(StringTable.getString(5191),
                               StringTable.getString(374));
                final JECheckBox checkBox = new JECheckBox(properties);
                JEObject.registerJEObject(checkBox);
                checkBox.setupComponent();
                checkBox.setParentId(getId());
                addColumn(checkBox);
                updateColumnAppearence:
                {
                    // The recursive call above has already added the check box column, so it can
                    // be looked up by its id here.
                    final TableColumn column = getColumnByJEasyId(selId);
                    // The marking column is held at 20 pixels so the user cannot resize it.
                    column.setPreferredWidth(20);
                    column.setMinWidth(20);
                    column.setMaxWidth(20);
                }
                markingColId = checkBox.getId();
                getColumnNumByJEasyId(selId);
            }
        }
        cellRenderer = new JETableCellRenderer(this);
        headerRenderer = new JETableHeaderRenderer(this);
        // The model index is handed out in order of addition and reset only by removeColumns().
        // For example, with both helper columns on, the first caller column gets model index 2.
        final TableColumn tableColumn = new TableColumn(nextColumnIndex++);
        tableColumn.setCellRenderer(cellRenderer);
        tableColumn.setHeaderRenderer(headerRenderer);
        final JEColumnIdentifier identifier = new JEColumnIdentifier();
        identifier.setJeasyId(newComponent.getId());
        // Every column starts as String. Only check box columns switch to Boolean below, and
        // createTable() tests this class before converting a cell value to Boolean.
        identifier.setColumnClass(String.class);
        tableColumn.setIdentifier(identifier);
        if(newComponent.getSwingConstantProperty(
                StringTable.getString(2517)) == 4) {
            tableColumn.setHeaderValue(newComponent.getName() +
                StringTable.getString(5759));
        }
        else {
            tableColumn.setHeaderValue(newComponent.getName());
        }
        // The default is applied only after the header text has been chosen, so it has no effect
        // on this column's header.
        if(newComponent.getProperty(StringTable.getString(2517)) == null) {
            newComponent.setProperty(StringTable.getString(2517),
                StringTable.getString(5764));
        }
        if(newComponent.getComponent() instanceof JTextField) {
            final DefaultCellEditor aCellEditor =
            new DefaultCellEditor((JTextField) newComponent.getComponent());
            // A single click starts editing, whatever the default of the editor type.
            aCellEditor.setClickCountToStart(1);
            tableColumn.setCellEditor(aCellEditor);
        }
        else if(newComponent.getComponent() instanceof JComboBox) {
            DefaultCellEditor aCellEditor =
                new DefaultCellEditor((JComboBox) newComponent.getComponent());
            aCellEditor.setClickCountToStart(1);
            tableColumn.setCellEditor(aCellEditor);
        }
        else if(newComponent.getComponent() instanceof JCheckBox) {
            DefaultCellEditor aCellEditor =
                new DefaultCellEditor((JCheckBox) newComponent.getComponent());
            aCellEditor.setClickCountToStart(1);
            tableColumn.setCellEditor(aCellEditor);
            identifier.setColumnClass(Boolean.class);
        }
        else if(newComponent instanceof JEButton) {
            //The only special thing for buttons.
            tableColumn.setCellRenderer(
                new JETableButtonCellRenderer((JEButton) newComponent));
            tableColumn.setCellEditor(
                new JETableButtonCellEditor((JEButton) newComponent,this));
            /*
             * Note, for buttons the width property also limits the
             * maximum width of the column.
             */
            if(newComponent.getProperty(StringTable.getString(5769)) != null)
                tableColumn.setMaxWidth(
                    newComponent.getPropertyAsInteger(StringTable.getString(5769)).intValue());
        }
        // A hidden column keeps its place in the model and is still read by fillRow(),
        // getMessage() and getCSVData(). It is only squeezed to zero width.
        if(!newComponent.isVisible()) {
            tableColumn.setMinWidth(0);
            tableColumn.setMaxWidth(0);
            tableColumn.setPreferredWidth(0);
        }
        else {
            if(newComponent.getPropertyAsInteger(
                StringTable.getString(5769)) != null) {
                tableColumn.setPreferredWidth(newComponent.getPropertyAsInteger(
                    StringTable.getString(5769)).intValue());
            }
        }
        columnModel.addColumn(tableColumn);
        return identifier;
    }
    /**
     * Creates a new JEObject (JEDataField) and gives it a new JEasyId
     * and the specified columnName. This method is used in addColumns().
     * <p>
     * @param columnName the name to use for the column.
     * @return    a newly generated columnIdentifier.
     */
    public JEColumnIdentifier addColumn(final String columnName) {
        final JELocaleProperties properties = new JELocaleProperties();
        // Each generated field gets a unique id built from a running number.
        properties.put(StringTable.getString(1036),
                      StringTable.getString(5743) +
                      getUniqueNumber());
        properties.put(StringTable.getString(5191),
                       columnName);
        final JEDataField field = new JEDataField(properties);
        JEObject.registerJEObject(field);
        field.setupComponent();
        return addColumn(field);
    }
    /**
     * Adds multiple columns to the tableModel. See also:
     * JETable.addColumn(JEComponent)
     *
     * @param columnNames a Vector with columnNames.
     * @see #addColumn(de.dalvelia.jeasy.JEComponent)
     * @see #addColumn(java.lang.String)
     * @see JEColumnIdentifier
     */
    public void addColumns(final Vector columnNames) {
        // The vector must hold only Strings, or the cast fails.
        final Enumeration columns = columnNames.elements();
        while(columns.hasMoreElements()) {
            addColumn((String)columns.nextElement());
        }
    }
    /**
     * Add a row to the table with the specified JENode. You have to know
     * the structure of your message. If it is not that simple (columns
     * from different levels of depth) you have to fill the tables yourself.
     *
     * @param data   The JENode with data to add.
     * @param nrRow  The row index into which the data should be inserted.
     */
    public void addMessage(final JENode data, int nrRow) {
        fillRow(null, data, nrRow);
    }
    /**
     * Add a row to the table with the specified XML string. You have to
     * know the structure of your message. If it isn't that simple (columns
     * from different levels) you have to fill the tables yourself.
     *
     * @param data   The XML String with data to add.
     * @param nrRow  The row index into which the data should be inserted.
     */
    public void addMessage(final String data, int nrRow) {
        fillRow(data, (JENode)null, nrRow);
    }
    /**
     * Add a row to the table with the specified JENode at the end.
     * You have to know the structure of your message. If it is not
     * that simple (columns from different levels of depth) you have
     * to fill the tables yourself.
     *
     * @param data   The JENode with data to add.
     */
    public void addMessage(final JENode data) {
        fillRow(null, data, -1);
    }
    /**
     * Add a row to the table with the specified XML string at the end.
     * You have to know the structure of your message. If it isn't that simple
     * (columns from different levels) you have to fill the tables yourself.
     *
     * @param data   The XML String with data to add.
     */
    public void addMessage(final String data) {
        fillRow(data, (JENode) null, -1);
    }
    /**
     * The real filling routine...
     * @param strData the xml-string that holds the data
     * @param node    the xml-tree that holds the data
     * @param rowNum  the number of the row to write to, a negative
     *                number means the row after the last one
     */
    private void fillRow(final String strData, final JENode node,
        final int rowNum) {
        int nrRow = rowNum;
        boolean nodeValueUsed = true;
        String text;
        JEObject jo = new JEObject();
        String tagName = "";
        // With no node, every cell is cut out of the xml string by its tag name.
        if(node == null) {
            nodeValueUsed = false;
        }
        // A negative row number appends the row. For example, with 3 rows, -1 writes to row 3.
        if(nrRow < 0) {
            nrRow = getRowCount();
        }
        final int colCount = getColumnCount();
        for(int col = 0; col < colCount; col++) {
                   // These are reset for each column, so a column whose object cannot be resolved
                   // does not reuse the previous column's object or text.
                   jo = null;
                   text = null;
                   // The marking column has its own fixed tag. Other columns use the tag property,
                   // then the component id, then the header name.
                   final String serverTagName = getColumnTagName(col);
                   if(serverTagName != null) {
                       if(nodeValueUsed) {
                           text = node.getElementData(serverTagName);
                       }
                       else {
                           text = JESimpleParser.getXMLSubString(strData,
                               serverTagName);
                       }
                   }
                   final JEColumnIdentifier identifier = getColumnIdentifier(col);
                   if(identifier != null) {
                       final String jeasyId = identifier.getJeasyId();
                       jo = JEUtil.getJO(jeasyId);
                       // An unresolved column is logged and its cell is left unwritten.
                       if(jeasyId == null || jo == null) {
                           JEUtil.log('E', StringTable.getString(5667),
                                      jeasyId,
                                      StringTable.getString(5688));
                       }
                   }
                   if(jo != null) {
                       if(text == null) {
                           if(nodeValueUsed) {
                               text = node.getElementData(tagName);
                           }
                           else {
                               text = JESimpleParser.getXMLSubString(strData,
                                   tagName);
                           }
                       }
                       // Check box and radio button columns are true unless the text is absent or
                       // matches one of the two false values. The first comparison ignores case,
                       // the second does not.
                       if(jo instanceof JECheckBox ||
                          jo instanceof JERadioButton) {
                           //Checked unless there is no value or one of
                           //the values meaning false.
                           setValueAt(new Boolean(true), nrRow, col);
                           if(text == null) {
                               setValueAt(new Boolean(false), nrRow, col);
                           }
                           if(text != null) {
                               if(text.toUpperCase().equals(
                                   StringTable.getString(5197))) {
                                   setValueAt(new Boolean(false), nrRow, col);
                               }
                               else if(text.equals(StringTable.getString(2067))) {
                                   setValueAt(new Boolean(false), nrRow, col);
                               }
                           }
                       }
                       else {
                           // Text is unescaped, whether taken from a node or cut from the string.
                           if(text != null) {
                               text = JESimpleParser.xml2str(text);
                           }
                           setValueAt(text, nrRow, col);
                       }
                   }
               }
    }
    /**
     *
     * Retrieves table data and returns it as an xml message.
     *
     * @param row the row to retrieve.
     * @return Retrieved table-data as xml-formatted string.
     *
     */
    public String getMessage(int row) {
        final StringBuffer result = new StringBuffer();
        final int colCount = getColumnCount();
        for(int col = 0; col < colCount; col++) {
            final String tagName = getColumnTagName(col);
            Object theValue;
            // Empty cells produce no tag at all, so fillRow() reads them back as absent. For check
            // box columns that means false.
            if( (theValue = getValueAt(row, col)) != null) {
               String text;
               if(theValue instanceof String) {
                   text = (String)theValue;
               }
               else {
                   text = theValue.toString();
               }
               // The text is escaped so it can be read back by fillRow().
               result.append(JEUtil.tag(tagName, JESimpleParser.str2Xml(text)));
            }
        }
        return result.toString();
    }
    /**
     * Simple method the call addSumColumn(int colNum) of the JETableModel.
     * @param column the column to add.
     */
    public void addSumColumn(final int column) {
        tableModel.addSumColumn(column);
    }
    /**
     * Simple method the call addSumRow() of the JETableModel.
     */
    public void addSumRow() {
        tableModel.addSumRow();
    }
    /*
     * remove the sumRow.
     */
    public void removeSumRow() {
        tableModel.removeSumRow();
    }
    /**
     * Returns the table data in comma-separated format.
     *
     * @return the comma-separated table data
     */
    public String getCSVData() {
        return getCSVData(StringTable.getString(5665));
    }
    /**
     * Returns the table data in a comma-separated format to ease export.
     *
     * @param divisionString the string to use for delimitation
     * @return the comma-separated table data
     */
    public String getCSVData(String divisionString) {
        final StringBuffer result = new StringBuffer();
        final int colCount = getColumnModel().getColumnCount();
        int realColumns = 0;
        realColumns = 0;
        /*
         * First get header information.
         */
        if(hasMarkingCol()) {
            realColumns++;
        }
        if(hasProcessingCol()) {
            realColumns++;
        }
        // The delimiter goes only between fields, never before the first written column.
        for(int col = realColumns; col < colCount; col++) {
            if(col > realColumns) {
                result.append(divisionString);
            }
            result.append('"');
            result.append(getColumnName(col));
            result.append('"');
        }
        result.append(StringTable.getString(229));
        /*
         * Now get row information.
         */
        for(int row = 0; row < getRowCount(); row++) {
            for(int col = realColumns; col < colCount; col++) {
                if(col > realColumns) {
                    result.append(divisionString);
                }
                Object theValue;
                String entry = "";
                // A null cell is written as an empty quoted field, so every row has the same
                // number of fields.
                if((theValue = getValueAt(row, col)) != null) {
                    entry = theValue.toString();
                }
                result.append('"');
                result.append(entry);
                result.append('"');
            }
            result.append(StringTable.getString(229));
        }
        return result.toString();
    }
    /**
     * Simple method the call addSumColumn(int colNum, int type, Object func)
     * of the JETableModel.
     * @param column the column to add.
     * @param type the type of field to create (string,number,date)
     * @param sumObject the object that does the summing (InlineSumObject)
     * @see JEInLineSumObject
     * @see JEDate
     */
    public void addSumColumn(final int column, final int type,
        final Object sumObject) {
        tableModel.addSumColumn(column, type, sumObject);
    }
    /**
     * Clears the tabledata. It calls the clear-method of the tableModel.
     */
    @Override
    public void clear() {
        tableModel.clear();
        repaint();
    }
    /**
     * Returns the CellRenderer to the column with the specified index.
     * @param column index of the column to return the CellRenderer from.
     * @return the CellRenderer to the column with the specified index.
     */
    public JETableCellRenderer getCellRenderer(int column) {
        return (JETableCellRenderer) columnModel.
            getColumn(column).
            getCellRenderer();
    }
    /**
     * Returns the column index of a JEColumnIdentifier. The returned index
     * is the columnModel index, not the tableModel-index.
     *
     * @param col    the column identfier to search for
     * @return       the index in the JETable columnModel
     * @see JETableModel
     */
    public int getColumnByIdentifier(final JEColumnIdentifier col) {
        // This returns the view position. It follows the user's column reordering and is not the
        // table model index.
        return columnModel.getColumnIndex(col);
    }
    /**
     * Returns the TableColumn to the JEasyId specified.
     * @param id of the column to return.
     * @return the TableColumn to the JEasyId.
     */
    public TableColumn getColumnByJEasyId(final String id) {
        final int num = getColumnNumByJEasyId(id);
        if(num >= 0) {
            return columnModel.getColumn(num);
        }
        else {
            return null;
        }
    }
    /**
     * Returns the column with the name requested or -1.
     */
    public int getColumnByName(String name) {
        // The lookup compares the registered component's name, not the header text, and returns
        // the first match.
        int i;
        for(i = 0; i < columnModel.getColumnCount(); i++) {
            final TableColumn c = columnModel.getColumn(i);
            final JEColumnIdentifier identifier =
                (JEColumnIdentifier) c.getIdentifier();
            final JEObject jo =
                JEUtil.getJO(identifier.getJeasyId());
            final String colName = ((JEComponent) jo).getName();
            if(colName != null && colName.equals(name)) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Gets the number of columns in the column model.
     * @return the number of columns in the column model.
     */
    public int getColumnCount() {
        return columnModel.getColumnCount();
    }
    /**
     * Gets the actual selected row od the Table.
     * @return the actual selected row as int.
     */
    public int getSelectedRow() {
        return ((JTable) component).getSelectedRow();
    }
    /**
     * Sets the actual selected row of the Table.
     */
    public void setSelectedRow(int aRow) {
        ((JTable) component).getSelectionModel().
            removeSelectionInterval(aRow,aRow);
        ((JTable) component).getSelectionModel().
            setSelectionInterval(aRow,aRow);
    }
    public JEColumnIdentifier getColumnIdentifier(final int col) {
        // An index out of range is logged and gives null. fillRow() checks for this null.
        try {
            final TableColumn column = columnModel.getColumn(col);
            /*
             * The identifier of the column is the JEColumnIdentifier
             * that was set when the column was added.
             */
            return (JEColumnIdentifier) column.getIdentifier();
        }
        catch(Exception ex) {
            JEUtil.log('E', StringTable.getString(5615),
                getId(),
                StringTable.getString(5645)+
                col + StringTable.getString(1971));
            return null;
        }
    }
    /**
     * Returns the TableColumn object for the column at index.
     * @param index the position of the column to get.
     * @return the TableColumn of the column.
     */
    public TableColumn getColumn(final int index) {
        return getColumnModel().getColumn(index);
    }
    /**
     * Returns the TableColumnModel for this table.
     * @return the TableColumnModel for this table.
     */
    public TableColumnModel getColumnModel() {
        return columnModel;
    }
    /**
     * Returns the name of the column at index.
     * @return the name of the column.
     */
    public String getColumnName(final int index) {
        return (String) columnModel.getColumn(index).getHeaderValue();
    }
    /**
     * Returns the column number for the specified jEasyId.
     * @param id the id of the jEasy-Object to get the column number
     * @return the column number or -1
     */
    public int getColumnNumByJEasyId(final String id) {
        int i;
        // This returns the first column with that id, as a view position.
        for(i = 0; i < columnModel.getColumnCount(); i++) {
            final TableColumn c = columnModel.getColumn(i);
            final JEColumnIdentifier identifier =
                (JEColumnIdentifier) c.getIdentifier();
            final String id0 = identifier.getJeasyId();
            if(id0.equals(id)) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Returns the tagName of the column.
     * @return the tagName of the column.
     */
    public String getColumnTagName(final int index) {
        if(hasMarkingCol()) {
            if(index == getColumnNumByJEasyId(markingColId)) {
                return StringTable.getString(5601);
            }
        }
        final TableColumn c = columnModel.getColumn(index);
        final JEColumnIdentifier identifier =
            (JEColumnIdentifier) c.getIdentifier();
        if(identifier == null) {
            return getColumnName(index);
        }
        final String objId = identifier.getJeasyId();
        if(objId == null) {
            return getColumnName(index);
        }
        JEComponent component;
        component = (JEComponent) JEUtil.getJO(objId);
        if(component == null) {
            return getColumnName(index);
        }
        String tagName;
        if( (tagName = component.getProperty(
            StringTable.getString(5608))) != null) {
            return tagName;
        }
        return component.getId();
    }
    /**
     * Returns the width of the column at index.
     * @return the width of the column at index.
     */
    public int getColumnWidth(final int index) {
        return columnModel.
            getColumn(index).
            getWidth();
    }
    /**
     * Sets the width of the column at index to the requested width.
     */
    public void setColumnWidth(int index, int width) {
        columnModel.getColumn(index).
            setWidth(width);
    }
    /**
     * Retrieves the JTable-component. JEasy sets a special tableModel
     * and column model on it.
     * @return the JTable object
     */
    public JTable getJTable() {
        return ((JTable) component);
    }
    /**
     * Returns the number of rows in the table.
     * @return the number of rows in the table.
     */
    public int getRowCount() {
        return tableModel.getRowCount();
    }
    /**
     * Returns the model of the table.
     * @return the model of the table.
     */
    public JETableModel getTableModel() {
        return tableModel;
    }
    /**
     * Returns the value of the cell at row and column.
     * @return the value of the cell specified.
     */
    public Object getValueAt(final int row, final int column) {
        return ((JTable) component).getValueAt(row, column);
    }
    /**
     * Returns true, if the marking mode is activated.
     * @return true, if the marking mode is activated.
     */
    public boolean hasMarkingCol() {
        // The mode is read from the properties once and cached. Later property changes are
        // ignored, including during the first addColumn() call, which decides whether the helper
        // columns exist.
        if(markingColEnabled == null) {
            if(getPropertyAsBoolean(StringTable.getString(5590)) != null) {
                markingColEnabled = getPropertyAsBoolean(StringTable.getString(5590));
            }
            else {
                markingColEnabled = new Boolean(false);
            }
        }
        return markingColEnabled.booleanValue();
    }
    /**
     * Returns true, if the processing mode is activated.
     * @return true, if the processing mode is activated.
     */
    public boolean hasProcessingCol() {
        // This is cached like hasMarkingCol(), so it must be set before the first column is added.
        if(processingColEnabled == null) {
            if(getPropertyAsBoolean(StringTable.getString(5576)) != null) {
                processingColEnabled = getPropertyAsBoolean(StringTable.getString(5576));
            }
            else {
                processingColEnabled = new Boolean(false);
            }
        }
        return processingColEnabled.booleanValue();
    }
    /**
     * Initialise the component with its properties (mainly the JComponent).
     * @see JELocaleProperties
     */
    @Override
    public void init() {
        /*
         * Prevent double init.
         */
        if(isInited()) {
            return;
        }
        setProperty(StringTable.getString(4430),
                     StringTable.getString(1119));
        super.init();
        component = new JTable();
        if(getProperty(StringTable.getString(5552)) != null) {
            ((JTable) component).setSelectionMode(
                getSwingConstantProperty(StringTable.getString(5552)));
        }
        if(getColorProperty(StringTable.getString(5566)) != null) {
            ((JTable) component).setGridColor(getColorProperty(StringTable.getString(5566)));
        }
        // The table model exists only after init(). Methods that delegate to it must not run
        // before then.
        tableModel = new JETableModel(JETable.this);
        ((JTable) component).setModel(tableModel);
    }
    /**
     * Returns true, if the row is marked, false if not or if the
     * marking mode is not activated.
     * @return true, if the row is marked, false if not.
     */
    public boolean isMarked(final int row) {
        Object value;
        final int column = getColumnNumByJEasyId(markingColId);
        if(hasMarkingCol()) {
            if( (value = getValueAt(row, column)) == null) {
                //No value at this location (aka default.)
                return false;
            }
            // A value of any type other than Boolean counts as unmarked.
            if(value.getClass() == Boolean.class) {
                return ((Boolean)value).booleanValue();
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }
    /**
     * Marks the row as specified.
     */
    public void mark(final int row) {
        final int column = getColumnNumByJEasyId(markingColId);
        setValueAt(new Boolean(true), row, column);
    }
    /**
     * Marks all rows exisiting. Sets all to true.
     */
    public void markAll() {
        int i;
        // These do nothing when marking mode is off.
        if(hasMarkingCol()) {
            for(i = 0; i < getRowCount(); i++) {
                mark(i);
            }
        }
    }
    /*
     *
     * Parse actions from TableModel, delegate to model.
     *
     */
    @Override
    public void mouseClicked(final MouseEvent event) {
        tableModel.performMouseClicked(event);
        super.mouseClicked(event);
    }
    @Override
    public void mouseEntered(final MouseEvent event) {
        tableModel.performMouseEntered(event);
        super.mouseEntered(event);
    }
    @Override
    public void mouseExited(final MouseEvent event) {
        tableModel.performMouseExited(event);
        super.mouseExited(event);
    }
    @Override
    public void mousePressed(final MouseEvent event) {
        super.mousePressed(event);
    }
    @Override
    public void mouseReleased(final MouseEvent event) {
        // The popup runs only for a right-button release on a source of the expected class, with
        // the popup property explicitly true. A missing property counts as off.
        if(event.getSource().getClass().getName().
           equals(StringTable.getString(5507)) &&
           SwingUtilities.isRightMouseButton(event) &&
           getPropertyAsBoolean(StringTable.getString(5538)) != null &&
           getPropertyAsBoolean(StringTable.getString(5538)).booleanValue()) {
            tableModel.performMouseRelease(event);
        }
        super.mouseReleased(event);
    }
    /**
     * Removes all columns completely.
     */
    public void removeColumns() {
        // The data is cleared before the columns, so no rows are left that refer to removed
        // columns.
        tableModel.clear();
        if(columnModel!= null) {
            while(columnModel.getColumnCount() > 0) {
                TableColumn tCol = columnModel.getColumn(0);
                /* 
                 * Detach the renderers before removing the column;
                 * addColumn() creates new ones for every column.
                 */
                tCol.getCellRenderer();
                tCol.getHeaderRenderer();
                // Each column gets new renderers when added, so the old ones are dropped together
                // with the column.
                tCol.setCellRenderer(null);
                tCol.setHeaderRenderer(null);
                columnModel.removeColumn(tCol);
            }
        }
        // Setting the model to null makes the next addColumn() rebuild the column model and the
        // helper columns, starting again from model index 0.
        columnModel = null;
        nextColumnIndex = 0;
    }
    /**
     * The header is revalidated too, since added or removed columns change it.
     */
    @Override
    public void repaint() {
        ((JTable) component).
            getTableHeader().
            revalidate();
        ((JTable) component).
            getTableHeader().
            repaint();
        ((JTable) component).revalidate();
        ((JTable) component).repaint();
    }
    public void setDataVector(Vector data) {
        tableModel.setDataVector(data);
    }
    /**
     *
     * Sets the horizontalAlignment of a column to swing-constant.
     *
     * @param column      The column index to alter.
     * @param swingConst  The swingConst to use as alignment
     */
    public void setHorizontalAlignment(int column, final int swingConst) {
        ((JETableCellRenderer) columnModel.getColumn(column).
            getCellRenderer()).setHorizontalAlignment(swingConst);
    }
    /**
     * Sets up the table component and applies the header, spacing and
     * column reordering properties.
     */
    @Override
    public void setupComponent() {
        init();
        super.setupComponent();
        /*
         * The column widths are set on the columns, so the viewport
         * size is not preset.
         */
        ((JTable) component).
            setPreferredScrollableViewportSize(new Dimension(0,0));
        if(getProperty(StringTable.getString(5203)) != null) {
            ((JTable) component).getTableHeader().
                setReorderingAllowed(
                    getPropertyAsBoolean(StringTable.getString(5203)).booleanValue());
        }
        if(getFontProperty(StringTable.getString(3867)) != null) {
            ((JTable) component).
                getTableHeader().
                setFont(getFontProperty(StringTable.getString(3867)));
        }
        if(getProperty(StringTable.getString(5221)) != null) {
            ((JTable) component).
                setRowMargin(getPropertyAsInteger(StringTable.getString(5221)).intValue());
        }
        if(getProperty(StringTable.getString(5231)) != null) {
            // Only the horizontal spacing comes from the property. The vertical spacing is kept.
            Dimension d = ((JTable) component).getIntercellSpacing();
            ((JTable) component).setIntercellSpacing(
                new Dimension(getPropertyAsInteger(StringTable.getString(5231)).intValue(),
                d.height));
        }
    }
    /**
     * Set the width of the column at index to the given width.
     * Set minColumnWidth and maxColumn.
     */
    public void setFixWidth(int index, int width) {
        // Min, max and preferred width all get the same value, which fixes the width against user
        // resizing.
        columnModel.getColumn(index).setMinWidth(width);
        columnModel.getColumn(index).setMaxWidth(width);
        columnModel.getColumn(index).setPreferredWidth(width);
    }
    public void setValueAt(Object value, int row, int col) {
        TableColumn tColumn = null;
        // An open editor is stopped first, so its pending value is written to the cell before the
        // new value, and cannot overwrite it later.
        if((tColumn = getColumn(col)).getCellEditor() != null) {
            tColumn.getCellEditor().stopCellEditing();
        }
        ((JTable) component).setValueAt(value,row,col);
    }
    /**
     * Unmarks the row as specified.
     */
    public void unmark(final int row) {
        final int column = getColumnNumByJEasyId(markingColId);
        setValueAt(new Boolean(false), row, column);
    }
    /**
     * Unmarks all rows exisiting. Sets all to false.
     */
    public void unmarkAll() {
        // These do nothing when marking mode is off.
        int i;
        if(hasMarkingCol()) {
            for(i = 0; i < getRowCount(); i++) {
                unmark(i);
            }
        }
    }
    /**
     * Moves an entry in the table to a new position. The entry
     * is the row plus some offsets (negative=above,positive=below),
     * which may be up to getRowCount() - 1. See moveRows() when
     * you need more control on the coordinates.
     *
     * @param inputRow      the row to move
     * @param outputOffset  the offset the row should get
     */
    public void moveRow(final int inputRow, final int outputOffset) {
        // Only the target position is checked. Moves that would go off either end are ignored
        // without notice.
        if(inputRow + outputOffset < 0) {
            return;
        }
        if(inputRow + outputOffset > (getRowCount() - 1)) {
            //out of table...
            return;
        }
        // The selection follows the row. For example, moving row 2 by -1 leaves row 1 selected.
        tableModel.moveRow(inputRow,
                           inputRow,
                           inputRow + outputOffset);
        //this moves the selection with the row:
        ((JTable) component).
            getSelectionModel().
            setSelectionInterval(inputRow + outputOffset,
                                 inputRow + outputOffset);
    }
    /**
     * Move a few rows to a new position. The entries are the rows
     * plus some offset (negative=above,positive=below), which may
     * be up to getRowCount() - 1. See also moveRow(), moveRows()
     * just gives you more control on the coordinates.
     *
     * @param startRow      the row to move
     * @param endRow        the last row to move,
     * endRow >= startRow.
     * @param outputOffset  the offset the rows should get
     */
    public void moveRows(final int startRow,
                         final int endRow,
                         final int outputOffset) {
        // The whole block must stay inside the table. For example, with 8 rows, rows 3 to 5 may
        // move by at most +2 or -3.
        if(startRow + outputOffset < 0) {
            return;
        }
        if(endRow + outputOffset > (getRowCount() - 1)) {
            //out of table...
            return;
        }
        tableModel.moveRow(startRow,
                           endRow,
                           startRow + outputOffset);
        //this moves the selection with the row:
        ((JTable) component).
            getSelectionModel().
            setSelectionInterval(startRow + outputOffset,
                                 endRow  + outputOffset);
    }
    /**
     * Removes the row from the table. It calls the removeRow-method
     * of the tableModel.
     *
     * @param rowNr the row to remove.
     */
    public void removeRow(final int rowNr) {
        tableModel.removeRow(rowNr);
    }
    /**
     * Clears the selection on this table.
     * If the table has no selection, the call
     * will still succeed without error.
     */
    public void clearSelection() {
        ((JTable) component).clearSelection();
    }
}
