/*
 * Keeps a registry of business objects and named property nodes, each read from a JENode, plus
 * per-object column values that can be filled from a message and turned into a string. Static
 * tables map objects by name and by class name and keep them in order, and a separate table holds
 * properties. setProperty must run before the first addBusinessObject, because only setProperty
 * creates the businessObjects vector that addBusinessObject appends to. After that, callers set a
 * message id and table name on an object, register column names, and call toXMLString to fill the
 * values and build the output.
 */
package de.dalvelia.jeasybo;

import strings.StringTable;

import de.dalvelia.jeasy.JEMessage;
import de.dalvelia.jeasy.JENode;
import de.dalvelia.jeasy.JESimpleParser;
import de.dalvelia.jeasy.JEUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class BusinessObject {
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String DESCRIPTION = "description";
    public static final String GROUP = "group";
    public static final String ICON = "icon";
    public static final String ACTIONLIST = "actionlist";
    public static final String CLASSNAME = "classname";
    public static final String PROPLIST = "proplist";
    public static final String VALUE = "value";
    public static final String EXTENDS = "extends";
    public static final String ABSTRACT = "abstract";
    public static final String JEPARENTCOMPONENT = "JEParentComponent";
    public static final String JECOMPONENT = "JEComponent";
    public static final String JEOBJECT = "JEObject";

    /**
     * Maps each registered name to its object; it is created on the first addBusinessObject call.
     */
    private static Hashtable byName;
    /**
     * Maps each class name to an object; a later object with the same class name replaces the
     * earlier entry.
     */
    private static Hashtable byClassName;
    private static Vector businessObjects;
    private static boolean initialized = false;
    /**
     * Stays null until the first setProperty call, so getProperty returns null before then.
     */
    private static Hashtable properties;

    private String messageId;
    private JENode node;
    private String name;
    private String className;
    private String tableId;
    private String panelId;
    private String tableName;
    private JENode tableData;
    private Vector columnNames;
    /**
     * Holds values only for names in columnNames, as addColumnValue enforces.
     */
    private Hashtable columnValues = new Hashtable();

    private BusinessObject() {
    }

    public static void addBusinessObject(JENode boNode) {
        BusinessObject bo = new BusinessObject();
        // Every object gets its own column names.
        if (bo.columnNames == null) {
            bo.columnNames = new Vector(13);
            initialized = true;
        }
        // Both maps are created together, so checking one of them is enough.
        if (byName == null) {
            byName = new Hashtable(37);
            byClassName = new Hashtable(37);
        }
        bo.name = boNode.getElementData(StringTable.getString(17190));
        bo.className = boNode.getElementData(StringTable.getString(17435));
        if (JEUtil.isDevelopMode()) {
            JEUtil.log('I', StringTable.getString(17445), StringTable.getString(17357) + bo.name);
        }
        // Names are unique: a second node with an already-registered name is dropped without
        // touching the maps or the list.
        if (byName.containsKey(bo.name)) {
            if (JEUtil.isDevelopMode()) {
                JEUtil.log('E', StringTable.getString(17445), StringTable.getString(17357) + bo.name + StringTable.getString(17363));
            }
            return;
        }
        bo.node = boNode;
        byName.put(bo.name,bo);
        byClassName.put(bo.className,bo);
        businessObjects.add(bo);
    }

    public static Vector getBusinessObjects() {
        return businessObjects;
    }

    public static BusinessObject getBusinessObjectsByClassName(String className) {
        return (BusinessObject) byClassName.get(className);
    }

    public static BusinessObject getBusinessObjectsByName(String name) {
        return (BusinessObject) byName.get(name);
    }

    /**
     * Gives the same result as getBusinessObjectsByClassName(...).getName(), but logs an error and
     * returns null instead of failing when the class name is unknown.
     */
    public static String getNameByClassName(String className) {
        BusinessObject bo = (BusinessObject) byClassName.get(className);
        if (bo == null){
            JEUtil.log('E', StringTable.getString(17381), className, StringTable.getString(17417));
            return null;
        }
        return bo.getName();
    }

    public static JENode getProperty(String tag) {
        if (properties == null) {
            return null;
        }
        return (JENode) properties.get(tag);
    }

    /**
     * registers a property node under its name; duplicates are logged and ignored
     */
    public static void setProperty(JENode val) {
        if (properties == null) {
            properties = new Hashtable(37);
            businessObjects = new Vector(37);
        }
        String valName = val.getElementData(StringTable.getString(17190));
        // The first property registered under a name wins, and later ones are logged and
        // discarded.
        if (properties.containsKey(valName)) {
            JEUtil.isDevelopMode();
            JEUtil.log('E', StringTable.getString(17328), StringTable.getString(17357) + valName + StringTable.getString(17363));
            return;
        }
        properties.put(valName, val);
    }

    public void addcolumnName(String name) {
        columnNames.add(name);
    }

    /**
     * Scans columnNames in a linear search, so a value is stored only for a registered column. For
     * example, with columns id and name, addColumnValue("id","7") stores 7 and returns true, while
     * addColumnValue("x","1") stores nothing and returns false. An existing value is replaced.
     */
    public boolean addColumnValue(String columnName,String value) {
        Enumeration cnam = columnNames.elements();
        while (cnam.hasMoreElements()) {
            String colname = (String) cnam.nextElement();
            if (colname.equals(columnName)) {
                if (columnValues.containsKey(columnName)) {
                    columnValues.remove(columnName);
                }
                columnValues.put(columnName, value);
                return true;
            }
        }
        return false;
    }

    public void clearValues() {
        columnValues.clear();
    }

    public String getAttribute(String tag) {
        return node.getElementData(tag);
    }

    public String getColumnValue(String columnName) {
        return (String)columnValues.get(columnName);
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * Reads the name from the node under the same table entry that addBusinessObject used, rather
     * than returning the cached field.
     */
    public String getName() {
        return node.getElementData(StringTable.getString(17190));
    }

    public String getExtends() {
        return node.getElementData(StringTable.getString(17320));
    }

    public String getIcon() {
        return node.getElementData(StringTable.getString(16503));
    }

    public String getPanelId() {
        return panelId;
    }

    public JENode getProplist() {
        return node.getNode(StringTable.getString(17311));
    }

    public JENode getActionlist() {
        return node.getNode(StringTable.getString(17300));
    }

    public JENode getTableData() {
        return tableData;
    }

    public String getTableId() {
        return tableId;
    }

    public String getTableName(){
        return tableName;
    }

    public String getType() {
        return node.getElementData(StringTable.getString(17295));
    }

    public void setMessageId(String id) {
        messageId = id;
    }

    public void setPanelId(String panelId) {
        this.panelId = panelId;
    }

    public void setTableData(JENode data) {
        tableData = data;
    }

    public void setTableId(String id) {
        tableId = id;
    }

    public void setTableName(String name) {
        tableName = name;
    }

    /**
     * Relies on the node's own string form; a null node gives the text "null".
     */
    public String toDefString() {
        String sb = "" + node;
        return sb;
    }

    public String toXMLString() {
        BusinessObject bo = this;
        // Needs messageId set to a key that JEUtil.getJO resolves to a JEMessage; otherwise the
        // cast or getMessage fails.
        JEMessage msg = (JEMessage) JEUtil.getJO(bo.messageId);
        String xmlString = msg.getMessage();
        System.out.println(StringTable.getString(17129) +  xmlString);
        // First pass: for each registered column, extracts that element's text from the message
        // XML and stores it as the column's value.
        Enumeration columns = bo.columnNames.elements();
        while (columns.hasMoreElements()){
            String colname = (String)columns.nextElement();
            String value = JESimpleParser.getXMLSubString(xmlString,colname);
            if (xmlString != null) {
                bo.addColumnValue(colname,value);
            }
        }
        StringBuffer sb = new StringBuffer();
        sb.append(StringTable.getString(17168));
        sb.append(StringTable.getString(17185) + getAttribute(StringTable.getString(17190)) + StringTable.getString(17195));
        sb.append(StringTable.getString(17201) + tableName + StringTable.getString(17213));
        // Second pass: walks columnNames in insertion order and appends one fixed group of table
        // strings per column, wrapping the column name and its value. A column without a stored
        // value is written as "null" by the string concatenation.
        columns = columnNames.elements();
        while (columns.hasMoreElements()){
            String colname = (String)columns.nextElement();
            sb.append(StringTable.getString(17226));
            sb.append(StringTable.getString(17235) + colname + StringTable.getString(17242));
            sb.append(StringTable.getString(17250) + bo.columnValues.get(colname) + StringTable.getString(17258));
            sb.append(StringTable.getString(17267));
        }
        sb.append(StringTable.getString(17277));
        return sb.toString();
    }

    /**
     * Returns the cached class name, which is filled only when the object is built by
     * addBusinessObject.
     */
    public String getClassName() {
        return className;
    }
}
